/*
 * Binds the eleven annotated view fields of AppointmentTimeActivity to views looked up through a
 * ButterKnife Finder, and clears them again. inject resolves each id against the source in a fixed
 * order, casts the view to the field's declared type and assigns it. The first id it cannot find
 * aborts with an IllegalStateException, so fields bound before that point stay set and the later
 * ones stay untouched. reset sets the same eleven fields to null, so the activity no longer holds
 * references to those views.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class AppointmentTimeActivity$$ViewInjector {
  /**
   * The single local view is reused as a scratch slot for every lookup, and each result is stored
   * in its field before the next lookup overwrites it.
   */
  public static void inject(final ButterKnife.Finder finder, final com.ixtelor.app.activity.AppointmentTimeActivity target, Object source) {
    View view;
    // Every lookup is null-checked because none of these fields is marked @Optional. A null here
    // means the layout set on the source has no view with this id.
    view = finder.findById(source, R.id.mCheckSwithcButton);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.mCheckSwithcButton + "' for field 'checkSwitchButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is checked only here, so a view of another type under this id fails with a
    // ClassCastException during injection rather than later in the activity.
    target.checkSwitchButton = (com.view.togglebutton.ToggleButton) view;

    view = finder.findById(source, R.id.month_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.month_list + "' for field 'monthList' was not found. If this view is optional add '@Optional' annotation.");
    }
    // monthList and dayList use the horizontal list widget from the sephiroth library, not the
    // platform ListView, and the activity's item-click listeners are typed to match.
    target.monthList = (it.sephiroth.android.library.widget.HListView) view;

    view = finder.findById(source, R.id.day_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.day_list + "' for field 'dayList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dayList = (it.sephiroth.android.library.widget.HListView) view;

    view = finder.findById(source, R.id.week_is_check_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.week_is_check_layout + "' for field 'weekIsCheckLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.weekIsCheckLayout = (android.widget.TextView) view;

    view = finder.findById(source, R.id.tv_choose_week_day);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_choose_week_day + "' for field 'tvTemp' was not found. If this view is optional add '@Optional' annotation.");
    }
    // tvTemp and tvUnChoose are declared as plain View, so any view type placed under these ids is
    // accepted. The activity only attaches click listeners to them.
    target.tvTemp = (android.view.View) view;

    view = finder.findById(source, R.id.tv_unchoose_week_day);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.tv_unchoose_week_day + "' for field 'tvUnChoose' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvUnChoose = (android.view.View) view;

    view = finder.findById(source, R.id.day_is_check_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.day_is_check_layout + "' for field 'dayIsCheckLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dayIsCheckLayout = (android.widget.TextView) view;

    view = finder.findById(source, R.id.viewpager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.viewpager + "' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The pager comes from the support library, matching the support PagerAdapter that the
    // activity installs on it.
    target.viewPager = (android.support.v4.view.ViewPager) view;

    view = finder.findById(source, R.id.et_time_pre);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.et_time_pre + "' for field 'etTimePre' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etTimePre = (android.widget.EditText) view;

    view = finder.findById(source, R.id.et_day_pre);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.et_day_pre + "' for field 'etDayPre' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.etDayPre = (android.widget.EditText) view;

    view = finder.findById(source, R.id.appoint_time_save_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
        R.id.appoint_time_save_btn + "' for field 'saveBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.saveBtn = (android.widget.Button) view;
  }

  /**
   * Every field that inject assigns is cleared here, in the same order, so none of them keeps a
   * reference to a view after reset.
   */
  public static void reset(com.ixtelor.app.activity.AppointmentTimeActivity target) {
    target.checkSwitchButton = null;
    target.monthList = null;
    target.dayList = null;
    target.weekIsCheckLayout = null;
    target.tvTemp = null;
    target.tvUnChoose = null;
    target.dayIsCheckLayout = null;
    target.viewPager = null;
    target.etTimePre = null;
    target.etDayPre = null;
    target.saveBtn = null;
  }
}
