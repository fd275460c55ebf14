/*
 * Binds the seven view fields of the settings screen and clears them again. inject looks up each
 * id through the finder in the given source and stores the result on the target. A null lookup
 * throws IllegalStateException naming the field, so a layout missing any of these ids fails during
 * inject. reset writes null back to the same seven fields.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class SettingActivity$$ViewInjector {
  /**
   * One View variable is reused for every lookup. Fields typed TextView or LinearLayout get a
   * cast, which throws ClassCastException if the found view has another class.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.SettingActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.layout_logout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624295' for field 'layout_logout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // layout_logout, like tv_market_score at the end, is declared as plain View, so no cast is
    // made and any view type with this id is accepted.
    target.layout_logout = view;
    view = finder.findById(source, R.id.tv_clear_cache_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624292' for field 'tv_clear_cache_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_clear_cache_content = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_version);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624294' for field 'tv_version' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_version = (android.widget.TextView) view;
    view = finder.findById(source, R.id.layout_clear_cache);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624291' for field 'layout_clear_cache' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_clear_cache = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.layout_feedback);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624288' for field 'layout_feedback' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_feedback = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.layout_market_store);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624289' for field 'layout_market_store' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_market_store = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.tv_market_score);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624290' for field 'tv_market_score' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_market_score = view;
  }

  /**
   * Only the target's references are nulled, in the order inject set them; the views themselves
   * are left untouched.
   */
  public static void reset(com.ixtelor.app.activity.SettingActivity target) {
    target.layout_logout = null;
    target.tv_clear_cache_content = null;
    target.tv_version = null;
    target.layout_clear_cache = null;
    target.layout_feedback = null;
    target.layout_market_store = null;
    target.tv_market_score = null;
  }
}
