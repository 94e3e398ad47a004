/*
 * Holds, as constants, the server host and the request paths the app calls. The host is read once,
 * when the class loads, from the system property boss.web.host, with a built-in default if the
 * property is not set. Setting the property after that has no effect. Every path starts with a
 * slash and the default host ends without one, so plain concatenation of host and path gives
 * exactly one separator.
 */
package com.galdemex.boss.biz;

public class UrlConfig {
	
	public static final String WEB_HOST = System.getProperty("boss.web.host", "http://api.example");//客户端地址配置
	
	/**
	 * All paths share the /interfaces/ prefix and the .do suffix. A new entry in the same form
	 * joins the host the same way these do.
	 */
	public static final String ADMIN_LOGIN = "/interfaces/adminLogin.do";//商家登陆
	
	public static final String UPLOAD_ADMIN_FACE = "/interfaces/uploadAdminFace.do";//头像上传
	
	public static final String PLACE_CUSTOM_SCHEME = "/interfaces/placeCustomScheme.do";//客户预约设置
	
	public static final String ENROLL_CUSTOMIZED = "/interfaces/enrollCustomized.do";//提交抢单报名
	
	public static final String CANCEL_ENROLL_CUSTOMIZED = "/interfaces/cancelEnrollCustomized.do";//提交抢单取消
	
	public static final String QUERY_ADMIN_NOCONFIRM_APPO_LIST = "/interfaces/queryAdminNoConfirmAppoList.do";//查询报名待确定客单列表
	
	public static final String PLACE_VIEW_APPO_DETAIL = "/interfaces/placeViewAppoDetail.do";//客单详情
	
	public static final String QUERY_PLACE_BY_ADMIN = "/interfaces/queryPlaceByAdmin.do";//查询该商家的所有分店
	
	public static final String QUERY_ADMIN_CONFIRMED_APPO_LIST = "/interfaces/queryAdminConfirmedAppoList.do";//查询已确认订单与未确认的预约额客单列表
	
	public static final String ADMIN_ACCEPT_ORDER = "/interfaces/adminAcceptOrder.do";//接单
	
	public static final String GET_CUSTOMIZED_DETAIL = "/interfaces/getCustomizedPlaceDetail.do";//查询抢单详细
	
	public static final String PLACE_CUSTOMIZED_LIST = "/interfaces/placeCustomizedList.do";//查询商户所有的抢单
	
	public static final String QUERY_NEAR_CUSTOMIZED_LIST = "/interfaces/queryNearCustomizedList.do";//查询附近的抢单
	
	public static final String APP_VERSION_CHECK = "/interfaces/appVersionCheck.do";//版本更新检查
	
	public static final String UPDATE_ORDER_CONSUME_AMOUNT = "/interfaces/updateOrderConsumeAmount.do";//更新订单消费金额
	
	public static final String QUERY_EXCHANGE_CODE_DETAIL = "/interfaces/queryExchangeCodeDetail.do";//根据兑奖码查询兑奖信息
	
	public static final String QUERY_EMUSER_USERNAMES = "/interfaces/queryEmUserByUsernames.do";//根据环信的用户名查询头像等信息
	
	public static final String QUERY_SETTLEMENT_ORDER ="/interfaces/querySettlementOrder.do";//查询待结算订单列表
	
	public static final String GET_SETTLEMENT_ORDER_DETAIL = "/interfaces/getSettlementOrderDetail.do";//结算详情
	
	public static final String ADD_APP_SYSTEM_ERROR = "/interfaces/addAppSystemError.do";//捕获系统异常
	
	public static final String ADD_USER_BLACK = "/interfaces/addUserBlack.do";//加用户入黑名单
	
}
