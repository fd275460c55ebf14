/*
 * Binds the nine widgets the certification screen needs to that activity's package-private fields,
 * and later clears them. inject looks up each id through the ButterKnife finder, so the same code
 * serves an activity or a view as source, then casts the result to the field's type and stores it;
 * reset sets every one of those fields back to null.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class PersonalCertificationActivity$$ViewInjector {

  /**
   * Lookups run one after another, and the first id not found in source ends the method with an
   * IllegalStateException. Fields bound before that failure stay set and later ones stay
   * unassigned. A view whose type does not match its cast fails with a ClassCastException instead.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalCertificationActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.certification_contrary_img);
    if (view == null) {
      // The message names both the missing id and the field, and suggests the optional annotation
      // for views that may be absent.
      throw new IllegalStateException("Required view with id '" 
        + "2131624263" + "' for field 'certificationContraryImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.certificationContraryImg = (ImageView) view;
    view = finder.findById(source, R.id.certification_contrary_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624262" + "' for field 'certificationContraryView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The contrary view field is a plain View, so it is stored without a cast.
    target.certificationContraryView = view;
    view = finder.findById(source, R.id.certification_front_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624260" + "' for field 'certificationFrontImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.certificationFrontImg = (ImageView) view;
    view = finder.findById(source, R.id.certification_front_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624259" + "' for field 'certificationFrontView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.certificationFrontView = view;
    view = finder.findById(source, R.id.certification_real_name_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624265" + "' for field 'certificationRealName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.certificationRealName = (EditText) view;
    view = finder.findById(source, R.id.certification_id_card_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624266" + "' for field 'certificationIdCard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.certificationIdCard = (EditText) view;
    view = finder.findById(source, R.id.tv_contrary_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624264" + "' for field 'tvContraryPro' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvContraryPro = (TextView) view;
    view = finder.findById(source, R.id.tv_front_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624245" + "' for field 'tvFrontPro' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvFrontPro = (TextView) view;
    view = finder.findById(source, R.id.certification_hint_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624241" + "' for field 'cerHintText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cerHintText = (TextView) view;
  }

  /**
   * Drops the references to all nine views, so any use of these fields after reset sees null.
   */
  public static void reset(PersonalCertificationActivity target) {
    target.certificationContraryImg = null;
    target.certificationContraryView = null;
    target.certificationFrontImg = null;
    target.certificationFrontView = null;
    target.certificationRealName = null;
    target.certificationIdCard = null;
    target.tvContraryPro = null;
    target.tvFrontPro = null;
    target.cerHintText = null;
  }
}
