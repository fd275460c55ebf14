/*
 * Binds the five views that PersonBaseInfoActivity needs, and later clears them. inject looks up
 * each id through the ButterKnife finder in a fixed order and casts the view into the matching
 * field on the target. reset sets those same fields back to null. inject has to run once the
 * source's view tree exists, because every lookup goes through finder.findById on that source.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class PersonBaseInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonBaseInfoActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.img_cover);
    // Every binding is required, so the first id that is missing stops the injection with an
    // IllegalStateException. Fields assigned before that point stay set, and the rest stay
    // unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624225' for field 'img_cover' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.img_cover = (ImageView) view;
    view = finder.findById(source, R.id.btn_base_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624226' for field 'btn_base_info' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_base_info = (Button) view;
    view = finder.findById(source, R.id.layout_base_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624227' for field 'layout_base_info' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_base_info = (LinearLayout) view;
    view = finder.findById(source, R.id.btn_work_experience);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624254' for field 'btn_work_experience' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_work_experience = (Button) view;
    view = finder.findById(source, R.id.layout_work_experience);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624255' for field 'layout_work_experience' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_work_experience = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so the target no longer holds on to the views
   * afterwards.
   */
  public static void reset(PersonBaseInfoActivity target) {
    target.img_cover = null;
    target.btn_base_info = null;
    target.layout_base_info = null;
    target.btn_work_experience = null;
    target.layout_work_experience = null;
  }
}
