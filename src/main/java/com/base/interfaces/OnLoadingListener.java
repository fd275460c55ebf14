/*
 * Callback for a load's start, progress, success and failure, each with an untyped payload.
 */
package com.base.interfaces;

public interface OnLoadingListener {

	void onStart(Object object);
	
	void onLoading(Object object);
	
	void onSuccess(Object object);

	void onFail(Object object);
	
}
