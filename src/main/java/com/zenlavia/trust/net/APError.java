package com.zenlavia.trust.net;

/**
 * 错误码
 */
public class APError {
	public static final int NET_OPERATION_FAILED = 1001; // 请求失败（HTTP 状态非200）
	public static final int NET_ERROR_WITH_STRUCE = 1002; // 服务器返回了错误
	public static final int NET_UNKNOWN = 1003; // 未知错误
}
