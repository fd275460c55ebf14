/*
 * Binds four required views of a ServiceListActivity in a fixed order: layout_add as a plain View,
 * layout_update as a PtrFrameLayout, layout_load as a LoadMoreListViewContainer and
 * lv_service_list as a ListView. Each lookup that returns null throws IllegalStateException at
 * once, so fields after the missing one stay unset.
 */
package com.ixtelor.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtelor.app.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ServiceListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceListActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.layout_add);
    // The null check comes before any cast, so a layout without one of these ids fails with this
    // message rather than in a cast.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624274' for field 'layout_add' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_add = view;
    view = finder.findById(source, R.id.layout_update);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624275' for field 'layout_update' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_update = (PtrFrameLayout) view;
    view = finder.findById(source, R.id.layout_load);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624276' for field 'layout_load' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_load = (LoadMoreListViewContainer) view;
    view = finder.findById(source, R.id.lv_service_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624277' for field 'lv_service_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lv_service_list = (ListView) view;
  }

  /**
   * Sets to null every field that inject assigns, so the activity holds none of these views after
   * reset.
   */
  public static void reset(ServiceListActivity target) {
    target.layout_add = null;
    target.layout_update = null;
    target.layout_load = null;
    target.lv_service_list = null;
  }
}
