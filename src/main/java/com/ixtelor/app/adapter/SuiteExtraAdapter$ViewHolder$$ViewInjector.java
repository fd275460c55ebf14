/*
 * Binds the three views of a SuiteExtraAdapter row to its ViewHolder fields and clears them again:
 * inject finds each required id in the source and casts it, and reset nulls all three.
 */
package com.ixtelor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class SuiteExtraAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in field order; the first view not found throws IllegalStateException naming its
   * field, with earlier fields already assigned, and a view of the wrong type fails its cast.
   */
  public static void inject(ButterKnife.Finder finder, final SuiteExtraAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.ll_extra_service);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624380"
          + "' for field 'll_extra_service' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_extra_service = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_extra_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624382"
          + "' for field 'tv_extra_description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_extra_description = (TextView) view;
    view = finder.findById(source, R.id.iv_extra_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624381"
          + "' for field 'iv_extra_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_extra_icon = (ImageView) view;
  }

  /**
   * Undoes inject so the holder no longer references the row's views.
   */
  public static void reset(SuiteExtraAdapter.ViewHolder target) {
    target.ll_extra_service = null;
    target.tv_extra_description = null;
    target.iv_extra_icon = null;
  }
}
