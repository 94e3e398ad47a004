package com.galdemex.boss.view.swipebacklayout.app;

import com.galdemex.boss.view.swipebacklayout.SwipeBackLayout;

/**
 * 追加Swipe去除操作的Activity
 *
 */
public interface SwipeBackActivityBase {

	/**
	 * SwipeBackLayout
	 *
	 * @return SwipeBackLayout
	 */
	public SwipeBackLayout getSwipeBackLayout();

	/**
	 * 指定是否Swipe去除操作
	 */
	public void setSwipeBackEnable(boolean enable);

	/**
	 * 滑动关闭
	 */
	public void scrollToFinishActivity();

}
