/*
 * Handles the server reply to a download request. On SUCCESS it records a PlugDownloadState in the
 * shared registry and starts the file download through DownloadEngine, using an incremental patch
 * when the reply has a diff URI and the engine allows it. A failed patch download falls back to
 * the full package. Errors before the download starts are posted to the main thread; callbacks
 * from the download itself arrive on whatever thread DownloadEngine uses.
 */
package com.zenlavia.trust.net;

import com.alibaba.fastjson.JSON;
import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugDownloadState;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import org.tengxin.sv.DownloadTask;
import org.tengxin.sv.IncrementalDownloadTask;
import org.tengxin.sv.DownloadEngine;
import org.tengxin.sv.DownloadStateRegistry;

class DownloadPlugListener extends APSimpleHttpListener { 
	final DownloadPlugCmd cmd;
	final OnDownloadPlugListener listener;
	/**
	 * Only the plugin name comes from this PlugInfo; version, id, md5 and URL come from the server
	 * reply.
	 */
	final PlugInfo plugInfo;
	DownloadPlugListener(DownloadPlugCmd cmd,PlugInfo plugInfo,
			OnDownloadPlugListener listener) {
		this.cmd = cmd;
		this.plugInfo=plugInfo;
		this.listener = listener;
	}

	@Override
	public void onFailure(int code, APSimpleHttpResponse response, final String message) {
		cmd.mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(message);
			}
		});
		
	}

	@Override
	public void onSuccess(int code, APSimpleHttpResponse response, String message) {

			 try {
				final DownloadPlugCmd.ResponseStructure responseStructure = JSON.parseObject(
						response.getResult(), DownloadPlugCmd.ResponseStructure.class);
				
				if ("SUCCESS".equals(responseStructure.getReturn_code()) ) {
					final PlugDownloadInfo info  = responseStructure.getReturn_msg();
					PlugDownloadState state = new PlugDownloadState();
					state.setVersion(info.getVersion());
					state.setPulgId(info.getPlug_id());
					state.setPlug_name(plugInfo.getPlug_name());
					
					//如果是增量升级
					if(info.getDiff().getMd5()!=null){
						// When the reply has a diff md5, the state records the patch's md5 and
						// URI; otherwise it records the full package's. A null diff throws here
						// and is reported by the catch as an unknown error.
						state.setMd5(info.getDiff().getMd5());
						state.setUrl(info.getDiff().getUri());
					 }else{
						 state.setMd5(info.getMd5());
						 state.setUrl(info.getUri());
					 }
					
					// Registered before the download starts, so queryDownloadState finds the
					// plugin while it downloads.
					DownloadStateRegistry.getInstance().register(state);
				 // The patch path needs both a diff URI and incrementalEnabled; otherwise the full
				 // package is fetched.
				 if(info.getDiff().getUri()!=null&&DownloadEngine.incrementalEnabled){	
						// 增量升级
						final IncrementalDownloadTask incrementalTask = new IncrementalDownloadTask();
						incrementalTask.setUrl(info.getDiff().getUri());
						// The patch task carries the full package's md5 together with both the
						// base identification and the target identification.
						incrementalTask.setMd5(info.getMd5());
						incrementalTask.setBaseIdentification(info.getDiff().getBase_identification());
						incrementalTask.setIdentification(info.getIdentification());
						incrementalTask.setPlugId(info.getPlug_id());

						// Wrapper listener: a failed patch is retried once as a full download that
						// reports straight to the caller's listener; success is forwarded
						// unchanged.
						DownloadEngine.getInstance().download(incrementalTask, new OnDownloadPlugListener() {
						
							@Override
							public void onFailure(String message) {
								// 增量升级失败，改为完整下载
								DownloadTask fullTask = new DownloadTask();
								fullTask.setUrl(info.getUri());
								fullTask.setIdentification(info.getIdentification());
								fullTask.setPlugId(info.getPlug_id());
								DownloadEngine.getInstance().download(fullTask, listener);
								
							}
							
							@Override
							public void onSuccess(String plugId, String filePath) {
								listener.onSuccess(plugId, filePath);
							}
						});
					}else{
						// 直接下载
						DownloadTask fullTask = new DownloadTask();
						fullTask.setUrl(info.getUri());
						fullTask.setIdentification(info.getIdentification());
						fullTask.setPlugId(info.getPlug_id());
						DownloadEngine.getInstance().download(fullTask, listener);
					}				
				
				} else {
					// Any return_code other than SUCCESS skips registration; a missing err_detail
					// arrives as the text "null".
					cmd.mHandler.post(new Runnable() {					
						@Override
						public void run() {
							listener.onFailure(""+responseStructure.getErr_detail());
						}
					});				
				}
			} catch (Exception e) {
				// Parse errors and null fields anywhere in the reply end here as a generic
				// failure.
				e.printStackTrace();
				cmd.mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure("未知错误");
					}
				});
			}
	}

}
