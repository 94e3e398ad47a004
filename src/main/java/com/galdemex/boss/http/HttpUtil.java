/*
 * Sends signed POST requests and turns each reply into a ResponseResult. doHttpRequest completes a
 * relative path with the web host and checks connectivity. It then calls initParams to move query
 * parameters into the RequestParams and add time, platform, user, sign and position.
 * getURLConnection writes either form-encoded text or a multipart entity. The HTTP status and the
 * code and msg headers decide the outcome, and every failure becomes a code in the result rather
 * than an exception.
 */
package com.galdemex.boss.http;

import com.galdemex.boss.biz.UrlConfig;
import com.galdemex.boss.utils.AppUtils;
import com.galdemex.boss.utils.MD5;
import com.galdemex.boss.utils.StringHelper;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;

public class HttpUtil {

	private static HttpUtil instance = new HttpUtil();
	public static final  String TAG = HttpUtil.class.getSimpleName();
	/**
	 * Timeouts are in milliseconds: plain requests wait up to 15 s to connect and file uploads 30
	 * s, unless PARAMS_CONNECT_TIMEOUT overrides both.
	 */
	private static final int DEFAULT_READ_TIMEOUT = 10 * 1000; // 10 seconds
	private static final int DEFAULT_CONNECT_TIMEOUT = 15 * 1000; // 15 seconds 默认以15秒为超时时间
	private static final int FILE_CONNECT_TIMEOUT = 30 * 1000; // 30 seconds
	public static final int FIVE_MIN_CONNECT_TIMEOUT = 5*60*1000; //5分钟
	/**
	 * A request parameter key whose value is a millisecond count, such as "300000" for five
	 * minutes, used as the connect timeout.
	 */
	public static final  String  PARAMS_CONNECT_TIMEOUT = "PARAMS_CONNECT_TIMEOUT";
	public static String HTTP_HEAD = "SIGN";
	public static String HTTP_MSG_1011 = "无效签名信息";
	public static final int HTTP_CODE_1000 = 1000;
	public static final int HTTP_CODE_1010 = 1010;
	public static final int HTTP_CODE_1011 = 1011;
	/**
	 * 请求成功
	 */
	public static final int SUCCESS = 0;
	
	/**
	 * http 提示消息
	 */
	public static final String HTTP_MSG_1010 = "无法连接网络或连接服务器异常.";
	public static String CHAR_TYPE = "UTF-8";

	public static HttpUtil getInstance() {
		return instance;
	}

	
	/**
	 * 封装post 请求参数
	 */
	private  static URLConnection getURLConnection(String urlstring, RequestParams requestData, boolean isNetError) {
		HttpURLConnection con = null;
		OutputStream outputStream = null;
		AppUtils.printLog(TAG, urlstring + " /requestData====>"
				+ requestData.getUrlParams());
		try {
			URL url = new URL(urlstring);
			con = (HttpURLConnection) url.openConnection();
			// 设置读取超时
			con.setReadTimeout(DEFAULT_READ_TIMEOUT);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			HttpEntity httpEntity =  null;
			//获取当前超时时间，key "PARAMS_CONNECT_TIMEOUT" 值 单位为毫秒
			String myTimeout = requestData.remove(PARAMS_CONNECT_TIMEOUT);
			if (requestData.fileParams.size() == 0) {
				// 设置连接超时15秒
				if(myTimeout !=null){
					con.setConnectTimeout(Integer.parseInt(myTimeout));
				}else{
					con.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT);
				}
				con.setRequestProperty("content-type",
						"application/x-www-form-urlencoded; charset=" + CHAR_TYPE);
			} else {
				// 设置连接超时
				if(myTimeout !=null){
					con.setConnectTimeout(Integer.parseInt(myTimeout));
				}else{
					con.setConnectTimeout(FILE_CONNECT_TIMEOUT);
				}
				// 处理文件上传的参数设置
				httpEntity = requestData.getEntity();
				con.setRequestProperty("content-type", httpEntity.getContentType().getValue());
			}

			outputStream = con.getOutputStream();
			if (httpEntity != null) {
				httpEntity.writeTo(outputStream);
			} else {
				outputStream.write(requestData.getUrlEncodeParams().getBytes());
			}
			// 发送请求并等待响应，状态码由调用方判断
			con.getResponseCode();
			return con;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return con;
	}

	public static ResponseResult doHttpRequest(String urlstring) {
		return doHttpRequest(urlstring, new RequestParams());
	}
	/**
	 * 发送http请求
	 * 
	 * @param urlstring
	 *            请求地址,可以只输入相对路径
	 * @param requestData
	 *            RequestParams 请求参数
	 * @return
	 */
	public static ResponseResult doHttpRequest(String urlstring, RequestParams requestData) {
		//不是完整地址时加上服务器地址
		if(!urlstring.startsWith("http")){
			urlstring = UrlConfig.WEB_HOST + urlstring;
		}
		//声明请求结果存放 ResponseResult
		ResponseResult result = new ResponseResult();
		//判断网络状态
		if(!Utils.isHttpConnecting()){
			result.setCode(HTTP_CODE_1010);
			result.setMsg(HTTP_MSG_1010);
		}else{
			//对请求请求处理 添加签名
			String url = initParams(urlstring, requestData);
			
			
			
			boolean isNetError = false;//网络状态判断，超时重试不在此方法实现
			InputStream inputStream = null;
			
			try {
				//根据参数获得请求连接对象，调用fileParams  类型来确定 是单纯请求，还是带参数文件请求
				URLConnection con = getURLConnection(url, requestData, isNetError);
				//判断网络连接状态码 200 为成功，否则失败
				if(con  == null || isNetError){
					//连接异常 或超时等均 提示连接失败  （连接超时等失败原因暂时在网络请求中处理，并未暴露在上层业务中）
					result.setCode(HTTP_CODE_1010);
					result.setMsg(HTTP_MSG_1010);
				}else if( ((HttpURLConnection)con).getResponseCode() != HttpURLConnection.HTTP_OK){
					//网络状态码错误 提示网络连接错误
					result.setCode(HTTP_CODE_1010);
					result.setMsg("网络连接出错:"+((HttpURLConnection)con).getResponseCode());
				}else{
					//处理信息头部字段 code 错误码的获得，成功为0 ，其他均为错误
					String msg = con.getHeaderField("msg");
					if(msg !=null){
						msg= URLDecoder.decode(msg, CHAR_TYPE);
						result.setMsg(msg);
					}
					String code = con.getHeaderField("code");
					AppUtils.printLog(TAG, urlstring + "response info==>"+code+"|"+msg);
					// Both headers are required: if either is missing or empty, the result becomes
					// 1011 even when the HTTP status was 200.
					if(StringHelper.isEmpty(msg)||StringHelper.isEmpty(code)){
						//头部信息获得 code 或msg 为空 提示数据失败
						result.setCode(HTTP_CODE_1011);
						result.setMsg(HTTP_MSG_1011);
					}else{
						//正常返回 ，转化code 获得服务器请求状态， 
						result.setCode(Integer.parseInt(code));
						// For any nonzero code only the header msg is kept and the body is never
						// read, so callers must check the code before using the text.
						if(result.getCode() == SUCCESS){//如果为正常返回，则获得 返回的Body 内容化成字符串给result处理
							inputStream = con.getInputStream();

							ByteArrayOutputStream outStream = new ByteArrayOutputStream();
							byte[] buffer = new byte[4096];
							int count = 0;
							while ((count = inputStream.read(buffer)) != -1) {
								outStream.write(buffer, 0, count);
							}
							result.setText(new String(outStream.toByteArray(), CHAR_TYPE));
							outStream.close();
						}
						AppUtils.printLog(TAG, urlstring + " ====>response text:"+result.getText());
					}
				}
			} catch (Exception e) {
				//系统异常 防止出现 Crash 提示网络请求失败
				result.setCode(HTTP_CODE_1000);
				result.setMsg("网络请求失败,请稍后重试");
				e.printStackTrace();
				
			}finally{
				//关闭 inputStream
				if(inputStream!=null){
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		//返回 result
		return result;
	}
	
	
	/**
	 * 加入时间、平台、地址中的查询参数、用户和签名，返回去掉查询串的地址
	 */
	private static String initParams(String urlstring,RequestParams requestData){
		/**
		 * 加入当前时间
		 */
		String time = requestData.get("time");
		// A time already supplied by the caller is kept. Otherwise the current time in whole
		// seconds is used, so 1234567 ms gives "1234". The time must be fixed before the sign,
		// which hashes it.
		if (time == null) {
			time = "" + System.currentTimeMillis() / 1000;
			requestData.put("time", time);
		}
		
        requestData.put("platform", "ABOSS");
		// Query parameters are moved into requestData and stripped from the address, so
		// "a?x=1&y=2" returns "a" with x and y added. A pair without '=', as in "a?x=1&flag&y=2",
		// stops the loop, so y is never added. A query key named time or platform overwrites the
		// value set above.
		int index = urlstring.indexOf("?");
		if(index!=-1){
			String key = null;
			String query = urlstring.substring(index);
			query = query.replaceFirst("\\?", "").trim();
			urlstring = urlstring.substring(0, index);
			if(!StringHelper.isEmpty(query)){
				String[] keyValues = query.split("&");
				if(keyValues!=null){
					for (String keyValue : keyValues) {
						// limit 2 keeps an empty value and any '=' inside the value
						String[] keyv = keyValue.split("=", 2);
						if(keyv.length!=2){
							break;
						}
						key = keyv[0].trim();
						requestData.put(key,keyv[1].trim());
					}
				}
			}
		}
		
		Integer userId = UserStateUtil.getInstance().getUserId();
		// When no user id is stored, the fixed id 1262 is sent and signed instead.
		String currentUserId="1262";
		if(userId!=null){
			currentUserId = String.valueOf(userId);
		}
		requestData.put("currentUserId", currentUserId);
		// The sign is the MD5 of time, currentUserId and a fixed suffix joined together, so it
		// changes with every second and every user.
		requestData.put("sign", MD5.encode(time + currentUserId+ "SIGN_SALT_PLACEHOLDER"));
		requestData.put("position", UserStateUtil.getInstance().getLocationTemp());
		return urlstring;
	}
}
