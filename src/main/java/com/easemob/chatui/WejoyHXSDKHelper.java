/*
 * Subclass of HXSDKHelper whose getInstance returns the shared instance cast to this type.
 */
package com.easemob.chatui;

import com.easemob.applib.controller.HXSDKHelper;

/**
 * 本应用的聊天帮助类，由 MainApplication 创建并 onInit
 */
public class WejoyHXSDKHelper extends HXSDKHelper {

	public static WejoyHXSDKHelper getInstance() {
		return (WejoyHXSDKHelper) HXSDKHelper.getInstance();
	}
}
