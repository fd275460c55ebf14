/*
 * Posts a plugin-list query to /plug/list and hands the reply to GetPlugInfoListener along with
 * this command. ResponseStructure is the reply envelope, also reused by CheckVersionCmd. It holds
 * return_code, an err_detail text and a ReturnMsg with a record count and a PlugInfo list.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnGetPlugInfoListener;
import com.zenlavia.trust.net.requests.GetPlugInfoRequest;

import java.util.List;

/**
 * 获取插件列表；服务器地址取系统属性 zenlavia.server
 */
public class GetPlugInfoCmd extends BaseCmd {

	public void getPlugInfoList(GetPlugInfoRequest request, OnGetPlugInfoListener listener) {
		// The URL is the zenlavia.server system property followed by the path, so an unset
		// property gives a string starting with "null".
		firePostCommand(System.getProperty("zenlavia.server") + "/plug/list", request,
				new GetPlugInfoListener(this, listener));
	}

	public static class ResponseStructure {
		private String return_code; // SUCCESS 或错误
		private ReturnMsg return_msg;
		private String err_detail;

		public static class ReturnMsg {
			int records_number;
			private List<PlugInfo> list;

			public int getRecords_number() {
				return records_number;
			}

			public void setRecords_number(int records_number) {
				this.records_number = records_number;
			}

			/**
			 * May be null when the reply omits the list; nothing here substitutes an empty one.
			 */
			public List<PlugInfo> getList() {
				return list;
			}

			public void setList(List<PlugInfo> list) {
				this.list = list;
			}
		}

		public String getReturn_code() {
			return return_code;
		}

		public void setReturn_code(String return_code) {
			this.return_code = return_code;
		}

		public ReturnMsg getReturn_msg() {
			return return_msg;
		}

		public void setReturn_msg(ReturnMsg return_msg) {
			this.return_msg = return_msg;
		}

		public String getErr_detail() {
			return err_detail;
		}

		public void setErr_detail(String err_detail) {
			this.err_detail = err_detail;
		}
	}
}
