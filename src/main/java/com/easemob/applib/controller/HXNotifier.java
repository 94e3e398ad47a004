/*
 * Posts one status-bar notification for incoming chat messages and clears it again. Every new
 * message rebuilds the notification under the fixed NOTIFY_ID, so a later message replaces the
 * earlier one instead of stacking, and reset cancels that same ID. The sender's display name comes
 * from the local em_user table and falls back to the raw chat user name. Tapping the notification
 * launches the app's launcher activity.
 */
package com.easemob.applib.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.applib.model.EmUser;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.galdemex.boss.R;
import com.galdemex.boss.utils.DBUtil;

/**
 * 新消息的状态栏通知
 */
public class HXNotifier {
	/**
	 * Shared by onNewMsg and reset. It is public so other code can cancel the same notification.
	 */
	public static final int NOTIFY_ID = 341;
	private static final String CHANNEL_ID = "chat_message";

	private final Context appContext;
	private final NotificationManager manager;

	public HXNotifier(Context context) {
		// Holding the application context keeps the notifier from pinning the Activity that
		// created it.
		appContext = context.getApplicationContext();
		manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** 显示一条新聊天消息的通知（同一个通知，后来的消息替换前面的） */
	public void onNewMsg(EMMessage message) {
		EmUser user = DBUtil.getInstance(appContext).searchEmUserByUserName(message.getFrom());
		// A missing em_user row and a null nickname both fall back to the sender's chat user name,
		// e.g. "a7".
		String name = user != null && user.getNickName() != null ? user.getNickName() : message.getFrom();
		String text;
		if (message.getBody() instanceof TextMessageBody) {
			text = ((TextMessageBody) message.getBody()).getMessage();
		} else if (message.getBody() instanceof FileMessageBody) {
			text = "[文件]" + ((FileMessageBody) message.getBody()).getFileName();
		} else {
			text = "发来一条消息";
		}
		// This is null when the package has no launcher activity. The notification is then posted
		// with no tap action.
		Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		PendingIntent pi = intent == null ? null : PendingIntent.getActivity(appContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Android ignores creating a channel that already exists, so calling this on every
			// message is harmless.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(appContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(appContext);
		}
		// setWhen shows the message's own timestamp rather than the posting time. Auto-cancel
		// removes the notification once it is tapped.
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(appContext.getString(R.string.app_name))
				.setContentText(name + ": " + text).setTicker(name + ": " + text)
				.setWhen(message.getMsgTime()).setAutoCancel(true).setContentIntent(pi);
		manager.notify(NOTIFY_ID, builder.build());
	}

	/** 清除新消息通知 */
	public void reset() {
		manager.cancel(NOTIFY_ID);
	}
}
