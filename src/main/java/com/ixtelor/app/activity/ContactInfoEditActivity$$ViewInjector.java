/*
 * Looks up the four contact EditTexts of ContactInfoEditActivity through a ButterKnife finder and
 * stores each one in the activity's matching package-private field, and reset clears those fields
 * again. Lookups run in a fixed order: wechat, qq, weibo, email.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class ContactInfoEditActivity$$ViewInjector {
  /**
   * Stops at the first id for which the finder returns null by throwing IllegalStateException, so
   * fields assigned before it stay set and later ones stay untouched.
   */
  public static void inject(ButterKnife.Finder finder, final ContactInfoEditActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.edt_wechat);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624186' for field 'edt_wechat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_wechat = (EditText) view;
    view = finder.findById(source, R.id.edt_qq);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624187' for field 'edt_qq' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_qq = (EditText) view;
    view = finder.findById(source, R.id.edt_weibo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624188' for field 'edt_weibo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_weibo = (EditText) view;
    view = finder.findById(source, R.id.edt_email);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624189' for field 'edt_email' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_email = (EditText) view;
  }

  /**
   * Only nulls the four references held by the activity; the views themselves are not changed.
   */
  public static void reset(ContactInfoEditActivity target) {
    target.edt_wechat = null;
    target.edt_qq = null;
    target.edt_weibo = null;
    target.edt_email = null;
  }
}
