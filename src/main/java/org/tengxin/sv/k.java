package org.tengxin.sv;

/**
 * 增量下载任务：下载补丁，打在本地的旧文件上，得到完整文件
 */
public class k extends l {
	String md5; // 完整文件的md5
	String baseIdentification; // 旧文件的标识

	public void b(String md5) {
		this.md5 = md5;
	}

	public void c(String baseIdentification) {
		this.baseIdentification = baseIdentification;
	}

	public void setIdentification(String identification) {
		d(identification);
	}
}
