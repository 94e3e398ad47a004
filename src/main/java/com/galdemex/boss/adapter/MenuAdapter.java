/*
 * Renders side-menu rows with their unread badges. Each data change goes through the overridden
 * notifyDataSetChanged, which first reloads the current user's unread counts per notification type
 * from DBUtil, so getExView only reads the cached map. getNotifyAction turns a menu type into the
 * key for its badge count. A checked item is drawn with highlight colours.
 */
package com.galdemex.boss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.utils.DBUtil;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.CmdMessage;
import com.galdemex.boss.vo.TitleMenu;

import java.util.HashMap;
import java.util.Map;

/**
 * 侧边菜单：图标、标题、选中状态和未读提醒数
 */
public class MenuAdapter extends AdapterBase<TitleMenu> {
	/** 各提醒类型的未读数，每次数据变化时读一次 */
	private Map<String, Integer> counts = new HashMap<String, Integer>();

	public MenuAdapter(Context context) {
		super(context);
	}

	/**
	 * 菜单项对应的提醒类型，没有提醒的为 null
	 */
	public static String getNotifyAction(TitleMenu.MenuType type) {
		// Only CUST, INVITE and CHECKOUT carry a badge. Every other type maps to null, whose
		// lookup finds no count and so hides the badge.
		switch (type) {
		case CUST:
			return CmdMessage.NEW_CUST_ACTION;
		case INVITE:
			return CmdMessage.NEW_INVITE_ACTION;
		case CHECKOUT:
			return CmdMessage.ORDER_CHECKOUT_ACTION;
		default:
			return null;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Counts reload before the list redraws, so refreshToList, appendToList and direct calls
		// all show fresh numbers. The user id is 0 when nobody is logged in.
		counts = DBUtil.getInstance().getNotifyNoRead(UserStateUtil.getInstance().getUserId());
		super.notifyDataSetChanged();
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// Only the row layout is reused; the child views are looked up again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_menu_show, parent, false);
		}
		TitleMenu menu = getMyItem(position);
		((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(menu.getIcon());
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_title.setText(menu.getTitle());
		// Checked items get blue text on the selected background; other items get black text on
		// white.
		tv_title.setTextColor(mContext.getResources().getColor(menu.isCheck() ? R.color.text_blue : R.color.black));
		convertView.setBackgroundResource(menu.isCheck() ? R.color.item_selected : R.color.white);
		TextView tv_count = (TextView) convertView.findViewById(R.id.unread_msg_number);
		Integer count = counts.get(getNotifyAction(menu.getType()));
		// The badge shows only for a positive count; a missing or zero count hides it.
		tv_count.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
		tv_count.setText(String.valueOf(count));
		return convertView;
	}
}
