package org.tengxin.sv;

/**
 * 下载任务回调：parms0 为插件id，parms1 为本地文件路径
 */
public interface cD {

	void onCancel(int taskId, String parms0, String parms1);

	void onFailure(int taskId, String parms0, String parms1, int errorTipId, String errorTip);

	void onProgress(int taskId, String parms0, String parms1, long loadedByte, long totalByte);

	void onRetry(int taskId, String parms0, String parms1);

	void onStart(int taskId, String parms0, String parms1, long parms2);

	void onStop(int taskId, String parms0, String parms1);

	void onSuccess(int taskId, String parms0, String parms1);
}
