/*
 * Binds the two views of ServiceStatusActivity to its fields through ButterKnife's Finder, and
 * clears them again on reset.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;
import com.view.togglebutton.ToggleButton;

public class ServiceStatusActivity$$ViewInjector {
    /**
     * Each id is looked up in source through finder and cast to the field's type, with
     * tv_store_status bound before btn_stroe_status. A missing view throws IllegalStateException,
     * so the second field is never set if the first lookup fails.
     */
    public static void inject(ButterKnife.Finder finder, final ServiceStatusActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.tv_store_status);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" +
                "2131624280" + "' for field 'tv_store_status' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tv_store_status = (TextView) view;
        view = finder.findById(source, R.id.btn_stroe_status);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" +
                "2131624281" + "' for field 'btn_stroe_status' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.btn_stroe_status = (ToggleButton) view;
    }

    /**
     * After this both fields are null, so inject must run again before the activity touches either
     * view.
     */
    public static void reset(ServiceStatusActivity target) {
        target.tv_store_status = null;
        target.btn_stroe_status = null;
    }
}
