/*
 * Binds and releases StoreManagerActivity's single PullToZoomScrollViewEx field, sv.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;
import com.view.pulltozoomscrollview.PullToZoomScrollViewEx;

public class StoreManagerActivity$$ViewInjector {
    /**
     * Throws IllegalStateException when sv's id is not found in source, so the activity's layout
     * must contain that view.
     */
    public static void inject(ButterKnife.Finder finder, final StoreManagerActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.sv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" +
                "2131624302" + "' for field 'sv' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.sv = (PullToZoomScrollViewEx) view;
    }

    /**
     * Drops the activity's reference to the scroll view.
     */
    public static void reset(StoreManagerActivity target) {
        target.sv = null;
    }
}
