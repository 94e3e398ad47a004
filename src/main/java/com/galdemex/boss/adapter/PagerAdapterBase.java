/*
 * Base for ViewPager adapters: keeps the page data in one private list and reports its size as the
 * page count, while subclasses create and remove the page views. refreshToList replaces all data
 * and tells the pager.
 */
package com.galdemex.boss.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页适配器基类：持有数据列表，子类实现 instantiateItem/destroyItem
 */
public abstract class PagerAdapterBase<T> extends PagerAdapter {
	protected Context mContext;
	protected LayoutInflater inflater;
	private final List<T> mList = new ArrayList<T>();

	public PagerAdapterBase(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Uses an identity test, so a subclass's instantiateItem must return the very View it
		// added to the container.
		return view == object;
	}

	public T getMyItem(int position) {
		return mList.get(position);
	}

	public void refreshToList(List<T> list) {
		mList.clear();
		// A null list leaves the pager with no pages.
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}
}
