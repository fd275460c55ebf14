// Stand-in for ShareSDK's entry class (cn.sharesdk.framework.ShareSDK): hands out one Platform per
// platform NAME. The users the platforms sign in come from a local setting file:
// sharesdk_users.properties on the classpath (stubs/sdk), or the file that the system property
// "sharesdk.users" names. It is read on every sign-in, so a test may point the property elsewhere.
package cn.sharesdk.framework;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ShareSDK {

	static Context context;
	private static final Map<String, Platform> platforms = new HashMap<>();

	public static void initSDK(Context context) {
		ShareSDK.context = context.getApplicationContext();
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		return platform;
	}

	/** The entry "<NAME>.<field>=value" of each field of the user signed in on that platform, or null. */
	static HashMap<String, Object> readUser(String name) {
		Properties users = new Properties();
		String file = System.getProperty("sharesdk.users");
		try (InputStream in = file != null ? new FileInputStream(file)
				: ShareSDK.class.getClassLoader().getResourceAsStream("sharesdk_users.properties")) {
			if (in != null) {
				users.load(new InputStreamReader(in, "UTF-8"));
			}
		} catch (Exception e) {
			return null;
		}
		HashMap<String, Object> user = new HashMap<>();
		for (String key : users.stringPropertyNames()) {
			if (key.startsWith(name + ".")) {
				user.put(key.substring(name.length() + 1), users.getProperty(key));
			}
		}
		return user.isEmpty() ? null : user;
	}
}
