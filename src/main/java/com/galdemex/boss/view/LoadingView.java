/*
 * Busy indicator that starts hidden and is shown or hidden by showState, with either a message
 * from the caller or a default waiting message.
 */
package com.galdemex.boss.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdemex.boss.R;

/**
 * 操作进行中的加载提示
 */
public class LoadingView extends FrameLayout {
	private TextView text;

	public LoadingView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
		text = (TextView) findViewById(R.id.loading_text);
		setVisibility(View.GONE);
	}

	/**
	 * @param state 0 隐藏，1 显示加载中
	 * @param msg 提示文字，null 时为默认文字
	 */
	public void showState(int state, String msg) {
		// Any state other than 1 hides the view, so 0, negative or unexpected values all behave
		// the same.
		if (state == 1) {
			text.setText(msg != null ? msg : getContext().getString(R.string.loading_wait));
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}
}
