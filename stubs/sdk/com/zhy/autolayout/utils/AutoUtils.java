// Stand-in for AutoLayout's AutoUtils (com.zhy.autolayout.utils): scales a view's own size,
// margins, paddings and text size, taken as design pixels, to the screen; once per view, so a
// recycled list row is not scaled again.
package com.zhy.autolayout.utils;

import android.view.View;

import com.zhy.autolayout.AutoLayoutHelper;

import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {

	private static final Map<View, Boolean> done = new WeakHashMap<>();

	public static void autoSize(View view) {
		if (done.put(view, Boolean.TRUE) == null) {
			AutoLayoutHelper.scale(view, AutoLayoutHelper.ALL);
		}
	}
}
