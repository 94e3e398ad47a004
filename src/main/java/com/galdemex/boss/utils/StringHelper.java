/*
 * Small string helpers: blank checks, defaults for blank values, and joining a list with a
 * separator.
 */
package com.galdemex.boss.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringHelper {

	/**
	 * null、"" 或只有空白时为 true
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static String formatNullValue(String value, String defaultValue) {
		// Whitespace counts as blank, so (" ", "-") gives "-".
		return isEmpty(value) ? defaultValue : value;
	}

	/**
	 * 用 separator 连接各项
	 */
	public static String toBunch(List<String> items, String separator) {
		// ["a","b"] with "," gives "a,b"; null or empty lists give "".
		return items == null ? "" : TextUtils.join(separator, items);
	}
}
