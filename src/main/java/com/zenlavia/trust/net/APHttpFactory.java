/*
 * Supplies an HTTP client and wraps a caller's listener into the one that client calls.
 */
package com.zenlavia.trust.net;

public interface APHttpFactory {

	APHttpClient getHttpClient();

	APHttpListener getHttpListener(APHttpListener listener);
}
