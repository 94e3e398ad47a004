/*
 * Alert dialog with a title, content, a confirm button and a cancel button, set up through
 * chainable setters. Each setter stores its value in a field, and once onCreate has inflated the
 * layout it also pushes the value to the widget. onCreate replays the stored values, so the
 * setters work both before and after the dialog is first shown. Clicking confirm runs the confirm
 * listener when one is set; every other click dismisses the dialog.
 */
package com.galdemex.boss.view.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.galdemex.boss.R;

/**
 * 提示对话框：标题、内容、确定与取消按钮
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
	private TextView mTitleTextView;
	private TextView mContentTextView;
	private Button mConfirmButton;
	private Button mCancelButton;
	private String mTitleText;
	private String mContentText;
	private String mConfirmText;
	private String mCancelText;
	private boolean mShowCancel = true;
	private OnSweetClickListener mConfirmClickListener;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog dialog);
	}

	public SweetAlertDialog(Context context) {
		super(context);
		// The back key cancels the dialog, but a touch outside it does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the window rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog);
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		mContentTextView = (TextView) findViewById(R.id.content_text);
		mConfirmButton = (Button) findViewById(R.id.confirm_button);
		mCancelButton = (Button) findViewById(R.id.cancel_button);
		mConfirmButton.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);
		// Replays values set before the views existed; a null value leaves the layout's own text
		// in place.
		setTitleText(mTitleText);
		setContentText(mContentText);
		setConfirmText(mConfirmText);
		setCancelText(mCancelText);
		showCancelButton(mShowCancel);
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitleText = text;
		// Null text is stored but never applied, so passing null cannot clear text that is already
		// shown.
		if (mTitleTextView != null && text != null) {
			mTitleTextView.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		mContentText = text;
		if (mContentTextView != null && text != null) {
			mContentTextView.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		mConfirmText = text;
		if (mConfirmButton != null && text != null) {
			mConfirmButton.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		mCancelText = text;
		if (mCancelButton != null && text != null) {
			mCancelButton.setText(text);
		}
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		mShowCancel = show;
		if (mCancelButton != null) {
			mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// When a confirm listener is set, confirm does not dismiss; the listener must call dismiss
		// itself if it wants the dialog closed. Without a listener, confirm dismisses just like
		// cancel.
		if (v.getId() == R.id.confirm_button && mConfirmClickListener != null) {
			mConfirmClickListener.onClick(this);
		} else {
			dismiss();
		}
	}
}
