// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics): no analytics
// service here, so each event is only written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static void log(String event, Object value) {
		Log.d("MobclickAgent", event + " " + value);
	}

	public static void onPageStart(String page) {
		log("onPageStart", page);
	}

	public static void onPageEnd(String page) {
		log("onPageEnd", page);
	}

	public static void onResume(Context context) {
		log("onResume", context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause", context.getClass().getSimpleName());
	}

	public static void onProfileSignIn(String id) {
		log("onProfileSignIn", id);
	}

	public static void onProfileSignOff() {
		log("onProfileSignOff", "");
	}
}
