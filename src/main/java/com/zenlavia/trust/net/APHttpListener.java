/*
 * Receives a request's outcome as a status code, a response and a message.
 */
package com.zenlavia.trust.net;

public interface APHttpListener {

	void onSuccess(int code, APHttpResponse<?> response, String message);

	void onFailure(int code, APHttpResponse<?> response, String message);
}
