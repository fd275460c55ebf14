/*
 * Binds the four required views of WalletAccountCodeActivity: the content text, the code input,
 * the get-code button and the submit button. It looks each one up in turn and throws
 * IllegalStateException on the first that is missing. reset nulls all four fields.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class WalletAccountCodeActivity$$ViewInjector {
  /**
   * Lookups run in field order, so a missing view stops binding before the later fields are
   * assigned.
   */
  public static void inject(ButterKnife.Finder finder, final WalletAccountCodeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624251"
          + "' for field 'tv_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_content = (TextView) view;
    view = finder.findById(source, R.id.edt_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624252"
          + "' for field 'edt_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_code = (EditText) view;
    view = finder.findById(source, R.id.btn_get_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624253"
          + "' for field 'btn_get_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_get_code = (Button) view;
    view = finder.findById(source, R.id.btn_submit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624144"
          + "' for field 'btn_submit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_submit = (Button) view;
  }

  /**
   * Clears every reference so the target no longer holds the views; nothing else is touched.
   */
  public static void reset(WalletAccountCodeActivity target) {
    target.tv_content = null;
    target.edt_code = null;
    target.btn_get_code = null;
    target.btn_submit = null;
  }
}
