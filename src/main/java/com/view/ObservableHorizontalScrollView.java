/*
 * Passes every scroll position change of a horizontal scroll view to one optional listener, right
 * after the view's own handling.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that tells a listener each time it scrolls (by hand or by scrollTo).
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

	public interface OnScrollChangedListener {
		/**
		 * Receives the new and old scroll offsets, left then top.
		 */
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollChangedListener onScrollChangedListener;

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is kept: a new one replaces the old, and null stops the calls.
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		onScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
