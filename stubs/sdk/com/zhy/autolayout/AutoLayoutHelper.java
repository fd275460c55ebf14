// Stand-in for AutoLayout's AutoLayoutHelper (com.zhy.autolayout), kept small: sizes given in px in
// a layout are design pixels of a design_width x design_height screen (manifest meta-data); they
// are scaled to the screen, widths and left/right spaces by width, heights, top/bottom spaces and
// text sizes by height, rounding up.
package com.zhy.autolayout;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoLayoutHelper {

	/** Flag i: ATTRS[i] is given in px. */
	private static final String[] ATTRS = {"layout_width", "layout_height", "layout_margin",
			"layout_marginLeft", "layout_marginTop", "layout_marginRight", "layout_marginBottom",
			"padding", "paddingLeft", "paddingTop", "paddingRight", "paddingBottom", "textSize"};
	public static final int ALL = (1 << ATTRS.length) - 1;

	private static final Map<ViewGroup.LayoutParams, Integer> pending = new WeakHashMap<>();
	private static int designWidth;
	private static int designHeight;

	/** Notes which of a child's attributes are in px, until the child is added (see added). */
	static <T extends ViewGroup.LayoutParams> T params(T params, AttributeSet attrs) {
		int flags = 0;
		for (int i = 0; i < ATTRS.length; i++) {
			String value = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", ATTRS[i]);
			if (value != null && value.endsWith("px")) {
				flags |= 1 << i;
			}
		}
		pending.put(params, flags);
		return params;
	}

	/**
	 * Scales each child once, when it is added, from the values it has at that moment. The
	 * AutoLayout library's containers instead adjust their children again on every onMeasure,
	 * working from the design sizes they stored.
	 */
	static void added(View child) {
		Integer flags = pending.remove(child.getLayoutParams());
		if (flags != null && flags != 0) {
			scale(child, flags);
		}
	}

	public static void scale(View view, int flags) {
		Context context = view.getContext();
		if (designWidth == 0) {
			try {
				Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData;
				designWidth = meta.getInt("design_width");
				designHeight = meta.getInt("design_height");
			} catch (Exception e) {
				throw new IllegalStateException("design_width and design_height meta-data are needed", e);
			}
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = dm.widthPixels, h = dm.heightPixels;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null) {
			if (has(flags, 0) && lp.width > 0) lp.width = to(lp.width, w, designWidth);
			if (has(flags, 1) && lp.height > 0) lp.height = to(lp.height, h, designHeight);
			if (lp instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
				if (has(flags, 2) || has(flags, 3)) m.leftMargin = to(m.leftMargin, w, designWidth);
				if (has(flags, 2) || has(flags, 4)) m.topMargin = to(m.topMargin, h, designHeight);
				if (has(flags, 2) || has(flags, 5)) m.rightMargin = to(m.rightMargin, w, designWidth);
				if (has(flags, 2) || has(flags, 6)) m.bottomMargin = to(m.bottomMargin, h, designHeight);
			}
			view.setLayoutParams(lp);
		}
		boolean all = has(flags, 7);
		view.setPadding(all || has(flags, 8) ? to(view.getPaddingLeft(), w, designWidth) : view.getPaddingLeft(),
				all || has(flags, 9) ? to(view.getPaddingTop(), h, designHeight) : view.getPaddingTop(),
				all || has(flags, 10) ? to(view.getPaddingRight(), w, designWidth) : view.getPaddingRight(),
				all || has(flags, 11) ? to(view.getPaddingBottom(), h, designHeight) : view.getPaddingBottom());
		if (has(flags, 12) && view instanceof TextView) {
			TextView text = (TextView) view;
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, to((int) text.getTextSize(), h, designHeight));
		}
	}

	private static boolean has(int flags, int i) {
		return (flags & (1 << i)) != 0;
	}

	private static int to(int px, int screen, int design) {
		return (int) Math.ceil((double) px * screen / design);
	}
}
