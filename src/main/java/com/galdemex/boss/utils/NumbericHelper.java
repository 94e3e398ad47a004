/*
 * Formats Float amounts for display, either rounded to at most two decimals or truncated to the
 * integer part.
 */
package com.galdemex.boss.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额显示
 */
public class NumbericHelper {

	/**
	 * 最多两位小数，去掉末尾的 0；null 为 "0"
	 */
	public static String getDefFormatNumber(Float value) {
		if (value == null) {
			return "0";
		}
		// Going through toString keeps the float's short decimal form. For example, 3.456f gives
		// "3.46", 2.50f gives "2.5" and 10.0f gives "10".
		return new BigDecimal(value.toString()).setScale(2, RoundingMode.HALF_UP)
				.stripTrailingZeros().toPlainString();
	}

	/**
	 * 整数部分；null 为 def
	 */
	public static String getIntValue(Float value, int def) {
		// intValue truncates toward zero: 3.9 gives "3" and -3.9 gives "-3".
		return String.valueOf(value == null ? def : value.intValue());
	}
}
