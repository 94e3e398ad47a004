/*
 * Sets up chat for the whole process. onInit initializes the chat SDK, creates the shared
 * HXNotifier and registers a new-message receiver that turns each message into a notification. The
 * constructor sets the static instance, so getInstance returns null until some helper has been
 * constructed. logout signs out and clears the notification.
 */
package com.easemob.applib.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 环信聊天的初始化、登录状态和新消息通知
 */
public class HXSDKHelper {
	private static HXSDKHelper me;

	protected Context appContext;
	private HXNotifier notifier;

	public HXSDKHelper() {
		// The last constructed instance wins. getInstance and the subclass cast both depend on
		// this.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized void onInit(Context context) {
		appContext = context.getApplicationContext();
		EMChatManager.getInstance().init(appContext);
		notifier = new HXNotifier(appContext);
		// 新消息（聊天页面打开时由它截下）在状态栏通知
		registerReceiver(appContext, new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
				if (message != null) {
					notifier.onNewMsg(message);
				}
			}
		}, new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
	}

	/** 注册只收本应用广播的接收者 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// From Android 13 on, a receiver registered at runtime must say whether other apps may
		// send to it. RECEIVER_NOT_EXPORTED limits it to this app's broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	public boolean isLogined() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/** 退出聊天账号 */
	public void logout() {
		EMChatManager.getInstance().logout();
		// notifier stays null until onInit has run.
		if (notifier != null) {
			notifier.reset();
		}
	}
}
