/*
 * Holds device and app details as plain string fields with getters and setters. Each field starts
 * null except platform, which starts as "ABOSS" and keeps that value until setPlatform replaces
 * it.
 */
package com.galdemex.boss.vo;

public class ClientInfo {
	private String deviceId; // （手机imei号）
    private String displayMetrics; // 屏幕尺寸
    private String appVersion; // 版本号
    private String osVersion; // 操作系统版本号
    private String mobileInfo; //机型号
    private String xmRegId; //小米Push客户端Id
    private String platform = "ABOSS";
    
    
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDisplayMetrics() {
		return displayMetrics;
	}
	public void setDisplayMetrics(String displayMetrics) {
		this.displayMetrics = displayMetrics;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public String getMobileInfo() {
		return mobileInfo;
	}
	public void setMobileInfo(String mobileInfo) {
		this.mobileInfo = mobileInfo;
	}
	public String getXmRegId() {
		return xmRegId;
	}
	public void setXmRegId(String xmRegId) {
		this.xmRegId = xmRegId;
	}
	public String getPlatform() {
		return platform;
	}
	/**
	 * Passing null here replaces the "ABOSS" default, so getPlatform then returns null.
	 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}
    
}
