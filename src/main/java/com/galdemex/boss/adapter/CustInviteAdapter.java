/*
 * Fills rows of CustInvite items for a list. The view is reused through a ViewHolder stored as the
 * view's tag. The mType given at construction picks one of two colour rules for the status badge.
 * The rest of the row shows the item's title, time, budget, place, intention, description, signup
 * count and poster. Each bind attaches a listener for that row's position: the avatar area opens a
 * chat with the poster, and the address opens a map.
 */
package com.galdemex.boss.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.utils.GoActivityHelper;
import com.galdemex.boss.utils.ImageLoaderUtil;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.CircleImageView;
import com.galdemex.boss.vo.CustInvite;
import com.galdemex.boss.widget.GenderAgeWidget;

public class CustInviteAdapter extends AdapterBase<CustInvite> {

	/**
	 * Replaced on every bind; each row gets its own instance, and this field only holds the latest
	 * one.
	 */
	private ClickListener listener;
	/**
	 * 1 selects the invite status rules; any other value uses the rule that only status 0 is red.
	 */
	private int mType;

	public CustInviteAdapter(Context context, int type) {
		super(context);
		mType = type;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no view to reuse; otherwise its holder is read
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_list_cust_invite, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CustInvite vo = getMyItem(position);
		int status = vo.getStatus();
		if(mType==1) {//商家邀约
			// Badge visibility changes only for non-business users. For business users the badge
			// keeps whatever visibility the view already had.
			if(!UserStateUtil.getInstance().getUserInfo().isBusiness()) {
				// Statuses 3, 5, 6 and 7 show the badge for non-business users; all others hide
				// it.
				if(status == 3
						|| status == 5
						|| status == 6
						|| status == 7) {
					holder.layout_status.setVisibility(View.VISIBLE);
				}else {
					holder.layout_status.setVisibility(View.GONE);
				}
			}
			// Statuses 4, 5 and 7 are drawn red and all others green; for example, status 5 is
			// shown and red, while status 6 is shown and green.
			if(status == 4
					|| status == 5
					|| status == 7){
				holder.layout_status.setBackgroundResource(R.drawable.bg_invite_state_red);
				holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_red));
			}else {
				holder.layout_status.setBackgroundResource(R.drawable.bg_invite_state_green);
				holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_green));
			}
		}else {//秀场的商家信息
			// In any mode other than 1, only status 0 is red.
			if(status == 0) {
				holder.layout_status.setBackgroundResource(R.drawable.bg_invite_state_red);
				holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_red));
			}else {
				holder.layout_status.setBackgroundResource(R.drawable.bg_invite_state_green);
				holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_green));
			}
		}
		
		holder.tv_status.setText(CustInvite.getStatusName(vo.getStatus()));
		holder.tv_title.setText(vo.getTitle());
		holder.tv_begin_time.setText(Utils.strToDateTime(vo.getStartTime()));
		holder.tv_amount.setText(vo.getBudgetAmountDesc());
		holder.tv_address.setText(vo.getPlace());
		holder.tv_intention.setText(vo.getIntentionName());
		// The listener keeps this bind's position and looks the item up again when clicked.
		listener = new ClickListener(position);
		holder.tv_address.setOnClickListener(listener);
		holder.layout_face.setOnClickListener(listener);
		// Shows the literal placeholder when the short description has no value.
		holder.tv_detail.setText(StringHelper.formatNullValue(vo.getShortDesc(), "暂无"));
		// Builds the label around the participant count, e.g. 3 gives "报名商家（3）家".
		holder.tv_my_apply_count.setText("报名商家（"+vo.getPartNumber()+"）家");
		holder.tv_people.setText(vo.getPartPersonDesc());
		holder.tv_user_nick.setText(vo.getFullname());
		holder.tv_user_age.setAge(vo.getAge());
		holder.tv_user_age.setGender(vo.getGender());
		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_avatar);
		return convertView;
	}

	/**
	 * Both handlers cast mContext to Activity, so the adapter must be created with an Activity
	 * context. Clicks on views other than the two ids do nothing.
	 */
	class ClickListener implements View.OnClickListener {
		private int position;
		public ClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.layout_face:
					//跳转到chatActivity
					CustInvite vo = getMyItem(position);
					// Passes the poster's user id, the literal "a", the name and the avatar URL to
					// the chat screen.
					GoActivityHelper.goToChatActivity((Activity)mContext, vo.getUserId(), "a", vo.getFullname(), vo.getFaceImageUrl());
					break;
				case R.id.tv_address:
					//跳转到查看地图
					CustInvite v = getMyItem(position);
					// Passes the place text and its position value to the location screen.
					GoActivityHelper.goToLocationActivity((Activity)mContext, v.getPlace(), v.getPlacePosition());
					break;
			}

		}
	}

	/**
	 * Fields are filled from the row view by ButterKnife.inject using each annotation's view id.
	 */
	public final class ViewHolder {
		@InjectView(R.id.layout_status)
		FrameLayout layout_status;
		@InjectView(R.id.tv_status)
		TextView tv_status;
		@InjectView(R.id.tv_title)
		TextView tv_title;
		@InjectView(R.id.tv_begin_time)
		TextView tv_begin_time;
		@InjectView(R.id.tv_amount)
		TextView tv_amount;
		@InjectView(R.id.tv_people)
		TextView tv_people;
		@InjectView(R.id.tv_address)
		TextView tv_address;
		@InjectView(R.id.tv_detail)
		TextView tv_detail;
		@InjectView(R.id.tv_my_apply_count)
		TextView tv_my_apply_count;
		@InjectView(R.id.tv_user_age)
		GenderAgeWidget tv_user_age;
		@InjectView(R.id.tv_user_nick)
		TextView tv_user_nick;
		@InjectView(R.id.iv_avatar)
		CircleImageView iv_avatar;
		@InjectView(R.id.layout_face)
		FrameLayout layout_face;
		@InjectView(R.id.tv_intention)
		TextView tv_intention;
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
