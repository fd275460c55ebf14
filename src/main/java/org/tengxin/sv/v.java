package org.tengxin.sv;

/**
 * 全局配置：设备号、签名密钥
 */
public class v {
	public static String E; // 设备号
	public static String F; // 签名用的密钥
}
