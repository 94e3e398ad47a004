// Stand-in for the Baidu map SDK's SDKInitializer: remembers the application context the map views need.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context sContext;

	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	/** 地图视图创建前必须已初始化 */
	public static void checkInitialized() {
		if (sContext == null) {
			throw new IllegalStateException("SDKInitializer.initialize(Context) must be called before a MapView is created");
		}
	}
}
