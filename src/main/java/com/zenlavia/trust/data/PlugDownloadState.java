/*
 * Mutable snapshot of one plugin download. It names the plugin, version, expected md5, source url
 * and local filePath, and holds the current state word and byte progress. Every field has a plain
 * setter with no validation, so callers refresh it as download events arrive.
 */
package com.zenlavia.trust.data;

/**
 * 插件下载状态：state 为 start、progress、success、failuer、retry、stop、cancel
 */
public class PlugDownloadState {
	private String pulgId;
	private String plug_name;
	private String version;
	private String md5;
	private String url;
	private String state;
	private float percent; // 0..1
	private long byteWritted;
	/**
	 * Nothing here guards against a zero or unknown total, so a caller that derives percent from
	 * byteWritted and totalByte must handle that case.
	 */
	private long totalByte;
	private String filePath;

	public String getPulgId() {
		return pulgId;
	}

	public void setPulgId(String pulgId) {
		this.pulgId = pulgId;
	}

	public String getPlug_name() {
		return plug_name;
	}

	public void setPlug_name(String plug_name) {
		this.plug_name = plug_name;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public long getByteWritted() {
		return byteWritted;
	}

	public void setByteWritted(long byteWritted) {
		this.byteWritted = byteWritted;
	}

	public long getTotalByte() {
		return totalByte;
	}

	public void setTotalByte(long totalByte) {
		this.totalByte = totalByte;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
