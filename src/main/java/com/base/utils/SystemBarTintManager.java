package com.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色: with a translucent status bar (4.4+) a view of the status bar's height is laid over
 * the top of the window, and its background colours the status bar.
 */
public class SystemBarTintManager {

	private final View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		int height = 0;
		int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
		if (id > 0) {
			height = Resources.getSystem().getDimensionPixelSize(id);
		}
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}
}
