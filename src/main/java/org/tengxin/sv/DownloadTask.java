/*
 * Holds the URL, the file identification used as the saved file name, and the plugin id for one
 * full download.
 */
package org.tengxin.sv;

/**
 * 完整下载任务
 */
public class DownloadTask {
	String url; // 下载地址
	String identification; // 文件标识，也是保存的文件名
	String plugId; // 插件id

	public void setUrl(String url) {
		this.url = url;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public void setPlugId(String plugId) {
		this.plugId = plugId;
	}
}
