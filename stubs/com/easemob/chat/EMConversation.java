// Stands in for the chat SDK (easemob): the messages exchanged with one user and their unread count.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	int unread;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public EMMessage getLastMessage() {
		synchronized (messages) {
			return messages.isEmpty() ? null : messages.get(messages.size() - 1);
		}
	}

	public int getUnreadMsgCount() {
		return unread;
	}

	public void resetUnreadMsgCount() {
		if (unread != 0) {
			unread = 0;
			EMChatManager.getInstance().save();
		}
	}

	/** The live list of the conversation's messages, oldest first. */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	void add(EMMessage msg) {
		synchronized (messages) {
			messages.add(msg);
		}
	}
}
