/*
 * Binds the WebView and accept Button of WalletWithdrawalsStatementActivity in declaration order:
 * each lookup that returns null throws an IllegalStateException naming its field, so a missing
 * wb_content stops the binding before btn_accept is looked up.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class WalletWithdrawalsStatementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WalletWithdrawalsStatementActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.wb_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
              + "2131624327" + "' for field 'wb_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.wb_content = (WebView) view;

    view = finder.findById(source, R.id.btn_accept);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
              + "2131624328" + "' for field 'btn_accept' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_accept = (Button) view;

  }

  /**
   * Nulls both fields so the activity no longer holds the views; the activity itself destroys
   * wb_content in onDestroy.
   */
  public static void reset(WalletWithdrawalsStatementActivity target) {
    target.wb_content = null;
    target.btn_accept = null;
  }
}
