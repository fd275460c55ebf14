/*
 * Holds a response body that has already been read as a string, and returns it as the result.
 */
package com.zenlavia.trust.net;

/**
 * 读成字符串的响应
 */
public class APSimpleHttpResponse implements APHttpResponse<String> {
	private final String result;

	public APSimpleHttpResponse(String result) {
		this.result = result;
	}

	@Override
	public String getResult() {
		return result;
	}
}
