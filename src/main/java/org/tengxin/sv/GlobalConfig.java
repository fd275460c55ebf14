package org.tengxin.sv;

/**
 * 全局配置：设备号、签名密钥
 */
public class GlobalConfig {
	public static String deviceId; // 设备号
	public static String publicKey; // 签名用的密钥
}
