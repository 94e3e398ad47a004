/*
 * Gathers device and app details into a ClientInfo and writes debug logs only in developer mode.
 * The device id prefers the telephony IMEI and falls back to ANDROID_ID.
 */
package com.galdemex.boss.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galdemex.boss.activity.MainApplication;
import com.galdemex.boss.vo.ClientInfo;

/**
 * 设备与应用信息
 */
public class AppUtils {
	public static Point displayPoint;
	/**
	 * Read by getMobileInfo as the display-metrics value; null until assigned.
	 */
	public static String MOBILE_RESOLUTION;

	public static void printLog(String tag, String msg) {
		if (Constants.Config.DEVELOPER_MODE) {
			// String.valueOf turns a null message into "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	/**
	 * 设备号：取不到 IMEI 时用 ANDROID_ID，都没有则为 ""
	 */
	public static String getIMEI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			id = null;
		}
		// A blank IMEI counts as missing, since isEmpty trims.
		if (StringHelper.isEmpty(id)) {
			try {
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				id = null;
			}
		}
		return id == null ? "" : id;
	}

	public static ClientInfo getMobileInfo() {
		Context context = MainApplication.getInstance();
		ClientInfo info = new ClientInfo();
		info.setDeviceId(getIMEI(context));
		info.setDisplayMetrics(MOBILE_RESOLUTION);
		try {
			// If the package lookup fails, the app version stays unset and the rest is still
			// returned.
			info.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		info.setOsVersion(Build.VERSION.RELEASE);
		info.setMobileInfo(Build.MODEL);
		return info;
	}
}
