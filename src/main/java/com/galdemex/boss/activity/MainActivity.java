/*
 * Hosts the side menu drawer and the content area. On first creation it puts MenuFragment in the
 * drawer and CustInviteFragment in the content. selectMenuItem swaps the content fragment, sets
 * the title, marks that item's reminders as read and closes the drawer. For the activity's whole
 * life, a receiver listens for chat command messages, stores each as a new reminder in the
 * database and reloads the menu.
 */
package com.galdemex.boss.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatui.activity.ChatHistoryFragment;
import com.galdemex.boss.R;
import com.galdemex.boss.adapter.MenuAdapter;
import com.galdemex.boss.fragment.CustInviteFragment;
import com.galdemex.boss.fragment.InviteFragment;
import com.galdemex.boss.fragment.MenuFragment;
import com.galdemex.boss.fragment.MySelfFragment;
import com.galdemex.boss.fragment.PayConfirmFragment;
import com.galdemex.boss.fragment.SettingsFragment;
import com.galdemex.boss.utils.DBUtil;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.CmdMessage;
import com.galdemex.boss.vo.TitleMenu;

/**
 * 主界面：侧边菜单（MenuFragment）切换各页面
 */
public class MainActivity extends BaseActivity {
	private DrawerLayout mDrawerLayout;
	private View menu_frame;

	/** 聊天透传消息：新顾客邀请、新邀约、订单结算的提醒 */
	private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			EMMessage msg = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
			// The command's action names the reminder kind. The OBJECT_ID attribute defaults to 0
			// when it is absent.
			String action = ((CmdMessageBody) msg.getBody()).action;
			DBUtil.getInstance().insertNewNotify(action, msg.getIntAttribute(CmdMessage.OBJECT_ID, 0), msg.getMsgTime());
			((MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame)).reload();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initActionBar(getString(R.string.title_cust));
		mDrawerLayout = (DrawerLayout) findViewById(R.id.layout_main);
		menu_frame = findViewById(R.id.menu_frame);
		// After a recreate, the fragment manager restores both fragments itself. Adding them again
		// would stack duplicates.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, new MenuFragment())
					.replace(R.id.content_frame, new CustInviteFragment()).commit();
		}
		HXSDKHelper.registerReceiver(this, cmdMessageReceiver,
				new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction()));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(cmdMessageReceiver);
		super.onDestroy();
	}

	public void setAppTitle(String title) {
		ab.setTitle(title);
	}

	public void toggleMenu() {
		if (mDrawerLayout.isDrawerOpen(menu_frame)) {
			mDrawerLayout.closeDrawer(menu_frame);
		} else {
			mDrawerLayout.openDrawer(menu_frame);
		}
	}

	/**
	 * 切换到菜单项对应的页面，并把该项的提醒标为已读
	 */
	public boolean selectMenuItem(int position, TitleMenu item) {
		Fragment fragment;
		// Any type not listed falls back to CustInviteFragment.
		switch (item.getType()) {
		case INVITE:
			fragment = new InviteFragment();
			break;
		case MSG:
			fragment = new ChatHistoryFragment();
			break;
		case CHECKOUT:
			fragment = new PayConfirmFragment();
			break;
		case MINE:
			fragment = new MySelfFragment();
			break;
		case SETTSING:
			fragment = new SettingsFragment();
			break;
		default:
			fragment = new CustInviteFragment();
			break;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		setAppTitle(item.getTitle());
		// Only some types have a reminder action. For the rest, action is null and nothing is
		// marked.
		String action = MenuAdapter.getNotifyAction(item.getType());
		if (action != null) {
			// Marks as read the reminders of this action for the current user id.
			DBUtil.getInstance().updateNotifyReaded(UserStateUtil.getInstance().getUserId(), action);
		}
		mDrawerLayout.closeDrawer(menu_frame);
		// Always reports the selection as handled.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button opens or closes the drawer instead of navigating up.
		if (item.getItemId() == android.R.id.home) {
			toggleMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
