/*
 * Adds the full file's expected MD5 and the base file's identification, so a patch can rebuild the
 * full file.
 */
package org.tengxin.sv;

/**
 * 增量下载任务：下载补丁，打在本地的旧文件上，得到完整文件
 */
public class IncrementalDownloadTask extends DownloadTask {
	String md5; // 完整文件的md5
	String baseIdentification; // 旧文件的标识

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setBaseIdentification(String baseIdentification) {
		this.baseIdentification = baseIdentification;
	}
}
