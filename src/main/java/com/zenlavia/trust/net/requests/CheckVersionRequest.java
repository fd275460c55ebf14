/*
 * Request parameters for a version check: the plugin id and the current version. Both are fixed at
 * construction because there are no setters.
 */
package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.net.RequestBase;

/**
 * 检查插件是否有比 version 新的版本
 */
public class CheckVersionRequest extends RequestBase {
	private String plug_id;
	private String version; // 当前版本

	public CheckVersionRequest(String plug_id, String version) {
		this.plug_id = plug_id;
		this.version = version;
	}

	public String getPlug_id() {
		return plug_id;
	}

	public String getVersion() {
		return version;
	}
}
