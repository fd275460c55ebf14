/*
 * Defines what a pull-to-zoom view exposes: setup from styled attributes, flags for header, zoom,
 * parallax and pull state, and its root, header and zoom views.
 */
package com.view.pulltozoomscrollview;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
    public void handleStyledAttributes(TypedArray attrs);
    public boolean isHideHeader();
    public boolean isZooming();
    public boolean isParallax();
    public boolean isPullToZoomEnabled();
    public T getPullRootView();
    public View getHeaderView();
    public View getZoomView();
}
