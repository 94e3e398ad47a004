/*
 * Shows one enrollment read-only, decoded from the "jsonData" intent extra, and lets the user open
 * its scheme page or cancel it. init parses the JSON into joinMerchant and fills the text views;
 * the options menu, the button and CloseTask all read that object, and init runs in onCreate
 * before the menu is prepared. A cancel goes through a confirmation dialog into CloseTask, which
 * sends the enrollment id and closes the screen with RESULT_OK on success.
 */
package com.galdemex.boss.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.GoActivityHelper;
import com.galdemex.boss.utils.JsonUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.sweetalert.SweetAlertDialog;
import com.galdemex.boss.vo.JoinMerchant;

public class JoinMerchantDetailActivity extends BaseSwipeBackActivity implements
		View.OnClickListener {

	public static final int REQUEST_CODE_EDIT = 10002;

	private int status;
	/**
	 * Parsed once in init; every later read depends on it.
	 */
	private JoinMerchant joinMerchant;
	@InjectView(R.id.tv_scheme)
	TextView tv_scheme;
	@InjectView(R.id.tv_contract_mobile)
	TextView tv_contract_mobile;
	@InjectView(R.id.tv_contract_name)
	TextView tv_contract_name;
	@InjectView(R.id.tv_remark)
	TextView tv_remark;
	@InjectView(R.id.tv_place)
	TextView tv_place;
	@InjectView(R.id.tv_address)
	TextView tv_address;
	@InjectView(R.id.btn_select)
	Button btn_select;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_join_merchant_detail);
		ButterKnife.inject(this);
		super.initActionBar("方案详情");
		findViews();
		init();
	}

	private void init() {
		// The button listener is attached before parsing; the fields are filled only after parsing
		// succeeds.
		String jsonData = getIntent().getStringExtra("jsonData");
		btn_select.setOnClickListener(this);
		joinMerchant = JsonUtil.parseObject(jsonData,
				JoinMerchant.class);
		tv_scheme.setText(joinMerchant.getSchemeName());
		tv_contract_mobile.setText(joinMerchant.getContractMobile());
		tv_contract_name.setText(joinMerchant.getContractName());
		tv_remark.setText(joinMerchant.getRemark());
		tv_place.setText(joinMerchant.getPlaceName());
		tv_address.setText(joinMerchant.getAddress());
	}
	/**
	 * The single menu item is relabelled as the cancel action and shown only when cancelFlag is 0;
	 * any other value hides it.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem menu_option1 = menu.findItem(R.id.menu_option1);
		
		menu_option1.setTitle("取消");
		if (joinMerchant.getCancelFlag() == 0) {// 能否取消
				menu_option1.setVisible(true);
		} else {
			menu_option1.setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen; every item, handled or not, returns true.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			cancelEnrollCustomized();
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	private void findViews() {

	}

	/**
	 * Confirming dismisses the dialog first and then starts CloseTask; the cancel button is turned
	 * off, so closing the dialog any other way sends nothing.
	 */
	private void cancelEnrollCustomized() {
		new SweetAlertDialog(this).setTitleText("提示")
				.setContentText("取消需要重新抢单，确认取消吗。").setConfirmText("确定")
				.setCancelText("取消")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog dialog) {
						dialog.dismiss();
						new CloseTask().execute();
					}
				}).showCancelButton(false).show();
	}


	@Override
	public void onClick(View v) {
		// Opens the scheme page with the scheme name as title and its URL.
		if (v.getId() == R.id.btn_select) {
			GoActivityHelper.goToWebViewActivity(this,
					joinMerchant.getSchemeName(), joinMerchant.getSchemeUrl());
		}
	}

	/**
	 * Sends joinMerchant's id and wraps the request in the loading tip.
	 */
	class CloseTask extends
	AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().cancelEnrollCustomized(
					joinMerchant.getId());
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// The server message is toasted in both outcomes; only success sets RESULT_OK and
			// closes the screen, while on failure it stays open.
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}
}
