/*
 * Shows the update prompt as a non-cancelable AlertDialog: forced updates offer update or exit,
 * others offer update or later. Both buttons call one listener with which rewritten to
 * WHICH_UPDATE or WHICH_NOT_NOW, so the caller never sees the framework's button constants.
 */
package com.galdemex.boss.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galdemex.boss.R;

/**
 * 版本更新提示
 */
public class AppUpdateDialog {
	/** 强制更新 */
	public static final int UPGRADE_FORCE = 2;
	/** 回调中 which 为 1 表示立即更新 */
	public static final int WHICH_UPDATE = 1;
	/**
	 * Passed to the listener for the exit or later button.
	 */
	public static final int WHICH_NOT_NOW = 0;

	/**
	 * @param upgradeType 2 强制更新（更新或退出），其他为可选更新（更新或稍后）
	 * @param listener which == 1 立即更新，否则不更新
	 */
	public static AlertDialog show(Context context, int upgradeType, String remark,
			final DialogInterface.OnClickListener listener) {
		boolean force = upgradeType == UPGRADE_FORCE;
		String msg = context.getString(force ? R.string.msg_force_update_info : R.string.msg_update_info);
		// A non-empty remark is added on its own line below the standard message.
		if (remark != null && remark.length() > 0) {
			msg = msg + "\n" + remark;
		}
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.app_update_title)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick(dialog, WHICH_UPDATE);
					}
				})
				.setNegativeButton(force ? R.string.update_exit : R.string.update_cancel,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick(dialog, WHICH_NOT_NOW);
					}
				}).create();
		dialog.show();
		return dialog;
	}
}
