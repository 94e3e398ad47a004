/*
 * Stored notice of a new message: action type, user and object ids, read status and creation time,
 * all as plain fields.
 */
package com.galdemex.boss.vo;

/**
 * 新消息提醒（数据库记录）
 */
public class NewNotify {
	private String actionType;
	private int userId;
	private int objectId;
	/**
	 * An int with no named values in this class; records that never set it read as 0.
	 */
	private int readStatus;
	/**
	 * Kept as a String rather than a Date, so no parsing or format check happens here.
	 */
	private String createTime;

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
