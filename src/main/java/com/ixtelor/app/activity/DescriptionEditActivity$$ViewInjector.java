/*
 * Binds the description editor's text box and length counter into DescriptionEditActivity. inject
 * finds each id through the Finder in the source and assigns the cast view to the matching field.
 * It throws IllegalStateException as soon as one view is missing.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class DescriptionEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.DescriptionEditActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.edt_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624197' for field 'edt_description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_description = (EditText) view;
    view = finder.findById(source, R.id.tv_limit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624198' for field 'tv_limit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_limit = (TextView) view;
  }

  /**
   * Drops both view references; inject must run again before either field is read.
   */
  public static void reset(com.ixtelor.app.activity.DescriptionEditActivity target) {
    target.edt_description = null;
    target.tv_limit = null;
  }
}
