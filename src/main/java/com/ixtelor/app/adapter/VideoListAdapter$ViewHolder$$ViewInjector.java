/*
 * Binds the four named views of a VideoListAdapter row holder: the content area, the action area,
 * the delete button and the horizontal scroller. inject throws at the first missing id, and reset
 * nulls the same four fields.
 */
package com.ixtelor.app.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class VideoListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoListAdapter.ViewHolder target, Object source) {
    View view;
    // The content, action and delete areas are stored as plain Views without a cast. Only the
    // scroller is cast to HorizontalScrollView.
    view = finder.findById(source, R.id.layout_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624138' for field 'layout_content' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_content = view;
    view = finder.findById(source, R.id.layout_action);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624477' for field 'layout_action' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_action = view;
    view = finder.findById(source, R.id.layout_delete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624476' for field 'layout_delete' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_delete = view;
    view = finder.findById(source, R.id.hsv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624392' for field 'hsv' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hsv = (HorizontalScrollView) view;
  }

  /**
   * Clears every field inject sets. The holder's other fields, which its own constructor finds,
   * are left unchanged.
   */
  public static void reset(VideoListAdapter.ViewHolder target) {
    target.layout_content = null;
    target.layout_action = null;
    target.layout_delete = null;
    target.hsv = null;
  }
}
