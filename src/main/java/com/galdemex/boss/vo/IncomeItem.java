/*
 * One income entry with plain fields: the type and id of its source object, the amount, the
 * creation time and a title.
 */
package com.galdemex.boss.vo;

import java.util.Date;

/**
 * 收益明细：objectType 1 为订单，objectId 为订单id
 */
public class IncomeItem {
	/**
	 * A boxed Integer, so it is null when never set, while objectId defaults to 0; compare it with
	 * equals, or unbox it only after a null check.
	 */
	private Integer objectType;
	private int objectId;
	private float consumeAmount;
	private Date createTime;
	private String title;

	public Integer getObjectType() {
		return objectType;
	}

	public void setObjectType(Integer objectType) {
		this.objectType = objectType;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public float getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(float consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
