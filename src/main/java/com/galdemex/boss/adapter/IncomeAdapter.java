/*
 * Shows IncomeItem rows with the date, title and formatted amount, alternating background colours
 * between rows. Views are reused through a ViewHolder stored in each view's tag.
 */
package com.galdemex.boss.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.utils.DateHelper;
import com.galdemex.boss.utils.NumbericHelper;
import com.galdemex.boss.vo.IncomeItem;

/**
 * 收入列表
 *
 */
public class IncomeAdapter extends AdapterBase<IncomeItem> {

	static class ViewHolder {

		@InjectView(R.id.tv_date)
		TextView tvDate;
		@InjectView(R.id.tv_title)
		TextView tvTitle;
		@InjectView(R.id.tv_amount)
		TextView tvAmount;
		@InjectView(R.id.layout_item)
		LinearLayout layout_item;

		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}

	public IncomeAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View v, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and tags a new row only when there is no view to reuse.
		if (v == null) {
			v = inflater.inflate(R.layout.item_list_income, null);
			viewHolder = new ViewHolder(v);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		// Even positions (0, 2, 4) use bg_color and odd positions use white, so a reused row is
		// always recoloured for its new position.
		if (position % 2 == 0) {
			viewHolder.layout_item
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.bg_color));
		} else {
			viewHolder.layout_item.setBackgroundColor(mContext.getResources()
					.getColor(R.color.white));
		}
		IncomeItem vo = getMyItem(position);

		// The amount is formatted by NumbericHelper's default number format.
		viewHolder.tvAmount.setText(NumbericHelper.getDefFormatNumber(vo
				.getConsumeAmount()));
		// The creation time is shown as year-month-day only, in "yyyy-MM-dd" form.
		viewHolder.tvDate.setText(DateHelper.toString(vo.getCreateTime(),
				"yyyy-MM-dd"));
		viewHolder.tvTitle.setText(vo.getTitle());
		return v;
	}
}
