/*
 * Shows one invitation's detail screen and lets the user accept its order. onCreate injects views,
 * reads the invite id from the launching intent, puts a loading overlay over the header and starts
 * GetDetailTask. When that background fetch returns, the result is stored in mInviteDetail, the
 * options menu is rebuilt and showDetailViewData fills the header through HeadViewHolder.
 * Pull-to-refresh and a successful AcceptOrderTask both rerun the same fetch. Click handlers and
 * the menu read mInviteDetail, which stays null until the first successful fetch.
 */
package com.galdemex.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.DateHelper;
import com.galdemex.boss.utils.GoActivityHelper;
import com.galdemex.boss.utils.ImageLoaderUtil;
import com.galdemex.boss.utils.NumbericHelper;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.CircleImageView;
import com.galdemex.boss.view.CustomSwipeRefreshLayout;
import com.galdemex.boss.view.LoadingStatus;
import com.galdemex.boss.view.RoundAngleImageView;
import com.galdemex.boss.view.sweetalert.SweetAlertDialog;
import com.galdemex.boss.vo.Album;
import com.galdemex.boss.vo.InviteDetail;
import com.galdemex.boss.widget.GenderAgeWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class InviteDetailActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	@InjectView(R.id.layout_head)
	View layout_head;

	@InjectView(R.id.layout_loading)
	LoadingStatus layout_loading;

	@InjectView(R.id.swipe_container)
	CustomSwipeRefreshLayout swipeLayout;

	private LayoutInflater inflater;

	/**
	 * Null until GetDetailTask succeeds, and onPrepareOptionsMenu hides the settle item while it
	 * is null. A later failed fetch leaves the previous value in place.
	 */
	private InviteDetail mInviteDetail = null;

	private HeadViewHolder headView;

	/**
	 * Read from the intent extra "inviteId". Both background tasks send this field to the server.
	 */
	private int inviteId;

	public static final int REQUEST_EDIT_CODE = 10000;

	private DisplayImageOptions options;

	/**
	 * The invitation thumbnail shows the same placeholder drawable while loading, for an empty URI
	 * and on failure, and caches the image in memory and on disk. The avatar goes through
	 * displayHeadImage without these options.
	 */
	private DisplayImageOptions initOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_unpic_load)
				.showImageForEmptyUri(R.drawable.bg_unpic_load)
				.showImageOnFail(R.drawable.bg_unpic_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_invite_detail);
		// Injection must come before findViews and the loading setup, since layout_head,
		// layout_loading and swipeLayout stay null until this call fills them.
		ButterKnife.inject(this);

		super.initActionBar("约会详情");

		// Falls back to 0 when the extra is missing, and that 0 is still sent with the requests.
		inviteId = getIntent().getIntExtra("inviteId", 0);

		// The loading state covers layout_head until the first response, when GetDetailTask
		// switches it with showState(STATE_CONTENT).
		layout_loading.setShowView(layout_head);
		layout_loading.showState(LoadingStatus.STATE_LOADING);

		// findViews builds the header holder that showDetailViewData needs, and init sets options
		// before the first fetch is started.
		findViews();

		init();

		getData();
	}

	private void getData() {
		getInviteDetails(inviteId);
	}

	/**
	 * Called only from GetDetailTask.onPostExecute after a successful response, so mInviteDetail
	 * is set here. It runs again on every refresh, so each branch sets both the shown and hidden
	 * states and listeners instead of relying on the layout's defaults.
	 */
	private void showDetailViewData() {
		headView.tv_title.setText(mInviteDetail.getTitle());
		headView.tv_address.setText(mInviteDetail.getAppointmentPlaceName());
		headView.tv_detail.setText(mInviteDetail.getShortDesc());
		headView.tv_user_nick.setText(mInviteDetail.getFullname());
		headView.tv_begin_time.setText(Utils.strToDateTime(mInviteDetail
				.getStartTime()));
		headView.tv_user_age.setAge(mInviteDetail.getAge());
		headView.tv_user_age.setGender(mInviteDetail.getGender());

		// Builds the subtitle from the category name plus a gender restriction. sexType 1 appends
		// " · 限男生", 2 appends " · 限女生", and any other value leaves the category name alone. For
		// example, category "Dinner" with sexType 2 gives "Dinner · 限女生".
		StringBuffer sbType = new StringBuffer();
		sbType.append(mInviteDetail.getAppointmentCategoryName());
		if (mInviteDetail.getSexType() == 1) {
			// 1.仅限男生
			sbType.append(" · ");
			sbType.append("限男生");
		} else if (mInviteDetail.getSexType() == 2) {
			// 2.仅限女生
			sbType.append(" · ");
			sbType.append("限女生");
		}

		if (!StringHelper.isEmpty(mInviteDetail.getShortDesc())) {
			headView.tv_detail.setText(mInviteDetail.getShortDesc());
		} else {
			headView.tv_detail.setText("暂无说明");
		}

		// The package row appears only when a package name exists. The end arrow drawable is added
		// only when a detail URL is also present, which matches the tv_pack click opening a web
		// page only for a non-empty URL.
		if (!StringHelper.isEmpty(mInviteDetail.getPlacePackName())) {
			headView.tv_pack.setText(mInviteDetail.getPlacePackName());
			headView.tv_pack.setVisibility(View.VISIBLE);

			if (StringHelper.isEmpty(mInviteDetail.getPlacePackDetailUrl())) {
				headView.tv_pack
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.ic_invite_pack_normal40, 0, 0, 0);
			} else {
				headView.tv_pack.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_invite_pack_normal40, 0,
						R.drawable.icon_act_arrow, 0);
			}
		} else {
			headView.tv_pack.setVisibility(View.GONE);
		}

		// Only the first album entry's thumbnail is shown, with its URL passed through
		// ImageLoaderUtil.getImageUrl. An empty list hides the whole image frame.
		List<Album> imageList = mInviteDetail.getImageList();
		if (imageList.size() > 0) {
			headView.layout_invite_image.setVisibility(View.VISIBLE);
			String url = imageList.get(0).getImageThumbUrl();
			ImageLoaderUtil.getInstance().displayImage(
					ImageLoaderUtil.getImageUrl(url),
					headView.iv_invite_image, options);
		} else {
			headView.layout_invite_image.setVisibility(View.GONE);
		}

		ImageLoaderUtil.getInstance().displayHeadImage(
				mInviteDetail.getFaceImageUrl(), headView.iv_avatar);

		headView.sub_type.setText(sbType.toString());

		headView.layout_face.setOnClickListener(this);
		headView.tv_address.setOnClickListener(this);
		headView.tv_pack.setOnClickListener(this);
		headView.layout_invite_image.setOnClickListener(this);

		headView.tv_my_apply_count.setText("报名人数("
				+ mInviteDetail.getPartNumber() + ")人，已确认("
				+ mInviteDetail.getConfirmNumber() + ")人");

		/**
		 * 根据状态显示按钮、订单信息
		 */
		int status = mInviteDetail.getOrderStatus();
		// Button state follows the order status. Status 0 gives an orange button wired to
		// acceptOrder, 1 to 4 give a gray button with its listener removed, and any other value,
		// such as 5 or a negative one, hides it. For example, status 3 shows its status name in
		// gray and tapping it does nothing.
		headView.btn_select.setText(InviteDetail.getOrderStatusName(status));
		if (status == 0) {
			headView.btn_select.setTextColor(getResources().getColor(
					R.color.white));
			headView.btn_select.setBackgroundResource(R.drawable.action_btn_orange);
			headView.btn_select.setOnClickListener(this);
			headView.btn_select.setVisibility(View.VISIBLE);
		} else if (status < 5 && status > 0) {
			headView.btn_select.setTextColor(getResources().getColor(
					R.color.gray));
			headView.btn_select.setOnClickListener(null);
			headView.btn_select.setBackgroundResource(R.drawable.btn_square_detail);
			headView.btn_select.setVisibility(View.VISIBLE);
		} else {
			headView.btn_select.setVisibility(View.GONE);
		}

		headView.layout_face.setOnClickListener(this);
		headView.tv_order_no.setText(mInviteDetail.getOrderNo());
		headView.tv_before_amount.setText(NumbericHelper
				.getDefFormatNumber(mInviteDetail.getOrderBudgetAmount())
				+ " 元");
		headView.tv_real_amount.setText(NumbericHelper
				.getDefFormatNumber(mInviteDetail.getOrderConsumeAmount())
				+ " 元");
		headView.tv_order_time.setText(DateHelper.toString(
				mInviteDetail.getOrderCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		headView.tv_order_status.setText(getOrderStatus(mInviteDetail
				.getOrderStatus()));

		// The chat entry is shown and clickable only when chatFlag equals 1. Any other value hides
		// it and drops the listener, so a redraw does not keep the earlier handler.
		if (mInviteDetail.getChatFlag() == 1) {
			headView.layout_chat.setOnClickListener(this);
			headView.layout_chat.setVisibility(View.VISIBLE);
		} else {
			headView.layout_chat.setOnClickListener(null);
			headView.layout_chat.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps the order status to the label in the order block. Only 3 and 4 get their own labels;
	 * every other value, including 0, 1, 2 and 5, falls to the default "待结算" label. The button
	 * text comes separately from InviteDetail.getOrderStatusName.
	 */
	private String getOrderStatus(int orderStatus) {
		String status = "";
		switch (orderStatus) {
		case 3:
			status = "已完成";
			break;
		case 4:
			status = "已取消";
			break;
		default:
			status = "待结算";
			break;
		}

		return status;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int viewId = item.getItemId();
		// The single menu item opens PayConfirmActivity with no extras and uses a fade transition.
		if (viewId == R.id.menu_option1) {
			Intent intent = new Intent(this, PayConfirmActivity.class);

			startActivity(intent);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);

			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menu_option1 = menu.findItem(R.id.menu_option1);

		// Recomputed after each successful fetch, because GetDetailTask calls
		// invalidateOptionsMenu. The settle item shows only once detail has loaded and the order
		// status is 2 or less (e.g. 0, 1, 2); a status of 3 or more hides it.
		if (mInviteDetail != null
				&& mInviteDetail.getOrderStatus() <= 2) {
			menu_option1.setVisible(true);
			menu_option1.setTitle("结算");
		} else {
			menu_option1.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	private void init() {
		options = initOptions();
	}

	private void setListener() {
	}

	/**
	 * Sets up pull-to-refresh, whose onRefresh reruns getData, and wraps layout_head in a
	 * HeadViewHolder that injects the header's twenty views.
	 */
	private void findViews() {
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
		swipeLayout.setOnRefreshListener(this);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		headView = new HeadViewHolder(layout_head);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. All these listeners are attached in showDetailViewData, so the
		// cases fire only after detail has been shown.
		switch (v.getId()) {
		case R.id.layout_chat:
			GoActivityHelper.goToChatActivity(this, mInviteDetail.getUserId(),
					"a", mInviteDetail.getFullname(),
					mInviteDetail.getFaceImageUrl());
			break;
		case R.id.layout_invite_image:
			// Opens the photo browser over the whole image list, starting at index 0.
			if (mInviteDetail.getImageList().size() > 0) {
                GoActivityHelper.goToBrowsePhotoActivity(this,
                        mInviteDetail.getImageList(), 0, 0);
			}

			break;
		case R.id.tv_address:
			if (mInviteDetail != null) {
				GoActivityHelper.goToWebViewActivity(this,
						mInviteDetail.getAppointmentPlaceName(),
						mInviteDetail.getAppointmentPlaceDetailUrl());
			}
			break;
		case R.id.btn_select:
			if (mInviteDetail != null) {
				acceptOrder();
			}
			break;
		case R.id.tv_pack:
			if (mInviteDetail == null
					|| !StringHelper.isEmpty(mInviteDetail
							.getPlacePackDetailUrl())) {
				GoActivityHelper.goToWebViewActivity(this,
						mInviteDetail.getPlacePackName(),
						mInviteDetail.getPlacePackDetailUrl());
			}
			break;
		default:
			break;
		}
	}

	private void acceptOrder() {
		// Asks for confirmation first; only the confirm button starts AcceptOrderTask, after
		// dismissing the dialog. showCancelButton(false) hides the cancel button.
		SweetAlertDialog pDialog = new SweetAlertDialog(this);
		pDialog.setTitleText("提示").setContentText("确定接当前用户的单？")
				.setConfirmText("确定").setCancelText("取消")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog dialog) {
						dialog.dismiss();
						new AcceptOrderTask().execute();
					}
				}).showCancelButton(false).show();
	}

	/**
	 * Sends the accept request for inviteId in the background, with the loading tips shown around
	 * it. The server's message is toasted in every case, and only a success reloads the detail, so
	 * the button and menu reflect the new status.
	 */
	class AcceptOrderTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			return DataAccessManager.getInstance().adminAcceptOrder(inviteId);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();

			Utils.showShortToast(result.getMsg());

			if (result.issuccess()) {
				getData();
			}
		}
	}

	public void getInviteDetails(int inviteId) {
		new GetDetailTask().execute();
	}

	/**
	 * Fetches the invitation detail for the inviteId field off the main thread and applies it on
	 * the main thread.
	 */
	class GetDetailTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().placeViewAppoDetail(inviteId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Clears both the loading overlay and the refresh spinner before checking success. A
			// failed fetch therefore still stops the spinner, then shows its error text in the
			// loading view.
			layout_loading.showState(LoadingStatus.STATE_CONTENT);
			swipeLayout.setRefreshing(false);

			if (result.issuccess()) {
				mInviteDetail = (InviteDetail) result.getObj();
				// The menu is invalidated after the field is set, so onPrepareOptionsMenu sees the
				// new order status.
				invalidateOptionsMenu();

				setListener();
				showDetailViewData();
			} else {
				layout_loading.showError(result.getMsg());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Holds the header's views. The constructor injects them from the given view, so it can only
	 * be built after layout_head has been injected.
	 */
	public final class HeadViewHolder {
		@InjectView(R.id.sub_type)
		TextView sub_type;

		@InjectView(R.id.tv_begin_time)
		TextView tv_begin_time;

		@InjectView(R.id.tv_address)
		TextView tv_address;

		@InjectView(R.id.tv_detail)
		TextView tv_detail;

		@InjectView(R.id.tv_title)
		TextView tv_title;

		@InjectView(R.id.tv_user_nick)
		TextView tv_user_nick;

		@InjectView(R.id.tv_my_apply_count)
		TextView tv_my_apply_count;

		@InjectView(R.id.iv_invite_image)
		RoundAngleImageView iv_invite_image;

		@InjectView(R.id.tv_user_age)
		GenderAgeWidget tv_user_age;

		@InjectView(R.id.iv_avatar)
		CircleImageView iv_avatar;

		@InjectView(R.id.layout_face)
		FrameLayout layout_face;

		@InjectView(R.id.layout_chat)
		FrameLayout layout_chat;

		@InjectView(R.id.layout_invite_image)
		FrameLayout layout_invite_image;

		@InjectView(R.id.tv_pack)
		TextView tv_pack;

		@InjectView(R.id.btn_select)
		Button btn_select;

		// 订单信息
		@InjectView(R.id.tv_order_no)
		TextView tv_order_no;

		@InjectView(R.id.tv_before_amount)
		TextView tv_before_amount;

		@InjectView(R.id.tv_real_amount)
		TextView tv_real_amount;

		@InjectView(R.id.tv_order_status)
		TextView tv_order_status;

		@InjectView(R.id.tv_order_time)
		TextView tv_order_time;

		public HeadViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Swipe-down reloads the same invite, and the spinner is stopped in
	 * GetDetailTask.onPostExecute.
	 */
	@Override
	public void onRefresh() {
		getData();
	}
}
