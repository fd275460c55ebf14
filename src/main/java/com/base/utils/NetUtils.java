/*
 * Reads the active network from ConnectivityManager and answers three questions: whether a network
 * exists and is available, whether it is Wi-Fi, and whether it is mobile. Every check returns
 * false when the context is null or there is no active network.
 */
package com.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetUtils {

	/**
	 * 获取网络连接对象
	 * 
	 * @param context
	 *            上下文
	 * @return 网络连接对象
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		NetworkInfo networkInfo = null;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = cm.getActiveNetworkInfo();
		}
		return networkInfo;
	}

	/**
	 * 当前网络是否可用
	 * 
	 * @param context
	 *            上下文
	 * @return true：可用；false：不可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		// isAvailable is checked rather than isConnected, so a usable network that is not yet
		// connected still counts.
		return networkInfo != null && networkInfo.isAvailable();
	}

	/**
	 * 当前网络是否是Wifi
	 * 
	 * @param context
	 *            上下文
	 * @return true：是；false：否
	 */
	public static boolean isNetworkWifi(Context context) {
		// The initial true is always overwritten: false with no active network, otherwise the
		// result of the type check.
		boolean isWifi = true;
		NetworkInfo networkInfo = getNetworkInfo(context);
		if (networkInfo != null) {
			isWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
		} else {
			isWifi = false;
		}
		return isWifi;
	}

	/**
	 * 当前网络是否是移动网络
	 * 
	 * @param context
	 *            上下文
	 * @return true：是；false：否
	 */
	public static boolean isNetworkMobile(Context context) {
		NetworkInfo networkInfo = getNetworkInfo(context);
		return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

}
