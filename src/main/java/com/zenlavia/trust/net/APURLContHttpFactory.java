/*
 * Lazily created singleton factory that hands out APURLContHttpClient instances and wraps
 * listeners in APSimpleHttpListener, so callers receive string bodies. The URL lives in a static
 * field that every getInstance call overwrites. getHttpClient builds a fresh client from that
 * field on each call, so the URL passed most recently applies to later clients.
 */
package com.zenlavia.trust.net;

import java.io.IOException;
import java.net.URL;

public class APURLContHttpFactory implements APHttpFactory {
	private static volatile APURLContHttpFactory mInstance;
	static URL url;
	private   APURLContHttpClient httpClient;
	
	private APURLContHttpFactory(URL url){
		try {
			 httpClient = new APURLContHttpClient(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Double-checked locking on the volatile field creates the instance once; later calls only
	 * replace the shared url.
	 */
	public static APURLContHttpFactory getInstance(URL url) {
		APURLContHttpFactory.url = url;
		if (mInstance == null) {
			synchronized (APURLContHttpFactory.class) {
				if (mInstance == null) {
					mInstance = new APURLContHttpFactory(APURLContHttpFactory.url);
				}
			}
		}
		return mInstance;
	}
	
	@Override
	public APHttpClient getHttpClient() {
	
		APURLContHttpClient httpClient = null;
		try {
			
			// If the client constructor throws IOException, the trace is printed and null is
			// returned to the caller.
			httpClient = new APURLContHttpClient(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpClient;
	}

	@Override
	public APHttpListener getHttpListener(final APHttpListener listener) {
		// The wrapper forwards the converted string response to the given listener, with the code
		// and message unchanged.
		return new APSimpleHttpListener() {
			
			@Override
			public void onFailure(int code, APSimpleHttpResponse response, String message) {
				listener.onFailure(code, response, message);
			}
		
			@Override
			public void onSuccess(int code, APSimpleHttpResponse response, String message) {
				
				listener.onSuccess(code, response, message);
			}
		};
	}

}
