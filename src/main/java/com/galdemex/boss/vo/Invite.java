/*
 * Base record for an invitation: ids, title, start time, place pack price and tag, grade and
 * charm, and order status. Two methods turn the sexType and draweeFlag codes into display text.
 * InviteList extends it, and InviteDetail extends InviteList, so every field and method here is
 * inherited by both.
 */
package com.galdemex.boss.vo;

import java.util.Date;

public class Invite {
	private Integer id;
	private Integer userId;
	private Integer appointmentCategoryId;
	private Integer appointmentPlaceId;
	private Integer placePackId;  //场所门票ID
	
	private String title;
	private Date startTime;  
	private Integer sexType;
	private String shortDesc;
	
	/**
	 * userGrade and charm are primitives that default to 0, unlike the nullable Integer fields
	 * around them.
	 */
	private int userGrade;
	private int charm;
	private Integer draweeFlag;
	private Integer orderStatus;
	
	
	private Integer customerPackPrice;
	private String customerPackTag;
	
	
	public Integer getCustomerPackPrice() {
		return customerPackPrice;
	}
	public void setCustomerPackPrice(Integer customerPackPrice) {
		this.customerPackPrice = customerPackPrice;
	}
	public String getCustomerPackTag() {
		return customerPackTag;
	}
	public void setCustomerPackTag(String customerPackTag) {
		this.customerPackTag = customerPackTag;
	}
	/**
	 * InviteList declares its own placePackId and overrides this getter and setter, so on an
	 * InviteList these calls never touch this field.
	 */
	public Integer getPlacePackId() {
		return placePackId;
	}
	public void setPlacePackId(Integer placePackId) {
		this.placePackId = placePackId;
	}
	public Integer getId() {
		return id;
	}
	public int getUserGrade() {
		return userGrade;
	}
	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}
	public int getCharm() {
		return charm;
	}
	public void setCharm(int charm) {
		this.charm = charm;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getAppointmentCategoryId() {
		return appointmentCategoryId;
	}
	public void setAppointmentCategoryId(Integer appointmentCategoryId) {
		this.appointmentCategoryId = appointmentCategoryId;
	}
	public Integer getAppointmentPlaceId() {
		return appointmentPlaceId;
	}
	public void setAppointmentPlaceId(Integer appointmentPlaceId) {
		this.appointmentPlaceId = appointmentPlaceId;
	}
	public Integer getSexType() {
		return sexType;
	}
	public void setSexType(Integer sexType) {
		this.sexType = sexType;
	}
	public String getShortDesc() {
		return shortDesc;
	}
	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	
	public Integer getDraweeFlag() {
		return draweeFlag;
	}
	public void setDraweeFlag(Integer draweeFlag) {
		this.draweeFlag = draweeFlag;
	}
	/**
	 * Returns null for a null code, 不限 for 0 and 男 for 1. Any other value falls to the last
	 * branch, so 2 or even -1 yields 女.
	 */
	public String getSexTypeName() {
		if (sexType == null)
			return null;
		else {
			if (sexType.intValue() == 0) {
				return "不限";
			}
			else if (sexType.intValue() == 1) {
				return "男";
			}
			else {
				return "女";
			}
		}
	}
	
	/**
	 * A null flag yields an empty string, unlike getSexTypeName, which returns null. Codes 0 and 1
	 * both give 我买单, and any other code gives AA制.
	 */
	public String getDraweeFlagName() {
		if(draweeFlag == null) {
			return "";
		}
		else {
			if (draweeFlag.intValue() == 0) {
				return "我买单";
			}
			else if(draweeFlag.intValue() ==1) {
				return "我买单";
			}
			else {
				return "AA制";
			}
		}
	}
	public Integer getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}
	
	
}
