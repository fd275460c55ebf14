/*
 * Callbacks for a plugin update: updated to a new version, already current, or failed with a code
 * and a message.
 */
package com.zenlavia.trust.common.listeners;

import com.zenlavia.trust.data.PlugInfo;

import org.osgi.framework.Bundle;

/**
 * 更新监听，回调在主线程
 */
public interface OnUpdataListener {

	void onUpdataSuccess(Bundle bundle, PlugInfo plugInfo); // 已更新到 plugInfo 的版本

	void onNoUpdata(Bundle bundle); // 已是最新版本

	void onUpdataFailuer(int code, Bundle bundle, String msg);
}
