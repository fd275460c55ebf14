/*
 * Result callbacks for an extra-parameter query: parameters found, none found, or a failure code.
 */
package com.zenlavia.trust.net.listeners;

import java.util.List;
import java.util.Map;

/**
 * 回调在主线程；每项为一组 键-值
 */
public interface OnGetExtParaListener {

	void onSuccess(List<Map<String, String>> paras);

	void onEmpty();

	void onFailure(int code, String message);
}
