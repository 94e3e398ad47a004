/*
 * ViewPager whose intercept step catches IllegalArgumentException and reports that it did not
 * intercept the event, so the pager keeps running instead of crashing.
 */
package com.galdemex.boss.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 忽略多点触控时 ViewPager 抛出的 IllegalArgumentException
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
