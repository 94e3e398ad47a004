package com.galdemex.boss.biz;

/**
 * Download progress callback; its boolean return lets the listener cancel mid-transfer.
 */
public interface ProgressRefreshCallback {
	/**
	 * 
	 * @param totalLength 文件总字节数
	 * @param currLength 已下载字节数
	 * @param period  距上次回调的毫秒数
	 * @return 是否终止下载(true)还是(false)继续下载
	 */
	public boolean refresh(long totalLength, long currLength,long period);
	
}
