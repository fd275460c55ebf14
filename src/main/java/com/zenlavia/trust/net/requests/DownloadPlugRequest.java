/*
 * Builds the download request from a PlugInfo at construction, copying its id and version into
 * fields that have no setters.
 */
package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.RequestBase;

/**
 * 获取插件的下载信息；version 为本地已有的版本，服务器据此给出增量补丁
 */
public class DownloadPlugRequest extends RequestBase {
	private String plug_id;
	private String version;

	public DownloadPlugRequest(PlugInfo plugInfo) {
		plug_id = plugInfo.getPlug_id();
		version = plugInfo.getVersion();
		// A null app_id is skipped, which leaves the inherited app_id as it was.
		if (plugInfo.getApp_id() != null) {
			setApp_id(plugInfo.getApp_id());
		}
	}

	public String getPlug_id() {
		return plug_id;
	}

	public String getVersion() {
		return version;
	}
}
