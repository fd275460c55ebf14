/*
 * Looks up the name and URL text fields of a LinkEditActivity in the given source by id and stores
 * them in the activity's fields. If either view is missing it throws IllegalStateException at
 * once, so the activity never runs with a null field. reset clears both fields back to null.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class LinkEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LinkEditActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.edt_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624207' for field 'edt_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_name = (EditText) view;
    view = finder.findById(source, R.id.edt_url);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624208' for field 'edt_url' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_url = (EditText) view;
  }

  /**
   * Drops both view references so the target no longer holds them; inject has to run again before
   * edt_name or edt_url are used.
   */
  public static void reset(LinkEditActivity target) {
    target.edt_name = null;
    target.edt_url = null;
  }
}
