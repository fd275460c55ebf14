/*
 * Checks e-mail syntax against one precompiled pattern.
 */
package com.base.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class IDCardValidate {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * 邮箱: name@domain.tld
	 */
	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}
}
