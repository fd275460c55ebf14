/*
 * Binds lv_gurante_list in ServiceSafeGuardActivity to the lv_guarante_list view, and throws if
 * that view is missing from the layout.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class ServiceSafeGuardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.ServiceSafeGuardActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_guarante_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624279' for field 'lv_gurante_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_gurante_list = (ListView) view;
  }

  public static void reset(com.ixtelor.app.activity.ServiceSafeGuardActivity target) {
    // Clears the field, so the activity no longer holds the list view.
    target.lv_gurante_list = null;
  }
}
