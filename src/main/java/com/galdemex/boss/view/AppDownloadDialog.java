/*
 * A non-cancelable dialog that shows an update package's download progress as a bar and a "percent
 * done K/total K" line. The static show method creates and shows it. setProgress may be called
 * before the views exist: it stores the value and onCreate replays it. The cancel button dismisses
 * the dialog and reports BUTTON_NEGATIVE to the listener.
 */
package com.galdemex.boss.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdemex.boss.R;

/**
 * 安装包下载进度
 */
public class AppDownloadDialog extends Dialog {
	private final long fileSize;
	private final DialogInterface.OnClickListener listener;
	private ProgressBar progressBar;
	private TextView tvPercent;
	/**
	 * Last reported byte count, kept so it can be drawn once the views exist.
	 */
	private int bytesDone;

	private AppDownloadDialog(Context context, long fileSize, DialogInterface.OnClickListener listener) {
		super(context);
		this.fileSize = fileSize;
		this.listener = listener;
	}

	public static AppDownloadDialog show(Context context, long fileSize,
			DialogInterface.OnClickListener listener) {
		AppDownloadDialog dialog = new AppDownloadDialog(context, fileSize, listener);
		dialog.show();
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_update_title);
		setCancelable(false);
		setContentView(R.layout.dialog_app_down);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		tvPercent = (TextView) findViewById(R.id.progress_percent);
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(AppDownloadDialog.this, DialogInterface.BUTTON_NEGATIVE);
			}
		});
		setProgress(bytesDone);
	}

	/**
	 * @param bytesDone 已下载的字节数
	 */
	public void setProgress(int bytesDone) {
		this.bytesDone = bytesDone;
		if (progressBar == null) {
			return;
		}
		// Long arithmetic avoids int overflow on large files. For example, 512000 of 2048000 bytes
		// gives 25% and "25%  500K/2000K"; a size of 0 or less shows 0%.
		int percent = fileSize > 0 ? (int) Math.min(100, bytesDone * 100L / fileSize) : 0;
		progressBar.setProgress(percent);
		tvPercent.setText(percent + "%  " + bytesDone / 1024 + "K/" + fileSize / 1024 + "K");
	}
}
