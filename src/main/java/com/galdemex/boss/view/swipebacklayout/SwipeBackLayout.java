/*
 * Lets the user close an Activity by dragging its content from the left edge. attachToActivity
 * must be called first: it moves the decor view's first child into this layout and puts this
 * layout into the decor in its place. A ViewDragHelper, fed by the touch overrides, captures only
 * that content view after a left-edge touch and keeps it between 0 and the layout width. On
 * release it either finishes the Activity or animates the content back through computeScroll.
 */
package com.galdemex.boss.view.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 从屏幕左边缘向右滑动超过一定距离时关闭 Activity
 */
public class SwipeBackLayout extends FrameLayout {
	/** 滑过宽度的这一比例后松手即关闭 */
	private static final float FINISH_THRESHOLD = 0.3f;

	private final ViewDragHelper mDragHelper;
	private Activity mActivity;
	private View mContentView;
	/**
	 * Last left offset from the drag, reapplied in onLayout so that a relayout during a drag does
	 * not snap the content back to 0.
	 */
	private int mContentLeft;
	private boolean mEnable = true;

	public SwipeBackLayout(Context context) {
		super(context);
		mDragHelper = ViewDragHelper.create(this, new DragCallback());
		mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * 把 Activity 的内容移入本布局
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		// Reads the theme's window background resource so that the moved content carries that
		// background with it.
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		if (background != 0) {
			decorChild.setBackgroundResource(background);
		}
		// The child has to leave the decor before addView, because a view can have only one
		// parent.
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	/**
	 * 内容滑出并关闭 Activity
	 */
	public void scrollToFinishActivity() {
		if (mActivity != null && !mActivity.isFinishing()) {
			mActivity.finish();
			// No enter animation, and the closing Activity slides out to the right.
			mActivity.overridePendingTransition(0, android.R.anim.slide_out_right);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		try {
			return mDragHelper.shouldInterceptTouchEvent(event);
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mContentView != null && mContentLeft != 0) {
			mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
		}
	}

	@Override
	public void computeScroll() {
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return 1;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps the drag between 0 and the width; for example, with width 1080 a left of -40
			// becomes 0 and a left of 1200 becomes 1080.
			return Math.min(getWidth(), Math.max(left, 0));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			mContentLeft = left;
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// Finishes when released past 30% of the width (324 px at width 1080) or when flung
			// right faster than ten times the helper's minimum velocity; otherwise the content
			// settles back to 0.
			if (releasedChild.getLeft() > getWidth() * FINISH_THRESHOLD
					|| xvel > mDragHelper.getMinVelocity() * 10) {
				scrollToFinishActivity();
			} else {
				mDragHelper.settleCapturedViewAt(0, 0);
				invalidate();
			}
		}
	}
}
