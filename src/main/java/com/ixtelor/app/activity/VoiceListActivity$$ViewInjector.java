/*
 * Binds VoiceListActivity's lv_voice field to the ListView found in the given source. inject
 * throws IllegalStateException when that view is absent, and reset sets the field back to null.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class VoiceListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VoiceListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.lv_voice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624310"
          + "' for field 'lv_voice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_voice = (ListView) view;
  }

  public static void reset(VoiceListActivity target) {
    target.lv_voice = null;
  }
}
