/*
 * Binds the feedback text box and its length counter into FeedbackActivity. inject resolves each
 * id through the Finder and assigns the cast view to the target field. It throws
 * IllegalStateException when a required view is absent.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.FeedbackActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.edt_feedback);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624202' for field 'edt_feedback' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_feedback = (EditText) view;
    view = finder.findById(source, R.id.tv_limit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624198' for field 'tv_limit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_limit = (TextView) view;
  }

  /**
   * Releases both views; inject must run again before they are used.
   */
  public static void reset(com.ixtelor.app.activity.FeedbackActivity target) {
    target.edt_feedback = null;
    target.tv_limit = null;
  }
}
