/*
 * Holds one install option, whether to start the plugin after installing, which defaults to true.
 */
package com.zenlavia.trust.common.data;

/**
 * 安装选项
 */
public class InstallProperties {
	private boolean start = true; // 安装后是否启动

	public boolean isStart() {
		return start;
	}

	public void setStart(boolean start) {
		this.start = start;
	}
}
