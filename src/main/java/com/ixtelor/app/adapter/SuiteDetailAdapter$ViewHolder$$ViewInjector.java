/*
 * Binds the six views of a SuiteDetailAdapter row to the fields of its ViewHolder and clears them
 * again. inject looks each id up in the given source through the finder, in field order, and casts
 * the found view to the field's type; reset sets the same six fields back to null.
 */
package com.ixtelor.app.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class SuiteDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Every id is required: the first lookup that returns null throws an IllegalStateException
   * naming the field, and the fields assigned before it stay set. A view of a different type than
   * its field fails the cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final SuiteDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.ll_extra_service);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624380"
          + "' for field 'll_extra_service' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_extra_service = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_extra_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624382"
          + "' for field 'tv_extra_description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_extra_description = (TextView) view;
    view = finder.findById(source, R.id.et_extra_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624172"
          + "' for field 'et_extra_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This EditText is the field SuiteDetailAdapter attaches its TextWatcher to, so its binding
    // must succeed before any row can report typed values.
    target.et_extra_price = (EditText) view;
    view = finder.findById(source, R.id.iv_extra_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624381"
          + "' for field 'iv_extra_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_extra_icon = (ImageView) view;
    view = finder.findById(source, R.id.tv_unit_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624431"
          + "' for field 'tv_unit_desc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_unit_desc = (TextView) view;
    view = finder.findById(source, R.id.tv_unit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624173"
          + "' for field 'tv_unit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_unit = (TextView) view;
  }

  /**
   * Drops every reference that inject set, so the holder stops pointing at the row's views; a
   * later inject assigns them anew.
   */
  public static void reset(SuiteDetailAdapter.ViewHolder target) {
    target.ll_extra_service = null;
    target.tv_extra_description = null;
    target.et_extra_price = null;
    target.iv_extra_icon = null;
    target.tv_unit_desc = null;
    target.tv_unit = null;
  }
}
