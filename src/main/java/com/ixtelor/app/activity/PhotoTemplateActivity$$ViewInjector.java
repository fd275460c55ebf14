/*
 * Binds the three views that PhotoTemplateActivity uses to its fields, failing at once if any is
 * missing from the layout, and clears those fields again.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

import it.sephiroth.android.library.widget.HListView;

public class PhotoTemplateActivity$$ViewInjector {

	/**
	 * Each lookup goes through the finder against source. A null result throws
	 * IllegalStateException naming the field, so the method stops there. Fields assigned before a
	 * failing lookup stay set.
	 */
	public static void inject(ButterKnife.Finder finder, PhotoTemplateActivity host, Object source) {
		View view;
		view = finder.findById(source, R.id.layout_root);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + "2131624269"
							+ "' for field 'layout_root' was not found. If this view is optional add '@Optional' annotation.");
		}
		host.layout_root = (FrameLayout) view;

		view = finder.findById(source, R.id.layout_photo_template);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + "2131624270"
							+ "' for field 'layout_photo_template' was not found. If this view is optional add '@Optional' annotation.");
		}
		host.layout_photo_template = (AbsoluteLayout) view;

		view = finder.findById(source, R.id.hlv_photo_template);
		if (view == null) {
			throw new IllegalStateException(
					"Required view with id '" + "2131624271"
							+ "' for field 'hlv_photo_template' was not found. If this view is optional add '@Optional' annotation.");
		}
		host.hlv_photo_template = (HListView) view;
	}

	/**
	 * Drops the activity's references to the same three views that inject set.
	 */
	public static void reset(PhotoTemplateActivity host) {
		host.layout_root = null;
		host.layout_photo_template = null;
		host.hlv_photo_template = null;
	}
}
