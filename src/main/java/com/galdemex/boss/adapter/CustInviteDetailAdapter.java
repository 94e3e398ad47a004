/*
 * Fills one row per signed-up merchant in a custom-order detail list: place, scheme, contact name
 * and contact mobile. Rows are recycled through a ViewHolder kept in the view's tag, so the four
 * TextView lookups run only when a row is first inflated.
 */
package com.galdemex.boss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.vo.JoinMerchant;

/**
 * 定制详情里已报名的商家，一行一家（列表有一个头部，点击用 getSub1Item）
 */
public class CustInviteDetailAdapter extends AdapterBase<JoinMerchant> {

	public CustInviteDetailAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with false takes layout parameters from the list without attaching
			// the row; the ListView attaches it itself.
			convertView = inflater.inflate(R.layout.item_list_cust_invite_detail, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows an older item, so every field is overwritten below.
			holder = (ViewHolder) convertView.getTag();
		}
		JoinMerchant vo = getMyItem(position);
		holder.tv_place.setText(vo.getPlaceName());
		holder.tv_scheme.setText(vo.getSchemeName());
		holder.tv_contract_name.setText(vo.getContractName());
		holder.tv_contract_mobile.setText(vo.getContractMobile());
		return convertView;
	}

	/**
	 * Holds the TextViews looked up once for one inflated row layout.
	 */
	static final class ViewHolder {
		final TextView tv_place;
		final TextView tv_scheme;
		final TextView tv_contract_name;
		final TextView tv_contract_mobile;

		ViewHolder(View view) {
			tv_place = (TextView) view.findViewById(R.id.tv_place);
			tv_scheme = (TextView) view.findViewById(R.id.tv_scheme);
			tv_contract_name = (TextView) view.findViewById(R.id.tv_contract_name);
			tv_contract_mobile = (TextView) view.findViewById(R.id.tv_contract_mobile);
		}
	}
}
