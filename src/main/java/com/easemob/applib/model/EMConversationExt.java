/*
 * Pairs a chat conversation with an EmUser in one holder. The conversation comes from the
 * constructor, and the user stays null until setUser is called.
 */
package com.easemob.applib.model;

import com.easemob.chat.EMConversation;

public class EMConversationExt {
	
private EMConversation conversation;
private EmUser user;

public EMConversationExt(EMConversation conversation){
	this.conversation=conversation;
}
public EMConversation getConversation() {
	return conversation;
}
public void setConversation(EMConversation conversation) {
	this.conversation = conversation;
}
public EmUser getUser() {
	return user;
}
public void setUser(EmUser user) {
	this.user = user;
}

}
