/*
 * An order's number, title, amounts, settlement time, venue, type and status, with a static helper
 * that maps a status code to a display label.
 */
package com.galdemex.boss.vo;

import java.util.Date;

/**
 * 订单：objectType 0 约会，1 定制；status 0 待结算
 */
public class Order {
	private Integer orderId;
	private String orderNo;
	private String title;
	/**
	 * The Float amounts are boxed and are null when absent, unlike the int objectType and status,
	 * which default to 0 and so read as the first type and the pending status given in the class
	 * note.
	 */
	private Float budgetAmount;
	private Float consumeAmount;
	private Date settlementTime;
	private String address;
	private String placeName;
	private int objectType;
	private int status;

	/**
	 * Maps status 0 to the pending label and 1 to the settled label; any other code, such as 2 or
	 * -1, gets the failure label.
	 */
	public static String getConfirmStatus(int status) {
		return status == 0 ? "待结算" : status == 1 ? "已结算" : "获取失败";
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Float getBudgetAmount() {
		return budgetAmount;
	}

	public void setBudgetAmount(Float budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	public Float getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(Float consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public Date getSettlementTime() {
		return settlementTime;
	}

	public void setSettlementTime(Date settlementTime) {
		this.settlementTime = settlementTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
