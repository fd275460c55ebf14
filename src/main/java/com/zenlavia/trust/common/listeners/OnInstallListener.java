/*
 * Callbacks that report a plugin's download progress and the result of its install. Success
 * carries the OSGi Bundle and the PlugInfo; failure carries a code or a message.
 */
package com.zenlavia.trust.common.listeners;

import com.zenlavia.trust.data.PlugInfo;

import org.osgi.framework.Bundle;

/**
 * 安装监听，回调在主线程
 */
public interface OnInstallListener {

	void onDownloadProgress(String filename, String saveFile, long sofarBytes, long totalBytes, PlugInfo pi);

	void onInstallSuccess(Bundle bundle, PlugInfo plugInfo);

	void onInstallFailuer(int code, PlugInfo plugInfo, String msg);

	void onDownloadFailure(String errorMsg);
}
