/*
 * Data bean for a plugin's download details, and the payload type of
 * DownloadPlugCmd.ResponseStructure.return_msg. It gives the full file's address, md5 and
 * identification, plus an optional Diff that describes a patch. Fields keep the underscore names
 * of the reply's keys and are reached only through plain getters and setters, with no checks.
 */
package com.zenlavia.trust.data;

/**
 * 插件下载信息；diff 为增量升级的补丁信息
 */
public class PlugDownloadInfo {
	private String plug_id;
	private String version;
	private String md5; // 完整文件的md5
	private String uri; // 完整文件地址
	private String identification; // 文件标识
	private Diff diff;

	/**
	 * Patch details for an incremental upgrade. Its md5 and uri describe the patch file itself,
	 * while the outer fields describe the whole file, so one reply can offer both.
	 */
	public static class Diff {
		private String md5; // 补丁的md5
		private String uri; // 补丁地址
		private String base_identification; // 补丁所基于的旧文件标识

		public String getMd5() {
			return md5;
		}

		public void setMd5(String md5) {
			this.md5 = md5;
		}

		public String getUri() {
			return uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}

		public String getBase_identification() {
			return base_identification;
		}

		public void setBase_identification(String base_identification) {
			this.base_identification = base_identification;
		}
	}

	public String getPlug_id() {
		return plug_id;
	}

	public void setPlug_id(String plug_id) {
		this.plug_id = plug_id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getIdentification() {
		return identification;
	}

	public void setIdentification(String identification) {
		this.identification = identification;
	}

	public Diff getDiff() {
		return diff;
	}

	public void setDiff(Diff diff) {
		this.diff = diff;
	}
}
