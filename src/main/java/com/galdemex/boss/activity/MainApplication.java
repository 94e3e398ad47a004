/*
 * Starts the app's libraries once per process: the image loader, the chat helper with its
 * notification receiver, and the map SDK. It then creates the app folder and records a last known
 * location. Finally it installs ErrorReporter as the default crash handler, which sends the stack
 * trace to the server and then passes the crash on to the handler that was there before.
 */
package com.galdemex.boss.activity;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.chatui.WejoyHXSDKHelper;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.utils.Constants;
import com.galdemex.boss.utils.UserStateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MainApplication extends Application {
	private static MainApplication instance;

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance works for anything the following initializers call.
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		new WejoyHXSDKHelper().onInit(this);
		SDKInitializer.initialize(this);
		new File(Constants.APP_PATH).mkdirs();
		saveLastLocation();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// If the default handler is already an ErrorReporter, its predecessor is wrapped instead,
		// so reports are never chained twice.
		if (previous instanceof ErrorReporter) {
			previous = ((ErrorReporter) previous).previous;
		}
		Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter(previous));
	}

	/**
	 * 记录设备最近的位置 "lng,lat"
	 */
	private void saveLastLocation() {
		try {
			LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
			// Only enabled providers are asked. The first one with a cached fix wins, and nothing
			// is saved when none has one.
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null) {
					// Saved as "longitude,latitude", e.g. "120.5,30.2", the order LocationActivity
					// parses.
					UserStateUtil.getInstance().saveLocationTemp(l.getLongitude() + "," + l.getLatitude());
					return;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 捕获的异常上报服务器（网络请求不能在主线程，等待上报结束），再交给原有的异常处理
	 */
	static class ErrorReporter implements Thread.UncaughtExceptionHandler {
		final Thread.UncaughtExceptionHandler previous;

		ErrorReporter(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			final String content = sw.toString();
			// The upload runs on its own thread because network calls are not allowed on the main
			// thread, which may be the thread that is crashing.
			Thread sender = new Thread() {
				public void run() {
					DataAccessManager.getInstance().addAppSystemError(content);
				}
			};
			sender.start();
			try {
				// Waits at most 5000 ms, so a slow network cannot hold the dying process for long.
				sender.join(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (previous != null) {
				// Handing the crash on lets the earlier handler finish it as it normally would.
				previous.uncaughtException(thread, ex);
			}
		}
	}
}
