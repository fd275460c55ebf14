/*
 * Posts a version check to the server's /plug/version path and hands the reply to
 * CheckVersionListener, passing this command along.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.requests.CheckVersionRequest;

/**
 * 检查插件版本；列表为比请求的版本新的版本
 */
public class CheckVersionCmd extends BaseCmd {

	public void checkPlugVersion(CheckVersionRequest request, OnCheckVersionListener listener) {
		// The base address is the zenlavia.server system property; if it is unset, string
		// concatenation yields a URL beginning with "null".
		firePostCommand(System.getProperty("zenlavia.server") + "/plug/version", request,
				new CheckVersionListener(this, listener));
	}

	// 与插件列表的应答同形
	public static class ResponseStructure extends GetPlugInfoCmd.ResponseStructure {
	}
}
