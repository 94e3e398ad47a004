/*
 * Turns touches on an ImageView into single-tap callbacks. The constructor sets this object as the
 * view's touch listener and feeds every event to a GestureDetector. The detector's onSingleTapUp
 * reports the tap position, in view coordinates, to the registered listener.
 */
package com.galdemex.boss.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 为 ImageView 识别单击手势
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private final ImageView mImageView;
	private final GestureDetector mGestureDetector;
	private OnViewTapListener mViewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onSingleTapUp(MotionEvent e) {
						// With no listener set, the tap is left unconsumed and nothing is
						// reported.
						if (mViewTapListener != null) {
							mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
							return true;
						}
						return false;
					}
				});
		imageView.setOnTouchListener(this);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		// Returning true claims the whole gesture, including the down event the detector needs
		// before it can recognise a tap.
		return true;
	}
}
