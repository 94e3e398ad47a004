// Stands in for the chat SDK (easemob): group chats. The app has none, so there is nothing to load.
package com.easemob.chat;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/**
	 * Empty here, unlike the chat SDK, which loads the stored groups.
	 */
	public void loadAllGroups() {
	}
}
