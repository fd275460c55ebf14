/*
 * Keeps one shared downloader, created lazily by the holder class, that saves a URL into
 * BaseInfo.savePath and can cancel the transfer.
 */
package com.base.utils.net;

import com.base.BaseInfo;

import java.io.File;

public class NetDownloadHelper {
	private static class NetDownloadHelperHolder {
		private static final NetDownloadHelper instance = new NetDownloadHelper();
	}

	public static NetDownloadHelper getInstance() {
		return NetDownloadHelperHolder.instance;
	}

	private NetRequest request;

	private NetDownloadHelper() {
	}

	/**
	 * @param url      下载路径
	 * @param fileName 本地文件名
	 * @param callBack 回调
	 */
	public void download(String url, String fileName, NetRequestCallBack callBack) {
		// Each call replaces the stored request, so downloadCancel reaches only the most recent
		// download; the true flag keeps the URL unprefixed.
		request = new NetRequest(url, true);
		File targetFile = new File(BaseInfo.savePath, fileName);
		request.download(targetFile, callBack);
	}

	public void downloadCancel() {
		if (request != null) {
			request.downloadCancel();
		}
	}
}
