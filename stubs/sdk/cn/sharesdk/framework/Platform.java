// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): no third-party service here, so
// showUser signs in the user that the local setting file gives for this platform (see ShareSDK)
// and share posts as that user. Both report to the listener on the main thread; a platform with
// no user in the file reports onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
		this.db = new PlatformDb(name);
	}

	/** Whether the platform's own app is installed on the device. */
	public boolean isClientValid() {
		String pkg = name.startsWith("Wechat") ? "com.tencent.mm"
				: name.equals("SinaWeibo") ? "com.sina.weibo" : "com.tencent.mobileqq";
		try {
			ShareSDK.context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Sign-in never goes through a client app here, so there is nothing to switch. */
	public void SSOSetting(boolean disabled) {
	}

	/** Whether a user is signed in on this platform. */
	public boolean isValid() {
		return !db.fields.isEmpty();
	}

	public void removeAccount(boolean removeCookie) {
		db.fields.clear();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void showUser(String account) {
		final HashMap<String, Object> user = ShareSDK.readUser(name);
		if (user != null) {
			db.fields.putAll(user);
		}
		report(ACTION_USER_INFOR, user);
	}

	/** Posts the share as this platform's user: fails when the platform has none. */
	public void share(HashMap<String, Object> params) {
		report(ACTION_SHARE, ShareSDK.readUser(name) == null ? null : params);
	}

	private void report(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (res != null) {
					l.onComplete(Platform.this, action, res);
				} else {
					l.onError(Platform.this, action, new Throwable("no " + name + " user"));
				}
			}
		});
	}
}
