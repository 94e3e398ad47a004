// Stands in for the chat SDK (easemob): one chat message, kept as JSON in the stand-in's storage.
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Holds one chat message with a random UUID id and its creation time. Send messages take the
 * current user as sender, and receive messages take them as recipient. toJson and fromJson carry
 * the id, parties, time, type, direction, attributes and a text or file body, so a CMD message
 * comes back without its body.
 */
public class EMMessage {
	public enum Type {
		TXT, FILE, CMD
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public Direct direct;
	private Type type;
	private String msgId = UUID.randomUUID().toString();
	private String from;
	private String to;
	private long msgTime = System.currentTimeMillis();
	private MessageBody body;
	private final JSONObject attributes = new JSONObject();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage msg = new EMMessage(type, Direct.SEND);
		msg.from = EMChatManager.getInstance().getCurrentUser();
		return msg;
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage msg = new EMMessage(type, Direct.RECEIVE);
		msg.to = EMChatManager.getInstance().getCurrentUser();
		return msg;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public void setAttribute(String key, String value) {
		put(key, value);
	}

	public void setAttribute(String key, int value) {
		put(key, value);
	}

	public String getStringAttribute(String key, String def) {
		return attributes.has(key) ? attributes.optString(key) : def;
	}

	public int getIntAttribute(String key, int def) {
		return attributes.optInt(key, def);
	}

	private void put(String key, Object value) {
		try {
			attributes.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The other party of the conversation this message belongs to. */
	String peer() {
		return direct == Direct.SEND ? to : from;
	}

	JSONObject toJson() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("id", msgId).put("from", from).put("to", to).put("time", msgTime)
				.put("type", type.name()).put("direct", direct.name()).put("attrs", attributes);
		if (body instanceof TextMessageBody) {
			o.put("text", ((TextMessageBody) body).getMessage());
		} else if (body instanceof FileMessageBody) {
			FileMessageBody f = (FileMessageBody) body;
			o.put("fileName", f.fileName).put("localUrl", f.localUrl).put("remoteUrl", f.remoteUrl)
					.put("secret", f.secret);
		}
		return o;
	}

	static EMMessage fromJson(JSONObject o) throws JSONException {
		EMMessage msg = new EMMessage(Type.valueOf(o.getString("type")), Direct.valueOf(o.getString("direct")));
		msg.msgId = o.getString("id");
		msg.from = o.optString("from", null);
		msg.to = o.optString("to", null);
		msg.msgTime = o.getLong("time");
		JSONObject attrs = o.getJSONObject("attrs");
		for (Iterator<String> it = attrs.keys(); it.hasNext();) {
			String key = it.next();
			msg.attributes.put(key, attrs.get(key));
		}
		if (msg.type == Type.TXT) {
			msg.body = new TextMessageBody(o.getString("text"));
		} else if (msg.type == Type.FILE) {
			NormalFileMessageBody f = new NormalFileMessageBody();
			f.fileName = o.optString("fileName", null);
			f.localUrl = o.optString("localUrl", null);
			f.remoteUrl = o.optString("remoteUrl", null);
			f.secret = o.optString("secret", null);
			msg.body = f;
		}
		return msg;
	}
}
