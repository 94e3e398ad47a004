/*
 * The logged-in user's id, user code, name, avatar URL and business flag, held as plain fields.
 */
package com.galdemex.boss.vo;

/**
 * 登录的商户管理员；business 为商户身份
 */
public class UserInfo {
	private Integer id;
	private String userCode;
	private String name;
	private String faceImageUrl;
	/**
	 * A primitive boolean, so it reads false until set, whereas the boxed id reads null.
	 */
	private boolean business;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

	public boolean isBusiness() {
		return business;
	}

	public void setBusiness(boolean business) {
		this.business = business;
	}
}
