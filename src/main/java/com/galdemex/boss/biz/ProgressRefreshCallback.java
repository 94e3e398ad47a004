package com.galdemex.boss.biz;

/**
 * Download progress callback; its boolean return lets the listener cancel mid-transfer.
 */
public interface ProgressRefreshCallback {
	/**
	 * 
	 * @param progress 下载进度
	 * @param timeRemainning 预计剩余时间
	 * @param downloadSpeed  下载速度
	 * @return 是否终止下载(true)还是(false)继续下载
	 */
	public boolean refresh(long progress, long timeRemainning,long downloadSpeed);
	
}
