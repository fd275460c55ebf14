/*
 * Binds the three views WalletAccountManagerActivity marks with @InjectView: inject looks each id
 * up in source through the finder, stops with an IllegalStateException naming the field when a
 * lookup returns null, and otherwise stores the view on target; reset nulls the same three fields.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class WalletAccountManagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WalletAccountManagerActivity target, Object source) {
    View view;
    // The result is cast to ListView, so a view of another type under this id fails with a
    // ClassCastException rather than the missing-view message.
    view = finder.findById(source, R.id.lv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
              + "2131624322" + "' for field 'lv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv = (ListView) view;

    view = finder.findById(source, R.id.layout_add_alipay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
              + "2131624320" + "' for field 'layout_add_alipay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_add_alipay = view;

    view = finder.findById(source, R.id.layout_add_bank);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
              + "2131624321" + "' for field 'layout_add_bank' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_add_bank = view;

  }

  /**
   * Only the references are cleared; the views and their listeners are left as they are.
   */
  public static void reset(WalletAccountManagerActivity target) {
    target.lv = null;
    target.layout_add_alipay = null;
    target.layout_add_bank = null;
  }
}
