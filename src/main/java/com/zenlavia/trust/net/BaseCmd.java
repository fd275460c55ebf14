/*
 * Base for the command classes. It holds a main-thread Handler that their listeners post through,
 * and fires each POST through a fresh APURLContHttpClient.
 */
package com.zenlavia.trust.net;

import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class BaseCmd {
	protected APHttpClient httpClient;

	protected Handler mHandler;

	public BaseCmd() {
		mHandler = new Handler(Looper.getMainLooper());
	}

	protected void firePostCommand(String url, APHttpRequest request,
			APHttpListener listener) {
		
		try {
			 httpClient  = new APURLContHttpClient(new URL(url));
			httpClient.doPost(request, listener);
		} catch (Exception e) {
			e.printStackTrace();
			// A bad URL or a connection error is reported synchronously on the caller's thread,
			// not posted.
			listener.onFailure(0, null, "" + e.getMessage());
		}
		
		
		
	}
}
