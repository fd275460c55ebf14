/*
 * Binds the views of PublishServiceNextActivity's layout to that activity's fields, and clears
 * them again. inject asks the given ButterKnife.Finder for each of twelve ids in source. It stops
 * with an IllegalStateException as soon as one is absent, and otherwise casts each found view to
 * the field's widget type. reset sets the same twelve fields back to null. The ids and widget
 * types match the @InjectView declarations in the activity, so a field added, renamed or retyped
 * there needs the same change in both methods here.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class PublishServiceNextActivity$$ViewInjector {
  /**
   * Each lookup is required. The first id not found ends the method with the exception, leaving
   * the fields before it assigned and the ones after it untouched. The order of the lookups has no
   * other effect on the result.
   */
  public static void inject(ButterKnife.Finder finder, final PublishServiceNextActivity target, Object source) {
    View view;
    // One View local is reused for every lookup. It is only checked for null and then cast, so a
    // view of a different class fails with a ClassCastException rather than with the message
    // below.
    view = finder.findById(source, R.id.iv_tips_delet);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624301' for field 'iv_tips_delet' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_tips_delet = (android.widget.ImageView) view;
    // The field rl_tips is bound to the id rl_tips_show, so the error message names the field, not
    // the id.
    view = finder.findById(source, R.id.rl_tips_show);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624300' for field 'rl_tips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rl_tips = (android.widget.RelativeLayout) view;
    view = finder.findById(source, R.id.bt_save_publish);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624273' for field 'bt_save_publish' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bt_save_publish = (android.widget.Button) view;
    view = finder.findById(source, R.id.gv_suit_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624304' for field 'gv_suit_detail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gv_suit_detail = (android.widget.GridView) view;
    view = finder.findById(source, R.id.gv_shoot_style);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624297' for field 'gv_shoot_style' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gv_shoot_style = (android.widget.GridView) view;
    view = finder.findById(source, R.id.gv_shoot_team);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624298' for field 'gv_shoot_team' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gv_shoot_team = (android.widget.GridView) view;
    view = finder.findById(source, R.id.gv_shoot_device);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624296' for field 'gv_shoot_device' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gv_shoot_device = (android.widget.GridView) view;
    view = finder.findById(source, R.id.et_suit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624303' for field 'et_suit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_suit = (android.widget.EditText) view;
    view = finder.findById(source, R.id.gv_service_process);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624278' for field 'gv_service_process' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gv_service_process = (android.widget.GridView) view;
    view = finder.findById(source, R.id.gv_suit_extra);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624305' for field 'gv_suit_extra' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gv_suit_extra = (android.widget.GridView) view;
    view = finder.findById(source, R.id.et_suggest_template);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624199' for field 'et_suggest_template' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_suggest_template = (android.widget.EditText) view;
    view = finder.findById(source, R.id.et_repay_say);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624200' for field 'et_repay_say' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_repay_say = (android.widget.EditText) view;
  }

  /**
   * Clears every field that inject assigns, so the activity drops its references to these views. A
   * field added to inject needs a matching line here.
   */
  public static void reset(PublishServiceNextActivity target) {
    target.iv_tips_delet = null;
    target.rl_tips = null;
    target.bt_save_publish = null;
    target.gv_suit_detail = null;
    target.gv_shoot_style = null;
    target.gv_shoot_team = null;
    target.gv_shoot_device = null;
    target.et_suit = null;
    target.gv_service_process = null;
    target.gv_suit_extra = null;
    target.et_suggest_template = null;
    target.et_repay_say = null;
  }
}
