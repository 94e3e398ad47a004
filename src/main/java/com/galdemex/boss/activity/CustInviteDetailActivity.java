/*
 * Shows one customized-service invite: the id from the launching intent is fetched by a background
 * task, and the result fills a header view above a list of the merchants that joined.
 * GetDetailTask stores the response in mInviteDetails, which the click handlers and the options
 * menu read; until it arrives those handlers do nothing or stay hidden. Pull-to-refresh and a
 * successful return from the enrol screen rerun the same fetch and redraw the header and list in
 * place. Tapping a list row opens that merchant's detail screen with the row passed as JSON.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.adapter.CustInviteDetailAdapter;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.GoActivityHelper;
import com.galdemex.boss.utils.ImageLoaderUtil;
import com.galdemex.boss.utils.JsonUtil;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.CircleImageView;
import com.galdemex.boss.view.CustomSwipeRefreshLayout;
import com.galdemex.boss.view.LoadingStatus;
import com.galdemex.boss.vo.CustInvite;
import com.galdemex.boss.vo.CustInviteDetail;
import com.galdemex.boss.vo.JoinMerchant;
import com.galdemex.boss.widget.GenderAgeWidget;

import java.util.ArrayList;

public class CustInviteDetailActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.listview)
	ListView listview;

	@InjectView(R.id.layout_loading)
	LoadingStatus layout_loading;

	@InjectView(R.id.swipe_container)
	CustomSwipeRefreshLayout swipeLayout;

	/**
	 * Invite id from the intent extra, 0 when the extra is absent; every reload fetches this same
	 * id.
	 */
	private int inviteId;

	private CustInviteDetailAdapter adapter;
	private HeadViewHolder headView;
	private LayoutInflater inflater;
	/**
	 * Last successful detail response; null until the first load succeeds, and a failed reload
	 * keeps the previous value.
	 */
	private CustInviteDetail mInviteDetails = null;

	public final static int REQUEST_EDIT_CODE = 10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_cust_invite_detail);
		ButterKnife.inject(this);

		super.initActionBar("定制服务详情");

		inviteId = getIntent().getIntExtra("inviteId", 0);
		adapter = new CustInviteDetailAdapter(this);

		layout_loading.setShowView(listview);
		// The loading state covers the list until GetDetailTask's onPostExecute switches it to
		// content.
		layout_loading.showState(LoadingStatus.STATE_LOADING);

		// findViews must run before getData, because showDetailViewData writes into headView,
		// which findViews creates.
		findViews();
		init();
		getData();
	}

	private void getData() {
		getInviteDetails(inviteId);
	}

	/**
	 * Copies the loaded invite into the header views; it relies on mInviteDetails being set, which
	 * holds because only a successful GetDetailTask calls it.
	 */
	private void showDetailViewData() {
		CustInvite vo = mInviteDetails.getCustomizedInfo();

		headView.tv_title.setText(vo.getTitle());
		headView.tv_begin_time.setText(Utils.strToDateTime(vo.getStartTime()));

		headView.tv_user_nick.setText(vo.getFullname());
		headView.tv_user_age.setAge(vo.getAge());
		headView.tv_user_age.setGender(vo.getGender());
		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(),
				headView.iv_avatar);

		headView.tv_amount.setText(vo.getBudgetAmountDesc());
		headView.tv_address.setText(vo.getPlace());
		// The address listener is attached only once data exists, so onClick can open the location
		// screen with the place name and position.
		headView.tv_address.setOnClickListener(this);

		headView.tv_intention.setText(vo.getIntentionName());
		headView.tv_detail.setText(StringHelper.formatNullValue(
				vo.getShortDesc(), "暂无"));
		headView.tv_people.setText(vo.getPartPersonDesc());

		//商家信息
		setUserInfo(mInviteDetails.getUserInfo());
		
		// 按钮状态
		int status = vo.getStatus();
		headView.btn_select.setText(CustInvite.getStatusName(status));
		// Only status 0 makes the button an active orange control that opens the enrol screen; any
		// other status shows its name as a gray label with no listener. Both branches set colour,
		// background and listener so a reload can switch the button either way.
		if (status == 0) {
			headView.btn_select.setTextColor(getResources().getColor(
					R.color.white));
			headView.btn_select
					.setBackgroundResource(R.drawable.action_btn_orange);
			headView.btn_select.setOnClickListener(this);
			headView.btn_select.setVisibility(View.VISIBLE);
		} else {
			headView.btn_select
					.setTextColor(getResources().getColor(R.color.gray));
			headView.btn_select.setOnClickListener(null);
			headView.btn_select
					.setBackgroundResource(R.drawable.btn_square_detail);
			headView.btn_select.setVisibility(View.VISIBLE);
		}

		// 处理列表
		if (mInviteDetails.getPartList() != null
				&& mInviteDetails.getPartList().size() > 0) {
			adapter.refreshToList(mInviteDetails.getPartList());
			headView.layout_place.setVisibility(View.VISIBLE);
		} else {
			adapter.refreshToList(new ArrayList<JoinMerchant>());
			headView.layout_place.setVisibility(View.GONE);
		}

		// 聊天按钮的显示
		if (mInviteDetails.getCustomizedInfo().getChatFlag() == 1) {
			headView.layout_chat.setOnClickListener(this);
			headView.layout_chat.setVisibility(View.VISIBLE);
		} else {
			headView.layout_chat.setOnClickListener(null);
			headView.layout_chat.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the contact section with name, mobile and a remark that falls back to a placeholder,
	 * or hides the section when the response carries no user info.
	 */
	private void setUserInfo(JoinMerchant userInfo) {
		if (userInfo != null) {
			headView.tv_u_name.setText(userInfo.getContractName());
			headView.tv_u_phone.setText(userInfo.getContractMobile());
			headView.tv_u_remark.setText(StringHelper.formatNullValue(
					userInfo.getRemark(), "暂无"));
			headView.layout_user_info_confirm.setVisibility(View.VISIBLE);
		} else {
			headView.layout_user_info_confirm.setVisibility(View.GONE);
		}
	}

	private void init() {}

	private void setListener() {}

	private void findViews() {
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
		swipeLayout.setOnRefreshListener(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_cust_invite_detail_head,
				null);

		// The header is added before setAdapter, which older ListView versions require; it takes
		// list position 0, which onItemClick skips.
		listview.addHeaderView(view);
		listview.setOnItemClickListener(this);

		headView = new HeadViewHolder(view);
		listview.setAdapter(adapter);
	}

	public final class HeadViewHolder {

		@InjectView(R.id.layout_chat)
		FrameLayout layout_chat;

		@InjectView(R.id.layout_face)
		FrameLayout layout_face;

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

		@InjectView(R.id.btn_select)
		Button btn_select;

		@InjectView(R.id.tv_user_age)
		GenderAgeWidget tv_user_age;

		@InjectView(R.id.tv_user_nick)
		TextView tv_user_nick;

		@InjectView(R.id.iv_avatar)
		CircleImageView iv_avatar;

		@InjectView(R.id.layout_user_info_confirm)
		LinearLayout layout_user_info_confirm;
		
		@InjectView(R.id.layout_place)
		LinearLayout layout_place;
		
		@InjectView(R.id.tv_u_name)
		TextView tv_u_name;
		
		@InjectView(R.id.tv_u_phone)
		TextView tv_u_phone;
		
		@InjectView(R.id.tv_u_remark)
		TextView tv_u_remark;
		
		@InjectView(R.id.tv_intention)
		TextView tv_intention;

		public HeadViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_address:
			if (mInviteDetails != null) {
				GoActivityHelper.goToLocationActivity(this,
						mInviteDetails.getCustomizedInfo().getPlace(),
						mInviteDetails.getCustomizedInfo().getPlacePosition());
			}
			break;
		case R.id.btn_select:
			if (mInviteDetails != null) {
				Intent intent = new Intent(this, JoinMerchantActivity.class);
				intent.putExtra("inviteId", inviteId);
				// A RESULT_OK for this request code reloads the invite in onActivityResult.
				startActivityForResult(intent, JoinMerchantActivity.REQUEST_CODE_EDIT);
				overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			}
			break;
		// The chat listener is attached only in showDetailViewData after mInviteDetails is set, so
		// this case can read it without a null check.
		case R.id.layout_chat:
			GoActivityHelper.goToChatActivity(this, mInviteDetails
					.getCustomizedInfo().getUserId(), "a", mInviteDetails
					.getCustomizedInfo().getFullname(), mInviteDetails
					.getCustomizedInfo().getFaceImageUrl());
			break;
		}
	}

	public void getInviteDetails(int inviteId) {
		// Each call starts a new GetDetailTask; this serves the first load, pull-to-refresh and
		// reloads after returning from the enrol screen.
		new GetDetailTask().execute();
	}

	class GetDetailTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			// The data-access call runs on the background thread; its result is handed to
			// onPostExecute on the UI thread.
			return DataAccessManager.getInstance().getCustomizedDetail(inviteId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Both outcomes leave the loading state and stop the refresh spinner; a failure then
			// shows the server message in the loading view and leaves the header as it was.
			layout_loading.showState(LoadingStatus.STATE_CONTENT);
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				mInviteDetails = (CustInviteDetail) result.getObj();
				// Re-runs onPrepareOptionsMenu, which kept the settle item hidden while
				// mInviteDetails was null.
				invalidateOptionsMenu();
				setListener();
				showDetailViewData();
			} else {
				layout_loading.showError(result.getMsg());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_option1) {
			// The settle item opens the pay confirmation screen; any other item falls through to
			// the base class.
			Intent intent = new Intent(this, PayConfirmActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menu_option1 = menu.findItem(R.id.menu_option1);
		// The settle item shows only for a business user viewing an invite whose status is 4; any
		// exception while reading these values, such as a missing user or status, hides it
		// instead.
		try {
			// 商户身份 且是 待结算状态 才显示
			if (mInviteDetails != null
					&& UserStateUtil.getInstance().getUserInfo().isBusiness()
					&& mInviteDetails.getCustomizedInfo().getStatus().intValue() == 4) {

				menu_option1.setVisible(true);
				menu_option1.setTitle("结算");

			} else {
				menu_option1.setVisible(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			menu_option1.setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A RESULT_OK from the enrol screen or the merchant detail screen (both request 10002)
		// reloads the invite.
		if (requestCode == JoinMerchantActivity.REQUEST_CODE_EDIT
				&& resultCode == RESULT_OK) {
			getData();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down refetches the same invite and redraws the header and list.
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the header view, which has no merchant behind it.
		if (position != 0) {
			JoinMerchant vo = adapter.getSub1Item(position);
			goToJoinMerchantDetailActivity(vo);
		}
	}

	private void goToJoinMerchantDetailActivity(JoinMerchant vo) {
		Intent intent = new Intent(this, JoinMerchantDetailActivity.class);
		// The merchant travels as a JSON string under the key jsonData, which the detail screen
		// reads back.
		intent.putExtra("jsonData", JsonUtil.toJSONString(vo));
		// Must match the request code checked in onActivityResult.
		startActivityForResult(intent, JoinMerchantDetailActivity.REQUEST_CODE_EDIT);
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

}
