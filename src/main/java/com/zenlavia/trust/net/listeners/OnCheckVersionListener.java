/*
 * Result callbacks for a version check: newer versions found, none found, or a failure code and
 * message.
 */
package com.zenlavia.trust.net.listeners;

import com.zenlavia.trust.data.PlugInfo;

import java.util.List;

/**
 * 回调在主线程
 */
public interface OnCheckVersionListener {

	void onSuccess(List<PlugInfo> plugInfos);

	void onEmpty();

	void onFailure(int code, String message);
}
