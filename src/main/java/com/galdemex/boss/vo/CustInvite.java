/*
 * Record for one customized invite: profile, budget, place, timing and status fields with getters
 * and setters. A static lookup turns a status code into display text through the STATUS_NAME
 * table. CustInviteDetail carries one of these as its customizedInfo.
 */
package com.galdemex.boss.vo;

import java.util.Date;

public class CustInvite {
	/**
	 * Eight entries, indexed by status code 0 to 7, that getStatusName reads by position.
	 */
	public static final String[] STATUS_NAME ={"马上抢","已抢完","待确认","已确认","已拒绝","已取消","已完成", "已结束"}; 
	
	private Integer id;
	private String fullname;
	private Integer age;
	private String faceImageUrl;
	private Integer gender;
	private Integer partNumber; // 需求数量
	private Integer userId; // 业务人员id
	
	private Float budgetAmount;
	private String budgetAmountDesc;
	/**
	 * Unlike the Integer fields, the int fields here default to 0 rather than null, so an unset
	 * value reads as 0.
	 */
	private int intentionId;
	private String intentionName;
	private String title;  
	private Date startTime;
	private String place;
	private String placePosition;
	private Integer partPerson;
	private String partPersonDesc;
	private String shortDesc;
	private Integer status;
	private int userCharm;
	private int userGrade;
	private int chatFlag;
	
	public int getChatFlag() {
		return chatFlag;
	}
	public void setChatFlag(int chatFlag) {
		this.chatFlag = chatFlag;
	}
	public int getUserCharm() {
		return userCharm;
	}
	public void setUserCharm(int userCharm) {
		this.userCharm = userCharm;
	}
	public int getUserGrade() {
		return userGrade;
	}
	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}
	public String getBudgetAmountDesc() {
		return budgetAmountDesc;
	}
	public void setBudgetAmountDesc(String budgetAmountDesc) {
		this.budgetAmountDesc = budgetAmountDesc;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	/**
	 * Static and takes a primitive int, so passing getStatus() unboxes the field, and a null
	 * status throws NullPointerException before this method runs.
	 */
	public static String getStatusName(int status)
	{
		// The bounds match the eight-entry table, so adding a name also needs the upper bound
		// raised. For example, 3 returns 已确认, while -1 or 8 falls through and returns 未知.
		if(status >=0 && status <=7 )
		{
			return STATUS_NAME[status];
		}
		return "未知";
	}
	public String getPartPersonDesc() {
		return partPersonDesc;
	}
	public void setPartPersonDesc(String partPersonDesc) {
		this.partPersonDesc = partPersonDesc;
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public String getFaceImageUrl() {
		return faceImageUrl;
	}
	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public Integer getGender() {
		return gender;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	public Integer getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(Integer partNumber) {
		this.partNumber = partNumber;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	/**
	 * Two overloads set budgetAmount: this one takes a Float and can store null, while the float
	 * overload at the end is always autoboxed to a non-null value.
	 */
	public void setBudgetAmount(Float budgetAmount) {
		this.budgetAmount = budgetAmount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntentionName() {
		return intentionName;
	}
	public void setIntentionName(String intentionName) {
		this.intentionName = intentionName;
	}
	
	public int getIntentionId() {
		return intentionId;
	}
	public void setIntentionId(int intentionId) {
		this.intentionId = intentionId;
	}
	public Float getBudgetAmount() {
		return budgetAmount;
	}
	/**
	 * Primitive overload; the float is boxed into the Float field, so this path cannot clear the
	 * amount to null.
	 */
	public void setBudgetAmount(float budgetAmount) {
		this.budgetAmount = budgetAmount;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getPlacePosition() {
		return placePosition;
	}
	public void setPlacePosition(String placePosition) {
		this.placePosition = placePosition;
	}
	public Integer getPartPerson() {
		return partPerson;
	}
	public void setPartPerson(Integer partPerson) {
		this.partPerson = partPerson;
	}
	public String getShortDesc() {
		return shortDesc;
	}
	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	
	
}
