/*
 * Common base for the app's activities: it locks portrait orientation and sets up the action bar
 * and the soft keyboard helper. It also shows or hides a loading view inside a view_container
 * layout when one exists. Resume and pause events of every subclass go to a static listener list
 * shared by all activities, and each resume also resets the chat notifier.
 */
package com.galdemex.boss.activity;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.applib.controller.HXSDKHelper;
import com.galdemex.boss.R;
import com.galdemex.boss.view.LoadingView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BaseActivity extends FragmentActivity {
	private LoadingView viewLoading;
	protected RelativeLayout view_container;
	protected HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	private InputMethodManager imm;
	protected ActionBar ab;
	private RelativeLayout layout_tips_view;
	private TextView tv_tips_view;
	/**
	 * Static, so listeners registered here hear the resume and pause of every BaseActivity
	 * subclass, not just one instance.
	 */
	public static ArrayList<ResumePauseHandler> mListeners = new ArrayList<ResumePauseHandler>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public interface ResumePauseHandler {

		void activityOnResume();

		void activityOnPause();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

	}

	protected void hideKeyboard() {
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void hideSoftKeyboard(EditText view) {
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void showTipsLayout(String content) {
		tv_tips_view.setText(content);
		layout_tips_view.setVisibility(View.VISIBLE);
	}

	protected void hideTipsLayout() {
		layout_tips_view.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mListeners.size() > 0) {
			for (ResumePauseHandler bph : mListeners) {
				bph.activityOnResume();
			}
		}
		// Runs on every resume of any subclass, after the listeners have been told.
		HXSDKHelper.getInstance().getNotifier().reset();
	}

	public ActionBar getAb() {
		return ab;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mListeners.size() > 0) {
			for (ResumePauseHandler bph : mListeners) {
				bph.activityOnPause();
			}
		}
	}

	/**
	 * Subclasses must call this before using ab, since ab stays null until here; getActionBar
	 * itself returns null when the theme has no action bar.
	 */
	public void initActionBar(String title) {
		ab = getActionBar();
		ab.setSplitBackgroundDrawable(null);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.blue_title));
		ab.setDisplayShowHomeEnabled(false);
		ab.setTitle(title);
	}

	protected void overridePendingTransition() {
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	/**
	 * 隐藏LoadingView
	 */
	public void hideLoadingTips() {
		// Does nothing until setLoadingTips has created the loading view.
		if (viewLoading != null) {
			viewLoading.showState(0, null);
			view_container.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置LoadingView
	 */
	public void setLoadingTips() {
		// The container is looked up and the LoadingView added only once. A layout without
		// view_container leaves both null, and the method then does nothing.
		if (view_container == null) {
			synchronized (this) {
				if (view_container == null) {
					view_container = (RelativeLayout) findViewById(R.id.view_container);
					if (view_container != null) {
						viewLoading = new LoadingView(this);
						view_container.addView(viewLoading);
					}

				}
			}
		}
		if (view_container != null) {
			view_container.setVisibility(View.VISIBLE);
			viewLoading.showState(1, null);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int curItemId = item.getItemId();
		// Up navigation closes the keyboard before finishing; every other item is reported as
		// handled too, since the method always returns true.
		if (curItemId == android.R.id.home) {
			hideKeyboard();
			finish();
		}
		return true;
	}
	
	public static String createJsonString(Object value) {
		return JSON.toJSONString(value);
	}
	
	public void showFilterWindow(){
		
	}

}
