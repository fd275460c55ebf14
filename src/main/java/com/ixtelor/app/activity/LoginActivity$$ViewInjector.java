/*
 * Binds the ten login-screen views to the matching public fields of a LoginActivity, and clears
 * them again. inject looks up each id through the ButterKnife Finder on source, casts the view to
 * the field's declared type and assigns it. It fails fast on the first missing view. reset sets
 * the same fields back to null so the activity no longer holds them.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class LoginActivity$$ViewInjector {
  /**
   * Views are bound one at a time in a fixed order, so if a later id is missing the exception
   * leaves the earlier fields already set. The message names the field that could not be filled.
   * Each cast assumes the layout uses the matching widget class, such as an EditText for
   * edt_phone.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // The same local is reused for every lookup, and each result is null-checked before it is cast
    // and stored.
    view = finder.findById(source, R.id.layout_clean);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624462' for field 'layout_clean' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_clean = (View) view;
    view = finder.findById(source, R.id.edt_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624525' for field 'edt_phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_phone = (EditText) view;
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
    view = finder.findById(source, R.id.btn_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624211' for field 'btn_login' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_login = (Button) view;
    view = finder.findById(source, R.id.tv_agreement);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624212' for field 'tv_agreement' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_agreement = (TextView) view;
    view = finder.findById(source, R.id.img_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624210' for field 'img_bg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.img_bg = (ImageView) view;
    view = finder.findById(source, R.id.img_qq);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624491' for field 'img_qq' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.img_qq = (ImageView) view;
    view = finder.findById(source, R.id.img_wechat);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624490' for field 'img_wechat' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.img_wechat = (ImageView) view;
    view = finder.findById(source, R.id.img_weibo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624492' for field 'img_weibo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.img_weibo = (ImageView) view;
  }

  /**
   * Nulls exactly the ten fields that inject assigns, and in the same order, so reset undoes a
   * full inject.
   */
  public static void reset(LoginActivity target) {
    target.layout_clean = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.btn_get_code = null;
    target.btn_login = null;
    target.tv_agreement = null;
    target.img_bg = null;
    target.img_qq = null;
    target.img_wechat = null;
    target.img_weibo = null;
  }
}
