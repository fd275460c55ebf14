/*
 * Receives the events of one download task: start with the total size, progress as loaded and
 * total bytes, retry, stop, cancel, failure with a tip id and text, and success.
 */
package org.tengxin.sv;

/**
 * 下载任务回调：plugId 为插件id，filePath 为本地文件路径
 */
public interface DownloadTaskCallback {

	void onCancel(int taskId, String plugId, String filePath);

	void onFailure(int taskId, String plugId, String filePath, int errorTipId, String errorTip);

	void onProgress(int taskId, String plugId, String filePath, long loadedByte, long totalByte);

	void onRetry(int taskId, String plugId, String filePath);

	void onStart(int taskId, String plugId, String filePath, long totalByte);

	void onStop(int taskId, String plugId, String filePath);

	void onSuccess(int taskId, String plugId, String filePath);
}
