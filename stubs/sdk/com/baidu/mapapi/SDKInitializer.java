// Stand-in for Baidu map SDK's SDKInitializer (com.baidu.mapapi): searches need it called first.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static boolean initialized;

	public static void initialize(Context context) {
		initialized = true;
	}

	public static boolean isInitialized() {
		return initialized;
	}
}
