/*
 * Shows the logged-in user's name and a logout button, set up through the BaseFragment hooks for
 * layout id and view setup. Logout clears the stored user, signs out of the chat SDK and returns
 * to the login screen.
 */
package com.galdemex.boss.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatui.WejoyHXSDKHelper;
import com.galdemex.boss.R;
import com.galdemex.boss.activity.LoginActivity;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.UserInfo;

/**
 * 设置：当前登录的用户和退出登录
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public void getExtView(View root) {
		UserInfo u = UserStateUtil.getInstance().getUserInfo();
		// With no stored user, the name view keeps its layout text.
		if (u != null) {
			((TextView) root.findViewById(R.id.tv_name)).setText(u.getName());
		}
		root.findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_settings;
	}

	@Override
	public void reload() {
	}

	@Override
	public void onClick(View v) {
		// Only the logout button is registered, so any click here logs out. Local state is cleared
		// first, then the chat session, and finishing the activity keeps Back from returning here.
		UserStateUtil.getInstance().logoutUser();
		WejoyHXSDKHelper.getInstance().logout();
		startActivity(new Intent(getActivity(), LoginActivity.class));
		getActivity().finish();
	}
}
