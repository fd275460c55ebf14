// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework): the signed-in user's fields on one
// platform, as the stand-in's setting file gives them (userId, nickname, gender, avatar key...).
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	private final String platformName;
	final HashMap<String, Object> fields = new HashMap<>();

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String get(String key) {
		Object value = fields.get(key);
		return value == null ? null : value.toString();
	}

	public String getUserId() {
		return get("userId");
	}

	public String getPlatformNname() {
		return platformName;
	}
}
