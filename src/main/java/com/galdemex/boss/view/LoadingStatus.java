/*
 * Overlay that switches between a content view and a loading, empty or error message. The caller
 * registers the content view with setShowView, then drives the display through showState or
 * showError. Both go through show, which toggles the spinner, sets the text and makes this overlay
 * visible. In the content state the overlay hides itself instead.
 */
package com.galdemex.boss.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdemex.boss.R;

/**
 * 加载状态：在内容视图与加载中/无数据/出错之间切换
 */
public class LoadingStatus extends FrameLayout {
	/** 内容已显示，自身隐藏 */
	public static final int STATE_CONTENT = 0;
	/** 无数据 */
	public static final int STATE_EMPTY = 1;
	/** 加载中 */
	public static final int STATE_LOADING = 3;

	/**
	 * Content view that is shown or hidden opposite this overlay; it may stay null, and then only
	 * the overlay changes.
	 */
	private View showView;
	private ProgressBar progress;
	private TextView text;

	public LoadingStatus(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.load_state_layout, this, true);
		progress = (ProgressBar) findViewById(R.id.loading_progress);
		text = (TextView) findViewById(R.id.loading_text);
	}

	public void setShowView(View view) {
		showView = view;
	}

	/**
	 * State values not matched by a case fall through the switch and change nothing.
	 */
	public void showState(int state) {
		switch (state) {
		case STATE_CONTENT:
			setShowViewVisibility(View.VISIBLE);
			setVisibility(View.GONE);
			break;
		case STATE_EMPTY:
			// 列表保持可见，仍可下拉刷新
			setShowViewVisibility(View.VISIBLE);
			show(false, getContext().getString(R.string.list_empty));
			break;
		case STATE_LOADING:
			setShowViewVisibility(View.GONE);
			show(true, getContext().getString(R.string.loading_wait));
			break;
		}
	}

	/**
	 * A null or empty message falls back to the generic list-error string, and the content view is
	 * hidden, unlike the empty state.
	 */
	public void showError(String msg) {
		setShowViewVisibility(View.GONE);
		show(false, TextUtils.isEmpty(msg) ? getContext().getString(R.string.list_error) : msg);
	}

	private void show(boolean loading, String msg) {
		progress.setVisibility(loading ? View.VISIBLE : View.GONE);
		text.setText(msg);
		setVisibility(View.VISIBLE);
	}

	private void setShowViewVisibility(int visibility) {
		if (showView != null) {
			showView.setVisibility(visibility);
		}
	}
}
