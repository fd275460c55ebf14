/*
 * Binds the three views of the welcome layout to their WelcomeActivity fields and clears them
 * again. inject looks up each id through the Finder on the given source. If an id is missing, it
 * throws IllegalStateException naming the id and the field. Otherwise it casts the view to the
 * field's type. reset sets the same three fields back to null.
 */
package com.ixtelor.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.WelcomeActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.vp_welcome);
    // Lookups run in order, so a missing view aborts the rest: fields after it stay unassigned,
    // while fields before it are already set.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vp_welcome + "' for field 'vp_welcome' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vp_welcome = (ViewPager) view;
    view = finder.findById(source, R.id.rg_index);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rg_index + "' for field 'rg_index' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rg_index = (RadioGroup) view;
    view = finder.findById(source, R.id.btn_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_login + "' for field 'btn_login' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_login = (Button) view;
  }

  /**
   * Drops the references to the bound views so the target no longer holds them.
   */
  public static void reset(com.ixtelor.app.activity.WelcomeActivity target) {
    target.vp_welcome = null;
    target.rg_index = null;
    target.btn_login = null;
  }
}
