/*
 * Shows the details of one settlement order. onCreate reads the order id from the launching
 * intent, shows a loading state over the content layout and starts GetDetailTask. The task fetches
 * the order in the background. On success it switches to the content, stores the Order in mOrder
 * and fills the text views. Otherwise it shows the server message as an error.
 */
package com.galdemex.boss.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.DateHelper;
import com.galdemex.boss.utils.NumbericHelper;
import com.galdemex.boss.view.LoadingStatus;
import com.galdemex.boss.vo.Order;

public class IncomeDetailActivity extends BaseSwipeBackActivity{
	
	@InjectView(R.id.tv_order_no)
	TextView tvOrderNo;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_before_amount)
	TextView tvBeforeAmount;
	@InjectView(R.id.tv_real_amount)
	TextView tvRealAmount;
	@InjectView(R.id.tv_time)
	TextView tvTime;
	@InjectView(R.id.tv_status)
	TextView tvStatus;
	@InjectView(R.id.tv_address)
	TextView tvAddress;
	
	@InjectView(R.id.layout_loading)
	LoadingStatus layoutLoading;
	
	@InjectView(R.id.ll_content)
	LinearLayout ll_content;
	
	private Integer orderId;
	private Order  mOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail);
	    // This must follow setContentView, because the views are looked up in the inflated layout.
	    ButterKnife.inject(this);
		super.initActionBar("订单详情");
		// If the launching intent carries no "orderId" extra, the id defaults to 0.
		orderId  = getIntent().getIntExtra("orderId", 0);
		layoutLoading.setShowView(ll_content);
		layoutLoading.showState(LoadingStatus.STATE_LOADING);
		new GetDetailTask().execute();
	}
	
	/**
	 * Reads mOrder, so it must run only after the task has stored a successful result.
	 */
	private void showDetailViewData(){
		tvOrderNo.setText(mOrder.getOrderNo());
		// The status is a fixed label and is not taken from the order.
		tvStatus.setText("完成");
		tvTitle.setText(mOrder.getTitle());
		tvBeforeAmount.setText(NumbericHelper.getDefFormatNumber(mOrder.getBudgetAmount()));
		tvRealAmount.setText(NumbericHelper.getDefFormatNumber(mOrder.getConsumeAmount()));
		tvTime.setText(DateHelper.toString(mOrder.getSettlementTime(), "yyyy-MM-dd HH:mm:ss"));
		tvAddress.setText(mOrder.getAddress());
	}
	
	class GetDetailTask extends AsyncTask<Void, Void, ResponseResult>{
		@Override
		protected ResponseResult doInBackground(Void... params) {
			// Runs off the main thread, so it reads only orderId and touches no views.
			return DataAccessManager.getInstance().getSettlementOrderDetail(orderId);
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			if(result.issuccess()){
				layoutLoading.showState(LoadingStatus.STATE_CONTENT);
				// The cast assumes the successful result's payload is an Order.
				mOrder = (Order) result.getObj();
				showDetailViewData();
			}else{
				layoutLoading.showError(result.getMsg());
			}
		}
	}
	

}
