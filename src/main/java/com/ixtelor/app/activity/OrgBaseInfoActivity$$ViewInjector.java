/*
 * Binds five views of OrgBaseInfoActivity and clears them again. inject looks up each id through
 * the Finder and throws IllegalStateException naming the field on the first one not found. It
 * casts the rest to ImageView, Button, LinearLayout or TextView before assigning them. reset nulls
 * the same five fields.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class OrgBaseInfoActivity$$ViewInjector {
  /**
   * Fields bound before a missing id are already set when the exception is thrown; a view of the
   * wrong type fails at its cast instead.
   */
  public static void inject(ButterKnife.Finder finder, OrgBaseInfoActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.img_cover);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624225" + "' for field '" + "img_cover" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.img_cover = (ImageView)view;
    view = finder.findById(source, R.id.btn_base_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624226" + "' for field '" + "btn_base_info" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_base_info = (Button)view;
    view = finder.findById(source, R.id.layout_base_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624227" + "' for field '" + "layout_base_info" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_base_info = (LinearLayout)view;
    view = finder.findById(source, R.id.btn_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624228" + "' for field '" + "btn_address" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_address = (Button)view;
    view = finder.findById(source, R.id.tv_content_address);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624229" + "' for field '" + "tv_content_address" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_content_address = (TextView)view;
  }
  /**
   * Clears only the five bound references.
   */
  public static void reset(OrgBaseInfoActivity target) {
    target.img_cover = null;
    target.btn_base_info = null;
    target.layout_base_info = null;
    target.btn_address = null;
    target.tv_content_address = null;
  }
}
