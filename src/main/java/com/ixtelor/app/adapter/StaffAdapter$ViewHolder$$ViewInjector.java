/*
 * Binds the single title view of a StaffAdapter.ViewHolder. inject finds tv_title through the
 * finder in source and throws IllegalStateException if it is absent; reset nulls the field again.
 */
package com.ixtelor.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class StaffAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StaffAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tv_title
        + "' for field 'tv_title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_title = (android.widget.TextView) view;
  }

  public static void reset(StaffAdapter.ViewHolder target) {
    target.tv_title = null;
  }
}
