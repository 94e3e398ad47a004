/*
 * Decodes resource images through a cache the caller supplies, and reports the screen size in
 * pixels.
 */
package com.galdemex.boss.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片与屏幕尺寸
 */
public class PicUtill {

	/**
	 * 解码资源图片，按资源 id 缓存
	 */
	public static Bitmap setImage(Context context, HashMap<String, SoftReference<Bitmap>> cache, int resId) {
		String key = String.valueOf(resId);
		SoftReference<Bitmap> ref = cache.get(key);
		// Soft references may be cleared under memory pressure; a cleared entry is decoded again
		// and put back.
		Bitmap bitmap = ref == null ? null : ref.get();
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			// A failed decode is not cached, so the next call tries again.
			if (bitmap != null) {
				cache.put(key, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
