/*
 * Binds the three views of a SuiteStyleAdapter row holder. inject looks up each id in the source
 * through the ButterKnife finder, casts the result and stores it in the holder's field, and stops
 * at the first view it cannot find. reset clears the same fields again.
 */
package com.ixtelor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class SuiteStyleAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SuiteStyleAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.ll_extra_service);
    // A missing view throws here. Fields assigned before the failing lookup keep their views, and
    // the later ones stay unset.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624380' for field 'll_extra_service' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ll_extra_service = (LinearLayout) view;
    view = finder.findById(source, R.id.tv_extra_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624382' for field 'tv_extra_description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_extra_description = (TextView) view;
    view = finder.findById(source, R.id.iv_extra_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624381' for field 'iv_extra_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_extra_icon = (ImageView) view;
  }

  /**
   * Nulls exactly the fields inject assigns, so the holder stops referencing the row's views.
   */
  public static void reset(SuiteStyleAdapter.ViewHolder target) {
    target.ll_extra_service = null;
    target.tv_extra_description = null;
    target.iv_extra_icon = null;
  }
}
