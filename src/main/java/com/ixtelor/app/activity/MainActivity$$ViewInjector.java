/*
 * Binds the eleven views MainActivity needs from a layout source onto its fields, and clears them
 * again. inject looks up each id through the ButterKnife Finder and throws IllegalStateException
 * naming the field as soon as a lookup returns null. Otherwise it assigns the view, casting the
 * two image fields to ImageView. reset sets the same eleven fields back to null. inject only finds
 * views, so the layout holding these ids must already be in place when it runs.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class MainActivity$$ViewInjector {
  /**
   * Fields are filled one after another, so a missing id stops the method midway. Fields bound
   * before it stay set and later ones stay untouched: a missing layout_cert leaves layout_message,
   * layout_point_message and layout_setting assigned.
   */
  public static void inject(ButterKnife.Finder finder, MainActivity target, Object source) {
    // One local is reused for every lookup, and each result is null-checked before it reaches its
    // field.
    View view;
    view = finder.findById(source, R.id.layout_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624220" + "' for field '" + "layout_message" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_message = view;
    view = finder.findById(source, R.id.layout_point_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624221" + "' for field '" + "layout_point_message" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_point_message = view;
    view = finder.findById(source, R.id.layout_setting);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624222" + "' for field '" + "layout_setting" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_setting = view;
    view = finder.findById(source, R.id.layout_cert);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624213" + "' for field '" + "layout_cert" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_cert = view;
    view = finder.findById(source, R.id.img_cert_state);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624214" + "' for field '" + "img_cert_state" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the view under img_cert_state is an ImageView; any other type passes the
    // null check and then fails with ClassCastException.
    target.img_cert_state = (ImageView)view;
    view = finder.findById(source, R.id.layout_store_manager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624216" + "' for field '" + "layout_store_manager" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_store_manager = view;
    view = finder.findById(source, R.id.layout_service_publish);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624215" + "' for field '" + "layout_service_publish" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_service_publish = view;
    view = finder.findById(source, R.id.layout_order);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624217" + "' for field '" + "layout_order" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_order = view;
    view = finder.findById(source, R.id.layout_income);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624218" + "' for field '" + "layout_income" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_income = view;
    view = finder.findById(source, R.id.layout_rating);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624219" + "' for field '" + "layout_rating" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_rating = view;
    view = finder.findById(source, R.id.img_bg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624210" + "' for field '" + "img_bg" + "' was not found. If this view is optional add '@Optional' annotation.");
    }
    // img_bg is bound last, so any earlier missing id leaves it null.
    target.img_bg = (ImageView)view;
  }
  /**
   * Drops only the references inject stored; listeners and view state set elsewhere are not
   * touched.
   */
  public static void reset(MainActivity target) {
    target.layout_message = null;
    target.layout_point_message = null;
    target.layout_setting = null;
    target.layout_cert = null;
    target.img_cert_state = null;
    target.layout_store_manager = null;
    target.layout_service_publish = null;
    target.layout_order = null;
    target.layout_income = null;
    target.layout_rating = null;
    target.img_bg = null;
  }
}
