/*
 * Checks HttpUtil and DataAccessManager end to end against the API server the tests start: form
 * and multipart posts, the fields added for the stored user, and how server codes, HTTP errors,
 * timeouts and a missing network turn into a ResponseResult. The acting user is whatever
 * UserStateUtil holds, so actAs() switches it without a login. Results are read through issuccess,
 * getCode, getMsg and getObj.
 */
package com.galdemex.boss.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdemex.boss.TestSupport;
import com.galdemex.boss.biz.DataAccessManager;
import com.galdemex.boss.biz.UrlConfig;
import com.galdemex.boss.utils.UserStateUtil;
import com.galdemex.boss.vo.Album;
import com.galdemex.boss.vo.Merchant;
import com.galdemex.boss.vo.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	@Before
	public void setUp() {
		TestSupport.startApi();
	}

	/**
	 * Stores a bare user with only an id and the user code U plus that id, enough for requests to
	 * carry it as the current user.
	 */
	private static void actAs(int id) {
		UserInfo u = new UserInfo();
		u.setId(id);
		u.setUserCode("U" + id);
		UserStateUtil.getInstance().saveUserInfo(u);
	}

	@Test
	public void formPostCarriesTheFieldsAndIsSignedForTheLoggedInUser() {
		// Login needs no stored user; the boss account comes back as id 1 with its user code and
		// the business flag set.
		ResponseResult login = DataAccessManager.getInstance().adminLogin("boss", "123456");
		assertTrue(login.getMsg(), login.issuccess());
		UserInfo u = (UserInfo) login.getObj();
		assertEquals(Integer.valueOf(1), u.getId());
		assertEquals("BOSS0001", u.getUserCode());
		assertTrue(u.isBusiness());

		// currentUserId and sign follow the stored user: the staff account sees its one place
		actAs(2);
		ResponseResult places = DataAccessManager.getInstance().queryPlaceByAdmin(12);
		assertTrue(places.getMsg(), places.issuccess());
		@SuppressWarnings("unchecked")
		List<Merchant> list = (List<Merchant>) places.getObj();
		// User 2 gets exactly one place back, with the expected name.
		assertEquals(1, list.size());
		assertEquals("悦享咖啡（玉林店）", list.get(0).getPlaceName());
	}

	@Test
	public void multipartUploadCarriesTheFileAndThePlainFields() throws Exception {
		actAs(2);
		// The bytes are fetched back from the returned image URL and must match one for one, so
		// the upload neither dropped nor altered any byte.
		byte[] image = { (byte) 0xff, (byte) 0xd8, 0, 1, 2, (byte) 0xfe, 13, 10, 45, 45, (byte) 0xff, (byte) 0xd9 };
		RequestParams params = new RequestParams();
		params.put("imageFile", new ByteArrayInputStream(image), "ibossHead.jpg");
		ResponseResult r = DataAccessManager.getInstance().uploadAdminFace(params);
		// the signed fields travel as parts beside the file, or the server refuses the call
		assertTrue(r.getMsg(), r.issuccess());
		Album a = (Album) r.getObj();
		InputStream in = new URL(a.getImageUrl()).openStream();
		ByteArrayOutputStream back = new ByteArrayOutputStream();
		// Reads one byte at a time until read() returns -1 at the end of the stream.
		for (int b; (b = in.read()) != -1;) {
			back.write(b);
		}
		in.close();
		assertArrayEquals(image, back.toByteArray());
	}

	@Test
	public void nonZeroCodeGivesTheDecodedMessageAndNoObject() {
		// A wrong password gives code 1003 from the server; the result keeps that code, the
		// readable message, and no object.
		ResponseResult r = DataAccessManager.getInstance().adminLogin("boss", "wrong");
		assertFalse(r.issuccess());
		assertEquals(1003, r.getCode());
		assertEquals("用户名或密码错误", r.getMsg());
		assertNull(r.getObj());
	}

	@Test
	public void httpErrorStatusBecomesCode1010WithTheStatus() {
		// The address names no endpoint, so the server answers 404; the code becomes
		// HTTP_CODE_1010 and the message ends with that status.
		ResponseResult r = HttpUtil.doHttpRequest("/interfaces/noSuchCall.do");
		assertEquals(HttpUtil.HTTP_CODE_1010, r.getCode());
		assertEquals("网络连接出错:404", r.getMsg());
	}

	@Test
	public void everyQueryPairOfTheAddressIsSentAsAField() {
		RequestParams p = new RequestParams();
		// Each query pair is split at its first equals sign: a= gives an empty value, b=x=y keeps
		// x=y, c=1 gives 1, and the pairs land in p itself.
		HttpUtil.doHttpRequest("/interfaces/noSuchCall.do?a=&b=x=y&c=1", p);
		assertEquals("", p.get("a"));
		assertEquals("x=y", p.get("b"));
		assertEquals("1", p.get("c"));
	}

	@Test
	public void connectTimeoutEntryIsUsedAndNotSent() {
		// A plain call with no timeout entry is checked first, as a baseline.
		assertTrue(DataAccessManager.getInstance().appVersionCheck().issuccess());

		RequestParams p = new RequestParams();
		p.put(HttpUtil.PARAMS_CONNECT_TIMEOUT, 5000);
		p.put("username", "boss");
		p.put("password", "123456");
		assertTrue(HttpUtil.doHttpRequest(UrlConfig.ADMIN_LOGIN, p).issuccess());
		// The timeout entry is taken out of p before sending, so it is absent from p afterwards
		// and from its URL-encoded form.
		assertNull(p.get(HttpUtil.PARAMS_CONNECT_TIMEOUT));
		assertFalse(p.getUrlEncodeParams().contains(HttpUtil.PARAMS_CONNECT_TIMEOUT));

		// a negative timeout is refused by the connection, so the fields never go out
		RequestParams bad = new RequestParams();
		bad.put(HttpUtil.PARAMS_CONNECT_TIMEOUT, -1);
		bad.put("username", "boss");
		bad.put("password", "123456");
		assertFalse(HttpUtil.doHttpRequest(UrlConfig.ADMIN_LOGIN, bad).issuccess());
	}

	@Test
	public void networkDownGivesCode1010AndSendsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network a disconnected Wi-Fi one.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		RequestParams p = new RequestParams();
		p.put("customizedId", 13);
		ResponseResult r = DataAccessManager.getInstance().enrollCustomized(p);
		// The result carries the 1010 code and message, and p gained no sign field, so the request
		// stopped before being signed and sent.
		assertEquals(HttpUtil.HTTP_CODE_1010, r.getCode());
		assertEquals(HttpUtil.HTTP_MSG_1010, r.getMsg());
		assertNull(p.get("sign"));
	}
}
