/*
 * Binds the single title view of a TalentAdapter row holder. inject throws when the id is missing,
 * and reset clears the field again.
 */
package com.ixtelor.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class TalentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TalentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624338' for field 'tv_title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_title = (TextView) view;
  }

  public static void reset(TalentAdapter.ViewHolder target) {
    target.tv_title = null;
  }
}
