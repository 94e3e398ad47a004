/*
 * Shows the grabbed-orders screen. It hides the framework action bar and places one
 * MyCustInviteFragment into the layout's content_frame container.
 */
package com.galdemex.boss.activity;

import android.os.Bundle;

import com.galdemex.boss.R;
import com.galdemex.boss.fragment.MyCustInviteFragment;

/**
 * 我的抢单：承载 MyCustInviteFragment，标题栏在该页自己的布局里
 */
public class MyCustInviteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cust_invite);
		getActionBar().hide();
		// Adds the fragment only on a fresh start. After recreation the FragmentManager restores
		// it, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frame, new MyCustInviteFragment()).commit();
		}
	}
}
