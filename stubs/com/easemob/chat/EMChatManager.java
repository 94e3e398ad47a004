// Stands in for the chat SDK (easemob): login, conversations kept in a JSON file of the app, send, receive and file download.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	private Context context;
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
	/** Command messages are not kept in conversations; they stay here so that getMessage finds them. */
	private final Hashtable<String, EMMessage> cmdMessages = new Hashtable<String, EMMessage>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Stand-in only: the app context the storage and broadcasts use. */
	public synchronized void init(Context context) {
		this.context = context.getApplicationContext();
		loadAllConversations();
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("easemob_chat", Context.MODE_PRIVATE);
	}

	/**
	 * Only the user name is checked and stored. pwd is ignored, and the callback runs at once on
	 * the caller's thread. The chat SDK instead checks the credentials with its server and reports
	 * back asynchronously.
	 */
	public void login(String user, String pwd, EMCallBack cb) {
		if (user == null || user.length() == 0) {
			cb.onError(-1, "user name is empty");
			return;
		}
		prefs().edit().putString("user", user).commit();
		loadAllConversations();
		cb.onSuccess();
	}

	/**
	 * Only the saved user and the in-memory conversations are dropped; the user's JSON file stays
	 * for the next login. No server connection is closed here, unlike the chat SDK.
	 */
	public void logout() {
		prefs().edit().remove("user").commit();
		conversations.clear();
	}

	public String getCurrentUser() {
		return context == null ? null : prefs().getString("user", null);
	}

	private File store() {
		return new File(context.getFilesDir(), "easemob_" + getCurrentUser() + ".json");
	}

	public synchronized void loadAllConversations() {
		conversations.clear();
		if (getCurrentUser() == null || !store().exists()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(store());
			byte[] data = new byte[(int) store().length()];
			int n = 0;
			while (n < data.length) {
				n += in.read(data, n, data.length - n);
			}
			in.close();
			JSONArray list = new JSONArray(new String(data, "UTF-8"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject c = list.getJSONObject(i);
				EMConversation conv = new EMConversation(c.getString("user"));
				conv.unread = c.getInt("unread");
				JSONArray msgs = c.getJSONArray("messages");
				for (int j = 0; j < msgs.length(); j++) {
					conv.add(EMMessage.fromJson(msgs.getJSONObject(j)));
				}
				conversations.put(conv.getUserName(), conv);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	synchronized void save() {
		if (getCurrentUser() == null) {
			return;
		}
		try {
			JSONArray list = new JSONArray();
			for (EMConversation conv : conversations.values()) {
				if (conv.getAllMessages().isEmpty()) {
					continue;
				}
				JSONArray msgs = new JSONArray();
				synchronized (conv.getAllMessages()) {
					for (EMMessage m : conv.getAllMessages()) {
						msgs.put(m.toJson());
					}
				}
				list.put(new JSONObject().put("user", conv.getUserName()).put("unread", conv.unread).put("messages", msgs));
			}
			OutputStream out = new FileOutputStream(store());
			out.write(list.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations;
	}

	public synchronized EMConversation getConversation(String user) {
		EMConversation conv = conversations.get(user);
		if (conv == null) {
			conv = new EMConversation(user);
			conversations.put(user, conv);
		}
		return conv;
	}

	/**
	 * Nothing goes over the network: the message is only added to the local conversation and
	 * saved, and onSuccess is called synchronously. The chat SDK delivers it through its server
	 * and reports back asynchronously.
	 */
	public void sendMessage(EMMessage msg, EMCallBack cb) {
		if (getCurrentUser() == null || msg.getTo() == null) {
			cb.onError(-1, "not logged in or no receiver");
			return;
		}
		msg.setFrom(getCurrentUser());
		getConversation(msg.getTo()).add(msg);
		save();
		cb.onSuccess();
	}

	public EMMessage getMessage(String msgId) {
		EMMessage cmd = cmdMessages.get(msgId);
		if (cmd != null) {
			return cmd;
		}
		for (EMConversation conv : conversations.values()) {
			synchronized (conv.getAllMessages()) {
				for (EMMessage m : conv.getAllMessages()) {
					if (m.getMsgId().equals(msgId)) {
						return m;
					}
				}
			}
		}
		return null;
	}

	/** Downloads remoteUrl to localPath on a worker thread, reporting progress 0-100; a failure leaves the part as it is. */
	public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
			final EMCallBack cb) {
		new Thread() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(remoteUrl).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					if (headers != null) {
						for (Map.Entry<String, String> h : headers.entrySet()) {
							conn.setRequestProperty(h.getKey(), h.getValue());
						}
					}
					int status = conn.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						cb.onError(status, "HTTP " + status);
						return;
					}
					long total = conn.getContentLength();
					File file = new File(localPath);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long done = 0;
					int last = -1;
					try {
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							int progress = total > 0 ? (int) (done * 100 / total) : 0;
							if (progress != last) {
								last = progress;
								cb.onProgress(progress, null);
							}
						}
					} finally {
						out.close();
						in.close();
					}
					if (total > 0 && done != total) {
						cb.onError(-1, "incomplete download");
						return;
					}
					if (last != 100) {
						cb.onProgress(100, null);
					}
					cb.onSuccess();
				} catch (Exception e) {
					cb.onError(-1, String.valueOf(e.getMessage()));
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + context.getPackageName();
	}

	public String getCmdMessageBroadcastAction() {
		return "easemob.cmdmsg." + context.getPackageName();
	}

	/**
	 * Stand-in only: delivers a message from the chat server. A text or file message is stored in the
	 * sender's conversation as unread; a command message is only kept for getMessage. Then the app is
	 * told with an ordered broadcast carrying "msgid" and "from".
	 */
	public void receiveMessage(EMMessage msg) {
		String action;
		if (msg.getType() == EMMessage.Type.CMD) {
			cmdMessages.put(msg.getMsgId(), msg);
			action = getCmdMessageBroadcastAction();
		} else {
			EMConversation conv = getConversation(msg.getFrom());
			conv.add(msg);
			conv.unread++;
			save();
			action = getNewMessageBroadcastAction();
		}
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra("msgid", msg.getMsgId());
		intent.putExtra("from", msg.getFrom());
		context.sendOrderedBroadcast(intent, null);
	}
}
