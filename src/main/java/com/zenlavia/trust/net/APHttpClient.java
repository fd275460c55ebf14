/*
 * Sends a request by GET or POST and reports the outcome to a listener.
 */
package com.zenlavia.trust.net;

public interface APHttpClient {

	void doGet(APHttpRequest request, APHttpListener listener);

	void doPost(APHttpRequest request, APHttpListener listener);
}
