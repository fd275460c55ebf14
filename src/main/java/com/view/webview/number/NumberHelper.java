package com.view.webview.number;

public class NumberHelper {
	/**
	 * "12" -> 12; anything that is no number -> 0
	 */
	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * "1.5" -> 1.5; anything that is no number -> 0
	 */
	public static double parseDouble(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
