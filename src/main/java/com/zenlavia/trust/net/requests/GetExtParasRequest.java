/*
 * Request carrying the plugin id whose extra parameters are wanted, along with the fields it
 * inherits.
 */
package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.net.RequestBase;

/**
 * 获取插件的附加参数
 */
public class GetExtParasRequest extends RequestBase {
	private String plug_id;

	public GetExtParasRequest(String plug_id) {
		this.plug_id = plug_id;
	}

	public String getPlug_id() {
		return plug_id;
	}
}
