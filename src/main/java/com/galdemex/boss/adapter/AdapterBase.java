/*
 * Base for list adapters: keeps the rows in one private list and answers the BaseAdapter queries
 * from it, while subclasses build each row in getExView. refreshToList replaces the rows and
 * appendToList adds to them. Both end in notifyDataSetChanged, which subclasses may override to
 * reload extra state.
 */
package com.galdemex.boss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类实现 getExView
 */
public abstract class AdapterBase<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater inflater;
	/**
	 * Owned by the adapter and never reassigned. getList hands out this same list, so outside
	 * edits appear only after notifyDataSetChanged.
	 */
	private final List<T> mList = new ArrayList<T>();

	public AdapterBase(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return getMyItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an id belongs to a position rather than to a data
		// item.
		return position;
	}

	public T getMyItem(int position) {
		return mList.get(position);
	}

	/**
	 * 列表前有一行头部时，按点击位置取数据
	 */
	public T getSub1Item(int position) {
		// Position 1 maps to data index 0; position 0 is the header row and has no data behind it.
		return getMyItem(position - 1);
	}

	public List<T> getList() {
		return mList;
	}

	public void refreshToList(List<T> list) {
		// Clearing and then appending lets one notification cover both steps.
		mList.clear();
		appendToList(list);
	}

	public void appendToList(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
		// Notifies even for a null list, so refreshing with null leaves an empty, redrawn list.
		notifyDataSetChanged();
	}
}
