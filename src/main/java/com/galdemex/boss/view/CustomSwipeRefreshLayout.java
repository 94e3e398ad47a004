/*
 * Pull-to-refresh container that behaves exactly like SwipeRefreshLayout and offers only the
 * constructor used when inflating from layout XML.
 */
package com.galdemex.boss.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新容器
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
