/*
 * Plain data holder for one chat user: the chat user name, display nickname, avatar URL, and the
 * owning object's type and id. The local database fills it, and so does JSON from the server.
 */
package com.easemob.applib.model;

/**
 * 聊天用户：em_user 表的一行，也是 queryEmUserByUsernames 返回的 JSON
 */
public class EmUser {
	/**
	 * Row id in the em_user table.
	 */
	private int id;
	/** 环信用户名：类型 + id，如 "a7" */
	private String userName;
	private String nickName;
	private String faceImageUrl;
	/** "a" 客户，"b" 商户 */
	private String objectType;
	/**
	 * Id of the client or merchant named by objectType.
	 */
	private int objectId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}
}
