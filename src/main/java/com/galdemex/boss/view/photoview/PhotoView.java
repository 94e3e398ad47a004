/*
 * ImageView that creates a PhotoViewAttacher for itself when constructed and passes tap-listener
 * registration on to it; the attacher takes over all touch handling for the view.
 */
package com.galdemex.boss.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 浏览大图的 ImageView，单击时回调 OnViewTapListener
 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.setOnViewTapListener(listener);
	}
}
