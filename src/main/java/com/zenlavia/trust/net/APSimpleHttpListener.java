/*
 * Adapts the generic listener callbacks to ones that take an APSimpleHttpResponse, reading a
 * stream result into UTF-8 text first. If reading the body fails on the success path, the subclass
 * gets onFailure with NET_OPERATION_FAILED and a null response instead. On the failure path, a
 * read error only drops the response and keeps the original code and message.
 */
package com.zenlavia.trust.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 把响应流读成字符串再交给子类
 */
public abstract class APSimpleHttpListener implements APHttpListener {

	public abstract void onSuccess(int code, APSimpleHttpResponse response, String message);

	public abstract void onFailure(int code, APSimpleHttpResponse response, String message);

	@Override
	public void onSuccess(int code, APHttpResponse<?> response, String message) {
		APSimpleHttpResponse simple;
		try {
			simple = simple(response);
		} catch (Exception e) {
			onFailure(APError.NET_OPERATION_FAILED, (APSimpleHttpResponse) null, "" + e.getMessage());
			return;
		}
		onSuccess(code, simple, message);
	}

	@Override
	public void onFailure(int code, APHttpResponse<?> response, String message) {
		try {
			onFailure(code, simple(response), message);
		} catch (Exception e) {
			onFailure(code, (APSimpleHttpResponse) null, message);
		}
	}

	private static APSimpleHttpResponse simple(APHttpResponse<?> response) throws Exception {
		// A null response, or one that is already text, passes through unchanged, so a null on
		// success reaches the subclass as null.
		if (response == null || response instanceof APSimpleHttpResponse) {
			return (APSimpleHttpResponse) response;
		}
		// Any other response must hold an InputStream; any other result type makes this cast
		// throw, which sends the call down the failure path.
		InputStream in = (InputStream) response.getResult();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int r;
		// Reading stops when read returns 0 or -1, and the chunks are joined before decoding, so a
		// multi-byte character split across reads still decodes.
		while ((r = in.read(buf)) > 0) {
			out.write(buf, 0, r);
		}
		in.close();
		return new APSimpleHttpResponse(out.toString("UTF-8"));
	}
}
