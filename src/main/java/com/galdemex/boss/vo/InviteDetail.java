/*
 * Extends InviteList with a chat flag and order fields: order number, create time, and budget and
 * consume amounts. It also adds a static lookup that maps an order status code to display text.
 */
package com.galdemex.boss.vo;

import java.util.Date;

public class InviteDetail extends InviteList {
	private int chatFlag;
	private String orderNo;
	private Date orderCreateTime;
	private Float orderBudgetAmount;
	private Float orderConsumeAmount;
	public int getChatFlag() {
		return chatFlag;
	}
	public void setChatFlag(int chatFlag) {
		this.chatFlag = chatFlag;
	}
	
	public Float getOrderBudgetAmount() {
		return orderBudgetAmount;
	}
	public void setOrderBudgetAmount(Float orderBudgetAmount) {
		this.orderBudgetAmount = orderBudgetAmount;
	}
	public Float getOrderConsumeAmount() {
		return orderConsumeAmount;
	}
	public void setOrderConsumeAmount(Float orderConsumeAmount) {
		this.orderConsumeAmount = orderConsumeAmount;
	}
	public Date getOrderCreateTime() {
		return orderCreateTime;
	}
	public void setOrderCreateTime(Date orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	/**
	 * Static and int-taking, so it ignores the inherited orderStatus unless the caller passes it
	 * in; a null orderStatus would throw on unboxing. For example, 1 and 2 both return 已   接, 3
	 * returns 已完成, and 5 or -1 returns 获取失败.
	 */
	public static String getOrderStatusName(int orderStatus) {
		
		if (orderStatus == 0) {
			return "接   单";
		}
		else if (orderStatus ==1 ){
			return "已   接";
		}
		else if (orderStatus ==2) {
			return "已   接";
		}
		else if(orderStatus ==3) {
			return "已完成";
		}
		else if(orderStatus ==4) {
			return "已取消";
		}
		else {
			return "获取失败";
		}
	}
}
