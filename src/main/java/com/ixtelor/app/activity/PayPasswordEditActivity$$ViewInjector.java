/*
 * Finds the four views that PayPasswordEditActivity needs by id in the given source: the text
 * view, the code field and the two buttons. Each lookup throws IllegalStateException if its view
 * is missing, and the fields are assigned in order, so a failure leaves the later fields unset.
 * reset sets all four fields back to null.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class PayPasswordEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PayPasswordEditActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624251' for field 'tv_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_content = (TextView) view;
    view = finder.findById(source, R.id.edt_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624252' for field 'edt_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_code = (EditText) view;
    view = finder.findById(source, R.id.btn_get_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624253' for field 'btn_get_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_get_code = (Button) view;
    view = finder.findById(source, R.id.btn_submit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624144' for field 'btn_submit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_submit = (Button) view;
  }

  /**
   * Releases every view reference that inject assigned.
   */
  public static void reset(PayPasswordEditActivity target) {
    target.tv_content = null;
    target.edt_code = null;
    target.btn_get_code = null;
    target.btn_submit = null;
  }
}
