/*
 * Shows a paged, pull-to-refresh list of customized invites fetched in the background, and opens a
 * detail screen when a row is tapped. getExtView wires up the list, adapter and loading view, then
 * requests page 1. Pull-down, reload and the first load restart at page 1, while pull-up asks for
 * the page after mPageNum. GetListTask fetches one page off the UI thread, then replaces or
 * appends rows, stores the returned page number and allows pull-up only while a next page exists.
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
import android.support.v4.app.FragmentActivity;
import com.galdemex.boss.adapter.CustInviteAdapter;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.PageUtil;
import com.galdemex.boss.utils.Utils;
import com.galdemex.boss.view.LoadingStatus;
import com.galdemex.boss.vo.CustInvite;

public class MyCustInviteFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Last page number reported by a successful response; pull-up requests mPageNum + 1, so this
	 * must change only after data is actually shown.
	 */
	private int mPageNum;

	private FragmentActivity mActivity;
	private PullToRefreshListView mPullRefreshListView;
	private CustInviteAdapter adapter;
	private LoadingStatus layout_loading;
	private TextView tv_empty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void getExtView(View view) {
		setBackAppTitle("接 单", R.drawable.title_menu_switch);
		// The listener reads mActivity only when clicked, so assigning mActivity on the next line
		// still works.
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
		mActivity = getActivity();
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		adapter = new CustInviteAdapter(mActivity,1);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnItemClickListener(this);
		layout_loading = (LoadingStatus) view.findViewById(R.id.layout_loading);
		layout_loading.setShowView(mPullRefreshListView);//layout_loading在开始不见,在获取数据有值时显示mPullRefreshListView
		layout_loading.showState(LoadingStatus.STATE_LOADING);
		mPullRefreshListView.setOnRefreshListener(this);
		
		getData(true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my_cust_invite;
	}

	/**
	 * 获取数据
	 */
	private void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	@Override
	public void onClick(View v) {
	}
	
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	 	getData(true);
	}
	
	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData(false);
	}
    
    /**
     * 列表项被点击方法
     */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		Intent intent = new Intent(mActivity,CustInviteDetailActivity.class);
		intent.putExtra("inviteId", adapter.getSub1Item(position).getId());
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.home_fade,R.anim.home_hold);
	}

	@Override
	public void reload() {
		getData(true);
	}
	
	
	/**
	 * 访问列表数据
	 */
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		
		private boolean refresh;//是否为刷新
		private int pageNo;//页码
		/**
		 * The page is fixed when the task is built, e.g. after page 2 has loaded, mPageNum is 2
		 * and a pull-up task requests page 3.
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				this.pageNo = mPageNum + 1;
			}
		}
		
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().placeCustomizedList(pageNo);
		}

		protected void onPostExecute(ResponseResult result) {
			// The spinner is stopped and content shown before the result is checked, so a failed
			// request also ends the loading state.
			mPullRefreshListView.onRefreshComplete();
			layout_loading.showState(LoadingStatus.STATE_CONTENT);
			if (result.issuccess()) {
				PageUtil<CustInvite> pages = (PageUtil<CustInvite>) result.getObj();
				// Takes the page number the server returned, not the one requested, as the base
				// for the next pull-up.
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				// BOTH turns on pull-up loading; PULL_FROM_START leaves only pull-down once the
				// last page is reached.
				if (pages.isHaveNextPage()) {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// Runs after the content state is set, so a zero total switches the view to the
				// empty state.
				if(pages.getTotalCounts() == 0) {
					layout_loading.showState(LoadingStatus.STATE_EMPTY);//无数据
				}
			} else {
				// On failure, rows and mPageNum stay unchanged, so the next pull-up asks for the
				// same page again.
				Utils.showShortToast(result.getMsg());
			}
		}
	}


}
