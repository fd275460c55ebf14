/*
 * A response wraps one result value, whose type the implementation sets.
 */
package com.zenlavia.trust.net;

public interface APHttpResponse<T> {

	T getResult();
}
