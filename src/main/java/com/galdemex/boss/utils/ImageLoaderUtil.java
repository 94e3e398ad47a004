/*
 * Wraps the Universal Image Loader singleton with two preset option sets, one for avatars and one
 * for large photos, and turns stored paths into loadable URIs. ImageLoader must be initialized
 * before any display call.
 */
package com.galdemex.boss.utils;

import android.widget.ImageView;

import com.galdemex.boss.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {
	private volatile static ImageLoaderUtil instance;
	/**
	 * Built once per instance during construction and reused for every call.
	 */
	private DisplayImageOptions headOptions = getHeadDisplayImageOptions();
	private DisplayImageOptions bigPhotoOptions = bigPhotoOptions();

	public static ImageLoaderUtil getInstance() {
		if (instance == null) {
			// Locks on ImageLoader.class rather than this class, which still guards the one-time
			// construction.
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoaderUtil();
				}
			}
		}
		return instance;
	}

	private ImageLoaderUtil() {
	}

	/**
	 * Shows the default head image while loading, for an empty URI and on failure, and caches in
	 * memory and on disk.
	 */
	private DisplayImageOptions getHeadDisplayImageOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_normal)
				.showImageForEmptyUri(R.drawable.default_head_normal)
				.showImageOnFail(R.drawable.default_head_normal)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	/**
	 * Caches on disk only, keeping large bitmaps out of memory; no placeholder is set for loading
	 * or failure.
	 */
	private DisplayImageOptions bigPhotoOptions() {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_head_normal)
				.cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(false).build();
	}

	public void displayHeadImage(String imageUrl, ImageView view) {
		ImageLoader.getInstance().displayImage(imageUrl, view, headOptions);
	}

	public void displayBigImage(String imageUrl, ImageView view) {
		ImageLoader.getInstance().displayImage(imageUrl, view, bigPhotoOptions);
	}

	public void displayImage(String imageUrl, ImageView view) {
		ImageLoader.getInstance().displayImage(imageUrl, view);
	}

	public void displayImage(String imageUrl, ImageView view,
			DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(imageUrl, view, options);
	}

	public void loadImage(String imageUrl, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(imageUrl, listener);
	}

	public static String getImageUrl(String tempUrl) {
		String url = null;
		if (StringHelper.isEmpty(tempUrl)) {
			url = "";
		} else if (tempUrl.startsWith("http://") || tempUrl.startsWith("https://")) {
			url = tempUrl;
		} else {
			url = "file:///" + tempUrl;
		}
		return url;
	}
}
