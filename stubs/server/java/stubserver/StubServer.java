// Stand-in for the app's server, which can't be had here: a small working server on its own data
// (stub-data.json on the class path). It answers the app's POST {header, body} calls with
// {Header {rspCode, rspDesc}, Body}, keeps users, codes and favourites in memory, and serves the
// placeholder images under images/. Validation codes are printed on the console (no SMS gateway).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;

public class StubServer {

	private static class User {
		int pkid;
		String tel, password, token;
		final Map<Integer, JsonObject> favs = new LinkedHashMap<>();
	}

	private static class Fail extends RuntimeException {
		Fail(String reason) {
			super(reason);
		}
	}

	private final HttpServer http;
	private final JsonObject data;
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, User> users = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private int nextId = 1, nextFav = 1;
	private String desc;
	/** Paths (such as "UserApi/Login", or "*" for all calls) answered with 503 while listed: a server failure, for the app's error paths. */
	public final Set<String> failing = Collections.synchronizedSet(new HashSet<>());

	private StubServer(int port) throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087);
		System.out.println("Stub server at " + server.baseUrl());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://localhost:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** The data the server answers from; a change shows in the next answer. */
	public JsonObject data() {
		return data;
	}

	/** The last validation code sent to this phone, or null. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		String host = ex.getRequestHeaders().getFirst("Host");
		String base = "http://" + (host != null ? host : "localhost:" + port()) + "/";
		String type = "application/json;charset=utf-8";
		int status = 200;
		byte[] out;
		InputStream image = path.matches("images/[\\w-]+\\.png") ? StubServer.class.getResourceAsStream("/" + path) : null;
		if (image != null) {
			try (image) {
				out = image.readAllBytes();
			}
			type = "image/png";
		} else if (path.matches("share/\\d{1,9}") && product(Integer.parseInt(path.substring(6))) != null) {
			JsonObject p = product(Integer.parseInt(path.substring(6)));
			out = ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + s(p, "SerialNo") + " " + categoryName(p)
					+ "</h3><p>" + s(p, "Desc") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html;charset=utf-8";
		} else if (failing.contains(path) || failing.contains("*") && !path.startsWith("images/")) {
			status = 503;
			out = ("unavailable: " + path).getBytes(StandardCharsets.UTF_8);
			type = "text/plain;charset=utf-8";
		} else if (!"POST".equals(ex.getRequestMethod()) || !path.matches("(ConfigApi|UserApi|FavApi|ProductApi)/\\w+")) {
			status = 404;
			out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
			type = "text/plain;charset=utf-8";
		} else {
			JsonObject head = new JsonObject();
			JsonElement body;
			desc = "成功";
			try {
				JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8)).getAsJsonObject();
				body = answer(path, obj(req, "header"), obj(req, "body"), base);
				head.addProperty("rspCode", "1");
			} catch (RuntimeException e) {
				head.addProperty("rspCode", "0");
				desc = e instanceof Fail ? e.getMessage() : "请求有误：" + e;
				body = new JsonObject();
			}
			head.addProperty("rspDesc", desc);
			JsonObject rsp = new JsonObject();
			rsp.add("Header", head);
			rsp.add("Body", absolute(body.deepCopy(), base));
			out = rsp.toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private JsonElement answer(String path, JsonObject header, JsonObject body, String base) {
		JsonObject r = new JsonObject();
		switch (path) {
			case "ConfigApi/GetListProductCategoty":
				r.add("ListAdvs", data.get("Advs"));
				r.add("ListNews", data.get("News"));
				r.add("ListCategory", data.get("Categories"));
				return r;
			case "ConfigApi/GetCustomInfo":
				return data.get("CustomInfo");
			case "ConfigApi/CreateSysSuggests":
				if (s(body, "suggestContent").isEmpty()) {
					return result(false, "意见内容为空");
				}
				System.out.println("[意见反馈] " + body);
				return result(true, null);
			case "UserApi/GetValidateCode": {
				String tel = s(body, "Tel");
				r.addProperty("IsSuccess", tel.matches("\\d{11}"));
				if (tel.matches("\\d{11}")) {
					codes.put(tel, String.format("%06d", random.nextInt(1000000)));
					System.out.println("[短信] 验证码 " + codes.get(tel) + " 发送到 " + tel);
				}
				return r;
			}
			case "UserApi/RegistUserByPhone": {
				String tel = s(body, "Tel");
				if (users.containsKey(tel)) {
					return result(false, "该手机号已注册");
				}
				if (!tel.matches("\\d{11}") || s(body, "Password").isEmpty()) {
					return result(false, "手机号或密码不正确");
				}
				if (!useCode(tel, s(body, "ValidateCode"))) {
					return result(false, "验证码错误");
				}
				User u = new User();
				u.pkid = nextId++;
				u.tel = tel;
				u.password = s(body, "Password");
				users.put(tel, u);
				System.out.println("[注册] 用户 " + u.pkid + " " + tel);
				return result(true, null);
			}
			case "UserApi/ChangePwdByPhone": {
				User u = users.get(s(body, "Tel"));
				if (u == null || s(body, "Password").isEmpty()) {
					return result(false, "手机号未注册或密码为空");
				}
				if (!useCode(u.tel, s(body, "ValidateCode"))) {
					return result(false, "验证码错误");
				}
				u.password = s(body, "Password");
				return result(true, null);
			}
			case "UserApi/Login": {
				User u = users.get(s(body, "AccountNo"));
				if (u == null || !u.password.equals(s(body, "Password"))) {
					return result(false, "账号或密码错误");
				}
				u.token = UUID.randomUUID().toString();
				JsonObject vo = new JsonObject();
				vo.addProperty("Pkid", u.pkid);
				vo.addProperty("TokenID", u.token);
				vo.addProperty("Tel", u.tel);
				vo.addProperty("AccountCode", u.tel);
				r = result(true, null);
				r.add("UserInfo", vo);
				return r;
			}
			case "UserApi/ApplyToSaler": {
				User u = user(header, true);
				if (s(body, "Contacter").isEmpty() || s(body, "ContactPhone").isEmpty()) {
					return result(false, "请填写联系人和联系电话");
				}
				body.addProperty("Pkid", u.pkid);
				System.out.println("[经销商申请] 用户 " + u.pkid + " " + body);
				r = result(true, null);
				r.add("SalerInfo", body);
				return r;
			}
			case "FavApi/AddFav": {
				User u = user(header, true);
				JsonObject p = existing(i(body, "ProductId"));
				JsonObject fav = new JsonObject();
				fav.addProperty("FavId", String.valueOf(nextFav++));
				fav.addProperty("ProductId", i(p, "Id"));
				fav.addProperty("SerialNo", s(p, "SerialNo"));
				fav.addProperty("ProductCategoryName", categoryName(p));
				fav.addProperty("ProductDesc", s(p, "Desc"));
				fav.addProperty("CreateDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
				u.favs.putIfAbsent(i(p, "Id"), fav);
				JsonObject vo = new JsonObject();
				vo.addProperty("Pkid", Integer.parseInt(s(u.favs.get(i(p, "Id")), "FavId")));
				vo.addProperty("ProductId", i(p, "Id"));
				vo.addProperty("CarUserId", u.pkid);
				vo.addProperty("Tokenid", u.token);
				r = result(true, null);
				r.add("FavEntity", vo);
				return r;
			}
			case "FavApi/RemoveFav":
				user(header, true).favs.remove(i(body, "ProductId"));
				return result(true, null);
			case "FavApi/GetFavList": {
				User u = user(header, true);
				JsonArray list = new JsonArray();
				u.favs.values().forEach(list::add);
				r.add("ListFav", list);
				r.addProperty("TotalFavCount", list.size());
				return r;
			}
			case "ProductApi/GetCountryBrand":
				r.add("ListCountryApiEntity", data.get("Countries"));
				return r;
			case "ProductApi/GetListProduct":
				return productList(body, user(header, false));
			case "ProductApi/GetProductInfoByKeyword": {
				String key = s(body, "Keyword").toLowerCase();
				List<JsonObject> found = products(p -> (s(p, "SerialNo") + "\n" + s(p, "OEM") + "\n" + categoryName(p) + "\n"
						+ brand(i(p, "Brand")).get("BrandName").getAsString() + "\n" + s(p, "Desc")).toLowerCase().contains(key));
				User u = user(header, false);
				JsonArray list = new JsonArray();
				page(found, body).forEach(p -> list.add(productInfo(p, u)));
				r.add("ListProductInfo", list);
				r.addProperty("TotalCount", found.size());
				return r;
			}
			case "ProductApi/GetProductDetail":
				return detail(existing(i(body, "ProductId")), user(header, false));
			case "ProductApi/GetShareInfo": {
				JsonObject p = existing(i(body, "ProductId"));
				r.addProperty("ShareUrl", base + "share/" + i(p, "Id"));
				r.addProperty("SerialNo", s(p, "SerialNo"));
				r.addProperty("Title", categoryName(p) + " " + s(p, "SerialNo"));
				r.addProperty("ProductCateName", categoryName(p));
				r.add("ShareImage", p.getAsJsonArray("Imgs").get(0));
				return r;
			}
			case "ProductApi/GetListNewProductInfo":
			case "ProductApi/GetListTrashProductInfo": {
				boolean trash = path.endsWith("TrashProductInfo");
				List<JsonObject> found = products(p -> p.has(trash ? "Old" : "New"));
				if (!trash) {
					found.sort((a, b) -> s(b, "New").compareTo(s(a, "New")));
				}
				JsonArray list = new JsonArray();
				for (JsonObject p : page(found, body)) {
					JsonObject vo = new JsonObject();
					vo.addProperty("Pkid", i(p, "Id"));
					// The app shows SerialNo in its "new" block and NewSerialNo in its "org" one.
					vo.addProperty("SerialNo", s(p, "SerialNo"));
					vo.addProperty("Name", categoryName(p));
					vo.addProperty("ProductDesc", s(p, "Desc"));
					vo.addProperty("CategoryId", i(p, "Cat"));
					vo.addProperty("Oem", s(p, "OEM"));
					if (trash) {
						vo.addProperty("NewSerialNo", s(p, "Old"));
						vo.addProperty("IsTrash", 1);
					} else {
						vo.addProperty("NewTag", 1);
						vo.addProperty("NewMemo", fitments(p));
						vo.addProperty("MarketDate", s(p, "New"));
						vo.add("Img1", p.getAsJsonArray("Imgs").get(0));
					}
					list.add(vo);
				}
				r.add("ListProductInfo", list);
				r.addProperty("TotalCount", found.size());
				return r;
			}
			default:
				throw new Fail("未知接口：" + path);
		}
	}

	private JsonObject productList(JsonObject body, User u) {
		int cat = i(body, "CategoryId"), sel = i(body, "SelBrandId");
		int[] want = {i(body, "FacId"), i(body, "CarSetId"), i(body, "VolumeId"), i(body, "YearId")};
		List<JsonObject> ofBrand = products(p -> i(p, "Cat") == cat && (sel == 0 || i(p, "Brand") == sel));
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject p : ofBrand) {
			for (JsonElement m : p.getAsJsonArray("Models")) {
				boolean fits = true;
				for (int k = 0; k < 4; k++) {
					fits &= want[k] == 0 || want[k] == m.getAsJsonArray().get(k).getAsInt();
				}
				if (fits) {
					found.add(p);
					break;
				}
			}
		}
		JsonArray brands = new JsonArray();
		for (JsonElement c : data.getAsJsonArray("Countries")) {
			for (JsonElement e : c.getAsJsonObject().getAsJsonArray("ListBrand")) {
				JsonObject b = e.getAsJsonObject().deepCopy();
				if (!products(p -> i(p, "Cat") == cat && i(p, "Brand") == i(b, "BrandId")).isEmpty()) {
					b.add("Id", b.get("BrandId"));
					b.add("Name", b.get("BrandName"));
					b.add("AdImg", b.get("BrandAdImg"));
					brands.add(b);
				}
			}
		}
		JsonArray attrs = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("Attributes")) {
			JsonObject a = e.getAsJsonObject(), vo = new JsonObject();
			int k = i(a, "Id") - 1;
			JsonArray details = new JsonArray();
			for (int id = 1; id <= a.getAsJsonArray("Values").size(); id++) {
				final int v = id;
				if (ofBrand.stream().anyMatch(p -> p.getAsJsonArray("Models").asList().stream()
						.anyMatch(m -> m.getAsJsonArray().get(k).getAsInt() == v))) {
					JsonObject d = new JsonObject();
					d.addProperty("AttrDetailId", id);
					d.add("AttrDetailValue", a.getAsJsonArray("Values").get(id - 1));
					details.add(d);
				}
			}
			vo.add("Id", a.get("Id"));
			vo.add("Name", a.get("Name"));
			vo.add("ListAttrDetail", details);
			attrs.add(vo);
		}
		JsonArray list = new JsonArray();
		page(found, body).forEach(p -> list.add(productInfo(p, u)));
		JsonObject r = new JsonObject();
		r.add("ListBrand", brands);
		r.add("ListProduct", list);
		r.add("ListAttribute", attrs);
		r.add("ListCarPartAttr", new JsonArray());
		r.addProperty("TotalCount", found.size());
		r.addProperty("CategoryId", cat);
		return r;
	}

	private JsonObject detail(JsonObject p, User u) {
		JsonObject vo = new JsonObject();
		vo.add("Pkid", p.get("Id"));
		vo.add("SerialNo", p.get("SerialNo"));
		vo.addProperty("CategoryName", categoryName(p));
		vo.add("OEM", p.get("OEM"));
		vo.add("ProductDesc", p.get("Desc"));
		vo.add("PackageDesc", p.get("Pack"));
		vo.add("TecinDesc", p.get("Tech"));
		vo.add("Price", p.get("Price"));
		vo.addProperty("PriceUnit", "只");
		vo.addProperty("PriceDesc", "参考价：" + s(p, "Price") + " 元/只");
		vo.addProperty("NewTag", p.has("New") ? 1 : 0);
		JsonArray imgs = p.getAsJsonArray("Imgs");
		for (int k = 0; k < imgs.size() && k < 5; k++) {
			vo.add("Img" + (k + 1), imgs.get(k));
		}
		vo.addProperty("IsFav", u != null && u.favs.containsKey(i(p, "Id")));
		JsonArray models = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("Models")) {
			JsonArray m = e.getAsJsonArray();
			JsonObject cm = new JsonObject();
			cm.addProperty("CarModelId", m.get(0).getAsInt() * 1000 + m.get(1).getAsInt() * 100 + m.get(2).getAsInt() * 10 + m.get(3).getAsInt());
			cm.addProperty("ProductId", i(p, "Id"));
			cm.add("BrandValue", brand(i(p, "Brand")).get("BrandName"));
			cm.addProperty("FactoryValue", attr(0, m));
			cm.addProperty("CarSetValue", attr(1, m));
			cm.addProperty("VolumeValue", attr(2, m));
			cm.addProperty("YearValue", attr(3, m));
			models.add(cm);
		}
		JsonArray dealers = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("Dealers")) {
			if (e.getAsJsonObject().getAsJsonArray("Brands").contains(p.get("Brand"))) {
				JsonObject d = e.getAsJsonObject().deepCopy();
				d.remove("Brands");
				d.add("ProductId", p.get("Id"));
				dealers.add(d);
			}
		}
		JsonObject r = new JsonObject();
		r.add("ProductDetail", vo);
		r.add("ProductCarModelRelationList", models);
		r.add("ProductAuthorRelationList", dealers);
		return r;
	}

	private JsonObject productInfo(JsonObject p, User u) {
		JsonArray m = p.getAsJsonArray("Models").get(0).getAsJsonArray();
		JsonObject vo = new JsonObject();
		vo.add("ProductId", p.get("Id"));
		vo.add("SerialNo", p.get("SerialNo"));
		vo.add("OEM", p.get("OEM"));
		vo.add("BrandName", brand(i(p, "Brand")).get("BrandName"));
		vo.addProperty("ProCategoryName", categoryName(p));
		vo.add("ProSimpleDesc", p.get("Desc"));
		vo.addProperty("FactoryName", attr(0, m));
		vo.addProperty("CarSetName", attr(1, m));
		vo.addProperty("VolumeName", attr(2, m));
		vo.addProperty("YearName", attr(3, m));
		vo.addProperty("ProCarsetRelationDesc", fitments(p));
		vo.addProperty("IsFav", u != null && u.favs.containsKey(i(p, "Id")));
		vo.addProperty("IsNew", p.has("New"));
		return vo;
	}

	private String fitments(JsonObject p) {
		List<String> all = new ArrayList<>();
		for (JsonElement e : p.getAsJsonArray("Models")) {
			JsonArray m = e.getAsJsonArray();
			all.add(attr(1, m) + " " + attr(2, m) + " " + attr(3, m));
		}
		return "适用：" + String.join("；", all);
	}

	private String attr(int k, JsonArray model) {
		return data.getAsJsonArray("Attributes").get(k).getAsJsonObject().getAsJsonArray("Values")
				.get(model.get(k).getAsInt() - 1).getAsString();
	}

	private List<JsonObject> products(Predicate<JsonObject> test) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("Products")) {
			if (test.test(e.getAsJsonObject())) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private JsonObject product(int id) {
		List<JsonObject> list = products(p -> i(p, "Id") == id);
		return list.isEmpty() ? null : list.get(0);
	}

	private JsonObject existing(int id) {
		JsonObject p = product(id);
		if (p == null) {
			throw new Fail("没有该产品：" + id);
		}
		return p;
	}

	private String categoryName(JsonObject p) {
		for (JsonElement c : data.getAsJsonArray("Categories")) {
			if (s(c.getAsJsonObject(), "CategoryId").equals(s(p, "Cat"))) {
				return s(c.getAsJsonObject(), "Name");
			}
		}
		return "";
	}

	private JsonObject brand(int id) {
		for (JsonElement c : data.getAsJsonArray("Countries")) {
			for (JsonElement b : c.getAsJsonObject().getAsJsonArray("ListBrand")) {
				if (i(b.getAsJsonObject(), "BrandId") == id) {
					return b.getAsJsonObject();
				}
			}
		}
		throw new Fail("没有该品牌：" + id);
	}

	private static List<JsonObject> page(List<JsonObject> list, JsonObject body) {
		int size = i(body, "PageSize") > 0 ? i(body, "PageSize") : 10;
		int from = (Math.max(i(body, "PageIndex"), 1) - 1) * size;
		return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(from + size, list.size()));
	}

	/** The user the header's LoginId and TokenId stand for; null, or a failure when required. */
	private User user(JsonObject header, boolean required) {
		for (User u : users.values()) {
			if (u.pkid == i(header, "LoginId") && u.token != null && u.token.equals(s(header, "TokenId"))) {
				return u;
			}
		}
		if (required) {
			throw new Fail("请先登录");
		}
		return null;
	}

	private boolean useCode(String tel, String code) {
		return !code.isEmpty() && code.equals(codes.get(tel)) && codes.remove(tel) != null;
	}

	private JsonObject result(boolean ok, String reason) {
		if (!ok) {
			desc = reason;
		}
		JsonObject r = new JsonObject();
		r.addProperty("IsSucc", ok);
		return r;
	}

	/** Turns image names from the data file into URLs on the address the request came to. */
	private static JsonElement absolute(JsonElement e, String base) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				en.setValue(absolute(en.getValue(), base));
			}
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int k = 0; k < a.size(); k++) {
				a.set(k, absolute(a.get(k), base));
			}
		} else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w-]+\\.png")) {
			return new JsonPrimitive(base + "images/" + e.getAsString());
		}
		return e;
	}

	private static JsonObject obj(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int i(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}
}
