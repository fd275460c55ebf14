/*
 * Binds the eight view fields of ChooseStoreTypeActivity, two groups of four (layout, title,
 * introduction and image), one group per store-type card. inject resolves each resource id through
 * the finder in a fixed order and casts the view to the field's type. It throws
 * IllegalStateException at the first id that cannot be found, leaving the fields assigned before
 * it set and the later ones untouched. reset clears the same eight fields back to null, so the
 * activity no longer references any of those views afterwards.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class ChooseStoreTypeActivity$$ViewInjector {
  /**
   * The personal card's views are bound first, then the organization card's; a cast fails with
   * ClassCastException if the layout gives an id an incompatible widget type.
   */
  public static void inject(ButterKnife.Finder finder, final ChooseStoreTypeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.choose_pre_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624176' for field 'choosePreLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.choosePreLayout = (View) view;
    view = finder.findById(source, R.id.choose_pre_title_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624178' for field 'choosePreTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.choosePreTitle = (TextView) view;
    view = finder.findById(source, R.id.choose_pre_introduce);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624179' for field 'choosePreIntroduce' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.choosePreIntroduce = (TextView) view;
    view = finder.findById(source, R.id.choose_pre_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624177' for field 'choosePreImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.choosePreImg = (ImageView) view;
    view = finder.findById(source, R.id.choose_org_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624180' for field 'chooseOrgLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chooseOrgLayout = (View) view;
    view = finder.findById(source, R.id.choose_org_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624182' for field 'chooseOrgTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chooseOrgTitle = (TextView) view;
    view = finder.findById(source, R.id.choose_org_introduce);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624183' for field 'chooseOrgIntroduce' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chooseOrgIntroduce = (TextView) view;
    view = finder.findById(source, R.id.choose_org_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624181' for field 'chooseOrgImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chooseOrgImg = (ImageView) view;
  }

  /**
   * Mirrors inject field for field, so a field added to one method needs adding to the other.
   */
  public static void reset(ChooseStoreTypeActivity target) {
    target.choosePreLayout = null;
    target.choosePreTitle = null;
    target.choosePreIntroduce = null;
    target.choosePreImg = null;
    target.chooseOrgLayout = null;
    target.chooseOrgTitle = null;
    target.chooseOrgIntroduce = null;
    target.chooseOrgImg = null;
  }
}
