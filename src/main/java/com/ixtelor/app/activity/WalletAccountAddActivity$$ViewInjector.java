/*
 * Binds the eleven view fields of the add-account form: four EditTexts, five TextViews, the submit
 * Button and the bank row. inject searches the given source through the finder for each id in turn
 * and assigns it to the target. It throws IllegalStateException naming the field as soon as an id
 * is missing, so fields after that one stay unassigned. reset undoes inject by writing null to all
 * eleven fields.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class WalletAccountAddActivity$$ViewInjector {
  /**
   * Each found view is cast to its field's declared type, so a view of another class under one of
   * these ids throws ClassCastException here rather than on first use in the activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.WalletAccountAddActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.edt_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624314' for field 'edt_account' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The account and name each have a second EditText because the activity compares every entry
    // with its confirmation copy before submitting.
    target.edt_account = (android.widget.EditText) view;
    view = finder.findById(source, R.id.edt_account_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624316' for field 'edt_account_2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_account_2 = (android.widget.EditText) view;
    view = finder.findById(source, R.id.edt_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624207' for field 'edt_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_name = (android.widget.EditText) view;
    view = finder.findById(source, R.id.edt_name_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624312' for field 'edt_name_2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_name_2 = (android.widget.EditText) view;
    view = finder.findById(source, R.id.tv_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624313' for field 'tv_account' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_account = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_account_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624315' for field 'tv_account_2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_account_2 = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624311' for field 'tv_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_name = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_bank);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624318' for field 'tv_bank' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bank = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_bank_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624319' for field 'tv_bank_line' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_bank_line = (android.widget.TextView) view;
    view = finder.findById(source, R.id.btn_submit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624144' for field 'btn_submit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // btn_submit is cast to Button; the activity enables or disables it from its text watchers.
    target.btn_submit = (android.widget.Button) view;
    view = finder.findById(source, R.id.layout_bank);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624317' for field 'layout_bank' was not found. If this view is optional add '@Optional' annotation.");
    }
    // layout_bank is stored without a cast, so any view type with this id is accepted; the
    // activity only changes its visibility.
    target.layout_bank = view;
  }

  /**
   * Clears only the target's references, in the order inject set them; the views are not changed.
   */
  public static void reset(com.ixtelor.app.activity.WalletAccountAddActivity target) {
    target.edt_account = null;
    target.edt_account_2 = null;
    target.edt_name = null;
    target.edt_name_2 = null;
    target.tv_account = null;
    target.tv_account_2 = null;
    target.tv_name = null;
    target.tv_bank = null;
    target.tv_bank_line = null;
    target.btn_submit = null;
    target.layout_bank = null;
  }
}
