/*
 * Queues a Runnable on a view's next animation frame through the API 16 postOnAnimation call.
 */
package com.galdemex.boss.view.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	/**
	 * 发送动画事件
	 */
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
