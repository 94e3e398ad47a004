/*
 * Confirms a payment by transaction code. The code is typed or scanned into etCode, QueryTask
 * fetches the matching Order in the background, setOrderInfo fills and shows the order panel, and
 * btn_sumbit sends the entered amount through SubmitTask. mOrder is the state shared by these
 * steps. It is cleared whenever a new lookup or scan starts and is set again only from a
 * successful task result, so submit always acts on the order last shown.
 */
package com.galdemex.boss.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galdemex.boss.R;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.NumbericHelper;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.vo.Order;
import com.zxing.CaptureActivity;

public class PayConfirmFragment extends BaseFragment implements View.OnClickListener{
	private ViewHolder mViewHolder;
	private Order mOrder;
	private static final int REQUEST_SCAN_CODE = 10002;
	/**
	 * Runs on the keyboard's done action or a hardware enter key (IME_NULL) and validates the
	 * trimmed code before querying. For example, "1234567" has length 7 and only shows the
	 * invalid-code toast.
	 */
	private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			switch (actionId) {
			case EditorInfo.IME_NULL:
			case EditorInfo.IME_ACTION_DONE:
				String code = mViewHolder.etCode.getText().toString().trim();
				if(StringHelper.isEmpty(code)){
					Utils.showShortToast("请输入交易码.");
				}else if(code.length()!=8){
					Utils.showShortToast("请输入有效的交易码.");
				}else {
					hideKeyboard();
					// The query starts before mOrder is cleared, but its result is delivered later
					// on the main thread. So the clear and hide below always happen first, and the
					// panel stays hidden until onPostExecute.
					new QueryTask().execute(code);
					mOrder = null;
					mViewHolder.layoutShowOrder.setVisibility(View.GONE);
				}
				break;
			}
			// Returning true consumes every editor action, including the ones the switch ignores.
			return true;
		}
	};

	@Override
	public void getExtView(View view) {
		mViewHolder = new ViewHolder(view);
		reload();
		initListener();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_pay_confirm;
	}

	@Override
	public void reload() {
		mViewHolder.layoutShowOrder.setVisibility(View.GONE);
		mViewHolder.etCode.setText("");
		mViewHolder.tvError.setText("");
		mOrder = null;
	}
	/**
	 * btn_sumbit and layoutOrder get their click listeners only in setOrderInfo, so the submit
	 * button does nothing before a successful query.
	 */
	private void initListener() {
		mViewHolder.tvScanCode.setOnClickListener(this);
		mViewHolder.etCode.setOnEditorActionListener(editorActionListener);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_scan_code:
			mOrder = null;
			mViewHolder.layoutShowOrder.setVisibility(View.GONE);
			Intent openCameraIntent = new Intent(getActivity(),
					CaptureActivity.class);
			startActivityForResult(openCameraIntent, REQUEST_SCAN_CODE);
			break;
		case R.id.btn_sumbit: submit(); break;
		default:
			break;
		}

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanned text only fills etCode, and the user still has to press done to run
		// QueryTask. A cancelled scan leaves the field unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			mViewHolder.etCode.setText(scanResult);
		}
	}


	static class ViewHolder{
		@InjectView(R.id.et_code)
		EditText etCode;
		@InjectView(R.id.tv_scan_code)
		TextView tvScanCode;
		@InjectView(R.id.layout_order)
		LinearLayout layoutOrder;
		@InjectView(R.id.layout_show_order)
		LinearLayout layoutShowOrder;
		@InjectView(R.id.et_amount)
		EditText etAmount;
		@InjectView(R.id.tv_order_no)
		TextView tvOrderNo;
		@InjectView(R.id.tv_lable_title)
		TextView tvLableTitle;
		@InjectView(R.id.tv_title)
		TextView tvTitle;
		@InjectView(R.id.tv_before_amount)
		TextView tvBeforeAmount;
		@InjectView(R.id.tv_real_amount)
		TextView tvRealAmount;
		@InjectView(R.id.tv_status)
		TextView tvStatus;
		@InjectView(R.id.tv_palce)
		TextView tvPalce;
		@InjectView(R.id.tv_error)
		TextView tvError;
		@InjectView(R.id.btn_sumbit)
		Button  btnSumbit;
		
		ViewHolder(View view){
			ButterKnife.inject(this, view);
		}
	}

	class QueryTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			return DataAccessManager.getInstance().queryExchangeCodeDetail(params[0]);
			
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			// On success the panel is refilled and mOrder is set. On failure the server message is
			// shown inline and as a toast, the panel is hidden, and mOrder stays null.
			if(result.issuccess()){
				Order vo = (Order) result.getObj();
				setOrderInfo(vo);
				mOrder = vo;
				mViewHolder.tvError.setText("");
			}else{
				mViewHolder.tvError.setText(result.getMsg());
				Utils.showShortToast(result.getMsg());
				mViewHolder.layoutShowOrder.setVisibility(View.GONE);
			}
		}
		
	}
	
	private void setOrderInfo(Order vo){
		mViewHolder.layoutOrder.setOnClickListener(this);
		mViewHolder.layoutShowOrder.setVisibility(View.VISIBLE);
		mViewHolder.tvOrderNo.setText(vo.getOrderNo());
		mViewHolder.btnSumbit.setOnClickListener(this);
		mViewHolder.tvBeforeAmount.setText(NumbericHelper.getDefFormatNumber(vo.getBudgetAmount())+" 元");
		// A null consumed amount shows "0 元" instead of being passed to the number formatter.
		if(vo.getConsumeAmount()==null){
			mViewHolder.tvRealAmount.setText("0 元");
		}else{
			mViewHolder.tvRealAmount.setText(NumbericHelper.getDefFormatNumber(vo.getConsumeAmount())+" 元");
		}
		
		// Type 0 leaves the amount field empty and editable for entry. Type 1 locks it to the
		// budget amount through getIntValue, with 0 as the fallback. Any other type leaves the
		// field as the previous order left it.
		if(vo.getObjectType()==0){
			mViewHolder.tvLableTitle.setText("约会主题");
			mViewHolder.etAmount.setText("");
			mViewHolder.etAmount.setEnabled(true);
		}else if(vo.getObjectType() ==1){
			mViewHolder.tvLableTitle.setText("定制主题");
			mViewHolder.etAmount.setEnabled(false);
			mViewHolder.etAmount.setText(NumbericHelper.getIntValue(vo.getBudgetAmount(), 0));
		}
		
		// Only status 0 keeps the submit button clickable and orange. Any other status detaches
		// its listener and greys it out, so such an order cannot be submitted from this screen.
		if(vo.getStatus()==0){
			mViewHolder.btnSumbit.setOnClickListener(this);
			mViewHolder.btnSumbit.setTextColor(getResources().getColor(R.color.white));
			mViewHolder.btnSumbit.setBackgroundResource(R.drawable.action_btn_orange);
		}else{
			mViewHolder.btnSumbit.setOnClickListener(null);
			mViewHolder.btnSumbit.setTextColor(getResources().getColor(R.color.gray));
			mViewHolder.btnSumbit.setBackgroundResource(R.drawable.btn_square_detail);
		}
		mViewHolder.tvPalce.setText(vo.getPlaceName());
		mViewHolder.tvStatus.setText(Order.getConfirmStatus(vo.getStatus()));
		mViewHolder.tvTitle.setText(vo.getTitle());
	}
	class SubmitTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			// Reads mOrder on the background thread, and submit starts this task only when mOrder
			// is set.
			return DataAccessManager.getInstance().updateOrderConsumeAmount(mOrder.getOrderId(), params[0]);
			
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			// A successful update returns an Order that replaces both the displayed order and
			// mOrder, so the button state follows the order's new status.
			if(result.issuccess()){
				Order vo = (Order) result.getObj();
				setOrderInfo(vo);
				mOrder = vo;
			}else{
				Utils.showShortToast(result.getMsg());
			}
		}
		
	}
	
	private void submit() {
		if(mOrder ==null){
			Utils.showShortToast("请先输入交易码查询再结算。");
		}else{
			String etAmount = mViewHolder.etAmount.getText().toString();
			if(StringHelper.isEmpty(etAmount)){
				Utils.showShortToast("请输入消费实际金额");
			}else{
				new SubmitTask().execute(etAmount);
			}
		}
	}
	
	/**
	 * 重置
	 */
	public void reset() {
		// Only disables and greys the submit button. Unlike reload, it leaves the code field,
		// error text and mOrder as they are.
		mViewHolder.btnSumbit.setOnClickListener(null);
		mViewHolder.btnSumbit.setTextColor(getResources().getColor(R.color.gray));
		mViewHolder.btnSumbit.setBackgroundResource(R.drawable.btn_square_detail);
		
	}
}
