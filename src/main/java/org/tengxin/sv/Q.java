package org.tengxin.sv;

/**
 * J 的构造器
 */
public class Q {
	// 解析选项：fastjson 默认按字段名映射、忽略未知字段，无需另设
	public Q h() {
		return this;
	}

	public J i() {
		return new J();
	}
}
