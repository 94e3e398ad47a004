/*
 * Base for screens that share one pattern. onCreateView inflates the layout named by getLayoutId,
 * wires the common tips bar and an optional loading view, then hands the root view to getExtView
 * for the subclass's own setup. The root is stored in mRoot before getExtView runs, so the
 * title-bar helpers work from inside it. Subclasses also supply reload for fetching their data
 * again.
 */
package com.galdemex.boss.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdemex.boss.R;
import com.galdemex.boss.view.LoadingView;

public abstract class BaseFragment extends Fragment {
	/**
	 * Same value as Activity.RESULT_OK, which is -1.
	 */
	public static final int RESULT_OK = -1;
	private RelativeLayout layout_tips_view;
	protected RelativeLayout view_container;//网络加载处理View
	private LoadingView viewLoading;

	private TextView tv_tips_view;
	private InputMethodManager imm;
	private View mRoot;//getExtView 之前保存，标题栏方法在其中查找

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		layout_tips_view = (RelativeLayout) view.findViewById(R.id.layout_tips_view);
		tv_tips_view = (TextView) view.findViewById(R.id.tv_tips_view);

		initLoadView(view);
		mRoot = view;
		getExtView(view);

		return view;
	}

	/**
	 * The layout must contain layout_tips_view and tv_tips_view. Without them these fields are
	 * null, and this method and hideTipsLayout throw.
	 */
	protected void showTipsLayout(String text) {
		tv_tips_view.setText(text);
		layout_tips_view.setVisibility(View.VISIBLE);
	}

	protected void hideTipsLayout() {
		layout_tips_view.setVisibility(View.GONE);
	}

	public abstract void getExtView(View root);

	/**标题栏：标题文字，左侧按钮图标**/
	protected void setBackAppTitle(String title, int iconRes) {
		((TextView) mRoot.findViewById(R.id.app_title)).setText(title);
		((TextView) mRoot.findViewById(R.id.app_back)).setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
	}

	/**标题栏左侧按钮的点击**/
	protected void setBackListener(View.OnClickListener listener) {
		mRoot.findViewById(R.id.app_back).setOnClickListener(listener);
	}

	public abstract int getLayoutId();

	/** 重新加载数据 **/
	public abstract void reload();

	/**关闭网络加载等待视图**/
	public void hideLoadingTips(){
		// viewLoading exists only when the layout has a view_container. For layouts without one,
		// this method and setLoadingTips do nothing.
		if(viewLoading!=null){
			viewLoading.showState(0, null);
			view_container.setVisibility(View.GONE);
		}
	}

	/**初始化网络加载处理View**/
	private void initLoadView(View view) {
		view_container = (RelativeLayout) view.findViewById(R.id.view_container);
		if (view_container != null) {
			viewLoading = new LoadingView(getActivity());
			view_container.addView(viewLoading);
		}
	}

	/**隐藏键盘**/
	protected void hideKeyboard() {
		// The token comes from the window's decor view, so the keyboard is hidden whichever view
		// has focus.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**设置显示等待图标**/
	public void setLoadingTips() {
		if (view_container ==null)
			return;
		view_container.setVisibility(View.VISIBLE);
		viewLoading.showState(1, null);
	}
}
