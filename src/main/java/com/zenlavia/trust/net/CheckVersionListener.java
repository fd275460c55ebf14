/*
 * Turns the JSON reply of a version check into calls on the caller's OnCheckVersionListener, each
 * posted to the main thread through the command's handler. fastjson parses the body into
 * CheckVersionCmd.ResponseStructure, which then leads to one of four outcomes: plugin list, empty,
 * server error or unknown error.
 */
package com.zenlavia.trust.net;

import com.alibaba.fastjson.JSON;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;

import java.util.List;

/**
 * 检查更新监听器
 */
class CheckVersionListener extends APSimpleHttpListener {
	final CheckVersionCmd cmd;
	final OnCheckVersionListener listener;

	CheckVersionListener(CheckVersionCmd cmd, OnCheckVersionListener listener) {
		this.cmd = cmd;
		this.listener = listener;
	}

	@Override
	public void onFailure(int code, APSimpleHttpResponse response, final String message) {
		// Transport failures become NET_OPERATION_FAILED; the HTTP code and the response are
		// dropped.
		cmd.mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(APError.NET_OPERATION_FAILED, message);
			}
		});
	}

	@Override
	public void onSuccess(int code, APSimpleHttpResponse response, String message) {

		 
		 try {
			 final CheckVersionCmd.ResponseStructure responseStructure = 
					 JSON.parseObject(response.getResult(), CheckVersionCmd.ResponseStructure.class);
			 // A list is delivered only for SUCCESS with at least one record. SUCCESS with a null
			 // return_msg throws here and ends in the catch as an unknown error.
			 if ("SUCCESS".equals(responseStructure.getReturn_code())
					 && responseStructure.getReturn_msg().records_number > 0) {
	 				final List<PlugInfo> plugInfos = responseStructure.getReturn_msg().getList();
	 				
	 				
	 				
	 				cmd.mHandler.post(new Runnable() {
	 					@Override
	 					public void run() {
	 						listener.onSuccess(plugInfos);
	 					}
	 				});
					 
				 
			}else if (responseStructure.getReturn_msg()!=null&&
					responseStructure.getReturn_msg().getRecords_number()==0) {			
				
				// Zero records means empty whatever the return_code is, as long as return_msg
				// exists.
				cmd.mHandler.post(new Runnable() {					
					@Override
					public void run() {
						listener.onEmpty();	
					}
				});
			}else if (responseStructure.getErr_detail()!=null) {
				// Otherwise the server's err_detail is passed on as text with
				// NET_ERROR_WITH_STRUCE.
				cmd.mHandler.post(new Runnable() {					
					@Override
					public void run() {
						listener.onFailure(APError.NET_ERROR_WITH_STRUCE, ""+responseStructure.getErr_detail());
					}
				});
			}else {
				// Any other shape ends here as an unknown error, e.g. a negative records_number
				// with no err_detail.
				cmd.mHandler.post(new Runnable() {					
					@Override
					public void run() {
						listener.onFailure(APError.NET_UNKNOWN, "未知错误");	
					}
				});
			}
		} catch (Exception e) {
			// Parse failures and nulls in the structure get the same unknown error.
			e.printStackTrace();
			cmd.mHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(APError.NET_UNKNOWN, "未知错误");
				}
			});
		}
	}
}
