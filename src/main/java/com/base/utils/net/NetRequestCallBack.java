/*
 * Base callback for network requests: the four progress hooks default to no-ops so subclasses
 * override only what they need, while the three outcome methods must be implemented.
 */
package com.base.utils.net;

/**
 * 请求回调. onSuccess: code 200; onError: 其它 code 或返回不是JSON; onFailure: 网络错误.
 */
public abstract class NetRequestCallBack {

	public void onStart() {
	}

	public void onWaiting() {
	}

	public void onCancelled() {
	}

	public void onLoading(long total, long current, float progress, boolean isUploading) {
	}

	public abstract void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo);

	public abstract void onError(NetRequestInfo requestInfo, NetResponseInfo responseInfo);

	public abstract void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo);
}
