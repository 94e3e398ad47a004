/*
 * Keeps login state in private SharedPreferences: the current user as JSON under one key, and the
 * last location string under another. Every read parses the stored JSON again, so no in-memory
 * copy can go stale, and writes commit synchronously. hasLogin checks the stored user and, when
 * the check fails, also opens the login screen.
 */
package com.galdemex.boss.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galdemex.boss.activity.LoginActivity;
import com.galdemex.boss.activity.MainApplication;
import com.galdemex.boss.vo.UserInfo;

/**
 * 登录状态：当前用户以 JSON 存于 SharedPreferences，另存最近位置 "lng,lat"
 */
public class UserStateUtil {
	private static final String PREFS_NAME = "user_state";
	private static final String KEY_USER = "user_info";
	private static final String KEY_LOCATION = "location_temp";
	private static final UserStateUtil instance = new UserStateUtil();

	private UserStateUtil() {
	}

	public static UserStateUtil getInstance() {
		return instance;
	}

	private SharedPreferences getPrefs() {
		return MainApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 已登录（有用户、id 不为 0 且有用户编码）返回 true；否则打开登录页并返回 false
	 */
	public boolean hasLogin(Context context) {
		UserInfo u = getUserInfo();
		// A user with a null or 0 id or a blank user code counts as logged out.
		if (u != null && u.getId() != null && u.getId() != 0 && !StringHelper.isEmpty(u.getUserCode())) {
			return true;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity context needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}

	/**
	 * 当前用户，未登录为 null
	 */
	public UserInfo getUserInfo() {
		String json = getPrefs().getString(KEY_USER, null);
		return StringHelper.isEmpty(json) ? null : JsonUtil.parseObject(json, UserInfo.class);
	}

	public void saveUserInfo(UserInfo user) {
		// commit writes before returning, so a read right after sees the new user.
		getPrefs().edit().putString(KEY_USER, JsonUtil.toJSONString(user)).commit();
	}

	public void logoutUser() {
		// Removes only the user; the saved location survives logout.
		getPrefs().edit().remove(KEY_USER).commit();
	}

	/**
	 * 当前用户 id，未登录为 0
	 */
	public int getUserId() {
		UserInfo u = getUserInfo();
		return u == null || u.getId() == null ? 0 : u.getId();
	}

	public String getLocationTemp() {
		// Returns "" when no location was saved.
		return getPrefs().getString(KEY_LOCATION, "");
	}

	public void saveLocationTemp(String location) {
		getPrefs().edit().putString(KEY_LOCATION, location).commit();
	}
}
