/*
 * Identifies one plugin of an app by id, name and version. It is the element type of the
 * plugin-list and version-check replies and the input to DownloadPlugRequest, which copies plug_id
 * and version, and app_id when it is non-null.
 */
package com.zenlavia.trust.data;

/**
 * 插件信息
 */
public class PlugInfo {
	private String app_id; // 应用id
	private String plug_id; // 插件id
	private String plug_name; // 插件名
	private String version; // 版本

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getPlug_id() {
		return plug_id;
	}

	public void setPlug_id(String plug_id) {
		this.plug_id = plug_id;
	}

	public String getPlug_name() {
		return plug_name;
	}

	public void setPlug_name(String plug_name) {
		this.plug_name = plug_name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
