/*
 * A page of list data that also carries one extra summary object of type E.
 */
package com.galdemex.boss.utils;

/**
 * 分页数据，附带汇总数据 extData
 */
public class PageUtilExt<T, E> extends PageUtil<T> {
	private E extData;

	public E getExtData() {
		return extData;
	}

	public void setExtData(E extData) {
		this.extData = extData;
	}
}
