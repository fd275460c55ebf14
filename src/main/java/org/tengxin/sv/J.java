package org.tengxin.sv;

import com.alibaba.fastjson.JSON;

/**
 * JSON 解析，按字段名映射
 */
public class J {
	public <T> T a(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}
}
