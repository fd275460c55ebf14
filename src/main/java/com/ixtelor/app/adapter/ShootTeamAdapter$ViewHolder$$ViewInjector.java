/*
 * Binds the six row views of a ShootTeamAdapter.ViewHolder to its fields, and clears them again.
 * inject looks up each id through the finder in source, in a fixed order, and casts the view it
 * finds to the field's widget type. The first id that is not found stops binding with an
 * IllegalStateException that names the id and the field, so the fields after it stay unset. reset
 * nulls all six fields so the holder no longer refers to the views.
 */
package com.ixtelor.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class ShootTeamAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShootTeamAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.ll_extra_service);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.ll_extra_service
        + "' for field 'll_extra_service' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another type under this id fails here with a ClassCastException, not with the
    // IllegalStateException above; the same holds for each cast below.
    target.ll_extra_service = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.tv_extra_description);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tv_extra_description
        + "' for field 'tv_extra_description' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_extra_description = (android.widget.TextView) view;
    view = finder.findById(source, R.id.et_extra_price);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.et_extra_price
        + "' for field 'et_extra_price' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.et_extra_price = (android.widget.EditText) view;
    view = finder.findById(source, R.id.iv_extra_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.iv_extra_icon
        + "' for field 'iv_extra_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iv_extra_icon = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.tv_unit_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tv_unit_desc
        + "' for field 'tv_unit_desc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_unit_desc = (android.widget.TextView) view;
    view = finder.findById(source, R.id.tv_unit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + R.id.tv_unit
        + "' for field 'tv_unit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_unit = (android.widget.TextView) view;
  }

  /**
   * Clears exactly the six fields that inject sets; it needs no finder or source.
   */
  public static void reset(ShootTeamAdapter.ViewHolder target) {
    target.ll_extra_service = null;
    target.tv_extra_description = null;
    target.et_extra_price = null;
    target.iv_extra_icon = null;
    target.tv_unit_desc = null;
    target.tv_unit = null;
  }
}
