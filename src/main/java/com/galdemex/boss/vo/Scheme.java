/*
 * A branch's order-grabbing scheme: a boxed id that is null when unset, plus the scheme's name and
 * URL.
 */
package com.galdemex.boss.vo;

/**
 * 分店的抢单方案
 */
public class Scheme {
	private Integer schemeId;
	private String schemeName;
	private String schemeUrl;

	public Integer getSchemeId() {
		return schemeId;
	}

	public void setSchemeId(Integer schemeId) {
		this.schemeId = schemeId;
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
}
