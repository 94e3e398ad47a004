/*
 * Shows the settlement income list page by page, with pull-down reloading from page 1 and pull-up
 * fetching the next page. Each fetch is a GetListTask whose page number is fixed from mPageNum,
 * the last page the server reported, when the task is created. Its onPostExecute replaces or
 * appends rows, turns pull-up on or off by whether another page exists, and fills the three totals
 * from the page's extra data. Tapping a row of object type 1 opens that order's income detail.
 */
package com.galdemex.boss.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdemex.boss.R;
import com.galdemex.boss.adapter.IncomeAdapter;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.NumbericHelper;
import com.galdemex.boss.utils.PageUtilExt;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.LoadingStatus;
import com.galdemex.boss.vo.Income;
import com.galdemex.boss.vo.IncomeItem;

public class IncomeActivity extends BaseSwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener {
	
	@InjectView(R.id.tv_amount)
	TextView tv_amount;
	
	@InjectView(R.id.tv_all_amount)
	TextView tv_all_amount;
	
	@InjectView(R.id.tv_income_amount)
	TextView tv_income_amount;
	
	@InjectView(R.id.layout_loading)
	LoadingStatus layout_loading;
	
	@InjectView(R.id.listView)
	PullToRefreshListView mPullRefreshListView;
	
	private IncomeAdapter adapter;
	/**
	 * Page number from the last successful response; 0 before any load and unchanged by a failed
	 * one, so the next pull-up asks for the same page again.
	 */
	private int mPageNum;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income);
		ButterKnife.inject(this);
		initActionBar("收入明细");
		
		layout_loading.setShowView(mPullRefreshListView);
		layout_loading.showState(LoadingStatus.STATE_LOADING);
		
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView.setOnRefreshListener(this);
		
		adapter = new IncomeAdapter(this);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);

		// Content is shown before the first page arrives; onPostExecute sets the state again, or
		// switches to empty when there are no rows.
		layout_loading.showState(LoadingStatus.STATE_CONTENT);
		getData(true);
	}

	@Override
	public void onClick(View v) {}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IncomeItem vo = adapter.getSub1Item(position);
		// Only rows of object type 1 have a detail screen; the object id is sent as the order id,
		// and taps on other rows do nothing.
		if (vo.getObjectType().intValue() == 1) {
			Intent intent = new Intent(this, IncomeDetailActivity.class);
			intent.putExtra("orderId", vo.getObjectId());//传订单id
			startActivity(intent);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		}
	}
	private void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

		private int pageNo;
		private boolean refresh;
		
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			// Fixed when the task is built: a refresh restarts at page 1, otherwise the next page
			// follows, e.g. after page 2 loaded a pull-up requests page 3.
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().querySettlementOrder(pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// The pull indicator is released on success and failure alike.
			mPullRefreshListView.onRefreshComplete();
			layout_loading.showState(LoadingStatus.STATE_CONTENT);
			if (result.issuccess()) {
				PageUtilExt<IncomeItem , Income> pages = (PageUtilExt<IncomeItem , Income>) result.getObj();
				mPageNum = pages.getPageNo();

				// A refresh replaces all rows; a pull-up appends below those already shown.
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				
				// Pull-up stays enabled only while the server reports a further page, so the list
				// cannot be pulled past its last page.
				if (pages.isHaveNextPage()) {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// A total of 0 replaces the content state set above with the empty state.
				if (pages.getTotalCounts() == 0) {
					layout_loading.showState(LoadingStatus.STATE_EMPTY);
				}
				
				// The totals come from the extra data of every successful page, so each load
				// refreshes them.
				Income income = pages.getExtData();
				
				tv_amount.setText("可提现额：" + NumbericHelper.getDefFormatNumber(income.getCashAmount()));
				tv_all_amount.setText("总交易额：" + NumbericHelper.getDefFormatNumber(income.getTotalAmount()));
				tv_income_amount.setText("总收益：" + NumbericHelper.getDefFormatNumber(income.getTradeAmount()));
				
			} else {
				// On failure only a toast appears; rows, totals and mPageNum keep their last
				// values.
				Utils.showShortToast(result.getMsg());
			}
		}
	}
	/**
	 * Reloads from page 1, the same as a pull-down.
	 */
	public void reload() {
		getData(true);
	}

}
