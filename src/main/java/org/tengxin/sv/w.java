package org.tengxin.sv;

import android.util.Log;

/**
 * 网络日志
 */
public class w {
	public static void a(int responseCode) {
		Log.d("zenlavia", "http response " + responseCode);
	}
}
