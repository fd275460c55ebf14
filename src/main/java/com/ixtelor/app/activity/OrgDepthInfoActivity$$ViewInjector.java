/*
 * Binds the eleven views of OrgDepthInfoActivity to its fields and clears them again. inject looks
 * up each id through the finder in source. When a lookup returns null it throws
 * IllegalStateException naming the field; otherwise it casts the view to the field's type and
 * stores it. reset sets the same eleven fields back to null. The activity calls
 * ButterKnife.inject(this) before any listener or render method touches these fields.
 */
package com.ixtelor.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class OrgDepthInfoActivity$$ViewInjector {
    /**
     * Lookups run in field order and stop at the first missing id. A failure leaves the fields
     * before it already set and the rest untouched, and no view here is treated as optional.
     */
    public static void inject(ButterKnife.Finder finder, final com.ixtelor.app.activity.OrgDepthInfoActivity target, Object source) {
        // One local is reused for every lookup; each value is checked and stored before the next
        // findById overwrites it.
        View view;
        view = finder.findById(source, R.id.layout_tips_head);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624231' for field 'layout_tips_head' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The two tips-head containers are stored as plain View with no cast, so any view type
        // satisfies them.
        target.layout_tips_head = view;
        view = finder.findById(source, R.id.layout_close_tips_head);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624232' for field 'layout_close_tips_head' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_close_tips_head = view;
        view = finder.findById(source, R.id.img_cover);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624225' for field 'img_cover' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Every other field gets a checked cast. An id whose view is not an ImageView (or the
        // Button, TextView or LinearLayout expected below) fails with ClassCastException rather
        // than the not-found error.
        target.img_cover = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.btn_audio);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624233' for field 'btn_audio' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_audio = (android.widget.Button) view;
        view = finder.findById(source, R.id.tv_audio_tips);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624234' for field 'tv_audio_tips' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_audio_tips = (android.widget.TextView) view;
        view = finder.findById(source, R.id.btn_link);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624235' for field 'btn_link' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_link = (android.widget.Button) view;
        view = finder.findById(source, R.id.layout_link);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624236' for field 'layout_link' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_link = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.btn_contact_info);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624237' for field 'btn_contact_info' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_contact_info = (android.widget.Button) view;
        view = finder.findById(source, R.id.layout_contact_info);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624238' for field 'layout_contact_info' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_contact_info = (android.widget.LinearLayout) view;
        view = finder.findById(source, R.id.btn_description);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624239' for field 'btn_description' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_description = (android.widget.Button) view;
        view = finder.findById(source, R.id.tv_description);
        if (view == null) {
            throw new java.lang.IllegalStateException("Required view with id '2131624240' for field 'tv_description' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_description = (android.widget.TextView) view;
    }

    /**
     * Drops all eleven references that inject assigned, so the activity's fields read null
     * afterwards and must not be used until inject runs again.
     */
    public static void reset(com.ixtelor.app.activity.OrgDepthInfoActivity target) {
        target.layout_tips_head = null;
        target.layout_close_tips_head = null;
        target.img_cover = null;
        target.btn_audio = null;
        target.tv_audio_tips = null;
        target.btn_link = null;
        target.layout_link = null;
        target.btn_contact_info = null;
        target.layout_contact_info = null;
        target.btn_description = null;
        target.tv_description = null;
    }
}
