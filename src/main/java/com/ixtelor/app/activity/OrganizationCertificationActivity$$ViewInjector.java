/*
 * Binds the organization certification screen's views. inject looks up each required view by
 * resource id through the finder in the given source, casts it to the field's type and stores it
 * on the target activity. It throws IllegalStateException at the first missing id, so any fields
 * set before that one stay assigned. reset clears the same seven fields to null, and the activity
 * then holds no views.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class OrganizationCertificationActivity$$ViewInjector {
  /**
   * The finder decides how lookups are done, and source is the object it searches, such as the
   * activity itself when ButterKnife.inject(this) is called. The casts assume the layout declares
   * matching widget types; a different type fails with ClassCastException instead of the
   * missing-view message.
   */
  public static void inject(ButterKnife.Finder finder, final OrganizationCertificationActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.organization_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624244' for field 'organizationImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.organizationImg = (ImageView) view;

    view = finder.findById(source, R.id.organization_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624243' for field 'organizationView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // organizationView is kept as a plain View, so this step has no cast.
    target.organizationView = view;

    view = finder.findById(source, R.id.organization_name_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624247' for field 'organizationRealName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.organizationRealName = (EditText) view;

    view = finder.findById(source, R.id.organization_id_card_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624248' for field 'organizationIdCard' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.organizationIdCard = (EditText) view;

    view = finder.findById(source, R.id.show_demo_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624246' for field 'certificationShowText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.certificationShowText = (TextView) view;

    view = finder.findById(source, R.id.certification_hint_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624241' for field 'cerHintText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cerHintText = (TextView) view;

    view = finder.findById(source, R.id.tv_front_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624245' for field 'tvImgPro' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tvImgPro = (TextView) view;

  }

  /**
   * Nulls every field that inject assigned, so the view fields can't be used again until inject
   * runs.
   */
  public static void reset(OrganizationCertificationActivity target) {
    target.organizationImg = null;
    target.organizationView = null;
    target.organizationRealName = null;
    target.organizationIdCard = null;
    target.certificationShowText = null;
    target.cerHintText = null;
    target.tvImgPro = null;
  }
}
