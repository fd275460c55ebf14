/*
 * Finds the ListView with id lv_link in the given source and assigns it to
 * LinkListActivity.lv_link. It throws IllegalStateException if the view is absent; reset sets the
 * field back to null.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class LinkListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LinkListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_link);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624209' for field 'lv_link' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_link = (ListView) view;
  }

  public static void reset(LinkListActivity target) {
    target.lv_link = null;
  }
}
