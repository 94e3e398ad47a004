/*
 * Extends Invite with the poster's profile, place and category names and links, place pack data,
 * counts, status values and an image list. All of these are exposed through getters and setters.
 * InviteDetail extends this class with order fields.
 */
package com.galdemex.boss.vo;

import java.util.ArrayList;
import java.util.List;

public class InviteList extends Invite {
	private String fullname;
	private String faceImageUrl;
	private String placeDistance;
	private Integer age;
	/**
	 * partNumber and gender are ints here, so they read 0 when absent, while the CustInvite fields
	 * of the same names are Integer and read null.
	 */
	private int partNumber;
	private int gender;
	private int confirmNumber;
	private Integer status;
	private int showStatus;
	private Integer joinStatus;
	
	private String appointmentCategoryName;
	private String appointmentPlaceName;
	private String appointmentPlacePosition;
	private String appointmentPlaceDetailUrl;
	
	private String placePackName;
	/**
	 * This field hides Invite's placePackId. The overriding accessors below read and write only
	 * this copy, so Invite's field stays null for InviteList objects.
	 */
	private Integer placePackId;
	private String placePackDetailUrl;
	
	/**
	 * Starts as an empty list, so getImageList is non-null until setImageList is given null. The
	 * setter stores the caller's list as given, so later changes to that list show up here.
	 */
	private List<Album> imageList = new ArrayList<Album>();
	
	/**
	 * Plain int counters that default to 0 and are set only through their setters.
	 */
	private int viewCount;
	private int commentCount;
	
	
	public int getViewCount() {
		return viewCount;
	}
	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	public String getPlacePackDetailUrl() {
		return placePackDetailUrl;
	}
	public void setPlacePackDetailUrl(String placePackDetailUrl) {
		this.placePackDetailUrl = placePackDetailUrl;
	}
	public List<Album> getImageList() {
		return imageList;
	}
	public void setImageList(List<Album> imageList) {
		this.imageList = imageList;
	}
	public String getPlacePackName() {
		return placePackName;
	}
	public void setPlacePackName(String placePackName) {
		this.placePackName = placePackName;
	}
	/**
	 * Overrides Invite.getPlacePackId, so code holding this object as an Invite still gets this
	 * class's value.
	 */
	public Integer getPlacePackId() {
		return placePackId;
	}
	public void setPlacePackId(Integer placePackId) {
		this.placePackId = placePackId;
	}
	public int getShowStatus() {
		return showStatus;
	}
	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}
	
	
	public String getAppointmentPlaceDetailUrl() {
		return appointmentPlaceDetailUrl;
	}
	public void setAppointmentPlaceDetailUrl(String appointmentPlaceDetailUrl) {
		this.appointmentPlaceDetailUrl = appointmentPlaceDetailUrl;
	}
	public String getAppointmentPlacePosition() {
		return appointmentPlacePosition;
	}
	public void setAppointmentPlacePosition(String appointmentPlacePosition) {
		this.appointmentPlacePosition = appointmentPlacePosition;
	}
	public Integer getJoinStatus() {
		return joinStatus;
	}
	public void setJoinStatus(Integer joinStatus) {
		this.joinStatus = joinStatus;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getAppointmentCategoryName() {
		return appointmentCategoryName;
	}
	public void setAppointmentCategoryName(String appointmentCategoryName) {
		this.appointmentCategoryName = appointmentCategoryName;
	}
	public String getAppointmentPlaceName() {
		return appointmentPlaceName;
	}
	public void setAppointmentPlaceName(String appointmentPlaceName) {
		this.appointmentPlaceName = appointmentPlaceName;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getFaceImageUrl() {
		return faceImageUrl;
	}
	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}
	public String getPlaceDistance() {
		return placeDistance;
	}
	public void setPlaceDistance(String placeDistance) {
		this.placeDistance = placeDistance;
	}
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public int getPartNumber() {
		return partNumber;
	}
	public void setPartNumber(int partNumber) {
		this.partNumber = partNumber;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public int getConfirmNumber() {
		return confirmNumber;
	}
	public void setConfirmNumber(int confirmNumber) {
		this.confirmNumber = confirmNumber;
	}
	
	
}
