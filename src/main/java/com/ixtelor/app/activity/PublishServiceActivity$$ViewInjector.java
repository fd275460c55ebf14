/*
 * Binds the views of PublishServiceActivity's layout to that activity's package-visible fields,
 * and clears them again. inject asks the given ButterKnife Finder for each resource id in a fixed
 * order, casts each result to the field's widget type and assigns it. reset sets the same fields
 * back to null. The activity's onCreate calls ButterKnife.inject(this) right after setContentView,
 * which reaches inject here. Every id must therefore exist in that layout, and every field must
 * exist in the activity with a matching type.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

/**
 * Carries no state of its own; the activity instance is passed in on each call.
 */
public class PublishServiceActivity$$ViewInjector {
  /**
   * Each lookup follows one pattern: findById on source, then an IllegalStateException naming the
   * id and the field when the result is null, then a cast to the field's declared widget type. The
   * lookups run in a fixed order, so a missing view stops the method part-way and the fields
   * assigned before it stay set. A view of another class fails at the cast with ClassCastException
   * instead of the IllegalStateException.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.PublishServiceActivity target, Object source) {
    // One local is reused for every lookup; each value is read right after its null check, before
    // the next findById replaces it.
    View view;
    // ll_choose_type is looked up first, so a layout lacking it fails before any field of target
    // has been assigned.
    view = finder.findById(source, R.id.ll_choose_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_choose_type + "' for field 'll_choose_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_choose_type = (LinearLayout) view;
    // The id et_suit_price fills the field et_input_price; the message names the id and the field
    // separately, so both names appear when it fails.
    view = finder.findById(source, R.id.et_suit_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.et_suit_price + "' for field 'et_input_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_input_price = (EditText) view;
    // tv_unit sits beside the price field; the activity enables and disables it together with
    // tv_suit_price.
    view = finder.findById(source, R.id.tv_unit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_unit + "' for field 'tv_unit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_unit = (TextView) view;
    view = finder.findById(source, R.id.ll_suit_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_suit_name + "' for field 'll_suit_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_suit_name = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_suit_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_suit_price + "' for field 'll_suit_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_suit_price = (LinearLayout) view;
    // tv_suit_name and tv_suit_price are the card labels the activity enables while the matching
    // input field holds text.
    view = finder.findById(source, R.id.tv_suit_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_suit_name + "' for field 'tv_suit_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_suit_name = (TextView) view;
    view = finder.findById(source, R.id.tv_suit_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_suit_price + "' for field 'tv_suit_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_suit_price = (TextView) view;
    // iv_choose_type must be an ImageView; the activity hides it once a service type has been
    // chosen.
    view = finder.findById(source, R.id.iv_choose_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_choose_type + "' for field 'iv_choose_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_choose_type = (ImageView) view;
    view = finder.findById(source, R.id.tv_choose_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_choose_type + "' for field 'tv_choose_type' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_choose_type = (TextView) view;
    // btn_save_next is cast to Button rather than TextView, so the view with this id must be a
    // Button or a subclass of it.
    view = finder.findById(source, R.id.btn_save_next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_save_next + "' for field 'btn_save_next' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_save_next = (Button) view;
    // The payment cards and their labels follow; the activity toggles their selected and enabled
    // states as full pay and deposit are switched.
    view = finder.findById(source, R.id.ll_pay_off);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_pay_off + "' for field 'll_pay_off' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_pay_off = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_pay_money);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_pay_money + "' for field 'll_pay_money' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_pay_money = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_pay_off);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_pay_off + "' for field 'tv_pay_off' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_pay_off = (TextView) view;
    view = finder.findById(source, R.id.tv_down_payment);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_down_payment + "' for field 'tv_down_payment' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_down_payment = (TextView) view;
    // Here too the id and the field name differ: the view gv_extra_service fills the field
    // gv_extra.
    view = finder.findById(source, R.id.gv_extra_service);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.gv_extra_service + "' for field 'gv_extra' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gv_extra = (GridView) view;
    view = finder.findById(source, R.id.ll_go_home);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_go_home + "' for field 'll_go_home' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_go_home = (LinearLayout) view;
    // ll_go_home and ll_come_here are the two service-place cards; tv_come, tv_come_here,
    // tv_go_home and tv_go_content below are their labels.
    view = finder.findById(source, R.id.ll_come_here);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_come_here + "' for field 'll_come_here' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_come_here = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_come);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_come + "' for field 'tv_come' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_come = (TextView) view;
    view = finder.findById(source, R.id.tv_come_here);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_come_here + "' for field 'tv_come_here' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_come_here = (TextView) view;
    // et_suit_name is the editable name field; tv_suit_name above is a separate label, and both
    // ids must exist.
    view = finder.findById(source, R.id.et_suit_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.et_suit_name + "' for field 'et_suit_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_suit_name = (EditText) view;
    view = finder.findById(source, R.id.tv_tips);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_tips + "' for field 'tv_tips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_tips = (TextView) view;
    view = finder.findById(source, R.id.tv_go_home);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_go_home + "' for field 'tv_go_home' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_go_home = (TextView) view;
    view = finder.findById(source, R.id.tv_go_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_go_content + "' for field 'tv_go_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_go_content = (TextView) view;
    // The three service rows ll_service_time, ll_service_location and ll_service_address are bound
    // here; the activity switches the last two between visible and gone.
    view = finder.findById(source, R.id.ll_service_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_service_time + "' for field 'll_service_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_service_time = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_service_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_service_location + "' for field 'll_service_location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_service_location = (LinearLayout) view;
    view = finder.findById(source, R.id.ll_service_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.ll_service_address + "' for field 'll_service_address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_service_address = (LinearLayout) view;
    // tv_service_desc_content_address and tv_service_descrption_content show the chosen address
    // and city; the activity compares their text with fixed placeholders before saving.
    view = finder.findById(source, R.id.tv_service_desc_content_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_service_desc_content_address + "' for field 'tv_service_desc_content_address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_service_desc_content_address = (TextView) view;
    view = finder.findById(source, R.id.tv_service_descrption);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_service_descrption + "' for field 'tv_service_descrption' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_service_descrption = (TextView) view;
    view = finder.findById(source, R.id.tv_service_descrption_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_service_descrption_content + "' for field 'tv_service_descrption_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_service_descrption_content = (TextView) view;
    view = finder.findById(source, R.id.tv_service_desc_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_service_desc_address + "' for field 'tv_service_desc_address' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_service_desc_address = (TextView) view;
    // layout_add is the only field cast to FrameLayout, so the view with this id must be a
    // FrameLayout or one of its subclasses.
    view = finder.findById(source, R.id.layout_add);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layout_add + "' for field 'layout_add' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_add = (FrameLayout) view;
    // tv_shoot_tips and layout_add take turns in the activity: it shows one and hides the other
    // depending on whether photos exist.
    view = finder.findById(source, R.id.tv_shoot_tips);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_shoot_tips + "' for field 'tv_shoot_tips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_shoot_tips = (TextView) view;
    view = finder.findById(source, R.id.tv_default_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_default_time + "' for field 'tv_default_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_default_time = (TextView) view;
    // iv_charge_pay and iv_charge_money receive different image resources as the payment cards
    // toggle, so both must be ImageViews.
    view = finder.findById(source, R.id.iv_charge_pay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_charge_pay + "' for field 'iv_charge_pay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_charge_pay = (ImageView) view;
    view = finder.findById(source, R.id.iv_charge_money);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_charge_money + "' for field 'iv_charge_money' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_charge_money = (ImageView) view;
    // tv_money_ratio is the last lookup. Its visibility carries the deposit on/off state in the
    // activity, so a layout without it fails here at startup rather than later.
    view = finder.findById(source, R.id.tv_money_ratio);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.tv_money_ratio + "' for field 'tv_money_ratio' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_money_ratio = (TextView) view;
  }

  /**
   * Sets each of the 36 fields inject assigns back to null, in the same order, so target stops
   * referring to the views. It does no lookups and cannot throw on a missing view. Afterwards, any
   * activity code that reads these fields gets null until inject runs again.
   */
  public static void reset(com.ixtelor.app.activity.PublishServiceActivity target) {
    target.ll_choose_type = null;
    target.et_input_price = null;
    target.tv_unit = null;
    target.ll_suit_name = null;
    target.ll_suit_price = null;
    target.tv_suit_name = null;
    target.tv_suit_price = null;
    target.iv_choose_type = null;
    target.tv_choose_type = null;
    target.btn_save_next = null;
    target.ll_pay_off = null;
    target.ll_pay_money = null;
    target.tv_pay_off = null;
    target.tv_down_payment = null;
    target.gv_extra = null;
    target.ll_go_home = null;
    target.ll_come_here = null;
    target.tv_come = null;
    target.tv_come_here = null;
    target.et_suit_name = null;
    target.tv_tips = null;
    target.tv_go_home = null;
    target.tv_go_content = null;
    target.ll_service_time = null;
    target.ll_service_location = null;
    target.ll_service_address = null;
    target.tv_service_desc_content_address = null;
    target.tv_service_descrption = null;
    target.tv_service_descrption_content = null;
    target.tv_service_desc_address = null;
    target.layout_add = null;
    target.tv_shoot_tips = null;
    target.tv_default_time = null;
    target.iv_charge_pay = null;
    target.iv_charge_money = null;
    target.tv_money_ratio = null;
  }
}
