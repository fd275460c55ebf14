package com.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * With a translucent status bar, adjustResize does not shrink the window for the soft keyboard
 * (Android issue 5497). This shrinks the content to the visible part of the window instead, so
 * the focused field stays above the keyboard.
 */
public class AndroidBug5497Workaround {

	private final View mChildOfContent;
	private final FrameLayout.LayoutParams frameLayoutParams;
	private int usableHeightPrevious;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// The content starts under the translucent status bar, so it may reach the frame's bottom.
		int usableHeightNow = r.bottom;
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			if (heightDifference > usableHeightSansKeyboard / 4) {
				// 键盘弹出
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// 键盘收起
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
