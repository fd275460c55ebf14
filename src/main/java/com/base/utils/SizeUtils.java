package com.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * 尺寸工具: sizes in design units (a 1080 x 1920 screen, as the manifest's design_width and
 * design_height) scaled to this screen, and dp to px.
 */
public class SizeUtils {

	private static final int DESIGN_WIDTH = 1080;
	private static final int DESIGN_HEIGHT = 1920;

	/**
	 * 按屏幕宽度缩放: 540 units on a 720 px wide screen -> 360 px
	 */
	public static int getAutoWidth(Context context, int size) {
		return size * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}

	/**
	 * 按屏幕高度缩放
	 */
	public static int getAutoHeight(Context context, int size) {
		return size * context.getResources().getDisplayMetrics().heightPixels / DESIGN_HEIGHT;
	}

	/**
	 * 标题栏: under the translucent status bar (4.4+) the title is made taller by the status bar's
	 * height and padded down by it, so its content stays below the status bar.
	 */
	public static void setTitleViewTopPadding(View view, int height) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = 0;
			int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
			if (id > 0) {
				statusBarHeight = Resources.getSystem().getDimensionPixelSize(id);
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params != null) {
				params.height = height + statusBarHeight;
				view.setLayoutParams(params);
			}
			view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
		}
	}

	/**
	 * 屏幕密度
	 */
	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static int dpToPx(int dp) {
		return (int) (dp * getDensity() + 0.5f);
	}
}
