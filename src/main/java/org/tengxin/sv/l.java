package org.tengxin.sv;

/**
 * 完整下载任务
 */
public class l {
	String url; // 下载地址
	String identification; // 文件标识，也是保存的文件名
	String plugId; // 插件id

	public void setUrl(String url) {
		this.url = url;
	}

	public void d(String identification) {
		this.identification = identification;
	}

	public void a(String plugId) {
		this.plugId = plugId;
	}
}
