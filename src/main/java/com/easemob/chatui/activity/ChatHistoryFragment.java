/*
 * Builds the message tab's conversation list and keeps it current. reload takes every SDK
 * conversation that has a last message, sorts them newest first and attaches the em_user rows
 * stored locally. For names with no row, it asks the server once per name through
 * GetEmUserInfoTask and reloads when the server answers. A new-message receiver, registered
 * between onResume and onPause, also triggers reload, and tapping a row opens ChatActivity for
 * that user name.
 */
package com.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.EMConversationExt;
import com.easemob.applib.model.EmUser;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.utils.SmileUtils;
import com.galdemex.boss.R;
import com.galdemex.boss.adapter.AdapterBase;
import com.galdemex.boss.fragment.BaseFragment;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.task.GetEmUserInfoTask;
import com.galdemex.boss.utils.DBUtil;
import com.galdemex.boss.utils.ImageLoaderUtil;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息页：会话列表（昵称、头像来自 em_user，最后一条消息，未读数），点击进入聊天
 */
public class ChatHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	private HistoryAdapter adapter;
	/** 已向服务器查询过的用户名，每个只查一次 */
	private final Set<String> queried = new HashSet<String>();

	/**
	 * Any new message, from any user, rebuilds the whole list.
	 */
	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reload();
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.fragment_conversation_history;
	}

	@Override
	public void getExtView(View root) {
		listView = (ListView) root.findViewById(R.id.list);
		adapter = new HistoryAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		HXSDKHelper.registerReceiver(getActivity(), newMessageReceiver,
				new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction()));
		reload();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(newMessageReceiver);
	}

	@Override
	public void reload() {
		// The task callback can arrive after the fragment is detached, when getActivity would be
		// null.
		if (!isAdded()) {
			return;
		}
		List<EMConversation> conversations = new ArrayList<EMConversation>();
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			// Conversations with no messages are dropped. This also keeps getLastMessage non-null
			// for the comparator and the row view.
			if (c.getLastMessage() != null) {
				conversations.add(c);
			}
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage().getMsgTime(), tb = b.getLastMessage().getMsgTime();
				// Sorts descending by last message time, comparing instead of subtracting because
				// a long difference cannot be returned as an int without overflow. For example,
				// times 2000 and 1000 give -1, which puts the 2000 conversation first.
				return ta == tb ? 0 : (ta > tb ? -1 : 1);
			}
		});
		List<String> names = new ArrayList<String>();
		for (EMConversation c : conversations) {
			names.add(c.getUserName());
		}
		// getEmUsers is skipped for an empty name list. It returns a map from user name to em_user
		// row.
		Map<String, EmUser> users = names.isEmpty() ? new HashMap<String, EmUser>()
				: DBUtil.getInstance(getActivity()).getEmUsers(names);
		List<EMConversationExt> list = new ArrayList<EMConversationExt>();
		StringBuilder unknown = new StringBuilder();
		for (EMConversation c : conversations) {
			EMConversationExt ext = new EMConversationExt(c);
			ext.setUser(users.get(c.getUserName()));
			// queried.add returns false for a name already asked about, so each unknown name joins
			// a request at most once.
			if (ext.getUser() == null && queried.add(c.getUserName())) {
				// Names are joined with a trailing comma, e.g. "a7,b3,".
				unknown.append(c.getUserName()).append(",");
			}
			list.add(ext);
		}
		// The list shows at once, with user names standing in for missing nicknames. Later reloads
		// fill them in.
		adapter.refreshToList(list);
		if (list.isEmpty()) {
			showTipsLayout("暂无消息");
		} else {
			hideTipsLayout();
		}
		if (unknown.length() > 0) {
			new GetEmUserInfoTask(getActivity(), new GetEmUserInfoTask.MyCallBack() {
				@Override
				public void callBack(ResponseResult result) {
					// Reloading picks up whatever em_user rows are now stored. Names still missing
					// stay in queried and are not requested again.
					reload();
				}
			}).execute(unknown.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		// The conversation's user name becomes ChatActivity's "userId" extra.
		intent.putExtra("userId", adapter.getMyItem(position).getConversation().getUserName());
		startActivity(intent);
	}

	private static class HistoryAdapter extends AdapterBase<EMConversationExt> {

		HistoryAdapter(Context context) {
			super(context);
		}

		@Override
		protected View getExView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
			}
			EMConversationExt item = getMyItem(position);
			EMConversation conversation = item.getConversation();
			EmUser user = item.getUser();
			// A null URL is passed when the user has no em_user row.
			ImageLoaderUtil.getInstance().displayHeadImage(user == null ? null : user.getFaceImageUrl(),
					(ImageView) convertView.findViewById(R.id.avatar));
			((TextView) convertView.findViewById(R.id.name)).setText(user == null
					|| StringHelper.isEmpty(user.getNickName()) ? conversation.getUserName() : user.getNickName());
			EMMessage last = conversation.getLastMessage();
			TextView message = (TextView) convertView.findViewById(R.id.message);
			// Any body that is not text is treated as a file body here.
			if (last.getBody() instanceof TextMessageBody) {
				message.setText(SmileUtils.getSmiledText(mContext, ((TextMessageBody) last.getBody()).getMessage()),
						TextView.BufferType.SPANNABLE);
			} else {
				message.setText("[文件] " + ((FileMessageBody) last.getBody()).getFileName());
			}
			((TextView) convertView.findViewById(R.id.time)).setText(Utils.strToDateTime(new Date(last.getMsgTime())));
			TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
			int count = conversation.getUnreadMsgCount();
			unread.setText(String.valueOf(count));
			// The badge is hidden, rather than showing 0, when nothing is unread.
			unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
