/*
 * Binds the views of PersonDepthInfoActivity's layout to its fields and clears them again. inject
 * asks the ButterKnife Finder for each of thirteen ids on the given source, throws as soon as one
 * is absent, and casts each found view to its field's type. reset sets the same thirteen fields
 * back to null. ButterKnife.inject(this) in the activity's onCreate locates this class by its
 * name, so the name and package must match the activity's, and the fields it writes must stay
 * non-private.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

/**
 * Has no state of its own; both methods act only on the target passed in.
 */
public class PersonDepthInfoActivity$$ViewInjector
{
    /**
     * Looks up each view in layout order, one at a time, and assigns it straight away. If a lookup
     * fails midway, the fields before it are already set and the rest keep their old values.
     * source is passed through untouched to finder.findById.
     */
    public static void inject(ButterKnife.Finder finder, final PersonDepthInfoActivity target, Object source)
    {
        // One local is reused for every lookup; it holds the untyped View until it is cast for its
        // field.
        View view;
        view = finder.findById(source, R.id.layout_tips_head);
        // A missing id is an error, not a skipped field: the message names the numeric id and the
        // field, and the exception propagates out of inject into the caller's onCreate.
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.layout_tips_head + "' for field 'layout_tips_head' was not found. If this view is optional add '@Optional' annotation.");
        }
        // Stored as a plain View with no cast, so any widget type may carry this id.
        target.layout_tips_head = view;
        view = finder.findById(source, R.id.layout_close_tips_head);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.layout_close_tips_head + "' for field 'layout_close_tips_head' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_close_tips_head = view;
        view = finder.findById(source, R.id.img_cover);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.img_cover + "' for field 'img_cover' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast throws ClassCastException if the view with this id is not an ImageView or a
        // subclass, so changing the widget type in the layout must be matched here and in the
        // activity field.
        target.img_cover = (ImageView) view;
        view = finder.findById(source, R.id.btn_audio);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.btn_audio + "' for field 'btn_audio' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_audio = (Button) view;
        view = finder.findById(source, R.id.tv_audio_tips);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.tv_audio_tips + "' for field 'tv_audio_tips' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_audio_tips = (TextView) view;
        view = finder.findById(source, R.id.btn_depth_info);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.btn_depth_info + "' for field 'btn_depth_info' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_depth_info = (Button) view;
        view = finder.findById(source, R.id.layout_depth_info);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.layout_depth_info + "' for field 'layout_depth_info' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The three container sections are cast to LinearLayout because the activity later clears
        // them and refills them with addView.
        target.layout_depth_info = (LinearLayout) view;
        view = finder.findById(source, R.id.btn_link);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.btn_link + "' for field 'btn_link' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_link = (Button) view;
        view = finder.findById(source, R.id.layout_link);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.layout_link + "' for field 'layout_link' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_link = (LinearLayout) view;
        view = finder.findById(source, R.id.btn_contact_info);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.btn_contact_info + "' for field 'btn_contact_info' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_contact_info = (Button) view;
        view = finder.findById(source, R.id.layout_contact_info);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.layout_contact_info + "' for field 'layout_contact_info' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.layout_contact_info = (LinearLayout) view;
        view = finder.findById(source, R.id.btn_description);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.btn_description + "' for field 'btn_description' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_description = (Button) view;
        view = finder.findById(source, R.id.tv_description);
        if (view == null)
        {
            throw new IllegalStateException("Required view with id '"
                    + R.id.tv_description + "' for field 'tv_description' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_description = (TextView) view;
    }

    /**
     * Nulls every field that inject sets, in the same order, dropping the activity's references to
     * its views; it does no lookups and cannot fail for a missing id.
     */
    public static void reset(PersonDepthInfoActivity target)
    {
        target.layout_tips_head = null;
        target.layout_close_tips_head = null;
        target.img_cover = null;
        target.btn_audio = null;
        target.tv_audio_tips = null;
        target.btn_depth_info = null;
        target.layout_depth_info = null;
        target.btn_link = null;
        target.layout_link = null;
        target.btn_contact_info = null;
        target.layout_contact_info = null;
        target.btn_description = null;
        target.tv_description = null;
    }
}
