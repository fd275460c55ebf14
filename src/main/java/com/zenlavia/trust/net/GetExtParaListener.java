/*
 * Parses the extra-parameter reply with fastjson and posts one result callback through the
 * command's handler for each response.
 */
package com.zenlavia.trust.net;

import com.alibaba.fastjson.JSON;
import com.zenlavia.trust.net.listeners.OnGetExtParaListener;

/**
 * 附加参数监听器，分支同插件列表
 */
class GetExtParaListener extends APSimpleHttpListener {
	final GetExtParaCmd cmd;
	final OnGetExtParaListener listener;

	GetExtParaListener(GetExtParaCmd cmd, OnGetExtParaListener listener) {
		this.cmd = cmd;
		this.listener = listener;
	}

	@Override
	public void onFailure(int code, APSimpleHttpResponse response, final String message) {
		// Every transport failure is reported as NET_OPERATION_FAILED; the incoming code and
		// response are dropped.
		cmd.mHandler.post(() -> listener.onFailure(APError.NET_OPERATION_FAILED, message));
	}

	@Override
	public void onSuccess(int code, APSimpleHttpResponse response, String message) {
		try {
			final GetExtParaCmd.ResponseStructure rs = JSON.parseObject(response.getResult(),
					GetExtParaCmd.ResponseStructure.class);
			// SUCCESS with records_number 3 delivers the list. With SUCCESS and a null return_msg,
			// this line throws a NullPointerException, which the catch turns into NET_UNKNOWN.
			if ("SUCCESS".equals(rs.getReturn_code()) && rs.getReturn_msg().getRecords_number() > 0) {
				cmd.mHandler.post(() -> listener.onSuccess(rs.getReturn_msg().getList()));
			} else if (rs.getReturn_msg() != null && rs.getReturn_msg().getRecords_number() == 0) {
				cmd.mHandler.post(() -> listener.onEmpty());
			} else if (rs.getErr_detail() != null) {
				cmd.mHandler.post(() -> listener.onFailure(APError.NET_ERROR_WITH_STRUCE, rs.getErr_detail()));
			} else {
				cmd.mHandler.post(() -> listener.onFailure(APError.NET_UNKNOWN, "未知错误"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			cmd.mHandler.post(() -> listener.onFailure(APError.NET_UNKNOWN, "未知错误"));
		}
	}
}
