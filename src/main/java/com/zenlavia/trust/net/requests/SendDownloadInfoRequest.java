/*
 * Download report in which plug_id, version and status are fixed at construction. The error code,
 * error message, file size and md5 are optional and set afterwards.
 */
package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.net.RequestBase;

/**
 * 上报下载结果
 */
public class SendDownloadInfoRequest extends RequestBase {
	private String plug_id;
	private String version;
	private String status; // "FAIL"
	private String error_code;
	private String error_msg;
	/**
	 * Boxed so an unset size stays null; the setter takes a primitive long, so once a size is set
	 * it can't be cleared back to null.
	 */
	private Long file_size;
	private String md5;

	public SendDownloadInfoRequest(String plug_id, String version, String status) {
		this.plug_id = plug_id;
		this.version = version;
		this.status = status;
	}

	public String getPlug_id() {
		return plug_id;
	}

	public String getVersion() {
		return version;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public Long getFile_size() {
		return file_size;
	}

	public void setFile_size(long file_size) {
		this.file_size = file_size;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}
}
