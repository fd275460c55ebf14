/*
 * Binds the lv_photo list view of a PhotoListActivity from a view source: inject looks it up by id
 * and throws if it is absent, and reset sets the field back to null.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class PhotoListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhotoListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_photo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624267' for field 'lv_photo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_photo = (ListView) view;
  }

  public static void reset(PhotoListActivity target) {
    target.lv_photo = null;
  }
}
