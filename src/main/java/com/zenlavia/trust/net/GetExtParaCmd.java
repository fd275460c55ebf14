/*
 * Posts a plugin's extra-parameter query to /plug/ext and lets GetExtParaListener map the reply to
 * success, empty or failure. The reply is an envelope of return_code and err_detail with a
 * ReturnMsg, which holds a record count and a list of string maps.
 */
package com.zenlavia.trust.net;

import com.zenlavia.trust.net.listeners.OnGetExtParaListener;
import com.zenlavia.trust.net.requests.GetExtParasRequest;

import java.util.List;
import java.util.Map;

/**
 * 获取插件的附加参数，列表的每项为一组 键-值
 */
public class GetExtParaCmd extends BaseCmd {

	public void getExtParas(GetExtParasRequest request, OnGetExtParaListener listener) {
		firePostCommand(System.getProperty("zenlavia.server") + "/plug/ext", request,
				new GetExtParaListener(this, listener));
	}

	public static class ResponseStructure {
		private String return_code;
		private ReturnMsg return_msg;
		private String err_detail;

		public static class ReturnMsg {
			/**
			 * GetExtParaListener branches on this count: above zero with SUCCESS delivers the
			 * list, and exactly zero reports empty.
			 */
			private int records_number;
			/**
			 * Each map is one set of key-value parameters, passed as is to
			 * OnGetExtParaListener.onSuccess.
			 */
			private List<Map<String, String>> list;

			public int getRecords_number() {
				return records_number;
			}

			public void setRecords_number(int records_number) {
				this.records_number = records_number;
			}

			public List<Map<String, String>> getList() {
				return list;
			}

			public void setList(List<Map<String, String>> list) {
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
