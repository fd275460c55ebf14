/*
 * Binds the video list activity's list field: inject finds the lv_video view, casts it to ListView
 * and stores it in lv_voice, and reset clears the field.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class VideoListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.VideoListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_video);
    // A missing list view throws at once, so lv_voice is never left null after a successful
    // inject.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624309' for field 'lv_voice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_voice = (ListView) view;
  }

  public static void reset(com.ixtelor.app.activity.VideoListActivity target) {
    target.lv_voice = null;
  }
}
