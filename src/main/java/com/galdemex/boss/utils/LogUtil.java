/*
 * Writes debug log lines only when developer mode is on; a null message is logged as "null".
 */
package com.galdemex.boss.utils;

import android.util.Log;

/**
 * 调试日志，仅开发模式输出
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (Constants.Config.DEVELOPER_MODE) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
