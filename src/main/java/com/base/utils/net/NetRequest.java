/*
 * Wraps one xUtils HTTP call: the constructor fixes the URL and adds the pp_ headers, addHeader
 * and addParam fill in parameters, and then post or download runs the request. Each header and
 * parameter is also appended to a query-like string in netRequestInfo, which goes back to callers
 * as a log line. post parses the JSON reply and sends it to onSuccess only for code 200, to
 * onError for other codes or unparseable text, and to onFailure for transport errors. download
 * saves the response to a file and can be stopped with downloadCancel.
 */
package com.base.utils.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.application.BaseApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 请求方式POST，数据回传方式JSON
 */
public class NetRequest implements BaseData {
	private String url;
	private RequestParams params;
	private NetRequestInfo netRequestInfo;// 请求内容Json
	private NetResponseInfo netResponseInfo;// 请求返回Json

	private Callback.Cancelable cancelable;// 用于下载取消

	public NetRequest(String url) {
		this(url, false);
	}

	public NetRequest(String url, boolean isDownload) {
		// Plain requests get the URL_REQUEST prefix from BaseData; downloads use the URL as given.
		this.url = !isDownload ? URL_REQUEST + url : url;
		this.params = new RequestParams(this.url);
		this.netRequestInfo = new NetRequestInfo();
		this.netResponseInfo = new NetResponseInfo();
		// The trailing "?" starts the log string, which addHeader and addParam extend with
		// key=value& pairs.
		netRequestInfo.setUrl(this.url + "?");
		addHeader("pp_app", "1");
		// Optional headers are sent only when the global value is non-empty; pp_app and pp_client
		// are always sent.
		if (!TextUtils.isEmpty(BaseInfo.pp_token)) {
			addHeader("pp_token", BaseInfo.pp_token);
		}
		if (!TextUtils.isEmpty(BaseInfo.version_name)) {
			addHeader("pp_version", BaseInfo.version_name);
		}
		addHeader("pp_client", "android");
		if (!TextUtils.isEmpty(BaseInfo.channel_name)) {
			addHeader("pp_channel", BaseInfo.channel_name);
		}
		TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String uuid = telephonyManager.getDeviceId();
		if (!TextUtils.isEmpty(uuid)) {
			addHeader("pp_uuid", uuid);
		}
	}

	/**
	 * 添加头参数
	 */
	public void addHeader(String key, String value) {
		this.params.addHeader(key, value);
		this.netRequestInfo.setUrl(this.netRequestInfo.getUrl() + key + "=" + value + "&");
	}

	/**
	 * 添加参数
	 */
	public void addParam(String key, String value) {
		this.params.addBodyParameter(key, value);
		this.netRequestInfo.setUrl(this.netRequestInfo.getUrl() + key + "=" + value + "&");
		LogUtil.e(key + " = " + value);
	}

	/**
	 * 添加参数
	 */
	public void addParam(String key, int value) {
		addParam(key, "" + value);
	}

	/**
	 * 添加参数
	 */
	public void addParam(String key, double value) {
		addParam(key, "" + value);
	}

	/**
	 * 添加参数
	 * 图片上传等~
	 */
	public void addParam(String key, File value) {
		// File bodies need multipart mode; the log string records the File's toString rather than
		// its content.
		this.params.setMultipart(true);
		this.params.addBodyParameter(key, value);
		this.netRequestInfo.setUrl(this.netRequestInfo.getUrl() + key + "=" + value + "&");
	}

	/**
	 * 设置连接超时时间
	 */
	public void setTimeOut(int time) {
		this.params.setConnectTimeout(time);
	}

	/**
	 * 执行网络请求
	 */
	public void post(final NetRequestCallBack callBack) {
		/**
		 * 去除网络LOG末尾的&
		 */
		String logUrl = netRequestInfo.getUrl();
		// The constructor always adds pp_app, so the log string ends in "&", and dropping its last
		// character removes that separator.
		netRequestInfo.setUrl(logUrl.substring(0, logUrl.length() - 1));
		x.http().post(params, new Callback.ProgressCallback<String>() {
			@Override
			public void onStarted() {
				callBack.onStart();
			}

			@Override
			public void onWaiting() {
				callBack.onWaiting();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				cex.printStackTrace();
				callBack.onCancelled();
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// With total 0 the float division yields NaN or Infinity rather than throwing.
				callBack.onLoading(total, current, current * 1.0f / total, isDownloading);
			}

			@Override
			public void onSuccess(String result) {
				netResponseInfo.setResult(result);
				try {
					JSONObject json = new JSONObject(result);
					// A missing code reads as -1 and therefore goes to onError.
					int code = json.optInt("code", -1);
					netResponseInfo.setCode(code + "");
					netResponseInfo.setMessage(json.optString("message"));
					if (code == 200) {
						// Both setters run because data may be an object or an array; the opt call
						// returns null for the shape that does not match.
						netResponseInfo.setDataObj(json.optJSONObject("data"));
						netResponseInfo.setDataArr(json.optJSONArray("data"));
						callBack.onSuccess(netRequestInfo, netResponseInfo);
					} else {
						callBack.onError(netRequestInfo, netResponseInfo);
					}
				} catch (JSONException e) {
					// On malformed JSON the raw result is already stored, but code and message are
					// not set from this reply.
					callBack.onError(netRequestInfo, netResponseInfo);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				netResponseInfo.setMessage(ex.getMessage());
				callBack.onFailure(netRequestInfo, netResponseInfo);
				ex.printStackTrace();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 下载
	 *
	 * @param targetFile 目标文件
	 * @param callBack   回调
	 */
	public void download(File targetFile, final NetRequestCallBack callBack) {

		// 断点续传，不自动重命名，保存到目标文件
		this.params.setAutoResume(true);
		this.params.setAutoRename(false);
		this.params.setSaveFilePath(targetFile.getAbsolutePath());

		//true: 取消请求时 马上停止下载.
		params.setCancelFast(true);
		// The returned Cancelable is stored only here, so downloadCancel affects downloads and
		// never a post.
		cancelable = x.http().get(this.params, new Callback.ProgressCallback<File>() {
			@Override
			public void onStarted() {
				LogUtil.i("Download onStart：" + url);
				callBack.onStart();
			}

			@Override
			public void onWaiting() {
				LogUtil.i("Download onWaiting");
				callBack.onWaiting();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				LogUtil.i("Download onCancelled");
				cex.printStackTrace();
				callBack.onCancelled();
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				LogUtil.i("Download onLoading：" + current * 1.0f / total);
				callBack.onLoading(total, current, current * 1.0f / total, isDownloading);
			}

			@Override
			public void onSuccess(File result) {
				LogUtil.i("Download onSuccess：" + result.getAbsolutePath());
				// The saved file goes back through netResponseInfo; this path sets no code or
				// message.
				netResponseInfo.setFile(result);
				callBack.onSuccess(netRequestInfo, netResponseInfo);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogUtil.i("Download onError：" + ex.getMessage());
				netResponseInfo.setMessage(ex.getMessage());
				callBack.onFailure(netRequestInfo, netResponseInfo);
				ex.printStackTrace();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * 下载取消
	 */
	public void downloadCancel() {
		if (cancelable != null) {
			cancelable.cancel();
		}
	}
}
