/*
 * Binds the layout_content view of a ServiceSafeGuardAdapter.ViewHolder, which the holder's
 * constructor needs before it finds its other children inside that view; reset sets the field back
 * to null.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class ServiceSafeGuardAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceSafeGuardAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.layout_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624138' for field 'layout_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_content = view;
  }

  public static void reset(ServiceSafeGuardAdapter.ViewHolder target) {
    target.layout_content = null;
  }
}
