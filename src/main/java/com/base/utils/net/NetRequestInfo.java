/*
 * Carries the request URL alongside each callback's response.
 */
package com.base.utils.net;

/**
 * 请求信息: 地址和参数 (日志用)
 */
public class NetRequestInfo {

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
