/*
 * Groups one CustInvite with the JoinMerchant in userInfo and the JoinMerchant entries in
 * partList. No defaults are set, so all three stay null until their setters run.
 */
package com.galdemex.boss.vo;

import java.util.List;

public class CustInviteDetail {
	private JoinMerchant userInfo;

	private CustInvite customizedInfo;

	private List<JoinMerchant> partList;

	public JoinMerchant getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(JoinMerchant userInfo) {
		this.userInfo = userInfo;
	}

	public CustInvite getCustomizedInfo() {
		return customizedInfo;
	}

	public void setCustomizedInfo(CustInvite customizedInfo) {
		this.customizedInfo = customizedInfo;
	}

	public List<JoinMerchant> getPartList() {
		return partList;
	}

	public void setPartList(List<JoinMerchant> partList) {
		this.partList = partList;
	}
	
}
