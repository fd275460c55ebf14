/*
 * Binds WalletActivity's sv field: inject finds the view by id in source, throws an
 * IllegalStateException naming the field if the finder returns null, and casts it to
 * PullToZoomScrollViewEx; reset sets the field back to null.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;
import com.view.pulltozoomscrollview.PullToZoomScrollViewEx;

public class WalletActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WalletActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.sv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
              + "2131624302" + "' for field 'sv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sv = (PullToZoomScrollViewEx) view;

  }

  public static void reset(WalletActivity target) {
    target.sv = null;
  }
}
