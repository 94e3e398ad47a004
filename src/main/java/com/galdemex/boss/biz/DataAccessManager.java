/*
 * Sends the app's server requests and turns successful responses into typed objects. Each method
 * fills a RequestParams with the fields one endpoint expects and sends it with
 * HttpUtil.doHttpRequest to a UrlConfig address. When the result reports success, it parses the
 * result text with JsonUtil and attaches the object through setObj, so callers should read getObj
 * only after checking issuccess. On failure the result comes back as HttpUtil returned it, with no
 * object attached. Some calls attach nothing even on success, leaving only the flag and the raw
 * text.
 */
package com.galdemex.boss.biz;

import com.alibaba.fastjson.TypeReference;
import com.easemob.applib.model.EmUser;
import com.galdemex.boss.activity.MainApplication;
import com.galdemex.boss.http.HttpUtil;
import com.galdemex.boss.http.RequestParams;
import com.galdemex.boss.http.ResponseResult;
import com.galdemex.boss.utils.AppUtils;
import com.galdemex.boss.utils.JsonUtil;
import com.galdemex.boss.utils.PageUtil;
import com.galdemex.boss.utils.PageUtilExt;
import com.galdemex.boss.vo.Album;
import com.galdemex.boss.vo.ClientVersion;
import com.galdemex.boss.vo.CustInvite;
import com.galdemex.boss.vo.CustInviteDetail;
import com.galdemex.boss.vo.Income;
import com.galdemex.boss.vo.IncomeItem;
import com.galdemex.boss.vo.InviteDetail;
import com.galdemex.boss.vo.InviteList;
import com.galdemex.boss.vo.Merchant;
import com.galdemex.boss.vo.Order;
import com.galdemex.boss.vo.Scheme;
import com.galdemex.boss.vo.UserInfo;

import java.util.List;

public class DataAccessManager {
	
	private final static String TAG = DataAccessManager.class.getSimpleName();
	
	/**
	 * Created when the class loads, so getInstance never returns null and needs no locking.
	 */
	private static final DataAccessManager instance=new DataAccessManager();
	
	public static final DataAccessManager getInstance(){
		return instance;
	}
	
	/**
	 * 统计异常信息并上传
	 */
	public ResponseResult addAppSystemError(String content) {
		RequestParams params = new RequestParams();
		// The device id comes from AppUtils.getIMEI using the application instance, so this call
		// needs no Activity; the response is returned without parsing.
		params.put("deviceId", AppUtils.getIMEI(MainApplication.getInstance()));
		params.put("platform", "ABOSS");
		params.put("content", content);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.ADD_APP_SYSTEM_ERROR, params);
		return result;
	}
	
	/**
	 * 登录
	 */
	public ResponseResult login(String username, String password) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.ADMIN_LOGIN, params);
		// Only a successful result is parsed into UserInfo; adminLogin uses the same endpoint, the
		// same fields and the same parsing.
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), UserInfo.class));
		}
		return result;
	}
	
	/**
	 * 系统版本验证入口
	 */
	public ResponseResult appVersionCheck() {
		RequestParams params = new RequestParams();
		// Travels in the same params map as the form fields.
		params.put(HttpUtil.PARAMS_CONNECT_TIMEOUT, 5000);
		// The device description is serialized to one JSON string field and sent alongside the
		// timeout entry above.
		params.put("clientInfo", JsonUtil.toJSONString(AppUtils.getMobileInfo()));
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.APP_VERSION_CHECK, params);
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), ClientVersion.class));
		}
		return result;
	}
	
	/**
	 * 获取附近定制邀约列表
	 */
	public ResponseResult queryNearCustomizedList(Integer pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.QUERY_NEAR_CUSTOMIZED_LIST, params);
		if (result.issuccess()) {
			// The anonymous TypeReference subclass keeps the full generic type, here a page of
			// CustInvite, at runtime. A plain class literal would lose it to erasure; the subclass
			// lets fastjson build the inner items with the right class.
			TypeReference<PageUtil<CustInvite>> typeRef = new TypeReference<PageUtil<CustInvite>>(){};
			result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
		}
		return result;
	}
	
	/**
	 * 获取商户定制邀约列表
	 */
	public ResponseResult placeCustomizedList(Integer pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.PLACE_CUSTOMIZED_LIST, params);
		if (result.issuccess()) {
			TypeReference<PageUtil<CustInvite>> typeRef = new TypeReference<PageUtil<CustInvite>>(){};
			result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
		}
		return result;
	}
	
	/**
	 * 管理员登陆
	 */
	public ResponseResult adminLogin(String username, String password) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.ADMIN_LOGIN, params);
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), UserInfo.class));
		}
		return result;
	}
	
	/**
	 * 根据邀约id获取定制邀约详情信息
	 */
	public ResponseResult getCustomizedDetail(Integer customizedId) {
		RequestParams params = new RequestParams();
		params.put("customizedId", customizedId);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.GET_CUSTOMIZED_DETAIL, params);
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), CustInviteDetail.class));
		}
		return result;
	}
	
	/**
	 * 报名定制邀约
	 */
	public ResponseResult enrollCustomized(RequestParams params) {
		// Sends the caller's params unchanged, so the caller must supply every field the endpoint
		// needs; the raw result is returned.
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.ENROLL_CUSTOMIZED, params);
		return result;
	}
	
	/**
	 * 取消报名定制邀约
	 */
	public ResponseResult cancelEnrollCustomized(int customizedPartId) {
		RequestParams params = new RequestParams();
		params.put("customizedPartId", customizedPartId);
		// As with adminAcceptOrder and addUserBlack, only the success flag and the raw text come
		// back.
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.CANCEL_ENROLL_CUSTOMIZED, params);
		return result;
	}
	
	/**
	 * 获取消费的优惠方案
	 */
	public ResponseResult placeCustomScheme(int placeId) {
		RequestParams params = new RequestParams();
		params.put("placeId",placeId);
		
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.PLACE_CUSTOM_SCHEME, params);
		// The type token is built before the success check but is used only when the call
		// succeeded.
		TypeReference<List<Scheme>> typeRef = new TypeReference<List<Scheme>>() {};
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
		}
		return result;
	}
	
	/**
	 * 根据商户精选邀约id获取其报名商户列表
	 */
	public ResponseResult queryPlaceByAdmin(int customizedId) {
		RequestParams params = new RequestParams();
		params.put("customizedId", customizedId);
		
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.QUERY_PLACE_BY_ADMIN, params);
		TypeReference<List<Merchant>> typeRef = new TypeReference<List<Merchant>>() {};
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
		}
		return result;
	}
	
	/**
	 * 获取未确认的邀约列表
	 */
	public ResponseResult queryAdminNoConfirmAppoList(Integer pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.QUERY_ADMIN_NOCONFIRM_APPO_LIST, params);
		if (result.issuccess()) {
			// The unconfirmed and confirmed lists share the same page-of-InviteList shape and
			// differ only in their endpoint.
			TypeReference<PageUtil<InviteList>> typeRef = new TypeReference<PageUtil<InviteList>>(){};
			result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
		}
		return result;
	}
	
	/**
	 * 获取已确认的邀约列表
	 */
	public ResponseResult queryAdminConfirmedAppoList(Integer pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.QUERY_ADMIN_CONFIRMED_APPO_LIST, params);
		if (result.issuccess()) {
			TypeReference<PageUtil<InviteList>> typeRef = new TypeReference<PageUtil<InviteList>>(){};
			result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
		}
		return result;
	}
	
	/**
	 * 查看我接单的邀约
	 */
	public ResponseResult placeViewAppoDetail(Integer appointmentId) {
		RequestParams params = new RequestParams();
		params.put("appointmentId", appointmentId);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.PLACE_VIEW_APPO_DETAIL, params);
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), InviteDetail.class));
		}
		return result;
	}
	
	/**
	 * 根据验证码查看订单详情
	 */
	public ResponseResult queryExchangeCodeDetail(String exchangeCode) {
		RequestParams params = new RequestParams();
		params.put("exchangeCode", exchangeCode);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.QUERY_EXCHANGE_CODE_DETAIL, params);
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), Order.class));
		}
		return result;
	}
	
	/**
	 * 更新订单实际消费
	 */
	public ResponseResult updateOrderConsumeAmount(Integer orderId, String consumeAmount) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		// The amount is sent as the caller's string with no number parsing here; on success the
		// returned order is parsed back.
		params.put("consumeAmount", consumeAmount);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.UPDATE_ORDER_CONSUME_AMOUNT, params);
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), Order.class));
		}
		return result;
	}
	
	/**
	 * 查看我的待结算订单列表
	 */
	public ResponseResult querySettlementOrder(Integer pageNo) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.QUERY_SETTLEMENT_ORDER, params);
		if (result.issuccess()) {
			// Both type arguments are kept in the token so fastjson can resolve each one when it
			// fills the page.
			TypeReference<PageUtilExt<IncomeItem, Income>> typeRef = new TypeReference<PageUtilExt<IncomeItem, Income>>(){};
			result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
		}
		return result;
	}
	
	/**
	 * 根据订单id查看待结算订单详情
	 */
	public ResponseResult getSettlementOrderDetail(Integer orderId) {
		RequestParams params = new RequestParams();
		// The order id travels under the key objectId, not orderId.
		params.put("objectId", orderId);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.GET_SETTLEMENT_ORDER_DETAIL, params);
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), Order.class));
		}
		return result;
	}
	
	/**
	 * 商户接受订单（报名的商户）
	 *appointmentId	是	int	邀约id
	 */
	public ResponseResult adminAcceptOrder(Integer appointmentId) {
		RequestParams params = new RequestParams();
		params.put("appointmentId", appointmentId);
		// Nothing is parsed, so callers judge acceptance by issuccess alone.
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.ADMIN_ACCEPT_ORDER, params);
		return result;
	}
	
	/**
	 * 添加/移除用户黑名单
	 */
	public ResponseResult addUserBlack(int blackId, int type) {
		RequestParams params = new RequestParams();
		params.put("blackId", blackId);
		// Both values are passed through as given; this method does not interpret type.
		params.put("type", type);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.ADD_USER_BLACK, params);
		return result;
	}
	
	/**
	 * 根据环信用户名查询用户信息
	 */
	public ResponseResult queryEmUserByNames(String emUsers) {
		RequestParams params = new RequestParams();
		// Drops a single trailing comma, so "a,b," is sent as "a,b" and "a,," becomes "a,".
		// emUsers must not be null, since endsWith is called on it.
		params.put("userNames", emUsers.endsWith(",")?emUsers.substring(0, emUsers.length()-1):emUsers);
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.QUERY_EMUSER_USERNAMES, params);
		if (result.issuccess()) {
			TypeReference<List<EmUser>> typeRef = new TypeReference<List<EmUser>>(){};
			result.setObj(JsonUtil.parseObject(result.getText(), typeRef));
		}
		return result;
	}
	
	/**
	 *  上传头像
	 */
	public ResponseResult uploadAdminFace(RequestParams params) {
		// The caller builds the params, and a successful reply is parsed into an Album.
		ResponseResult result = HttpUtil.doHttpRequest(UrlConfig.UPLOAD_ADMIN_FACE, params);
		if (result.issuccess()) {
			result.setObj(JsonUtil.parseObject(result.getText(), Album.class));
		}
		return result;
	}
}
