/*
 * Holds app-wide constants: server endpoint URLs built on one host, local storage paths, intent
 * extra keys and numeric codes shared by other classes.
 */
package com.galdemex.boss.utils;

import android.os.Environment;

public class Constants {
	/**
	 * Every I_ endpoint below is this host plus a path, so changing it moves all of them.
	 */
	public static final String WEB_HOST = "http://api.example";

	public static final String I_LOGIN = WEB_HOST + "/interfaces/login.do";
	public static final String I_REGISTER = WEB_HOST + "/interfaces/register.do";

	public static final String MD5_KEY = "MD5_KEY_PLACEHOLDER"; // 加密串

	public static final int SEX_GIRL = 2; // 女
	public static final int SEX_BOY = 1; // 男

	public static final String FILTER_HOME = "filter_home";
	public static final String FILTER_INVITE = "filter_invite";
	public static final String FILTER_INVITE_PLACE = "filter_invite_place";
	public static final String FILTER_NEARBY = "filter_nearby";

	/**
	 * Negative codes for login failure: -2 means a wrong password and -1 an unknown user.
	 */
	public static final int LOGIN_PASSWD_ERROR = -2;
	public static final int LOGIN_USER_NO_EXISTS = -1;

	public static final String I_SEND_VALIDATE_CODE = WEB_HOST
			+ "/interfaces/sendValidateCode.do"; // 发送验证码

	public static final String OPENFIRE_MSG_HEAD = "//WejoyRequest://";

	public static final int OPENFIRE_ADMIN = 10000;
	public static final String COOKIE_DOMAIN = "192.168.5.90";

	/**
	 * APK_PACK_NAME:apk包名
	 * 
	 */
	public static final String APK_PACK_NAME = "com.galdemex.boss";
	/**
	 * apk应用名
	 */
	public static final String APK_NAME = "iboss.apk";
	/**
	 * 文件存放路径
	 * 
	 */
	public static final String APP_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/.wejoy";

	/**
	 * Unlike the other paths this field is not final, but RECORD_PATH copies its value when the
	 * class loads, so reassigning it later does not move RECORD_PATH. Recordings go under this
	 * folder, while photos go under APP_PATH, whose folder name begins with a dot.
	 */
	public static String SHOW_APP_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/wejoy";
	/**
	 * 语音信息文件路径
	 */

	public static final String RECORD_PATH = SHOW_APP_PATH + "/Record/";

	/**
	 * 图片存放路径
	 */
	public static final String IMAGE_PATH = APP_PATH + "/Photo/";

	public static final String I_ADD_APPOINTMENT = WEB_HOST
			+ "/interfaces/addAppointment.do";

	public static final String I_ENROLL_APPOINTMENT = WEB_HOST
			+ "/interfaces/enrollAppointment.do";

	public static final String I_GET_APPOINTMENT_DETAIL = WEB_HOST
			+ "/interfaces/getAppointmentDetail.do";

	public static final String I_QUERY_APPOINTMENT_LIST = WEB_HOST
			+ "/interfaces/queryAppointmentList.do";

	/**
	 * 商家活动列表
	 */
	public static final String I_STG_ACTIVITY_PACKLIST = WEB_HOST
			+ "/interfaces/stgActivityPackList.do";

	/**
	 * 小商家列表
	 */
	public static final String I_STG_LIST = WEB_HOST
			+ "/interfaces/stgListSelect.do";

	// extra tags
	public static final String INTENT_USER_ID = "userId";
	/**
	 * Keys for Intent extras; the sender and the receiver must use the same strings.
	 */
	public static final String INTENT_USER_PIC = "pic";
	public static final String INTENT_FULL_NAME = "fullname";
	public static final String INTENT_SEX = "sex";
	public static final String NEW_INTENT_USER_ID = "newUserId";

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

}
