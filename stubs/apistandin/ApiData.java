// Stands in for the app's server: the data and the in-memory state behind the API stand-in's endpoints.
package apistandin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every endpoint reads the request fields, checks them against the data loaded from data.json
 * and answers with JSON named as the app's vo classes read it. The acting admin is the
 * request's currentUserId. Changes (enrollments, accepted orders, settled amounts, faces, the
 * blacklist, error reports) stay in memory.
 */
class ApiData {

	static final int PAGE_SIZE = 10;
	static final List<String> CALLS = Arrays.asList("adminLogin", "appVersionCheck", "addAppSystemError", "queryNearCustomizedList",
			"placeCustomizedList", "getCustomizedPlaceDetail", "enrollCustomized", "cancelEnrollCustomized", "placeCustomScheme",
			"queryPlaceByAdmin", "queryAdminNoConfirmAppoList", "queryAdminConfirmedAppoList", "placeViewAppoDetail", "adminAcceptOrder",
			"queryExchangeCodeDetail", "updateOrderConsumeAmount", "querySettlementOrder", "getSettlementOrderDetail", "addUserBlack",
			"queryEmUserByUsernames", "uploadAdminFace");

	static class Reply {
		final Object body;
		final String msg;

		Reply(Object body, String msg) {
			this.body = body;
			this.msg = msg;
		}
	}

	static class Refused extends Exception {
		final int code;

		Refused(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	final List<String> errors = Collections.synchronizedList(new ArrayList<String>());
	String base = "";
	private final JSONObject db;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 1000000;
	private Map<String, String> f;
	private JSONObject admin;

	ApiData(String json, File dir) throws IOException {
		db = JSON.parseObject(json);
		JSONObject v = db.getJSONObject("version");
		files.put("/download/" + v.getString("apk"), Files.readAllBytes(new File(dir, v.getString("apk")).toPath()));
		for (File image : new File(dir, "files").listFiles()) {
			files.put("/files/" + image.getName(), Files.readAllBytes(image.toPath()));
		}
	}

	synchronized void setUpgradeType(int upgradeType) {
		db.getJSONObject("version").put("upgradeType", upgradeType);
	}

	/** The stored upload, image or apk at this path, or a small page for a scheme, place or pack. */
	synchronized byte[] file(String path) {
		if (files.containsKey(path)) {
			return files.get(path);
		}
		String[] p = path.split("/");
		JSONObject o = null;
		if (p.length == 4 && p[1].equals("h5") && p[3].matches("\\d+")) {
			int id = Integer.parseInt(p[3]);
			o = p[2].equals("scheme") ? find(schemes(), "schemeId", id) : p[2].equals("place") ? place(id)
					: p[2].equals("pack") ? find(packs(), "placePackId", id) : null;
		}
		if (o == null) {
			return null;
		}
		String title = first(o, "schemeName", "placePackName", "placeName");
		String text = first(o, "content", "placeAddress");
		return ("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
				+ "</p></body></html>").getBytes(Charset.forName("UTF-8"));
	}

	/** Answers the endpoint; null when there is no such endpoint. */
	synchronized Reply call(String name, Map<String, String> fields, Map<String, byte[]> upload) throws Refused {
		if (!CALLS.contains(name)) {
			return null;
		}
		f = fields;
		admin = find(db.getJSONArray("admins"), "id", fields.get("currentUserId"));
		if ("adminLogin".equals(name)) {
			JSONObject a = find(db.getJSONArray("admins"), "username", need("username"));
			if (a == null || !a.getString("password").equals(need("password"))) {
				throw new Refused(1003, "用户名或密码错误");
			}
			return new Reply(userInfo(a), "登录成功");
		} else if ("appVersionCheck".equals(name)) {
			need("clientInfo");
			JSONObject v = db.getJSONObject("version");
			String url = "/download/" + v.getString("apk");
			return new Reply(obj("downloadUrl", base + url, "upgradeType", v.getIntValue("upgradeType"), "remark", v.getString("remark"),
					"fileSize", files.get(url).length, "versionName", v.getString("versionName")), "获取成功");
		} else if ("addAppSystemError".equals(name)) {
			errors.add(need("content"));
			return new Reply(null, "提交成功");
		}
		if (admin == null) {
			throw new Refused(1002, "请先登录");
		}
		int me = admin.getIntValue("id");
		if ("queryNearCustomizedList".equals(name) || "placeCustomizedList".equals(name)) {
			int pageNo = num("pageNo");
			final String pos = f.get("position");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject c : rows("customized")) {
				if (name.startsWith("query") || ownPart(c) != null) {
					list.add(custInvite(c));
				}
			}
			Collections.sort(list, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return pos == null || pos.isEmpty() ? Long.compare(b.getLongValue("startTime"), a.getLongValue("startTime"))
							: Double.compare(km(pos, a.getString("placePosition")), km(pos, b.getString("placePosition")));
				}
			});
			return new Reply(page(list, pageNo), "获取成功");
		} else if ("getCustomizedPlaceDetail".equals(name)) {
			JSONObject c = customized(num("customizedId"));
			List<JSONObject> parts = new ArrayList<JSONObject>();
			for (JSONObject p : rows(c.getJSONArray("parts"))) {
				parts.add(joinMerchant(p));
			}
			JSONObject own = ownPart(c);
			return new Reply(obj("customizedInfo", custInvite(c), "partList", parts, "userInfo", own == null ? null : joinMerchant(own)), "获取成功");
		} else if ("enrollCustomized".equals(name)) {
			JSONObject c = customized(num("customizedId"));
			JSONObject scheme = find(schemes(), "schemeId", num("schemeId"));
			JSONObject place = null;
			for (JSONObject p : ownPlaces()) {
				if (scheme != null && p.getJSONArray("schemes").contains(scheme)) {
					place = p;
				}
			}
			String contact = need("contractName"), mobile = need("contractMobile");
			if (place == null) {
				throw new Refused(1004, "该方案不属于您的商家");
			} else if (c.getIntValue("status") != 0) {
				throw new Refused(1005, "该邀约已不能报名");
			} else if (ownPart(c) != null) {
				throw new Refused(1005, "您已报名该邀约");
			}
			c.getJSONArray("parts").add(obj("id", nextId++, "adminId", me, "placeId", place.getIntValue("placeId"), "schemeId", num("schemeId"),
					"contractName", contact, "contractMobile", mobile, "remark", f.get("content")));
			return new Reply(null, "报名成功");
		} else if ("cancelEnrollCustomized".equals(name)) {
			int partId = num("customizedPartId");
			for (JSONObject c : rows("customized")) {
				JSONObject own = ownPart(c);
				if (own != null && own.getIntValue("id") == partId) {
					c.getJSONArray("parts").remove(own);
					return new Reply(null, "已取消报名");
				}
			}
			throw new Refused(1004, "没有找到您的这条报名");
		} else if ("placeCustomScheme".equals(name)) {
			JSONObject place = place(num("placeId"));
			if (place == null) {
				throw new Refused(1004, "商家不存在");
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject s : rows(place.getJSONArray("schemes"))) {
				list.add(obj("schemeId", s.get("schemeId"), "schemeName", s.get("schemeName"), "schemeUrl", base + "/h5/scheme/" + s.get("schemeId")));
			}
			return new Reply(list, "获取成功");
		} else if ("queryPlaceByAdmin".equals(name)) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject p : ownPlaces()) {
				list.add(obj("placeId", p.get("placeId"), "placeName", p.get("placeName"), "placeAddress", p.get("placeAddress"),
						"contractName", p.get("contractName"), "contractMobile", p.get("contractMobile")));
			}
			return new Reply(list, "获取成功");
		} else if ("queryAdminNoConfirmAppoList".equals(name) || "queryAdminConfirmedAppoList".equals(name)) {
			int pageNo = num("pageNo");
			boolean confirmed = name.contains("Confirmed");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject i : rows("invites")) {
				if (own(i.getIntValue("appointmentPlaceId")) && (i.getIntValue("orderStatus") != 0) == confirmed) {
					list.add(invite(i, false));
				}
			}
			Collections.reverse(list);
			return new Reply(page(list, pageNo), "获取成功");
		} else if ("placeViewAppoDetail".equals(name)) {
			return new Reply(invite(ownInvite(num("appointmentId")), true), "获取成功");
		} else if ("adminAcceptOrder".equals(name)) {
			JSONObject i = ownInvite(num("appointmentId"));
			if (i.getIntValue("orderStatus") != 0) {
				throw new Refused(1005, "该邀约已接单");
			}
			i.put("orderStatus", 1);
			i.put("confirmNumber", i.getIntValue("confirmNumber") + 1);
			i.put("chatFlag", 1);
			return new Reply(null, "接单成功");
		} else if ("queryExchangeCodeDetail".equals(name)) {
			String code = need("exchangeCode").trim().toUpperCase();
			for (JSONObject o : rows("orders")) {
				if (o.getString("exchangeCode").equals(code) && own(o.getIntValue("placeId"))) {
					return new Reply(order(o), "获取成功");
				}
			}
			throw new Refused(1004, "交易码不存在");
		} else if ("updateOrderConsumeAmount".equals(name)) {
			JSONObject o = ownOrder(num("orderId"));
			float amount;
			try {
				amount = Float.parseFloat(need("consumeAmount"));
			} catch (NumberFormatException e) {
				amount = -1;
			}
			JSONObject inv = o.getIntValue("objectType") == 0 ? find(db.getJSONArray("invites"), "id", o.getIntValue("objectId")) : null;
			if (amount <= 0) {
				throw new Refused(1001, "请输入正确的消费金额");
			} else if (o.getIntValue("status") != 0) {
				throw new Refused(1005, "该订单已结算");
			} else if (inv != null && inv.getIntValue("orderStatus") == 0) {
				throw new Refused(1005, "该邀约尚未接单，不能结算");
			}
			o.put("consumeAmount", amount);
			o.put("status", 1);
			o.put("settlementTime", System.currentTimeMillis());
			if (inv != null) {
				inv.put("orderStatus", 3);
			}
			return new Reply(order(o), "结算成功");
		} else if ("querySettlementOrder".equals(name)) {
			int pageNo = num("pageNo");
			List<JSONObject> list = new ArrayList<JSONObject>();
			double total = 0;
			for (JSONObject o : rows("orders")) {
				if (own(o.getIntValue("placeId")) && o.getIntValue("status") == 1) {
					list.add(obj("objectType", o.get("objectType"), "objectId", o.get("orderId"), "consumeAmount", o.get("consumeAmount"),
							"createTime", o.get("settlementTime"), "title", title(o)));
					total += o.getDoubleValue("consumeAmount");
				}
			}
			Collections.sort(list, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
				}
			});
			double income = total * (1 - db.getDoubleValue("feeRate"));
			JSONObject p = page(list, pageNo);
			p.put("extData", obj("totalAmount", total, "tradeAmount", income, "cashAmount", income - admin.getDoubleValue("withdrawn")));
			return new Reply(p, "获取成功");
		} else if ("getSettlementOrderDetail".equals(name)) {
			return new Reply(order(ownOrder(num("objectId"))), "获取成功");
		} else if ("addUserBlack".equals(name)) {
			int blackId = num("blackId"), type = num("type");
			JSONObject row = null;
			for (JSONObject b : rows("blacklist")) {
				if (b.getIntValue("adminId") == me && b.getIntValue("blackId") == blackId) {
					row = b;
				}
			}
			if (type == 1 && row == null) {
				db.getJSONArray("blacklist").add(obj("adminId", me, "blackId", blackId));
			} else if (type == 0 && row != null) {
				db.getJSONArray("blacklist").remove(row);
			} else if (type != 0 && type != 1) {
				throw new Refused(1001, "type只能是1（加入）或0（移除）");
			}
			return new Reply(null, type == 1 ? "已加入黑名单" : "已移出黑名单");
		} else if ("queryEmUserByUsernames".equals(name)) {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (String u : need("userNames").split(",")) {
				JSONObject row = u.length() < 2 || !u.substring(1).matches("\\d+") ? null
						: find(db.getJSONArray(u.startsWith("a") ? "customers" : u.startsWith("b") ? "admins" : "none"), "id",
								Integer.parseInt(u.substring(1)));
				if (row != null) {
					list.add(obj("userName", u, "nickName", first(row, "fullname", "name"), "faceImageUrl", url(row.getString("faceImageUrl")),
							"objectType", u.substring(0, 1), "objectId", row.get("id")));
				}
			}
			return new Reply(list, "获取成功");
		} else if ("uploadAdminFace".equals(name)) {
			byte[] image = upload.get("imageFile");
			if (image == null || image.length == 0) {
				throw new Refused(1001, "请选择要上传的图片");
			}
			int id = nextId++;
			String path = "/files/face/b" + me + "_" + id + ".jpg";
			files.put(path, image);
			admin.put("faceImageUrl", path);
			return new Reply(obj("id", id, "imageUrl", base + path, "imageThumbUrl", base + path), "头像上传成功");
		}
		throw new IllegalStateException(name);
	}

	private JSONObject userInfo(JSONObject a) {
		return obj("id", a.get("id"), "userCode", a.get("userCode"), "name", a.get("name"), "faceImageUrl", url(a.getString("faceImageUrl")),
				"business", a.getBooleanValue("business"));
	}

	/** A CustInvite as the acting admin sees it: open (0) turns to awaiting confirmation (2) once it has enrolled. */
	private JSONObject custInvite(JSONObject c) {
		JSONObject u = find(db.getJSONArray("customers"), "id", c.getIntValue("userId"));
		JSONObject o = copy(c, "parts");
		o.putAll(obj("fullname", u.get("fullname"), "age", u.get("age"), "gender", u.get("gender"), "faceImageUrl", url(u.getString("faceImageUrl")),
				"userGrade", u.get("userGrade"), "userCharm", u.get("charm"), "partNumber", c.getJSONArray("parts").size()));
		if (c.getIntValue("status") == 0 && ownPart(c) != null) {
			o.put("status", 2);
		}
		return o;
	}

	private JSONObject joinMerchant(JSONObject p) {
		JSONObject place = place(p.getIntValue("placeId"));
		JSONObject s = find(schemes(), "schemeId", p.getIntValue("schemeId"));
		return obj("id", p.get("id"), "contractName", p.get("contractName"), "contractMobile", p.get("contractMobile"), "remark", p.get("remark"),
				"schemeName", s.get("schemeName"), "schemeUrl", base + "/h5/scheme/" + s.get("schemeId"), "placeName", place.get("placeName"),
				"address", place.get("placeAddress"), "cancelFlag", p.getIntValue("adminId") == admin.getIntValue("id") ? 0 : 1);
	}

	/** An InviteList, or with detail an InviteDetail with its order. */
	private JSONObject invite(JSONObject i, boolean detail) {
		JSONObject u = find(db.getJSONArray("customers"), "id", i.getIntValue("userId"));
		JSONObject place = place(i.getIntValue("appointmentPlaceId"));
		JSONObject pack = find(packs(), "placePackId", i.getIntValue("placePackId"));
		JSONObject o = copy(i, "images");
		List<JSONObject> images = new ArrayList<JSONObject>();
		for (Object path : i.getJSONArray("images")) {
			String full = url((String) path);
			images.add(obj("id", i.getIntValue("id") * 10 + images.size(), "imageUrl", full, "imageThumbUrl", full));
		}
		String pos = f.get("position");
		o.putAll(obj("fullname", u.get("fullname"), "age", u.get("age"), "gender", u.get("gender"), "faceImageUrl", url(u.getString("faceImageUrl")),
				"userGrade", u.get("userGrade"), "charm", u.get("charm"), "imageList", images, "appointmentPlaceName", place.get("placeName"),
				"appointmentPlacePosition", place.get("placePosition"), "appointmentPlaceDetailUrl", base + "/h5/place/" + place.get("placeId"),
				"placeDistance", pos == null || pos.isEmpty() ? "" : String.format("%.1fkm", km(pos, place.getString("placePosition")))));
		if (pack != null) {
			o.putAll(obj("placePackName", pack.get("placePackName"), "placePackDetailUrl", base + "/h5/pack/" + pack.get("placePackId")));
		}
		if (detail) {
			for (JSONObject order : rows("orders")) {
				if (order.getIntValue("objectType") == 0 && order.getIntValue("objectId") == i.getIntValue("id")) {
					o.putAll(obj("orderNo", order.get("orderNo"), "orderCreateTime", order.get("createTime"), "orderBudgetAmount",
							order.get("budgetAmount"), "orderConsumeAmount", order.get("consumeAmount")));
				}
			}
		}
		return o;
	}

	private JSONObject order(JSONObject o) {
		JSONObject place = place(o.getIntValue("placeId"));
		return obj("orderId", o.get("orderId"), "orderNo", o.get("orderNo"), "title", title(o), "budgetAmount", o.get("budgetAmount"),
				"consumeAmount", o.get("consumeAmount"), "settlementTime", o.get("settlementTime"), "address", place.get("placeAddress"),
				"placeName", place.get("placeName"), "objectType", o.get("objectType"), "status", o.get("status"));
	}

	private String title(JSONObject o) {
		JSONObject t = o.getIntValue("objectType") == 0 ? find(db.getJSONArray("invites"), "id", o.getIntValue("objectId"))
				: find(db.getJSONArray("customized"), "id", o.getIntValue("objectId"));
		return t == null ? "" : t.getString("title");
	}

	private JSONObject page(List<JSONObject> all, int pageNo) {
		int from = Math.min(all.size(), (Math.max(pageNo, 1) - 1) * PAGE_SIZE);
		int to = Math.min(all.size(), from + PAGE_SIZE);
		return obj("pageNo", Math.max(pageNo, 1), "totalCounts", all.size(), "haveNextPage", to < all.size(), "data",
				new ArrayList<JSONObject>(all.subList(from, to)));
	}

	private JSONObject customized(int id) throws Refused {
		JSONObject c = find(db.getJSONArray("customized"), "id", id);
		if (c == null) {
			throw new Refused(1004, "定制邀约不存在");
		}
		return c;
	}

	private JSONObject ownPart(JSONObject c) {
		return find(c.getJSONArray("parts"), "adminId", admin.getIntValue("id"));
	}

	private JSONObject ownInvite(int id) throws Refused {
		JSONObject i = find(db.getJSONArray("invites"), "id", id);
		if (i == null || !own(i.getIntValue("appointmentPlaceId"))) {
			throw new Refused(1004, "邀约不存在");
		}
		return i;
	}

	private JSONObject ownOrder(int id) throws Refused {
		JSONObject o = find(db.getJSONArray("orders"), "orderId", id);
		if (o == null || !own(o.getIntValue("placeId"))) {
			throw new Refused(1004, "订单不存在");
		}
		return o;
	}

	private List<JSONObject> ownPlaces() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : rows("places")) {
			if (p.getIntValue("adminId") == admin.getIntValue("id")) {
				list.add(p);
			}
		}
		return list;
	}

	private boolean own(int placeId) {
		JSONObject p = place(placeId);
		return p != null && p.getIntValue("adminId") == admin.getIntValue("id");
	}

	private JSONObject place(int id) {
		return find(db.getJSONArray("places"), "placeId", id);
	}

	private JSONArray schemes() {
		return all("schemes");
	}

	private JSONArray packs() {
		return all("packs");
	}

	private JSONArray all(String key) {
		JSONArray list = new JSONArray();
		for (JSONObject p : rows("places")) {
			list.addAll(p.getJSONArray(key));
		}
		return list;
	}

	private String need(String key) throws Refused {
		String v = f.get(key);
		if (v == null || v.trim().isEmpty()) {
			throw new Refused(1001, "缺少参数：" + key);
		}
		return v;
	}

	private int num(String key) throws Refused {
		try {
			return Integer.parseInt(need(key).trim());
		} catch (NumberFormatException e) {
			throw new Refused(1001, "参数" + key + "不是数字");
		}
	}

	private String url(String path) {
		return path == null || !path.startsWith("/") ? path : base + path;
	}

	private List<JSONObject> rows(String key) {
		return rows(db.getJSONArray(key));
	}

	private static List<JSONObject> rows(JSONArray a) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < a.size(); i++) {
			list.add(a.getJSONObject(i));
		}
		return list;
	}

	private static JSONObject find(JSONArray a, String key, Object value) {
		for (JSONObject o : rows(a == null ? new JSONArray() : a)) {
			if (String.valueOf(value).equals(String.valueOf(o.get(key)))) {
				return o;
			}
		}
		return null;
	}

	private static String first(JSONObject o, String... keys) {
		for (String k : keys) {
			if (o.getString(k) != null) {
				return o.getString(k);
			}
		}
		return "";
	}

	private static JSONObject copy(JSONObject o, String drop) {
		JSONObject c = new JSONObject(new HashMap<String, Object>(o));
		c.remove(drop);
		return c;
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** Distance in km between two "lng,lat" positions; far away when one cannot be read. */
	static double km(String a, String b) {
		try {
			String[] p = a.split(","), q = b.split(",");
			double lat1 = Math.toRadians(Double.parseDouble(p[1].trim())), lat2 = Math.toRadians(Double.parseDouble(q[1].trim()));
			double dLng = Math.toRadians(Double.parseDouble(q[0].trim()) - Double.parseDouble(p[0].trim()));
			double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
			return 12742 * Math.asin(Math.sqrt(h));
		} catch (RuntimeException e) {
			return Double.MAX_VALUE;
		}
	}
}
