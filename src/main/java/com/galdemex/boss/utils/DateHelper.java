/*
 * Formats dates as text with a caller-given pattern in the China locale.
 */
package com.galdemex.boss.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateHelper {

	/**
	 * 按 pattern 格式化日期，date 为 null 时返回 ""
	 */
	public static String toString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// Creates a new formatter per call, because SimpleDateFormat keeps state and is not
		// thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
