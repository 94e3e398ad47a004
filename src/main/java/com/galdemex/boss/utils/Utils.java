/*
 * Checks network connectivity, shows short toasts from any thread, and formats dates and chat user
 * names.
 */
package com.galdemex.boss.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galdemex.boss.activity.MainApplication;

import java.util.Date;

/**
 * 网络状态、提示和显示格式
 */
public class Utils {

	public static boolean isConnecting() {
		ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// True only when an active network exists and is connected.
		return info != null && info.isConnected();
	}

	public static boolean isHttpConnecting() {
		return isConnecting();
	}

	public static void showShortToast(final String msg) {
		// Toasts must be shown on the main thread. From another thread the call is posted there
		// and runs this method again, now taking the first branch.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// Uses the application context, so the toast holds no activity.
			Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showShortToast(msg);
				}
			});
		}
	}

	/**
	 * 显示为 "yyyy-MM-dd HH:mm"，null 为 ""
	 */
	public static String strToDateTime(Date date) {
		return DateHelper.toString(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 环信用户名：类型 + id，如 "b42"
	 */
	public static String getEmUserName(int id, String type) {
		return type + id;
	}
}
