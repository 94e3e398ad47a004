/*
 * Result of a version check, held as plain fields: the download location, the upgrade type, a
 * remark and the package size.
 */
package com.galdemex.boss.vo;

/**
 * 版本检查结果：upgradeType 0 不更新，1 可选更新，2 强制更新；fileSize 为安装包字节数
 */
public class ClientVersion {
	private String downloadUrl;
	private int upgradeType;
	private String remark;
	/**
	 * Stored as a long, so sizes above Integer.MAX_VALUE (about 2 GB) still fit.
	 */
	private long fileSize;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(int upgradeType) {
		this.upgradeType = upgradeType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
}
