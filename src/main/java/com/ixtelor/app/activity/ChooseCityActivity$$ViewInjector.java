/*
 * Binds the two views ChooseCityActivity marks with @InjectView. inject looks up each id through
 * the Finder in the given source and writes the view into the activity's package-private field. If
 * either view is missing, it throws IllegalStateException.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;
import com.view.PinnedSectionListView;

public class ChooseCityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.ChooseCityActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_city);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624161' for field 'lv_city' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_city = (PinnedSectionListView) view;
    view = finder.findById(source, R.id.lv_index);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624162' for field 'lv_index' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_index = (ListView) view;
  }

  /**
   * Clears both view references so the activity no longer holds them; inject must run again before
   * lv_city or lv_index is used.
   */
  public static void reset(com.ixtelor.app.activity.ChooseCityActivity target) {
    target.lv_city = null;
    target.lv_index = null;
  }
}
