package com.base.utils;

import java.util.List;

public class BaseUtils {

	/**
	 * 两位数字 1 -> 01
	 */
	public static String getTwoBit(int number) {
		return number < 10 && number >= 0 ? "0" + number : number + "";
	}

	public static boolean isEmptyList(List<?> list) {
		return list == null || list.isEmpty();
	}
}
