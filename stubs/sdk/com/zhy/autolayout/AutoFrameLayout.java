// Stand-in for AutoLayout's AutoFrameLayout (com.zhy.autolayout): a FrameLayout whose children's px
// sizes are scaled to the screen (see AutoLayoutHelper).
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

	public AutoFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return AutoLayoutHelper.params(super.generateLayoutParams(attrs), attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		AutoLayoutHelper.added(child);
	}
}
