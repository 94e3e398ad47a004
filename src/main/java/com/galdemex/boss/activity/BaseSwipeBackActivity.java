/*
 * Lets an activity be closed by swiping from the left edge. The SwipeBackLayout is created in
 * onCreate and attached in onPostCreate, and the interface methods forward to it.
 */
package com.galdemex.boss.activity;

import android.os.Bundle;

import com.galdemex.boss.view.swipebacklayout.SwipeBackLayout;
import com.galdemex.boss.view.swipebacklayout.app.SwipeBackActivityBase;

/**
 * 可从左边缘滑动关闭的 Activity
 */
public class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Attaching here happens after the subclass has called setContentView in its onCreate.
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		mSwipeBackLayout.setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		mSwipeBackLayout.scrollToFinishActivity();
	}
}
