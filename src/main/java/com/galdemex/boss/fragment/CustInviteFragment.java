/*
 * Shows the list returned by queryNearCustomizedList as a pull-to-refresh list that loads page by
 * page. getExtView, called from BaseFragment.onCreateView, builds the list, shows the loading
 * state and starts loading page 1. Pull-down reloads from page 1 and pull-up asks for the next
 * page. Each load runs in a GetListTask, which fetches through DataAccessManager in the
 * background, then updates the adapter, the paging mode and the empty state on the main thread.
 * Tapping a row opens CustInviteDetailActivity for that item.
 */
package com.galdemex.boss.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galdemex.boss.R;
import com.galdemex.boss.activity.CustInviteDetailActivity;
import com.galdemex.boss.activity.MainActivity;
import com.galdemex.boss.adapter.CustInviteAdapter;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.PageUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.LoadingStatus;
import com.galdemex.boss.vo.CustInvite;

public class CustInviteFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener{

	private PullToRefreshListView mPullRefreshListView;
	private CustInviteAdapter adapter;
	private TextView tv_empty;
	/**
	 * The page number the server last reported. The next pull-up requests this number plus one.
	 */
	private int mPageNum;
	private MainActivity mActivity;
	private LoadingStatus layout_loading;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mActivity is set in getExtView, which runs during onCreateView, so it is ready before
		// this callback.
		mActivity.setAppTitle("抢 单");
		
	}


	@Override
	public void getExtView(View root) {
		mActivity = (MainActivity) getActivity();
		mPullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.listView);
		adapter = new CustInviteAdapter(mActivity, 0);
		mPullRefreshListView.setAdapter(adapter);
		layout_loading = (LoadingStatus) root.findViewById(R.id.layout_loading);
		layout_loading.setShowView(mPullRefreshListView);
		layout_loading.showState(LoadingStatus.STATE_LOADING);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnItemClickListener(this);
		getData(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_cust_invite;
	}
	
	private void getData(boolean isRefresh) {
		new GetListTask(isRefresh).execute();
	}
	

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(false);
	}
	
	class GetListTask extends AsyncTask<Void, Void, ResponseResult>{
		
		private int pageNo;
		private boolean refresh;

		/**
		 * The page is fixed when the task is built. After page 2 has loaded, a pull-up builds a
		 * task for page 3, while any refresh goes back to page 1.
		 */
		public GetListTask(boolean refresh){
			this.refresh = refresh;
			if (this.refresh) {
				pageNo = 1;
			}else{
				pageNo = mPageNum+1;
			}
		}
		
		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryNearCustomizedList(pageNo);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			mPullRefreshListView.onRefreshComplete();
			layout_loading.showState(LoadingStatus.STATE_CONTENT);
			if (result.issuccess()) {
				PageUtil<CustInvite> pages = (PageUtil<CustInvite>) result.getObj();
				// Takes the page number the server reports rather than the one requested, so
				// paging follows the response.
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				}else {
					adapter.appendToList(pages.getData());
				}
				// Pull-up loading is on only while the server says more pages exist. Otherwise
				// only pull-down refresh stays enabled.
				if (pages.isHaveNextPage()) {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}else{
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// When the server reports no items at all, the empty state replaces the content
				// state set at the top of this method.
				if (pages.getTotalCounts() == 0) {
					layout_loading.showState(LoadingStatus.STATE_EMPTY);
				}
			}else {
				// On failure the list keeps its current rows and the content state, and only a
				// toast with the message appears.
				Utils.showShortToast(result.getMsg());
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mActivity,CustInviteDetailActivity.class);
		CustInvite item = adapter.getSub1Item(position);
		// The detail screen receives the tapped item's id under the key inviteId.
		intent.putExtra("inviteId", item.getId());
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}


	@Override
	public void reload() {
		getData(true);
	}

}
