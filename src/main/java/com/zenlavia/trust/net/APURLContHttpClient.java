/*
 * Sends a form-encoded POST over an HTTPS connection opened at construction and reports the
 * outcome to the listener on the main thread. doPost builds the body and configures the connection
 * on the calling thread, then hands writing and reading to WorkerPool. Only HTTP 200 counts as
 * success.
 */
package com.zenlavia.trust.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.tengxin.sv.NetLog;
import org.tengxin.sv.WorkerPool;

public class APURLContHttpClient implements APHttpClient {
	
	HttpURLConnection  httpURLConnection;
	Handler mHandler;
	public  APURLContHttpClient(URL url) throws IOException{
		// The cast requires an https URL; any other scheme throws ClassCastException, which
		// BaseCmd reports through onFailure.
		httpURLConnection = (HttpsURLConnection) url.openConnection();
		mHandler = new  Handler(Looper.getMainLooper());
	}

	@Override
	public void doGet(APHttpRequest request, APHttpListener listener) {
		
	}

	@Override
	public void doPost(final APHttpRequest request,final  APHttpListener listener) {
	
		try {
			Map<String, String> map = request.getParams();
			StringBuffer params = new StringBuffer();
			for(Map.Entry<String, String> entry:map.entrySet()){

				// Each pair is encoded in UTF-8 as key=value&, e.g. a → "x y" gives "a=x+y&".
				params.append(URLEncoder.encode(entry.getKey(), "UTF-8")+"="+URLEncoder.encode(entry.getValue(), "UTF-8")+"&");

			}
			// Drops the trailing '&'. An empty map makes substring throw, and the outer catch only
			// logs that.
			final String body = params.substring(0, params.length()-1);
			
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The encoded body is pure ASCII, so its byte count equals its length under any
			// default charset.
			httpURLConnection.setRequestProperty("Content-Length", String.valueOf(body.getBytes().length));
			httpURLConnection.setConnectTimeout(10000);
			
			// Writing the body and reading the status both block, so they run on a worker thread.
			WorkerPool.execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						PrintWriter printWriter = new PrintWriter(httpURLConnection.getOutputStream());
						printWriter.print(body);
						printWriter.flush();
						printWriter.close();
						httpURLConnection.getResponseCode();
						
						NetLog.logResponseCode(httpURLConnection.getResponseCode());
						
						if(httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
							// The input stream is opened only when getResult is called, and
							// getResult returns null if opening it throws.
							final APHttpResponse<InputStream> httpResponse = new APHttpResponse<InputStream>() {
								
								@Override
								public InputStream getResult() {
									InputStream inputStream = null;
									try {
										inputStream = httpURLConnection.getInputStream();
									} catch (IOException e) {
										e.printStackTrace();
									}
									return inputStream;
								}

							};
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onSuccess(HttpURLConnection.HTTP_OK, httpResponse, "success");
								}
							});
						}else{
							// Any status other than 200 reaches the listener as code 0 with no
							// response; the real status is only seen by NetLog.
							mHandler.post(new Runnable() {
								
								@Override
								public void run() {
									listener.onFailure(0, null, "出错");
								}
							});
						}
					} catch (final Exception e) {
						e.printStackTrace();
						mHandler.post(new Runnable() {
							
							@Override
							public void run() {
								listener.onFailure(0, null, "" + e.getMessage());
							}
						});
					}
				}
			});
			
					 
					
		} catch (Exception e) {
			// Errors raised before the worker is scheduled, such as encoding or setup failures,
			// are only logged and never reach the listener.
			e.printStackTrace();
		}
	}

	
}
