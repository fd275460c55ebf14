/*
 * Posts a download report to /plug/report and only logs the outcome, so no result reaches the
 * caller.
 */
package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

/**
 * 上报下载结果，不关心应答内容
 */
public class SendDownloadInfoCmd extends BaseCmd {

	public void sendDownloadInfo(SendDownloadInfoRequest request) {
		firePostCommand(System.getProperty("zenlavia.server") + "/plug/report", request, new APSimpleHttpListener() {
			@Override
			public void onSuccess(int code, APSimpleHttpResponse response, String message) {
				Log.d("senddownloadinfo", response.getResult());
			}

			@Override
			public void onFailure(int code, APSimpleHttpResponse response, String message) {
				// The empty-string prefix lets a null message be logged as the text "null".
				Log.d("senddownloadinfo", "" + message);
			}
		});
	}
}
