/*
 * Asks /plug/download for a plugin's download details, building the request from the given
 * PlugInfo. DownloadPlugListener interprets the reply and also receives that PlugInfo. Unlike the
 * list replies, this reply wraps a single PlugDownloadInfo.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;
import com.zenlavia.trust.net.requests.DownloadPlugRequest;

/**
 * 获取下载信息，再下载插件文件
 */
public class DownloadPlugCmd extends BaseCmd {

	public void downloadPlug(PlugInfo plugInfo, OnDownloadPlugListener listener) {
		firePostCommand(System.getProperty("zenlavia.server") + "/plug/download", new DownloadPlugRequest(plugInfo),
				new DownloadPlugListener(this, plugInfo, listener));
	}

	/**
	 * Reply envelope: return_code, one PlugDownloadInfo as the payload, and err_detail for a
	 * server-side error text.
	 */
	public static class ResponseStructure {
		private String return_code;
		private PlugDownloadInfo return_msg;
		private String err_detail;

		public String getReturn_code() {
			return return_code;
		}

		public void setReturn_code(String return_code) {
			this.return_code = return_code;
		}

		public PlugDownloadInfo getReturn_msg() {
			return return_msg;
		}

		public void setReturn_msg(PlugDownloadInfo return_msg) {
			this.return_msg = return_msg;
		}

		public String getErr_detail() {
			return err_detail;
		}

		public void setErr_detail(String err_detail) {
			this.err_detail = err_detail;
		}
	}
}
