/*
 * Shared string constants: three action names and the "objectid" key. The class holds no state and
 * has no methods.
 */
package com.galdemex.boss.vo;

public class CmdMessage {
	public static final String NEW_CUST_ACTION = "new_cust";
	public static final String NEW_INVITE_ACTION = "new_invite";
	public static final String ORDER_CHECKOUT_ACTION = "order_checkout";
	
	public static final String OBJECT_ID = "objectid";
	
}
