/*
 * Fills the four swipe-row view fields of a WorkExperienceListAdapter.ViewHolder. inject fetches
 * each id from the source through the ButterKnife finder and assigns it, throwing
 * IllegalStateException for the first id it cannot find. reset nulls the same four fields. The
 * holder constructor calls ButterKnife.inject first, since its later lookups go through
 * layout_content.
 */
package com.ixtelor.app.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

public class WorkExperienceListAdapter$ViewHolder$$ViewInjector {
    /**
     * Fields are looked up in a fixed order, so a throw leaves any earlier ones assigned. hsv is
     * the only field that is cast, so it must be a HorizontalScrollView.
     */
    public static void inject(ButterKnife.Finder finder, final WorkExperienceListAdapter.ViewHolder target, Object source) {
        View view;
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
     * Only the injected fields are cleared; the text views and the tag stay set.
     */
    public static void reset(WorkExperienceListAdapter.ViewHolder target) {
        target.layout_content = null;
        target.layout_action = null;
        target.layout_delete = null;
        target.hsv = null;
    }
}
