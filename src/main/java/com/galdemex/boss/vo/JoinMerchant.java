/*
 * A merchant's sign-up for an order, holding contact, scheme, venue and cancel-flag fields with
 * getters and setters; nothing in this class checks or derives any of the values.
 */
package com.galdemex.boss.vo;

/**
 * 抢单报名的商户；cancelFlag 0 时可取消
 */
public class JoinMerchant {
	private int id;
	private String contractName;
	private String contractMobile;
	private String remark;
	private String schemeName;
	/**
	 * schemeName and schemeUrl match the fields of Scheme, but are held here as separate strings
	 * rather than as a Scheme reference.
	 */
	private String schemeUrl;
	private String placeName;
	private String address;
	/**
	 * Defaults to 0 when unset, which the class note treats as cancellable; callers decide what
	 * any other value means.
	 */
	private int cancelFlag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getContractMobile() {
		return contractMobile;
	}

	public void setContractMobile(String contractMobile) {
		this.contractMobile = contractMobile;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public String getSchemeUrl() {
		return schemeUrl;
	}

	public void setSchemeUrl(String schemeUrl) {
		this.schemeUrl = schemeUrl;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCancelFlag() {
		return cancelFlag;
	}

	public void setCancelFlag(int cancelFlag) {
		this.cancelFlag = cancelFlag;
	}
}
