/*
 * Lists confirmed appointment orders page by page with pull-to-refresh. Each pull starts a
 * GetListTask, which fetches one page in the background through DataAccessManager. On the UI
 * thread the task replaces or appends the adapter rows and stores the page number in mPageNum. It
 * also switches the list between pull-both-ways and pull-down-only, depending on whether more
 * pages exist. LoadingStatus covers the list until the first result arrives, and tapping a row
 * opens InviteDetailActivity with that row's id.
 */
package com.galdemex.boss.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdemex.boss.R;
import com.galdemex.boss.adapter.InviteListAdapter;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.PageUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.LoadingStatus;
import com.galdemex.boss.vo.InviteList;

/**
 * 我接单的邀约：已确认订单的预约客单列表，分页，显示订单状态，点击进入详情
 */
public class MyInviteActivity extends BaseSwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	private PullToRefreshListView mPullRefreshListView;
	private InviteListAdapter adapter;
	private LoadingStatus layout_loading;
	/**
	 * Page number the server returned last; the next pull-up asks for this plus one.
	 */
	private int mPageNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite);
		initActionBar("我的邀约");
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listView);
		adapter = new InviteListAdapter(this, InviteListAdapter.MINE);
		mPullRefreshListView.setAdapter(adapter);
		layout_loading = (LoadingStatus) findViewById(R.id.layout_loading);
		layout_loading.setShowView(mPullRefreshListView);
		layout_loading.showState(LoadingStatus.STATE_LOADING);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnItemClickListener(this);
		getData(true);
	}

	private void getData(boolean isRefresh) {
		new GetListTask(isRefresh).execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(false);
	}

	/**
	 * Fetches one page off the UI thread and applies it in onPostExecute; refresh picks replace
	 * versus append.
	 */
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

		private int pageNo;
		private boolean refresh;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			// The page is fixed when the task is created. After pages 1 and 2 have loaded,
			// mPageNum is 2, so a pull-up asks for page 3, while a pull-down always restarts at 1.
			pageNo = refresh ? 1 : mPageNum + 1;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryAdminConfirmedAppoList(pageNo);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			// Ends the spinner and drops the loading view whatever the outcome, so a failed
			// request never leaves the screen stuck loading.
			mPullRefreshListView.onRefreshComplete();
			layout_loading.showState(LoadingStatus.STATE_CONTENT);
			if (result.issuccess()) {
				PageUtil<InviteList> pages = (PageUtil<InviteList>) result.getObj();
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				// Pull-up is offered only while the server reports another page; on the last page
				// only pull-down refresh remains.
				if (pages.isHaveNextPage()) {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// Runs after the content state was set, so an empty result replaces it with the
				// empty view.
				if (pages.getTotalCounts() == 0) {
					layout_loading.showState(LoadingStatus.STATE_EMPTY);
				}
			} else {
				// On failure the current rows stay as they were and only the server message is
				// shown.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, InviteDetailActivity.class);
		// getSub1Item shifts the clicked position back by one to skip the header row placed before
		// the data.
		intent.putExtra("inviteId", adapter.getSub1Item(position).getId());
		startActivity(intent);
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}
}
