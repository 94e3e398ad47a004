/*
 * Shows one conversation, sends text to its peer and opens file attachments. The list adapter
 * reads straight from the SDK conversation on every call, so refresh only needs
 * notifyDataSetChanged and a scroll to the end. While the activity is resumed, a priority-5
 * receiver catches new messages from the open peer, marks them read and aborts the broadcast. The
 * app-wide receiver in HXSDKHelper then posts no notification for them, while messages from other
 * users pass through.
 */
package com.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.EmUser;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.utils.SmileUtils;
import com.easemob.util.FileUtils;
import com.galdemex.boss.R;
import com.galdemex.boss.activity.BaseActivity;
import com.galdemex.boss.utils.DBUtil;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.Utils;

import java.io.File;
import java.util.Date;

/**
 * 聊天页面：与 "userId"（环信用户名，如 a7）的消息，发送文字，打开文件
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String toChatUsername;
	private EMConversation conversation;
	private ListView listView;
	private EditText et_sendmessage;
	private MessageAdapter adapter;

	/** 本会话的新消息：直接显示，不再发通知 */
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Messages from any other sender are left alone, so they still reach lower-priority
			// receivers.
			if (toChatUsername.equals(intent.getStringExtra("from"))) {
				// abortBroadcast only takes effect on an ordered broadcast. It stops delivery to
				// receivers below priority 5, such as the notification receiver registered at the
				// default priority.
				abortBroadcast();
				// The conversation is on screen, so its new message counts as read at once.
				conversation.resetUnreadMsgCount();
				refresh();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// The peer's chat user name, e.g. "a7". It keys both the em_user lookup and the SDK
		// conversation.
		toChatUsername = getIntent().getStringExtra("userId");
		EmUser user = DBUtil.getInstance(this).searchEmUserByUserName(toChatUsername);
		// The title falls back to the user name when no em_user row or nickname is stored.
		initActionBar(user != null && !StringHelper.isEmpty(user.getNickName()) ? user.getNickName() : toChatUsername);
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		listView = (ListView) findViewById(R.id.list);
		et_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(this);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 5 beats the default priority 0 of the app-wide receiver, so this receiver is
		// asked first.
		filter.setPriority(5);
		HXSDKHelper.registerReceiver(this, newMessageReceiver, filter);
		// Messages that arrived while the page was away are marked read before the list is
		// redrawn.
		conversation.resetUnreadMsgCount();
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This must pair with the registration in onResume, because unregistering a receiver that
		// is not registered throws.
		unregisterReceiver(newMessageReceiver);
	}

	private void refresh() {
		adapter.notifyDataSetChanged();
		// Scrolls to the last item of the conversation's message list.
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_send) {
			String content = et_sendmessage.getText().toString();
			// Whitespace-only input is not sent. Other text is sent untrimmed.
			if (content.trim().length() == 0) {
				return;
			}
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			// Addresses the message to the open peer.
			message.setReceipt(toChatUsername);
			EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
				@Override
				public void onSuccess() {
					// The callback may run off the main thread, so the list is refreshed through
					// runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							refresh();
						}
					});
				}

				@Override
				public void onError(int code, final String msg) {
					Utils.showShortToast("发送失败：" + msg);
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
			// The field is cleared as soon as the send is queued, before its result arrives.
			et_sendmessage.setText("");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMMessage message = adapter.getItem(position);
		// Only file messages open anything; taps on text rows do nothing.
		if (message.getType() != EMMessage.Type.FILE) {
			return;
		}
		FileMessageBody body = (FileMessageBody) message.getBody();
		File file = new File(body.getLocalUrl());
		// A file already on disk is opened directly. Otherwise the message body is handed to
		// ShowNormalFileActivity.
		if (file.exists()) {
			FileUtils.openFile(file, this);
		} else {
			startActivity(new Intent(this, ShowNormalFileActivity.class).putExtra("msgbody", body));
		}
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversation.getAllMessages().size();
		}

		@Override
		public EMMessage getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// This must equal the number of values getItemViewType can return, so a recycled row
			// is only reused for a row of its own kind.
			return 4;
		}

		/** 0 发出的文字，1 收到的文字，2 发出的文件，3 收到的文件 */
		@Override
		public int getItemViewType(int position) {
			EMMessage message = getItem(position);
			// Adds 2 for a file and 1 for a received message. A received file gives 2 + 1 = 3 and
			// a sent text gives 0 + 0 = 0. Any non-file type counts as text.
			return (message.getType() == EMMessage.Type.FILE ? 2 : 0)
					+ (message.direct == EMMessage.Direct.RECEIVE ? 1 : 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = getItem(position);
			int type = getItemViewType(position);
			// The recycler only hands back a view of the same view type, so only brand-new rows
			// need inflating.
			if (convertView == null) {
				int[] layouts = { R.layout.row_sent_message, R.layout.row_received_message,
						R.layout.row_sent_file, R.layout.row_received_file };
				// The layouts array is indexed by the type number, so its order must match
				// getItemViewType.
				convertView = getLayoutInflater().inflate(layouts[type], parent, false);
			}
			((TextView) convertView.findViewById(R.id.timestamp)).setText(Utils.strToDateTime(new Date(message.getMsgTime())));
			// Types 0 and 1 are text rows, which is why the body is cast to TextMessageBody here.
			if (type < 2) {
				((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(
						SmileUtils.getSmiledText(ChatActivity.this, ((TextMessageBody) message.getBody()).getMessage()),
						TextView.BufferType.SPANNABLE);
			} else {
				FileMessageBody body = (FileMessageBody) message.getBody();
				((TextView) convertView.findViewById(R.id.tv_file_name)).setText(body.getFileName());
				((TextView) convertView.findViewById(R.id.tv_file_state)).setText(new File(body.getLocalUrl()).exists()
						? R.string.Have_downloaded : R.string.Did_not_download);
			}
			return convertView;
		}
	}
}
