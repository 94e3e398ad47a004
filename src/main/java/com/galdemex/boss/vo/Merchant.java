/*
 * A branch of a merchant: place id, name and address, plus a contact name and a mobile number, all
 * as plain fields.
 */
package com.galdemex.boss.vo;

/**
 * 商户的分店
 */
public class Merchant {
	/**
	 * A boxed Integer, so an unset id reads as null, and auto-unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer placeId;
	private String placeName;
	private String placeAddress;
	private String contractName;
	private String contractMobile;

	public Integer getPlaceId() {
		return placeId;
	}

	public void setPlaceId(Integer placeId) {
		this.placeId = placeId;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getPlaceAddress() {
		return placeAddress;
	}

	public void setPlaceAddress(String placeAddress) {
		this.placeAddress = placeAddress;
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
}
