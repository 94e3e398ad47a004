/*
 * Static shortcuts that build an Intent, put in the extras the target screen reads and start it,
 * most with a fade transition; the chat shortcut also stores the contact in the local database
 * first.
 */
package com.galdemex.boss.utils;

import android.app.Activity;
import android.content.Intent;

import com.easemob.applib.model.EmUser;
import com.easemob.chatui.activity.ChatActivity;
import com.galdemex.boss.R;
import com.galdemex.boss.activity.BrowsePhotoActivity;
import com.galdemex.boss.activity.LocationActivity;
import com.galdemex.boss.activity.WebViewActivity;
import com.galdemex.boss.vo.Album;

import java.util.List;

public class GoActivityHelper {

	/**
	 * Request codes; all ten values are distinct, so a result handler can tell them apart.
	 */
	public static final int REQUEST_CODE_ACTIVITY_PHOTO = 1000;
	public static final int REQUEST_CODE_ACTIVITY_OFTEN_PLACE = 1100;
	public static final int REQUEST_PAY_CODE = 1002;
	public static final int REQUEST_CODE_EDIT_USER = 2000;
	public static final int REQUEST_CODE_DETAIL_INVITE = 7000;
	public static final int REQUEST_CODE_DETAIL_ATTENTION = 7001;
	public static final int REQUEST_CODE_DEFAULT = 8001;
	public static final int TO_TAKE_PHOTO = 1005;
	public static final int TO_LOOK_PHOTO = 1006;
	public static final int TO_CROP_PHOTO = 1007;

	public static void goToWebViewActivity(Activity context, String title,
			String url) {
		// An empty url starts nothing.
		if (!StringHelper.isEmpty(url)) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			context.startActivity(intent);
			context.overridePendingTransition(R.anim.home_fade,
					R.anim.home_hold);
		}
	}

	public static void goToLocationActivity(Activity context, String name,
			String location) {
		Intent intent = new Intent(context, LocationActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("location", location);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	public static void goToBrowsePhotoActivity(Activity context,
			List<Album> list, int pos, int type) {
		Intent intent = new Intent(context, BrowsePhotoActivity.class);
		intent.putExtra("json", JsonUtil.toJSONString(list));
		// The extra key is spelled postion, and the receiving screen must read the same spelling.
		intent.putExtra("postion", pos);
		intent.putExtra("type", type);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);

	}

	public static void goEmUserInfoActivity(Activity context, EmUser emUser) {
		if (emUser == null || !Utils.isConnecting()) {
			return;
		}
		if (!"a".equalsIgnoreCase(emUser.getObjectType())) {
			return;
		}

	}

	public static void goToChatActivity(Activity context, int userId,
			String type, String fullname, String pic) {
		EmUser u = new EmUser();
		u.setNickName(fullname);
		u.setObjectId(userId);
		u.setObjectType(type);
		u.setFaceImageUrl(pic);
		// The chat user name comes from Utils.getEmUserName with the id and type, and it is sent
		// as the userId extra.
		u.setUserName(Utils.getEmUserName(userId, u.getObjectType()));
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("userId", u.getUserName());
		// The contact is upserted before the chat opens, so a row with this nick and picture
		// exists under the same user name the chat receives.
		DBUtil.getInstance().insertOrUpdateEmUser(u);
		context.startActivity(intent);

	}

}
