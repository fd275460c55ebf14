/*
 * Logs an HTTP response code at debug level under a fixed tag.
 */
package org.tengxin.sv;

import android.util.Log;

/**
 * 网络日志
 */
public class NetLog {
	public static void logResponseCode(int responseCode) {
		Log.d("zenlavia", "http response " + responseCode);
	}
}
