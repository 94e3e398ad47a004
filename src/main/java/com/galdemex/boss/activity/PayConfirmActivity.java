/*
 * Hosts the settlement screen without a layout of its own. It titles the action bar and places a
 * PayConfirmFragment directly in the window's content view.
 */
package com.galdemex.boss.activity;

import android.os.Bundle;

import com.galdemex.boss.fragment.PayConfirmFragment;

/**
 * 结算：承载 PayConfirmFragment，扫码结果经 super.onActivityResult 交给它
 */
public class PayConfirmActivity extends BaseSwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar("结算");
		// Skipped on recreation, where the FragmentManager brings the fragment back itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, new PayConfirmFragment()).commit();
		}
	}
}
