/*
 * A stand-in for the app's server, which cannot be had. It answers the calls of
 * com.garnetix.bsf.webService.WebService (a form POST to <base>/<call>, a JSON answer) and does their
 * work with its state in memory: users, identify codes ("sent" by printing them), passwords, profiles,
 * interests, feedback, step and run records, rankings computed from the runs, joining associations,
 * fees, activities and enrolments, orders, messages, news, contacts and the app's latest version;
 * a GET of /bsfhtml/<page> answers the app's about and agreement pages.
 * Orders stay unpaid until the payment provider's notice, paid(order_id), which only tests call.
 * Reference data comes from stubs/server-data.json.
 * Alone: java ... com.garnetix.bsf.stubs.server.BsfServer [port], then run the app with
 * -Dbsf.server=http://127.0.0.1:<port>/bsf/service. Tests start it on port 0 and read port().
 */
package com.garnetix.bsf.stubs.server;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

@SuppressWarnings("unchecked")
public class BsfServer implements HttpHandler {
	public static final String DATA = "stubs/server-data.json";
	static final double STEP_KM = 0.0007; // one step, in kilometres
	static final String DEFAULT_TARGET = "10000";
	static final long CODE_MILLIS = 10 * 60 * 1000; // an identify code lasts ten minutes
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** A refusal, answered as result_code/result_desc. */
	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	static class User {
		String id, login, password;
		Map<String, String> info = new LinkedHashMap<>();
		List<String> interests = new ArrayList<>();
		TreeMap<String, String[]> steps = new TreeMap<>(); // start -> {start, end, steps}
		List<String[]> runs = new ArrayList<>(); // {start, end, steps, seconds, km}
		Map<String, String[]> joins = new HashMap<>(); // association -> {status, audit description}
		List<String[]> messages = new ArrayList<>(); // {id, content, date, read "0"/"1"}
	}

	/** One line of a ranking: the runs of a user, or of those with the same result (who ran together), in a time range. */
	static class Row {
		List<User> users = new ArrayList<>();
		double km;
		long seconds;
	}

	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer http;
	private final Map<String, Object> data;
	private final Map<String, User> users = new LinkedHashMap<>(); // by login name
	private final Map<String, User> byId = new HashMap<>();
	private final Map<String, String[]> codes = new HashMap<>(); // phone/type -> {code, time sent}
	private final List<String[]> feedback = new ArrayList<>();
	private final List<Map<String, Object>> orders = new ArrayList<>(); // enrolments and fee orders
	private int messages;
	private int photos;

	public BsfServer(int port) throws IOException {
		try (Reader in = new FileReader(new File(DATA), StandardCharsets.UTF_8)) {
			data = gson.fromJson(in, Map.class);
		}
		shift(data, ChronoUnit.DAYS.between(LocalDate.parse((String) data.get("dates_as_of")), LocalDate.now()));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	/** The data file's dates are as of its dates_as_of: they move with today, so its windows stay open or closed. */
	@SuppressWarnings("unchecked")
	private static Object shift(Object value, long days) {
		if (value instanceof Map) {
			((Map<String, Object>) value).replaceAll((k, v) -> shift(v, days));
		} else if (value instanceof List) {
			((List<Object>) value).replaceAll(v -> shift(v, days));
		} else if (value instanceof String && ((String) value).matches("\\d{4}-\\d{2}-\\d{2}.*")) {
			String date = (String) value;
			return LocalDate.parse(date.substring(0, 10)).plusDays(days) + date.substring(10);
		}
		return value;
	}

	public static void main(String[] args) throws IOException {
		BsfServer server = new BsfServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("BSF server: " + server.url());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The base for WebService (system property bsf.server). */
	public String url() {
		return "http://127.0.0.1:" + port() + "/bsf/service";
	}

	public void stop() {
		http.stop(0);
	}

	/** The last identify code "sent" to this phone. */
	public synchronized String lastCode(String phone) {
		String[] last = null;
		for (Map.Entry<String, String[]> e : codes.entrySet()) {
			if (e.getKey().startsWith(phone + "/") && (last == null || e.getValue()[1].compareTo(last[1]) > 0)) {
				last = e.getValue();
			}
		}
		return last == null ? null : last[0];
	}

	/** The feedback texts a user sent, oldest first. */
	public synchronized List<String> feedback(String user_id) {
		List<String> texts = new ArrayList<>();
		for (String[] f : feedback) {
			if (f[0].equals(user_id)) {
				texts.add(f[1]);
			}
		}
		return texts;
	}

	/** The federation's review of an application to join: "2" accepted, "3" refused. */
	public synchronized void audit(String user_id, String association_id, boolean pass, String description) {
		User u = byId.get(user_id);
		u.joins.put(association_id, new String[] { pass ? "2" : "3", description });
		message(u, "您加入" + association(association_id).get("association_name") + "的申请"
				+ (pass ? "已通过" : "未通过：" + description));
	}

	/** The payment provider's notice that an order is paid. */
	public synchronized void paid(String order_id) {
		for (Map<String, Object> o : orders) {
			if (o.get("order_id").equals(order_id) && "0".equals(o.get("order_status"))) {
				o.put("order_status", "1");
				o.put("pay_time", now());
				message((User) o.get("user"), "订单" + order_id + "已支付" + o.get("order_total") + "元");
			}
		}
	}

	/** Publishes another version of the app (its version code). */
	public synchronized void version(String version_code) {
		((Map<String, Object>) data.get("version")).put("version_code", version_code);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		int status = 200;
		Object answer;
		try {
			String path = ex.getRequestURI().getPath();
			answer = path.startsWith("/bsfhtml/") ? ((Map<String, Object>) data.get("bsfhtml")).get(path.substring(9))
					: call(path.substring(path.lastIndexOf('/') + 1),
							form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (answer == null) {
				status = 404;
			}
		} catch (Fail f) {
			answer = map("result_code", f.code, "result_desc", f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer = map("result_code", "10101099", "result_desc", "参数错误：" + e);
		}
		byte[] out = answer instanceof byte[] ? (byte[]) answer
				: (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/vnd.android.package-archive"
				: answer instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static Map<String, String> form(String body) {
		Map<String, String> p = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	/** Answers one call; null for an unknown call. */
	Object call(String method, Map<String, String> p) {
		User u;
		switch (method) {
		case "sendIdentifyCode": {
			String phone = phone(p.get("phone"));
			String type = p.get("type");
			if ("0".equals(type) && users.containsKey(phone)) {
				throw new Fail("10101008", "用户信息已存在");
			}
			if ("1".equals(type) && !users.containsKey(phone)) {
				throw new Fail("10101001", "用户不存在");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone + "/" + type, new String[] { code, String.format("%020d", System.currentTimeMillis()) });
			System.out.println("[短信] " + phone + " 验证码 " + code);
			return ok();
		}
		case "register": {
			String phone = phone(p.get("login_name"));
			if (users.containsKey(phone)) {
				throw new Fail("10101008", "用户信息已存在");
			}
			checkPassword(p);
			useCode(phone, "0", p.get("identify_code"), "验证码已过期");
			u = new User();
			u.id = String.valueOf(users.size() + 1);
			u.login = phone;
			u.password = p.get("password");
			u.info.put("is_improve", "0");
			u.info.put("run_target", DEFAULT_TARGET);
			users.put(phone, u);
			byId.put(u.id, u);
			message(u, (String) data.get("welcome"));
			return ok("user_id", u.id);
		}
		case "login":
			u = users.get(phone(p.get("login_name")));
			if (u == null || !u.password.equals(p.get("password"))) {
				throw new Fail("10101001", "用户名与密码不匹配");
			}
			return ok("data", userData(u));
		case "resetUserPassword":
			u = users.get(p.get("login_name"));
			if (u == null) {
				throw new Fail("10101001", "用户不存在");
			}
			checkPassword(p);
			useCode(u.login, "1", p.get("identify_code"), "短信验证码已过期");
			u.password = p.get("password");
			return ok("data", userData(u));
		case "completeUserInfo":
			u = user(p);
			for (String k : new String[] { "user_name", "nick_name", "sex", "contact", "province", "city",
					"district_id", "birthday", "height", "weight", "run_target" }) {
				if (p.get(k) != null) {
					u.info.put(k, p.get(k));
				}
			}
			String photo = p.getOrDefault("head_portrait", "");
			if (!photo.isEmpty()) {
				Base64.getMimeDecoder().decode(photo);
				u.info.put("head_portrait", "/head/" + u.id + "_" + (++photos) + ".jpg");
			}
			u.info.put("is_improve", "1");
			return ok("data", userData(u));
		case "queryUserInfo":
			return ok("data", userInfo(user(p)));
		case "querySportsAdultsList": {
			u = user(p);
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> s : list("sports")) {
				Map<String, Object> item = new LinkedHashMap<>(s);
				item.put("is_selected", u.interests.contains(s.get("dictionary_id")) ? "1" : "0");
				list.add(item);
			}
			return ok("sports_adults_list", list);
		}
		case "updateMyInterest":
			u = user(p);
			u.interests = new ArrayList<>(List.of(gson.fromJson(p.get("dictionary_list"), String[].class)));
			return ok();
		case "addFeedBackInfo":
			u = user(p);
			if (p.getOrDefault("content", "").trim().isEmpty()) {
				throw new Fail("10101010", "反馈内容不能为空");
			}
			feedback.add(new String[] { u.id, p.get("content"), now() });
			return ok();
		case "synchronousPedometer":
			return pedometer(user(p), p);
		case "synchronousRunInfo":
			u = user(p);
			LocalDateTime.parse(p.get("start_time"), TIME);
			Long.parseLong(p.get("total_second"));
			u.runs.add(new String[] { p.get("start_time"), p.get("end_time"), p.getOrDefault("step_num", "0"),
					p.get("total_second"), String.valueOf(number(p.get("total_distance"))) });
			return ok();
		case "queryRunByPageList": {
			List<Object> rows = new ArrayList<>();
			List<String[]> runs = new ArrayList<>(user(p).runs);
			runs.sort(Comparator.comparing((String[] r) -> r[0]).reversed());
			for (String[] r : runs) {
				long s = Long.parseLong(r[3]);
				rows.add(map("date", r[0].substring(0, 10), "start_time", r[0].substring(11, 16), "total_time",
						String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60), "total_second", r[3],
						"total_distance", String.format("%.2f", Double.parseDouble(r[4]))));
			}
			return ok("data_list", page(rows, p));
		}
		case "queryDataListByDate":
			return stepDays(user(p));
		case "queryActivityList":
		case "queryActivityByPageList": {
			u = user(p);
			String aid = p.getOrDefault("association_id", "");
			// the federation's competitions are those of all its associations
			boolean all = aid.isEmpty() || "0".equals(association(aid).get("association_type"));
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> a : list("activities")) {
				if (all || aid.equals(a.get("association_id"))) {
					list.add(activity(a, u));
				}
			}
			return ok("is_join_association", join(u, aid)[0], "activity_list",
					method.equals("queryActivityList") ? list : page(list, p));
		}
		case "isJoinAssociation": {
			String[] join = join(user(p), p.get("association_id"));
			return ok("is_join_association", join[0], "audit_description", join[1], "association_rule",
					staticPage(p.get("association_id"), 1));
		}
		case "applyJionAssociation": {
			u = user(p);
			String aid = (String) association(p.get("association_id")).get("association_id");
			phone(p.get("phone"));
			if (p.getOrDefault("real_name", "").isEmpty() || p.getOrDefault("id_number", "").length() != 18) {
				throw new Fail("10101011", "姓名或身份证号不正确");
			}
			if ("1".equals(join(u, aid)[0]) || "2".equals(join(u, aid)[0])) {
				throw new Fail("10101012", "已经提交过申请");
			}
			u.joins.put(aid, new String[] { "1", "" });
			return ok();
		}
		case "queryAssociationList": {
			user(p);
			Map<String, Object> federation = null;
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> a : list("associations")) {
				if ("0".equals(a.get("association_type"))) {
					federation = a;
				} else {
					list.add(map("association_id", a.get("association_id"), "association_name",
							a.get("association_name"), "association_type", a.get("association_type"), "first_pic",
							a.get("first_pic"), "join_total", String.valueOf(members(a).size())));
				}
			}
			return ok("association_id", federation.get("association_id"), "first_pic", federation.get("first_pic"),
					"association_list", list);
		}
		case "queryAssociationUserList": {
			List<Object> members = members(association(p.get("association_id")));
			return ok("user_total", String.valueOf(members.size()), "user_list", page(members, p));
		}
		case "queryAssociationCostList": {
			u = user(p);
			Map<String, Object> a = association(p.get("association_id"));
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> c : list("costs")) {
				if (a.get("association_id").equals(c.get("association_id"))) {
					list.add(map("cost_id", c.get("cost_id"), "association_name", a.get("association_name"),
							"first_pic", a.get("first_pic"), "start_time", c.get("start_time"), "end_time",
							c.get("end_time"), "cost_total", c.get("cost_total"), "cost_status",
							order(u, "cost_id", c.get("cost_id"), "1") != null ? "1" : "0"));
				}
			}
			String[] join = join(u, (String) a.get("association_id"));
			return ok("is_join_association", join[0], "audit_description", join[1], "association_rule",
					staticPage((String) a.get("association_id"), 1), "cost_list", page(list, p));
		}
		case "queryAssociationStaticPage":
			user(p);
			return ok("content", staticPage(p.get("association_id"), Integer.parseInt(p.get("page_type"))));
		case "queryInformationList": {
			String aid = p.getOrDefault("association_id", "");
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> n : list("information")) {
				if (aid.isEmpty() || aid.equals(n.get("association_id"))) {
					Map<String, Object> item = new LinkedHashMap<>(n);
					Map<String, Object> a = association((String) n.get("association_id"));
					item.put("association_name", a.get("association_name"));
					item.put("association_type", a.get("association_type"));
					item.put("share_url", data.get("information_share_url"));
					list.add(item);
				}
			}
			list.sort(Comparator.comparing(n -> (String) ((Map<String, Object>) n).get("create_date")).reversed());
			return ok("information_list", page(list, p));
		}
		case "queryContactInfoList": {
			Map<String, Object> contact = (Map<String, Object>) data.get("contact");
			return ok("association_info", contact.get("association_info"), "contact_list",
					contact.get("contact_list"));
		}
		case "queryEventsEnrollList": {
			u = user(p);
			Map<String, Object> event = (Map<String, Object>) data.get("event");
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> period : list("periods")) {
				if (row(u, period).seconds > 0) {
					list.add(map("events_name", event.get("events_name") + " 第" + period.get("period_num") + "期",
							"user_name", name(u), "start_time", period.get("start_time"), "end_time",
							period.get("end_time"), "address", event.get("address")));
				}
			}
			return ok("events_list", page(list, p));
		}
		case "queryPeriodNumList": {
			user(p);
			Map<String, Object> event = (Map<String, Object>) data.get("event");
			List<Object> list = new ArrayList<>();
			list.add(map("period_num", "0", "start_time", event.get("start_time"), "end_time", event.get("end_time")));
			list.addAll(list("periods"));
			return ok("data_list", list);
		}
		case "queryActivityEnrollParameter": {
			u = user(p);
			Map<String, Object> a = activity(p.get("activity_id"));
			Map<String, Object> association = association((String) a.get("association_id"));
			boolean members = "1".equals(a.get("member_only"));
			List<Object> types = new ArrayList<>();
			for (Map<String, Object> t : (List<Map<String, Object>>) a.get("enroll_types")) {
				types.add(map("enroll_type_id", t.get("enroll_type_id"), "type_name", t.get("type_name"), "enroll_num",
						String.valueOf(placesLeft(a, t))));
			}
			List<Object> params = new ArrayList<>();
			for (Map<String, Object> param : list("enroll_params")) {
				if (((List<String>) a.get("enroll_params")).contains(param.get("param_id"))) {
					params.add(param);
				}
			}
			return ok("is_join_association", members ? join(u, (String) a.get("association_id"))[0] : "2",
					"is_association_cost", !members || feePaid(u, association) ? "1" : "0", "association_name",
					association.get("association_name"), "is_pay", number((String) a.get("enroll_fee")) > 0 ? "1" : "0",
					"team_num", a.get("team_num"), "enroll_type_list", types, "activity_batch_list",
					a.get("activity_batch_list"), "enrollment_param_list", params);
		}
		case "addActivityEnroll":
			return enroll(user(p), p);
		case "queryActivityEnrollList": {
			u = user(p);
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> o : orders) {
				if (o.get("user") == u && o.containsKey("activity_id")) {
					Map<String, Object> a = activity((String) o.get("activity_id"));
					list.add(0, map("order_id", o.get("order_id"), "activity_name", a.get("title"), "user_name",
							o.get("real_name"), "address", a.get("address"), "enroll_price", o.get("order_total"),
							"order_status", o.get("order_status"), "pay_time", o.get("pay_time"), "enroll_start_date",
							((String) a.get("enroll_start_time")).substring(0, 10), "enroll_end_date",
							((String) a.get("enroll_end_time")).substring(0, 10), "start_time", a.get("start_time"),
							"end_time", a.get("end_time")));
				}
			}
			return ok("enroll_list", page(list, p));
		}
		case "queryMessageList": {
			u = user(p);
			List<Object> list = new ArrayList<>();
			for (String[] m : u.messages) {
				list.add(0, m);
			}
			List<Object> rows = new ArrayList<>();
			for (Object m : page(list, p)) {
				String[] message = (String[]) m;
				message[3] = "1";
				rows.add(map("message_id", message[0], "content", message[1], "create_date", message[2]));
			}
			return ok("message_list", rows);
		}
		case "queryAssociationCostInfo": {
			user(p);
			Map<String, Object> c = cost(p.get("cost_id"));
			Map<String, Object> a = association((String) c.get("association_id"));
			return ok("data", map("association_name", a.get("association_name"), "first_pic", a.get("first_pic"),
					"start_time", c.get("start_time"), "end_time", c.get("end_time"), "cost_total", c.get("cost_total"),
					"dues_type", c.get("dues_type")));
		}
		case "addAssociationCostOrder": {
			u = user(p);
			Map<String, Object> c = cost(p.get("cost_id"));
			Map<String, Object> a = association((String) c.get("association_id"));
			if (!"0".equals(a.get("association_type")) && !"2".equals(join(u, (String) a.get("association_id"))[0])) {
				throw new Fail("10101016", "请先加入" + a.get("association_name"));
			}
			if (order(u, "cost_id", c.get("cost_id"), "1") != null) {
				throw new Fail("10101020", "该会费已缴纳");
			}
			Map<String, Object> o = order(u, "cost_id", c.get("cost_id"), "0");
			o = o != null ? o : newOrder(u, "C", (String) c.get("cost_total"), "cost_id", c.get("cost_id"));
			return ok("data", map("order_id", o.get("order_id"), "order_total", o.get("order_total")));
		}
		case "queryVersion": {
			Map<String, Object> version = (Map<String, Object>) data.get("version");
			return ok("version_code", version.get("version_code"), "version_name", version.get("version_name"),
					"description", version.get("description"), "download_url", url() + "/downloadApk");
		}
		case "downloadApk":
			try {
				return Files.readAllBytes(Path.of((String) ((Map<String, Object>) data.get("version")).get("apk_file")));
			} catch (IOException e) {
				return null;
			}
		case "queryRankingList":
			return ranking(user(p), p);
		case "queryUserRanking":
			return userRanking(user(p));
		default:
			return null;
		}
	}

	// ---- users ----

	static String phone(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new Fail("10101026", "手机号码格式不正确");
		}
		return phone;
	}

	static void checkPassword(Map<String, String> p) {
		if (p.getOrDefault("password", "").isEmpty() || !p.get("password").equals(p.get("password_affirm"))) {
			throw new Fail("10101002", "密码不一致");
		}
	}

	private void useCode(String phone, String type, String code, String expired) {
		String[] sent = codes.get(phone + "/" + type);
		if (sent == null || !sent[0].equals(code)
				|| System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_MILLIS) {
			throw new Fail("10101023", expired);
		}
		codes.remove(phone + "/" + type);
	}

	private User user(Map<String, String> p) {
		User u = byId.get(p.get("user_id"));
		if (u == null) {
			throw new Fail("10101001", "用户不存在");
		}
		return u;
	}

	private Map<String, Object> userData(User u) {
		Map<String, Object> d = map("user_id", u.id, "login_name", u.login);
		for (String k : new String[] { "head_portrait", "is_improve", "nick_name", "user_name", "sex", "contact",
				"weight", "run_target" }) {
			d.put(k, u.info.getOrDefault(k, ""));
		}
		return d;
	}

	private Map<String, Object> userInfo(User u) {
		Map<String, String> regions = (Map<String, String>) data.get("regions");
		Map<String, Object> d = new LinkedHashMap<>();
		for (String k : new String[] { "nick_name", "user_name", "sex", "province", "city", "district_id",
				"birthday", "height", "weight", "run_target", "head_portrait" }) {
			d.put(k, u.info.getOrDefault(k, ""));
		}
		d.put("province_name", regions.getOrDefault(u.info.getOrDefault("province", ""), ""));
		d.put("city_name", regions.getOrDefault(u.info.getOrDefault("city", ""), ""));
		d.put("district_name", regions.getOrDefault(u.info.getOrDefault("district_id", ""), ""));
		long steps = steps(u);
		double km = steps * STEP_KM;
		for (String[] r : u.runs) {
			km += Double.parseDouble(r[4]);
		}
		double weight = number(u.info.get("weight"));
		d.put("total_step", String.valueOf(steps));
		d.put("total_distance", distance(km)[0]);
		d.put("unit", distance(km)[1]);
		d.put("total_calorie", String.valueOf(Math.round((weight > 0 ? weight : 60) * km * 1.036)));
		d.put("level_value", String.valueOf(steps / 1000));
		d.put("level", level(u));
		d.put("icon_pic", "/level/" + level(u) + ".png");
		int unread = 0;
		for (String[] m : u.messages) {
			unread += "0".equals(m[3]) ? 1 : 0;
		}
		d.put("new_message", unread > 0 ? "1" : "0");
		d.put("message_num", String.valueOf(unread));
		List<Object> sports = new ArrayList<>();
		for (Map<String, Object> s : list("sports")) {
			if (u.interests.contains(s.get("dictionary_id"))) {
				sports.add(map("dictionary_name", s.get("dictionary_name")));
			}
		}
		d.put("sports_adults_list", sports);
		return d;
	}

	/** All the steps a user uploaded. */
	static long steps(User u) {
		long steps = 0;
		for (String[] s : u.steps.values()) {
			steps += Long.parseLong(s[2]);
		}
		return steps;
	}

	/** One level for every 100 000 steps. */
	static String level(User u) {
		return String.valueOf(1 + steps(u) / 100000);
	}

	static String name(User u) {
		String nick = u.info.getOrDefault("nick_name", "");
		return !nick.isEmpty() ? nick : u.login.substring(0, 3) + "****" + u.login.substring(7);
	}

	// ---- steps ----

	private Object pedometer(User u, Map<String, String> p) {
		String list = p.get("detail_list");
		if (list != null) {
			for (Map<String, String> r : gson.fromJson(list, Map[].class)) {
				LocalDateTime.parse(r.get("start_time"), TIME);
				LocalDateTime.parse(r.get("end_time"), TIME);
				Long.parseLong(r.get("step_num"));
				u.steps.put(r.get("start_time"), new String[] { r.get("start_time"), r.get("end_time"), r.get("step_num") });
			}
		}
		String day = day(p.get("date"));
		long total = 0;
		List<Object> details = new ArrayList<>();
		for (String[] r : u.steps.values()) {
			if (r[0].startsWith(day)) {
				long n = Long.parseLong(r[2]);
				total += n;
				details.add(map("start_time", r[0], "end_time", r[1], "step_num", r[2], "distance",
						String.join("", distance(n * STEP_KM))));
			}
		}
		String target = (int) number(p.get("run_target")) > 0 ? p.get("run_target")
				: u.info.getOrDefault("run_target", DEFAULT_TARGET);
		return ok("total_step_num", String.valueOf(total), "run_target", target, "least_date",
				u.steps.isEmpty() ? LocalDate.now().toString() : u.steps.firstKey().substring(0, 10),
				"detail_list", details);
	}

	/** yyyy-M-d or yyyy-MM-dd as yyyy-MM-dd. */
	static String day(String date) {
		String[] ymd = date.trim().substring(0, Math.min(date.trim().length(), 10)).split("-");
		return LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2].trim()))
				.toString();
	}

	/** Each day's total from the first recorded day to today. */
	private Object stepDays(User u) {
		TreeMap<String, Long> days = new TreeMap<>();
		for (String[] r : u.steps.values()) {
			days.merge(r[0].substring(0, 10), Long.parseLong(r[2]), Long::sum);
		}
		List<Object> list = new ArrayList<>();
		long max = 0;
		if (!days.isEmpty()) {
			LocalDate last = LocalDate.parse(days.lastKey());
			last = last.isAfter(LocalDate.now()) ? last : LocalDate.now();
			for (LocalDate d = LocalDate.parse(days.firstKey()); !d.isAfter(last); d = d.plusDays(1)) {
				long n = days.getOrDefault(d.toString(), 0L);
				max = Math.max(max, n);
				list.add(map("date", d.toString().substring(5), "total_step", String.valueOf(n), "total_distance",
						String.format("%.2f", n * STEP_KM)));
			}
		}
		return ok("max_step", String.valueOf(max), "detail_list", list);
	}

	// ---- rankings ----

	/** A user's runs that start within a period (or the event). */
	static Row row(User u, Map<String, Object> period) {
		Row row = new Row();
		row.users.add(u);
		for (String[] r : u.runs) {
			if (in(r[0], period)) {
				row.km += Double.parseDouble(r[4]);
				row.seconds += Long.parseLong(r[3]);
			}
		}
		return row;
	}

	static boolean in(String time, Map<String, Object> period) {
		return time.compareTo((String) period.get("start_time")) >= 0 && time.compareTo((String) period.get("end_time")) <= 0;
	}

	/** Everyone who ran in the period, best first: by time or by distance. */
	private List<Row> rows(Map<String, Object> period, boolean byTime) {
		List<Row> rows = new ArrayList<>();
		for (User u : users.values()) {
			Row row = row(u, period);
			if (row.seconds > 0 || row.km > 0) {
				rows.add(row);
			}
		}
		Comparator<Row> time = Comparator.comparingLong(r -> r.seconds);
		Comparator<Row> km = Comparator.comparingDouble(r -> r.km);
		rows.sort((byTime ? time.thenComparing(km) : km.thenComparing(time)).reversed());
		List<Row> lines = new ArrayList<>(); // the same result shares one line and rank
		for (Row row : rows) {
			Row last = lines.isEmpty() ? null : lines.get(lines.size() - 1);
			if (last != null && last.seconds == row.seconds && Arrays.equals(distance(last.km), distance(row.km))) {
				last.users.addAll(row.users);
			} else {
				lines.add(row);
			}
		}
		return lines;
	}

	private int indexOf(List<Row> rows, User u) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).users.contains(u)) {
				return i;
			}
		}
		return -1;
	}

	/** The period by number ("0" the whole event); null: the one running now, else the last. */
	private Map<String, Object> period(String num) {
		Map<String, Object> event = (Map<String, Object>) data.get("event");
		if ("0".equals(num)) {
			return event;
		}
		List<Map<String, Object>> periods = list("periods");
		for (Map<String, Object> period : periods) {
			if (num == null ? now().compareTo((String) period.get("end_time")) <= 0 : num.equals(period.get("period_num"))) {
				return period;
			}
		}
		if (num == null) {
			return periods.get(periods.size() - 1);
		}
		throw new Fail("10101013", "没有这一期");
	}

	private Object ranking(User u, Map<String, String> p) {
		boolean byTime = !"1".equals(p.get("query_type"));
		Map<String, Object> period = period(p.get("period_num"));
		List<Row> rows = rows(period, byTime);
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < rows.size(); i++) {
			Row r = rows.get(i);
			list.add(map("ranking", String.valueOf(i + 1), "user_name", names(r), "distance",
					String.join("", distance(r.km)), "total_time", time(r.seconds), "channel_url", "",
					"head_portrait_list", heads(r)));
		}
		int i = indexOf(rows, u);
		Row me = i >= 0 ? rows.get(i) : row(u, period);
		i = i >= 0 ? i : rows.size();
		Row before = i > 0 ? rows.get(i - 1) : me;
		return ok("ranking", String.valueOf(i + 1), "user_name", name(u), "distance", String.join("", distance(me.km)),
				"before_distance", byTime ? time(before.seconds - me.seconds) : String.join("", distance(before.km - me.km)),
				"head_portrait_list", heads(me), "ranking_list", page(list, p));
	}

	private Object userRanking(User u) {
		Map<String, Object> event = (Map<String, Object>) data.get("event");
		Map<String, Object> period = period(null);
		List<Row> rows = rows(period, false);
		int i = indexOf(rows, u);
		Row me = i >= 0 ? rows.get(i) : row(u, period);
		i = i >= 0 ? i : rows.size();
		Row before = i > 0 ? rows.get(i - 1) : me;
		int runners = rows.stream().mapToInt(r -> r.users.size()).sum();
		// a run too long ("1") or too fast ("2") in this period
		String over = "0";
		for (String[] r : u.runs) {
			double km = Double.parseDouble(r[4]);
			if (in(r[0], period) && km > number((String) event.get("max_run_km"))) {
				over = "1";
			} else if (in(r[0], period) && km * 3600 > number((String) event.get("max_speed_kmh")) * Math.max(1, Long.parseLong(r[3]))) {
				over = "2";
			}
		}
		Map<String, Object> d = map("events_id", event.get("events_id"), "is_start",
				now().compareTo((String) event.get("end_time")) > 0 ? "1" : "0", "end_date", period.get("end_time"),
				"ranking", String.valueOf(i + 1), "match_result", String.join("", distance(me.km)), "total_enroll_num",
				String.valueOf(runners), "total_time", time(me.seconds), "distance", distance(me.km)[0], "unit",
				distance(me.km)[1], "before_distance", distance(before.km - me.km)[0], "before_distance_unit",
				distance(before.km - me.km)[1], "coordinate", coordinate(me.km), "is_over_step", over, "user_list",
				heads(me));
		for (String k : new String[] { "enroll_url", "guess_url", "rule_url", "index_url", "share_url" }) {
			d.put(k, event.get(k));
		}
		return ok("data", d, "before_user", i > 0 ? rankUser(before, i) : null, "first_user",
				i > 0 ? rankUser(rows.get(0), 1) : null);
	}

	private Map<String, Object> rankUser(Row r, int ranking) {
		return map("ranking", String.valueOf(ranking), "coordinate", coordinate(r.km), "user_list", heads(r));
	}

	/** The place on the 45-slot track. */
	private String coordinate(double km) {
		double track = number((String) ((Map<String, Object>) data.get("event")).get("track_km"));
		return String.valueOf(1 + (int) Math.min(44, km / track * 44));
	}

	/** The heads of a line: up to three. */
	private static List<Object> heads(Row r) {
		List<Object> heads = new ArrayList<>();
		for (User u : r.users.subList(0, Math.min(3, r.users.size()))) {
			heads.add(map("head_portrait", u.info.getOrDefault("head_portrait", "")));
		}
		return heads;
	}

	private static String names(Row r) {
		List<String> names = new ArrayList<>();
		for (User u : r.users) {
			names.add(name(u));
		}
		return String.join("、", names);
	}

	/** Kilometres as {number, unit}: metres below one kilometre. */
	static String[] distance(double km) {
		return km < 1 ? new String[] { String.valueOf(Math.round(km * 1000)), "米" }
				: new String[] { String.format("%.2f", km), "公里" };
	}

	static String time(long seconds) {
		return seconds == 0 ? "0"
				: seconds < 3600 ? Math.max(1, seconds / 60) + "分钟" : seconds / 3600 + "小时" + seconds / 60 % 60 + "分";
	}

	// ---- associations and activities ----

	private Map<String, Object> association(String id) {
		for (Map<String, Object> a : list("associations")) {
			if (a.get("association_id").equals(id)) {
				return a;
			}
		}
		throw new Fail("10101014", "协会不存在");
	}

	/** {status, audit description}: "0" not applied, "1" under review, "2" member, "3" refused. */
	private static String[] join(User u, String association_id) {
		return u.joins.getOrDefault(association_id, new String[] { "0", "" });
	}

	private List<Object> members(Map<String, Object> a) {
		List<Object> members = new ArrayList<>();
		for (Map<String, Object> m : (List<Map<String, Object>>) a.get("members")) {
			members.add(map("nick_name", m.get("nick_name"), "head_portrait", m.get("head_portrait"), "level",
					m.get("level"), "icon_pic", "/level/" + m.get("level") + ".png"));
		}
		for (User u : users.values()) {
			if ("2".equals(join(u, (String) a.get("association_id"))[0])) {
				members.add(map("nick_name", name(u), "head_portrait", u.info.getOrDefault("head_portrait", ""),
						"level", level(u), "icon_pic", "/level/" + level(u) + ".png"));
			}
		}
		return members;
	}

	private String staticPage(String association_id, int type) {
		List<String> pages = ((Map<String, List<String>>) data.get("pages")).get(association_id);
		return pages == null ? "" : pages.get(type);
	}

	private Map<String, Object> activity(Map<String, Object> a, User u) {
		Map<String, Object> item = new LinkedHashMap<>(a);
		item.keySet().removeAll(List.of("member_only", "enroll_params", "enroll_types", "activity_batch_list"));
		int number = Integer.parseInt((String) a.get("number")) + enrolled(a, null);
		String start = (String) a.get("enroll_start_time");
		String end = (String) a.get("enroll_end_time");
		item.put("status", status(a));
		item.put("is_join", order(u, "activity_id", a.get("activity_id"), null) != null ? "1" : "0");
		item.put("number", String.valueOf(number));
		item.put("enroll_start_date", start.substring(0, 10));
		item.put("enroll_end_date", end.substring(0, 10));
		return item;
	}

	/** "0" not yet open, "1" open, "2" closed, "3" full. */
	private String status(Map<String, Object> a) {
		String now = now();
		int number = Integer.parseInt((String) a.get("number")) + enrolled(a, null);
		return now.compareTo((String) a.get("enroll_start_time")) < 0 ? "0"
				: now.compareTo((String) a.get("enroll_end_time")) > 0 ? "2"
						: number >= Integer.parseInt((String) a.get("max_number")) ? "3" : "1";
	}

	private Map<String, Object> activity(String id) {
		for (Map<String, Object> a : list("activities")) {
			if (a.get("activity_id").equals(id)) {
				return a;
			}
		}
		throw new Fail("10101015", "活动不存在");
	}

	private Map<String, Object> cost(String id) {
		for (Map<String, Object> c : list("costs")) {
			if (c.get("cost_id").equals(id)) {
				return c;
			}
		}
		throw new Fail("10101015", "会费不存在");
	}

	/** Enrolments in an activity, of one enrol type or (null) all. */
	private int enrolled(Map<String, Object> a, String type) {
		int n = 0;
		for (Map<String, Object> o : orders) {
			if (a.get("activity_id").equals(o.get("activity_id")) && (type == null || type.equals(o.get("enroll_type_id")))) {
				n++;
			}
		}
		return n;
	}

	private int placesLeft(Map<String, Object> a, Map<String, Object> type) {
		return Integer.parseInt((String) type.get("enroll_num")) - enrolled(a, (String) type.get("enroll_type_id"));
	}

	/** The user's order for that thing, in that status (null: any). */
	private Map<String, Object> order(User u, String key, Object value, String status) {
		for (Map<String, Object> o : orders) {
			if (o.get("user") == u && value.equals(o.get(key)) && (status == null || status.equals(o.get("order_status")))) {
				return o;
			}
		}
		return null;
	}

	/** Whether the user paid a fee of the association that still runs. */
	private boolean feePaid(User u, Map<String, Object> a) {
		for (Map<String, Object> c : list("costs")) {
			if (c.get("association_id").equals(a.get("association_id"))
					&& LocalDate.now().toString().compareTo((String) c.get("end_time")) <= 0
					&& order(u, "cost_id", c.get("cost_id"), "1") != null) {
				return true;
			}
		}
		return false;
	}

	/** A new order, paid at once when it costs nothing. */
	private Map<String, Object> newOrder(User u, String prefix, String total, Object... kv) {
		boolean free = number(total) == 0;
		Map<String, Object> o = map("order_id", prefix + String.format("%08d", orders.size() + 1), "user", u,
				"order_total", total, "order_status", free ? "1" : "0", "pay_time", free ? now() : "");
		o.putAll(map(kv));
		orders.add(o);
		return o;
	}

	private Object enroll(User u, Map<String, String> p) {
		Map<String, Object> a = activity(p.get("activity_id"));
		String status = status(a);
		if (!"1".equals(status)) {
			throw new Fail("10101017", "0".equals(status) ? "报名尚未开始" : "2".equals(status) ? "报名已结束" : "报名人数已满");
		}
		if (order(u, "activity_id", a.get("activity_id"), null) != null) {
			throw new Fail("10101018", "您已报名");
		}
		Map<String, Object> association = association((String) a.get("association_id"));
		if ("1".equals(a.get("member_only"))
				&& (!"2".equals(join(u, (String) a.get("association_id"))[0]) || !feePaid(u, association))) {
			throw new Fail("10101016", "请先加入" + association.get("association_name") + "并缴纳会费");
		}
		Map<String, Object> type = null;
		for (Map<String, Object> t : (List<Map<String, Object>>) a.get("enroll_types")) {
			type = t.get("enroll_type_id").equals(p.get("enroll_type_id")) ? t : type;
		}
		if (type == null) {
			throw new Fail("10101019", "请选择报名类型");
		}
		if (placesLeft(a, type) <= 0) {
			throw new Fail("10101017", type.get("type_name") + "名额已满");
		}
		List<Map<String, Object>> batches = (List<Map<String, Object>>) a.get("activity_batch_list");
		if (!batches.isEmpty() && !gson.toJson(batches).contains("\"batch_id\":\"" + p.get("batch_id") + "\"")) {
			throw new Fail("10101019", "请选择场次");
		}
		if (number((String) a.get("team_num")) > 0 && p.getOrDefault("team_name", "").isEmpty()) {
			throw new Fail("10101019", "请填写队名");
		}
		for (Map<String, Object> param : list("enroll_params")) {
			if (((List<String>) a.get("enroll_params")).contains(param.get("param_id"))
					&& p.getOrDefault((String) param.get("key_word"), "").trim().isEmpty()) {
				throw new Fail("10101019", "请填写" + param.get("param_name"));
			}
		}
		if (p.get("contact_phone") != null && !p.get("contact_phone").isEmpty()) {
			phone(p.get("contact_phone"));
		}
		Map<String, Object> o = newOrder(u, "E", (String) a.get("enroll_fee"), "activity_id", a.get("activity_id"),
				"enroll_type_id", type.get("enroll_type_id"), "batch_id", p.get("batch_id"), "team_name",
				p.get("team_name"), "real_name", p.get("real_name"), "id_number", p.get("id_number"), "sex",
				p.get("sex"), "contact_name", p.get("contact_name"), "contact_phone", p.get("contact_phone"));
		message(u, "您已报名" + a.get("title") + ("1".equals(o.get("order_status")) ? "" : "，请尽快支付报名费"));
		return ok("data", map("order_id", o.get("order_id"), "order_total", o.get("order_total")));
	}

	private void message(User u, String content) {
		u.messages.add(new String[] { String.valueOf(++messages), content, now(), "0" });
	}

	// ---- helpers ----

	private List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) data.get(key);
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	/** The number in a text such as "3.25" or "3.25公里"; 0 when there is none. */
	static double number(String text) {
		String digits = text == null ? "" : text.replaceAll("[^0-9.]", "");
		return digits.isEmpty() ? 0 : Double.parseDouble(digits);
	}

	/** One page of a list, by current_page (from 1) and page_size. */
	static List<Object> page(List<Object> all, Map<String, String> p) {
		int size = (int) number(p.get("page_size"));
		int from = ((int) Math.max(1, number(p.get("current_page"))) - 1) * size;
		return size <= 0 ? all : new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = map("result_code", "0", "result_desc", "成功");
		m.putAll(map(kv));
		return m;
	}

}
