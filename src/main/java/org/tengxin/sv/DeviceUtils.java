/*
 * Static helpers that gather device context: location permission requests and checks, network
 * type, last known position, a timestamp in seconds, manifest meta-data and an RSA-based
 * signature. They keep no state beyond two constants. requestPermission and
 * onRequestPermissionsResult pair up through PERMISSION_REQUEST_CODE.
 */
package org.tengxin.sv;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;

/**
 * 设备、权限、配置、签名工具
 */
public class DeviceUtils {
	/**
	 * onRequestPermissionsResult reacts only to results carrying this code; results for any other
	 * request are ignored.
	 */
	private static final int PERMISSION_REQUEST_CODE = 0x7a1; // 权限请求码
	private static final String[] LOCATION_PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION };

	// 申请尚未授予的定位权限（经纬度随请求上传）
	public static void requestPermission(Activity act) {
		// Below API 23, permissions are granted at install time, so there is nothing to ask for.
		if (Build.VERSION.SDK_INT < 23) {
			return;
		}
		List<String> missing = new ArrayList<String>();
		for (String p : LOCATION_PERMISSIONS) {
			if (act.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		// Only permissions not yet granted are requested; if both are already granted, no request
		// is made.
		if (!missing.isEmpty()) {
			act.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
		}
	}

	// 权限申请结果
	public static void onRequestPermissionsResult(int requestCode, Activity act) {
		// Only fine location is checked, so a grant of coarse location alone still logs the
		// warning.
		if (requestCode == PERMISSION_REQUEST_CODE && Build.VERSION.SDK_INT >= 23
				&& act.checkSelfPermission(LOCATION_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
			Log.w("zenlavia", "定位权限未授予，请求不带经纬度");
		}
	}

	// 网络类型
	public static String getNetworkType(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and a missing active network both lead to "none".
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		// Every connected type other than Wi-Fi, Ethernet included, reports "mobile".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	// 经纬度 "纬度,经度"，没有权限或没有位置时为空
	public static String getLocation(Context context) {
		// On API 23 and above, coarse location is required. Because && binds tighter than ||, a
		// null context returns null before any permission check.
		if (context == null || Build.VERSION.SDK_INT >= 23
				&& context.checkSelfPermission(LOCATION_PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Enabled providers are tried in the order returned, and the first with a cached fix
			// wins, giving for example "12.5,-3.25". No fresh fix is requested.
			for (String provider : lm.getProviders(true)) {
				Location loc = lm.getLastKnownLocation(provider);
				if (loc != null) {
					return loc.getLatitude() + "," + loc.getLongitude();
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 时间戳（秒），date 为空时取当前时间
	public static String timestamp(Date date) {
		// Dividing milliseconds by 1000 truncates, so 1500 ms gives "1" and 999 ms gives "0".
		return String.valueOf((date == null ? new Date() : date).getTime() / 1000);
	}

	// 读取 AndroidManifest 中 application 的 meta-data
	public static String getMetaData(Context context, String key) {
		if (context == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = ai.metaData;
			// Any meta-data type is turned into text with toString, so an integer value 5 comes
			// back as "5".
			Object value = meta == null ? null : meta.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	// 签名：文本的 SHA-256 摘要用 RSA 公钥加密，URL 安全的 Base64
	public static String sign(String text, String key) throws Exception {
		// The key is a Base64 X.509 public key; a malformed key makes this throw to the caller.
		PublicKey publicKey = KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// The 32-byte SHA-256 digest of the UTF-8 text is what gets encrypted, not the text
		// itself.
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
		// PKCS#1 encryption padding is random, so the same text signs to a different string on
		// each call. URL_SAFE with NO_WRAP gives a single line that uses - and _.
		return Base64.encodeToString(cipher.doFinal(digest), Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
