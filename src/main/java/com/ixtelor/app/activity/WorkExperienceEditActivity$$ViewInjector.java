/*
 * Binds the four views of the work-experience edit layout to their WorkExperienceEditActivity
 * fields and clears them again. inject resolves each id through the Finder and throws
 * IllegalStateException naming the id and field when one is absent. The two date containers are
 * stored as plain View, and the two text fields are cast to EditText. reset nulls all four fields.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class WorkExperienceEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.WorkExperienceEditActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.layout_date_from);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layout_date_from + "' for field 'layout_date_from' was not found. If this view is optional add '@Optional' annotation.");
    }
    // No cast here: the activity later looks up two wheel views inside each date container, so any
    // View type is accepted.
    target.layout_date_from = view;
    view = finder.findById(source, R.id.layout_date_to);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layout_date_to + "' for field 'layout_date_to' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_date_to = view;
    view = finder.findById(source, R.id.edt_organization);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.edt_organization + "' for field 'edt_organization' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_organization = (EditText) view;
    view = finder.findById(source, R.id.edt_position);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.edt_position + "' for field 'edt_position' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_position = (EditText) view;
  }

  /**
   * Nulls the fields in the same order inject set them, so the activity holds no view after reset.
   */
  public static void reset(com.ixtelor.app.activity.WorkExperienceEditActivity target) {
    target.layout_date_from = null;
    target.layout_date_to = null;
    target.edt_organization = null;
    target.edt_position = null;
  }
}
