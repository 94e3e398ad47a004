/*
 * Fills invite list rows from InviteList items and sends taps on parts of a row to other screens.
 * getExView reuses or inflates a row and keeps its views in a ButterKnife-bound ViewHolder. It
 * then writes the texts, a category line, an optional pack offer, the first thumbnail, the avatar,
 * the applicant counts and a status badge. Each bind gives the row a fresh ClickListener that
 * holds the row's position; on a tap it looks the item up again and opens chat, the photo browser
 * or a web page. The type passed to the constructor decides whether the status badge is shown.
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
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.CircleImageView;
import com.galdemex.boss.view.RoundAngleImageView;
import com.galdemex.boss.vo.Album;
import com.galdemex.boss.vo.InviteList;
import com.galdemex.boss.widget.GenderAgeWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class InviteListAdapter extends AdapterBase<InviteList>{

	public static final int NEAR = 0;
	public static final int MINE = 1;
	/**
	 * Compared against MINE in getExView: MINE shows the status badge, and any other value hides
	 * it.
	 */
	private Integer type;// 0表示附近邀约，1表示我接单的邀约
	/**
	 * Overwritten on every bind, so it holds only the listener of the last row bound; each row
	 * keeps its own instance through setOnClickListener.
	 */
	private ClickListener listener;
	private DisplayImageOptions options;

	/**
	 * 初始化图片显示选项
	 */
	private DisplayImageOptions initOptions() {
		// One placeholder drawable covers loading, an empty URI and a failed load; images are
		// cached in memory and on disk, and EXIF orientation is applied.
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_unpic_load)
				.showImageForEmptyUri(R.drawable.bg_unpic_load)
				.showImageOnFail(R.drawable.bg_unpic_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}
	
	public InviteListAdapter(Context context, Integer type) {
		super(context);
		this.type = type;
		options = initOptions();
	}

	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// is stored as the tag. A recycled row hands back that holder, so every view below must be
		// set again on each bind.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_list_invite, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder); 
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		InviteList vo = getMyItem(position);
		holder.tv_title.setText(vo.getTitle());
		holder.tv_address.setText(vo.getAppointmentPlaceName());
		holder.tv_detail.setText(vo.getShortDesc());
		holder.tv_user_nick.setText(vo.getFullname());
		holder.tv_begin_time.setText(Utils.strToDateTime(vo.getStartTime()));
		holder.tv_user_age.setAge(vo.getAge());
		holder.tv_user_age.setGender(vo.getGender());
		// Builds the sub_type text from the category name plus a suffix chosen by sexType:
		// category "K" with sexType 2 gives "K · 限女生", and any other sexType leaves just "K".
		StringBuffer sbType = new StringBuffer();
		//邀约类型
		sbType.append(vo.getAppointmentCategoryName());
		if (vo.getSexType() == 1) {  //限男生
			sbType.append(" · ");
			sbType.append("限男生");
		}
		else if (vo.getSexType() == 2) { //限女生
			sbType.append(" · ");
			sbType.append("限女生");
		}
		// Replaces the text set above, falling back to "暂无说明" when the description is empty.
		if (!StringHelper.isEmpty(vo.getShortDesc())) {
			holder.tv_detail.setText(vo.getShortDesc());
		}
		else {
			holder.tv_detail.setText("暂无说明");
		}
		
		//活动优惠
		if (!StringHelper.isEmpty(vo.getPlacePackName())) {
			holder.tv_pack.setText(vo.getPlacePackName());
			holder.tv_pack.setVisibility(View.VISIBLE);
			// The right arrow appears only when a detail URL exists, matching the tap handler,
			// which opens a page only in that case.
			if (StringHelper.isEmpty(vo.getPlacePackDetailUrl())) {
				holder.tv_pack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_invite_pack_normal40, 0, 0, 0);
			}
			else {
				holder.tv_pack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_invite_pack_normal40, 0, R.drawable.icon_act_arrow, 0);
			}
		}
		else {
			holder.tv_pack.setVisibility(View.GONE);
		}
		
		//邀约图片
		List<Album> imageList = vo.getImageList();
		// Only the first image's thumbnail is shown; with an empty list the whole image frame is
		// hidden.
		if (imageList.size() > 0) {
			holder.layout_invite_image.setVisibility(View.VISIBLE);
			String url = imageList.get(0).getImageThumbUrl();
			ImageLoaderUtil.getInstance().displayImage(ImageLoaderUtil.getImageUrl(url),holder.iv_invite_image,options);
		}
		else {
			holder.layout_invite_image.setVisibility(View.GONE);
		}
		
		//用户头像
		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_avatar);
		holder.sub_type.setText(sbType.toString());
		
		// The captured position lets the listener look up the item when tapped. Because rows are
		// recycled, replacing the listener on every bind keeps it pointing at the row's current
		// position.
		listener = new ClickListener(position);
		holder.tv_address.setOnClickListener(listener);
		holder.tv_pack.setOnClickListener(listener);
		holder.layout_invite_image.setOnClickListener(listener);
		holder.layout_face.setOnClickListener(listener);
		
		// For example, partNumber 5 and confirmNumber 2 give "报名人数(5)人，已确认(2)人".
		holder.tv_my_apply_count.setText("报名人数("+vo.getPartNumber()+")人，已确认("+vo.getConfirmNumber()+")人");
		
		int status = vo.getOrderStatus();
		holder.tv_status.setText(getStatusName(status));
		// Only status 4 gets the red badge; every other value, including codes that getStatusName
		// does not know, gets green.
		if (status == 4) {  //已取消
			holder.layout_status.setBackgroundResource(R.drawable.bg_invite_state_red);
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_red));
		}
		else {
			holder.layout_status.setBackgroundResource(R.drawable.bg_invite_state_green);
			holder.tv_status.setTextColor(mContext.getResources().getColor(R.color.text_green));
		}
		
		if (type == MINE) {  //我接单的邀约
			holder.layout_status.setVisibility(View.VISIBLE);
		}
		else {//附近邀约
			holder.layout_status.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * <pre>
	 * 0已接单,1待结算,2已确认,3已完成,4已取消
	 * </pre>
	 */
	private String getStatusName(int orderStatus) {
		// Maps codes 0 to 4 to their labels in order; any other code yields "获取失败".
		return orderStatus == 0 ? "已接单" : orderStatus == 1?"待结算" : orderStatus == 2 ? "已确认" : orderStatus == 3 ? "已完成"  
				: orderStatus == 4 ?"已取消" : "获取失败";
	}
	
	class ClickListener implements View.OnClickListener {
		private int position;

		public ClickListener(int position) {
			super();
			this.position = position;
		}
		
		
		@Override
		public void onClick(View v) {
			InviteList vo = getMyItem(position);
			switch (v.getId()) {
			case R.id.layout_face :  //聊天
				// Each branch casts mContext to Activity, so the adapter must be built with an
				// Activity context or a tap throws ClassCastException.
				GoActivityHelper.goToChatActivity((Activity)mContext, vo.getUserId(), "a",vo.getFullname(), vo.getFaceImageUrl());
				break;
			case R.id.layout_invite_image: //查看图片
				if (vo.getImageList().size() > 0) {
					// Guarded by the size check, so an item with no images opens nothing;
					// otherwise the whole image list is passed.
					GoActivityHelper.goToBrowsePhotoActivity((Activity)mContext,vo.getImageList(), 0, 0);
				}
				break;
			case R.id.tv_address: //位置
				GoActivityHelper.goToWebViewActivity((Activity)mContext, vo.getAppointmentPlaceName(), vo.getAppointmentPlaceDetailUrl());
				break;
			case R.id.tv_pack: //活动优惠
				
				if (!StringHelper.isEmpty(vo.getPlacePackDetailUrl())) {
					GoActivityHelper.goToWebViewActivity((Activity)mContext, vo.getPlacePackName(), vo.getPlacePackDetailUrl());
				}
				break;
			default:
				break;
			}
			
		}
		
	}
	
	
	public final class ViewHolder {
		@InjectView(R.id.tv_title)
		TextView tv_title;

		@InjectView(R.id.tv_begin_time)
		TextView tv_begin_time;
		
		@InjectView(R.id.tv_address)
		TextView tv_address;
		
		@InjectView(R.id.tv_detail)
		TextView tv_detail;
		
		@InjectView(R.id.sub_type)
		TextView sub_type;
		
		@InjectView(R.id.tv_user_nick)
		TextView tv_user_nick;
		
		@InjectView(R.id.iv_avatar)
		CircleImageView iv_avatar;
		
		@InjectView(R.id.tv_my_apply_count)
		TextView tv_my_apply_count;
		
		@InjectView(R.id.iv_invite_image)
		RoundAngleImageView iv_invite_image;
		
		@InjectView(R.id.tv_user_age)
		GenderAgeWidget tv_user_age;
		
		@InjectView(R.id.layout_face)
		FrameLayout layout_face;
		
		@InjectView(R.id.layout_status)
		FrameLayout layout_status; //接单状态
		
		@InjectView(R.id.layout_invite_image)
		FrameLayout layout_invite_image;
		
		@InjectView(R.id.tv_status)
		TextView tv_status;
		
		@InjectView(R.id.tv_pack)
		TextView tv_pack;
		
		/**
		 * Binds every annotated field from the row view; it runs once per inflated row, because
		 * the holder is then reused through the view tag.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
}
