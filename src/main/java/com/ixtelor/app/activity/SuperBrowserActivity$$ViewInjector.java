/*
 * Binds the browser activity's web view field: inject looks the view up by its layout id through
 * the finder and stores it, and reset clears it again.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;
import com.view.webview.MobileWebView;

public class SuperBrowserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.SuperBrowserActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.web);
    // A missing view fails fast with an exception rather than leaving webView null for later
    // calls.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624306' for field 'webView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.webView = (MobileWebView) view;
  }

  public static void reset(com.ixtelor.app.activity.SuperBrowserActivity target) {
    target.webView = null;
  }
}
