// Stand-in for the PullToRefresh library's PullToRefreshListView: a ListView with one pull header row ahead of the data.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView mHeaderLabel;
	private TextView mFooterLabel;

	/**
	 * Only the XML-inflation constructor exists; the library also has constructors taking a
	 * Context alone or a Mode.
	 */
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context);
		mHeaderLabel = newLabel(context);
		mFooterLabel = newLabel(context);
		// 行 0 是下拉头，不可点击；数据从 position 1 开始
		lv.addHeaderView((View) mHeaderLabel.getParent(), null, false);
		lv.addFooterView((View) mFooterLabel.getParent(), null, false);
		return lv;
	}

	/** 收起时高度为 0 的提示行 */
	private static TextView newLabel(Context context) {
		FrameLayout row = new FrameLayout(context);
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		label.setPadding(0, pad, 0, pad);
		label.setVisibility(View.GONE);
		row.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return label;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		return lv.getChildCount() == 0
				|| lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		return lv.getChildCount() == 0 || lv.getLastVisiblePosition() == lv.getCount() - 1
				&& lv.getChildAt(lv.getChildCount() - 1).getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	@Override
	protected void onPullStateChanged(float distance, boolean overThreshold, boolean refreshing) {
		// Only a text label changes here; the library's loading layouts also show an arrow and a
		// spinning progress indicator.
		mHeaderLabel.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
		mFooterLabel.setVisibility(distance < 0 ? View.VISIBLE : View.GONE);
		TextView label = distance > 0 ? mHeaderLabel : mFooterLabel;
		if (refreshing) {
			label.setText(distance > 0 ? "正在刷新..." : "正在加载...");
		} else if (overThreshold) {
			label.setText(distance > 0 ? "松开刷新" : "松开加载更多");
		} else {
			label.setText(distance > 0 ? "下拉刷新" : "上拉加载更多");
		}
	}
}
