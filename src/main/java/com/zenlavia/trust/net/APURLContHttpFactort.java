package com.zenlavia.trust.net;

import java.io.IOException;
import java.net.URL;

public class APURLContHttpFactort implements APHttpFactory {
	private static volatile APURLContHttpFactort mInstance;
	static URL url;
	private   APURLContHttpClient httpClient;
	
	private APURLContHttpFactort(URL url){
		try {
			 httpClient = new APURLContHttpClient(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static APURLContHttpFactort getInstance(URL url) {
		APURLContHttpFactort.url = url;
		if (mInstance == null) {
			synchronized (APURLContHttpFactort.class) {
				if (mInstance == null) {
					mInstance = new APURLContHttpFactort(APURLContHttpFactort.url);
				}
			}
		}
		return mInstance;
	}
	
	@Override
	public APHttpClient getHttpClient() {
	
		APURLContHttpClient httpClient = null;
		try {
			
			httpClient = new APURLContHttpClient(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return httpClient;
	}

	@Override
	public APHttpListener getHttpListener(final APHttpListener listener) {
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
