/*
 * Binds the five view fields of BindPhoneActivity to views found by resource id in the given
 * source, and clears them again. inject looks the ids up through the finder one at a time, in a
 * fixed order. It throws IllegalStateException at the first missing view, so fields assigned
 * before that point stay set and the later ones stay untouched. reset nulls exactly the fields
 * that inject assigns.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class BindPhoneActivity$$ViewInjector {
  /**
   * Each cast assumes the layout gives that id a compatible widget type; a mismatch throws
   * ClassCastException instead of the IllegalStateException below.
   */
  public static void inject(ButterKnife.Finder finder, final BindPhoneActivity target, Object source) {
    View view;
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
    view = finder.findById(source, R.id.btn_submit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624144' for field 'btn_submit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_submit = (Button) view;
  }

  /**
   * Nulls the same five fields that inject sets, so the target no longer holds views after this
   * call.
   */
  public static void reset(BindPhoneActivity target) {
    target.layout_clean = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.btn_get_code = null;
    target.btn_submit = null;
  }
}
