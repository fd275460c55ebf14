/*
 * Binds six AddressEditActivity fields to the views found by their resource ids in source, and
 * reset clears them again. inject runs the lookups in field order and stops at the first missing
 * id by throwing IllegalStateException, so any fields bound before that one stay set. reset sets
 * all six fields back to null so the activity holds no view references.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

// Generated code from Butter Knife. Do not modify!
public class AddressEditActivity$$ViewInjector {
  /**
   * Each lookup reuses the one local view variable. The casts to EditText, ListView or TextView
   * throw ClassCastException if the layout puts another widget type under that id; the two layout
   * fields accept any View.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.AddressEditActivity target, Object source) {
    View view;
    view = (View) finder.findById(source, R.id.layout_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624119' for field 'layout_location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_location = view;
    view = (View) finder.findById(source, R.id.edt_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624120' for field 'edt_location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_location = (EditText) view;
    view = (View) finder.findById(source, R.id.lv_location);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624121' for field 'lv_location' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_location = (ListView) view;
    view = (View) finder.findById(source, R.id.layout_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624122' for field 'layout_detail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_detail = view;
    view = (View) finder.findById(source, R.id.edt_detail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624123' for field 'edt_detail' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edt_detail = (EditText) view;
    view = (View) finder.findById(source, R.id.tv_tips);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624124' for field 'tv_tips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.tv_tips = (TextView) view;
  }

  /**
   * Nulls exactly the six fields that inject assigns and leaves the views themselves untouched.
   */
  public static void reset(com.ixtelor.app.activity.AddressEditActivity target) {
    target.layout_location = null;
    target.edt_location = null;
    target.lv_location = null;
    target.layout_detail = null;
    target.edt_detail = null;
    target.tv_tips = null;
  }
}
