/*
 * Holds one page of list data from the server: the items, the page number, the total item count,
 * and whether another page follows. A paged list uses the page number to build its next request
 * and haveNextPage to decide whether to allow loading more.
 */
package com.galdemex.boss.utils;

import java.util.List;

/**
 * 分页数据
 */
public class PageUtil<T> {
	private int pageNo;
	private int totalCounts;
	private boolean haveNextPage;
	private List<T> data;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotalCounts() {
		return totalCounts;
	}

	public void setTotalCounts(int totalCounts) {
		this.totalCounts = totalCounts;
	}

	public boolean isHaveNextPage() {
		return haveNextPage;
	}

	public void setHaveNextPage(boolean haveNextPage) {
		this.haveNextPage = haveNextPage;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
