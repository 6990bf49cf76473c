/*
 * Stand-in for the hospital's server, which can't be had here. It answers the app's form posts on
 * this machine: its state is kept in memory, seeded from hospital.json beside this file; most paths
 * are answered by the "queries" table of that file (a collection filtered by the request's
 * parameters), and the paths that change state are written out below. Each request, and each SMS
 * code as "[hospital] sms <phone> <code>", is logged to standard error and to target/hospital.log
 * (the setting hrzy.server.log names another file), which a new server starts afresh. Run alone:
 * java hospital.HospitalServer [port].
 */
package hospital;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalServer {
	private static final File HOME = new File(System.getProperty("hrzy.server.home", "stubs/server"));
	private final JSONObject db;
	private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int nextId = 1000;
	private HttpServer http;
	private String base;

	public HospitalServer() throws IOException, JSONException {
		db = new JSONObject(new String(Files.readAllBytes(new File(HOME, "hospital.json").toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * Starts one server for this JVM on the port of the setting hrzy.server (a free port when it is
	 * not set, which then names it), so that the app reaches it.
	 */
	public static void ensureStarted() throws Exception {
		synchronized (System.getProperties()) {
			if (Boolean.getBoolean("hrzy.server.started")) {
				return;
			}
			String url = System.getProperty("hrzy.server");
			int port = new HospitalServer().start(url == null ? 0 : new java.net.URL(url).getPort());
			if (url == null) {
				System.setProperty("hrzy.server", "http://127.0.0.1:" + port);
			}
			System.setProperty("hrzy.server.started", "true");
		}
	}

	public static void main(String[] args) throws Exception {
		int port = new HospitalServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		log("listening on http://127.0.0.1:" + port);
	}

	/** Starts answering on port (a free one for 0), with a new log. */
	public int start(int port) throws IOException {
		Files.deleteIfExists(logFile().toPath());
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", exchange -> {
			try {
				serve(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		return http.getAddress().getPort();
	}

	private void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		File file = new File(HOME, path);
		if (path.startsWith("/img/") && file.isFile()) {
			send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
			return;
		}
		if (uploads.containsKey(path)) {
			send(ex, 200, "image/jpeg", uploads.get(path));
			return;
		}
		Map<String, String> p = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		readParams(ex, p, files);
		if (path.equals("/wapPage/view") || path.equals("/wx/getNAList") || path.equals("/employeeManage/view_departmentBrief")) {
			String html = webPage(path, p.get("id"));
			send(ex, html == null ? 404 : 200, "text/html;charset=UTF-8",
					("<html><body>" + (html == null ? "<p>页面不存在</p>" : html) + "</body></html>").getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject reply;
		synchronized (this) {
			JSONObject user = tokens.get(p.get("token"));
			if (path.startsWith("/user/") && user == null) {
				reply = result("-1", "请重新登录");
			} else {
				// The app sends a bound patient's binding id as "id"; the hospital's records are
				// kept by the patient's brid.
				JSONObject binding = user == null ? null : find("bindings", "id", p.get("id"));
				if (binding != null && binding.optString("userId").equals(user.optString("id"))) {
					p.put("brid", binding.optString("brid"));
				}
				reply = answer(path, p, files, user);
			}
		}
		if (reply == null) {
			send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
		}
		log(path + " " + p + " -> " + (reply == null ? "404" : reply.optString("ret") + " " + reply.optString("msg")));
	}

	/**
	 * The body of a web page: a page of "pages", the hospital's navigation, or the brief of the
	 * department whose code is id (its description and its doctors); null where there is none.
	 */
	private synchronized String webPage(String path, String id) throws JSONException {
		StringBuilder html = new StringBuilder();
		if (path.equals("/wx/getNAList")) {
			html.append("<h3>院内导航</h3>");
			JSONArray places = db.getJSONArray("navigation");
			for (int i = 0; i < places.length(); i++) {
				JSONObject place = places.getJSONObject(i);
				html.append("<p>").append(place.optString("area")).append(": ").append(place.optString("buildNo"))
						.append(place.optString("floor")).append("</p>");
			}
			return html.toString();
		}
		if (path.equals("/wapPage/view")) {
			JSONObject page = find("pages", "id", id);
			return page == null ? null : "<h3>" + page.optString("title") + "</h3><p>" + page.optString("body") + "</p>";
		}
		JSONObject dept = find("departments", "departmentCode", id);
		if (dept == null) {
			return null;
		}
		html.append("<h3>").append(dept.optString("departmentName")).append("</h3><p>").append(dept.optString("departmentDes")).append("</p>");
		JSONArray doctors = db.getJSONArray("doctors");
		for (int i = 0; i < doctors.length(); i++) {
			JSONObject doctor = doctors.getJSONObject(i);
			if (doctor.optString("departmentCode").equals(id)) {
				html.append("<p>").append(doctor.optString("doctorName")).append(" ").append(doctor.optString("doctorTitle"))
						.append(": ").append(doctor.optString("goodDisease")).append("</p>");
			}
		}
		return html.toString();
	}

	/** The reply to one call, or null for a path this server does not know. */
	private JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> files, JSONObject user) throws Exception {
		switch (path) {
		case "/userReg": {
			if (blank(p.get("userName")) || blank(p.get("password"))) {
				return result("2", "请填写手机号和密码");
			}
			if (find("users", "userName", p.get("userName")) != null) {
				return result("2", "该手机号已注册");
			}
			JSONObject u = new JSONObject().put("id", String.valueOf(nextId++)).put("userName", p.get("userName"))
					.put("password", p.get("password")).put("realName", "").put("headImage", "");
			db.getJSONArray("users").put(u);
			return result("1", "注册成功");
		}
		case "/userLogin": {
			JSONObject u = find("users", "userName", p.get("userName"));
			if (u == null || !u.optString("password").equals(p.get("password"))) {
				return result("2", "手机号或密码错误");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, u);
			JSONObject r = result("1", "登录成功").put("token", token);
			r.put("user", new JSONObject().put("id", u.optString("id")).put("realName", u.optString("realName"))
					.put("headImage", u.optString("headImage")));
			return r;
		}
		case "/addsmscode": {
			if (blank(p.get("mobile"))) {
				return result("2", "请填写手机号");
			}
			// No SMS is sent here. The hospital's server sends the code to the phone, while this
			// one puts it only in the log and in the reply's msgcode.
			String code = String.format("%04d", random.nextInt(10000));
			smsCodes.put(p.get("mobile"), code);
			log("sms " + p.get("mobile") + " " + code);
			return result("1", "验证码已发送").put("msgcode", code);
		}
		case "/forgetPassword": {
			JSONObject u = find("users", "userName", p.get("userName"));
			if (u == null) {
				return result("2", "该手机号未注册");
			}
			if (!takeCode(p.get("userName"), p.get("code"))) {
				return result("2", "验证码错误");
			}
			u.put("password", p.get("newPassword"));
			return result("1", "密码已重置");
		}
		case "/user/updatePassword": {
			if (!user.optString("password").equals(p.get("oldPassword"))) {
				return result("2", "原密码错误");
			}
			user.put("password", p.get("newPassword"));
			return result("1", "密码已修改");
		}
		case "/user/getUserInfo":
			return result("1", "").put("retUser", new JSONObject().put("realName", user.optString("realName"))
					.put("headImage", user.optString("headImage")));
		case "/user/editOneUser":
			user.put("realName", p.get("realName"));
			return result("1", "修改成功");
		case "/user/uploadPic": {
			byte[] image = files.get("out");
			if (image == null) {
				return result("2", "没有收到图片");
			}
			String name = "/upload/" + user.optString("id") + "-" + (nextId++) + ".jpg";
			uploads.put(name, image);
			user.put("headImage", name.substring(1));
			return result("1", "头像已上传");
		}
		case "/user/userNameChange": {
			if (!user.optString("password").equals(p.get("password"))) {
				return result("2", "密码错误");
			}
			if (find("users", "userName", p.get("newUserName")) != null) {
				return result("2", "该手机号已注册");
			}
			if (!takeCode(p.get("newUserName"), p.get("code"))) {
				return result("2", "验证码错误");
			}
			user.put("userName", p.get("newUserName"));
			return result("1", "手机号已修改");
		}
		case "/user/execYygh": {
			JSONObject pb = null;
			JSONArray pbs = db.getJSONArray("schedules");
			for (int i = 0; i < pbs.length(); i++) {
				JSONObject row = pbs.getJSONObject(i);
				if (row.optString("ysdm").equals(p.get("ysdm")) && row.optString("gzrq").equals(p.get("gzrq"))
						&& row.optString("zblb").equals(p.get("zblb"))) {
					pb = row;
				}
			}
			if (pb == null || blank(p.get("brxm"))) {
				return result("2", "请选择就诊人和号源");
			}
			if (pb.optInt("syhygs") <= 0) {
				return result("2", "该时段号源已约满");
			}
			pb.put("syhygs", pb.optInt("syhygs") - 1);
			int jzxh = pb.optInt("hygs") - pb.optInt("syhygs");
			book(user, pb, p.get("brid"), p.get("brxm"), String.valueOf(jzxh));
			return result("1", "预约成功");
		}
		case "/execYygh": {
			JSONObject hy = find("numbers", "hyid", p.get("hyid"));
			if (user == null) {
				return result("-1", "请重新登录");
			}
			if (hy == null || hy.optBoolean("taken")) {
				return result("2", "该号源已被预约");
			}
			JSONObject pb = find("schedules", "pbid", hy.optString("pbid"));
			hy.put("taken", true);
			pb.put("syhygs", pb.optInt("syhygs") - 1);
			JSONObject made = book(user, pb, p.get("brid"), p.get("brxm"), hy.optString("jzxh"));
			return result("1", "预约成功").put("yymm", made.optString("yyxh"));
		}
		case "/user/getYyjl": {
			JSONArray mine = new JSONArray();
			JSONArray all = db.getJSONArray("appointments");
			for (int i = all.length() - 1; i >= 0; i--) {
				if (all.getJSONObject(i).optString("userId").equals(user.optString("id"))) {
					mine.put(all.getJSONObject(i));
				}
			}
			return result("1", "").put("page", page(mine, p));
		}
		case "/user/execQxyy": {
			JSONObject yy = find("appointments", "yyxh", p.get("yyxh"));
			if (yy == null || !yy.optString("userId").equals(user.optString("id")) || yy.optInt("ghbz") != 0) {
				return result("2", "该预约不能取消");
			}
			yy.put("ghbz", 3);
			JSONObject pb = find("schedules", "pbid", yy.optString("pbid"));
			pb.put("syhygs", pb.optInt("syhygs") + 1);
			return result("1", "取消成功");
		}
		case "/getYspbByDoc2": {
			JSONObject byDept = new JSONObject();
			JSONArray pbs = db.getJSONArray("schedules");
			for (int i = 0; i < pbs.length(); i++) {
				JSONObject row = pbs.getJSONObject(i);
				if (row.optString("ysdm").equals(p.get("ysdm"))) {
					if (!byDept.has(row.optString("ksmc"))) {
						byDept.put(row.optString("ksmc"), new JSONArray());
					}
					byDept.getJSONArray(row.optString("ksmc")).put(row);
				}
			}
			JSONArray list = new JSONArray();
			Iterator<String> depts = byDept.keys();
			while (depts.hasNext()) {
				String dept = depts.next();
				list.put(new JSONObject().put(dept, byDept.get(dept)));
			}
			return result("1", "").put("data", new JSONObject().put("list", list));
		}
		case "/getYspbByDoc": {
			JSONObject r = query("/getDocByDpCode", p, user);
			JSONObject doctor = find("doctors", "doctorCode", p.get("ysdm"));
			r.getJSONObject("data").put("doctor", doctor == null ? new JSONObject() : doctor);
			return r;
		}
		case "/getDepartmentByName": {
			JSONObject dept = find("departments", "ksmc", p.get("name"));
			return result(dept == null ? "2" : "1", "").put("ksdm", dept == null ? "" : dept.optString("ksdm"));
		}
		case "/user/getPdxxList":
		case "/user/getMzpjList":
		case "/user/getMzjzjl": {
			JSONObject r = query(path, p, user);
			JSONArray rows = r.getJSONObject("data").getJSONArray("list");
			JSONArray mine = new JSONArray();
			for (int i = 0; i < rows.length(); i++) {
				if (boundBy(user, rows.getJSONObject(i).optString("brid"))) {
					mine.put(rows.get(i));
				}
			}
			return r.put("data", new JSONObject().put("list", mine));
		}
		case "/user/getMzpj": {
			JSONObject visit = find("visits", "jlid", p.get("jlid"));
			if (visit == null || !boundBy(user, visit.optString("brid"))) {
				return result("2", "没有该就诊记录");
			}
			return result("1", "").put("data", new JSONObject().put("list", visit.getJSONArray("questions")).put("mzpj", visit));
		}
		case "/user/saveMzpj": {
			JSONObject visit = find("visits", "jlid", p.get("jlid"));
			if (visit == null || !boundBy(user, visit.optString("brid")) || visit.optInt("pjzt") == 1) {
				return result("2", "该次就诊不能评价");
			}
			for (String item : p.get("pjmx") == null ? new String[0] : p.get("pjmx").split(";")) {
				String[] pair = item.split(",");
				JSONArray questions = visit.getJSONArray("questions");
				for (int i = 0; i < questions.length() && pair.length == 2; i++) {
					if (questions.getJSONObject(i).optString("mxId").equals(pair[0])) {
						questions.getJSONObject(i).put("pjjg", Float.parseFloat(pair[1]));
					}
				}
			}
			visit.put("pjzt", 1).put("ztpj", parse(p.get("ztpj"), 0)).put("pjyj", p.get("pjyj")).put("cyrq", today());
			return result("1", "评价成功");
		}
		case "/user/saveSuggestionBox":
			if (blank(p.get("content"))) {
				return result("2", "请填写内容");
			}
			db.getJSONArray("suggestions").put(new JSONObject().put("userId", user.optString("id"))
					.put("type", p.get("type")).put("content", p.get("content")).put("date", today()));
			return result("1", "提交成功");
		case "/getGuideDiagnose": {
			JSONObject node = null;
			if (blank(p.get("diagnoseId"))) {
				JSONArray nodes = db.getJSONArray("diagnoses");
				for (int i = 0; i < nodes.length() && node == null; i++) {
					if (nodes.getJSONObject(i).optString("symptomId").equals(p.get("symptomId")) && nodes.getJSONObject(i).optBoolean("first")) {
						node = nodes.getJSONObject(i);
					}
				}
			} else {
				JSONObject answered = find("diagnoses", "id", p.get("diagnoseId"));
				node = answered == null ? null : find("diagnoses", "id", answered.optString("1".equals(p.get("isSelected")) ? "yes" : "no"));
			}
			return node == null ? result("2", "暂无该症状的分诊") : result("1", "").put("data", new JSONObject().put("guideDiagnose", node));
		}
		case "/user/getAdviceDoc": {
			JSONObject doctor = find("doctors", "doctorCode", p.get("doctorId"));
			doctor = doctor == null ? find("doctors", "id", p.get("doctorId")) : doctor;
			if (doctor == null) {
				return result("2", "没有该医生");
			}
			JSONArray rated = new JSONArray();
			int count = 0;
			for (JSONObject a : advices(doctor.optString("doctorCode"), null)) {
				count++;
				if (a.optString("status").equals("4")) {
					rated.put(a);
				}
			}
			return result("1", "").put("data", new JSONObject().put("doctor", doctor).put("count", count).put("list", rated));
		}
		case "/user/getAdviceListByDoc":
		case "/user/getAdviceList": {
			JSONObject doctor = find("doctors", "id", p.get("doctorId"));
			String code = doctor == null ? p.get("doctorId") : doctor.optString("doctorCode");
			JSONArray list = new JSONArray();
			for (JSONObject a : advices(code, path.endsWith("ByDoc") ? null : user.optString("id"))) {
				list.put(a);
			}
			return result("1", "").put("data", new JSONObject().put("list", page(list, p).getJSONArray("data")));
		}
		case "/user/addAdvice": {
			JSONObject doctor = find("doctors", "doctorCode", p.get("doctorCode"));
			if (doctor == null || blank(p.get("content"))) {
				return result("2", "请选择医生并填写问题");
			}
			String content = p.get("content");
			JSONObject a = new JSONObject().put("id", "A" + (nextId++)).put("doctorCode", doctor.optString("doctorCode"))
					.put("doctorName", doctor.optString("doctorName")).put("userId", user.optString("id"))
					.put("realName", user.optString("realName")).put("userName", user.optString("userName"))
					.put("adviceTitle", content.length() > 20 ? content.substring(0, 20) : content).put("adviceContent", content)
					.put("time", today()).put("status", "1").put("score", "0").put("evaluation", "").put("replies", new JSONArray());
			if (files.containsKey("out")) {
				String name = "/upload/advice-" + a.optString("id") + ".jpg";
				uploads.put(name, files.get("out"));
				a.put("image", name.substring(1));
			}
			db.getJSONArray("advices").put(a);
			return result("1", "提问成功").put("id", a.optString("id"));
		}
		case "/user/getAdvice": {
			JSONObject a = find("advices", "id", p.get("id"));
			if (a == null) {
				return result("2", "没有该提问");
			}
			return result("1", "").put("data", new JSONObject().put("advice", a).put("list", a.getJSONArray("replies")));
		}
		case "/user/replyAdvice": {
			JSONObject a = find("advices", "id", p.get("adviceId"));
			byte[] picture = files.get("out");
			if (a == null || !a.optString("userId").equals(user.optString("id")) || blank(p.get("replyContent")) && picture == null) {
				return result("2", "不能回复该提问");
			}
			JSONObject reply = new JSONObject().put("userName", user.optString("realName", user.optString("userName")))
					.put("replyContent", p.get("replyContent")).put("createDate", today());
			if (picture != null) {
				String name = "/upload/reply-" + (nextId++) + ".jpg";
				uploads.put(name, picture);
				reply.put("image", name.substring(1));
			}
			a.getJSONArray("replies").put(reply);
			return result("1", "回复成功");
		}
		case "/user/execScore": {
			JSONObject a = find("advices", "id", p.get("adviceId"));
			int score = parse(p.get("score"), 0);
			if (a == null || !a.optString("userId").equals(user.optString("id")) || !a.optString("status").equals("3") || score < 1 || score > 5) {
				return result("2", "该提问不能评价");
			}
			a.put("score", String.valueOf(score)).put("evaluation", p.get("evaluation")).put("status", "4");
			int sum = 0;
			int n = 0;
			for (JSONObject rated : advices(a.optString("doctorCode"), null)) {
				if (rated.optString("status").equals("4")) {
					sum += rated.optInt("score");
					n++;
				}
			}
			find("doctors", "doctorCode", a.optString("doctorCode")).put("score", String.valueOf(Math.round(sum / (float) n)));
			return result("1", "评价成功");
		}
		case "/user/saveRelMedBind2": {
			JSONObject patient = blank(p.get("param")) ? find("brda", "brdh", p.get("sjhm")) : find("brda", "jzhm", p.get("param"));
			if (patient == null || !blank(p.get("brxm")) && !patient.optString("brxm").equals(p.get("brxm"))) {
				return result("2", "没有找到该就诊人,请核对姓名、手机号或就诊号");
			}
			return bind(user, patient, p.get("type"));
		}
		case "/user/saveRelMedBind": {
			JSONObject patient = find("brda", "brid", p.get("brid"));
			if (patient == null) {
				return result("2", "没有找到该就诊人");
			}
			if (!takeCode(patient.optString("brdh"), p.get("code"))) {
				return result("2", "验证码错误");
			}
			return bind(user, patient, patient.optString("bindType"));
		}
		case "/user/delRelMedBind": {
			JSONArray bindings = db.getJSONArray("bindings");
			for (int i = 0; i < bindings.length(); i++) {
				JSONObject b = bindings.getJSONObject(i);
				if (b.optString("id").equals(p.get("id")) && b.optString("userId").equals(user.optString("id"))) {
					bindings.remove(i);
					return result("1", "解绑成功");
				}
			}
			return result("2", "没有该就诊人");
		}
		case "/getAdviceDpList": {
			// Each department with its number of doctors who take questions.
			JSONObject r = query(path, p, user);
			JSONArray depts = r.getJSONObject("data").getJSONArray("list");
			JSONArray doctors = db.getJSONArray("doctors");
			for (int i = 0; i < depts.length(); i++) {
				int count = 0;
				for (int j = 0; j < doctors.length(); j++) {
					JSONObject doctor = doctors.getJSONObject(j);
					if (doctor.optString("departmentCode").equals(depts.getJSONObject(i).optString("departmentCode"))
							&& doctor.optString("canAdvice").equals("1")) {
						count++;
					}
				}
				depts.getJSONObject(i).put("yszs", String.valueOf(count));
			}
			return r;
		}
		case "/getTjBgList": {
			if (!blank(p.get("code")) && !takeCode(p.get("sjhm"), p.get("code"))) {
				return result("2", "验证码错误");
			}
			JSONArray found = query("/user/getTjBgList", p, user).getJSONObject("data").getJSONArray("list");
			return found.length() == 0 ? result("2", "没有找到体检报告") : result("1", "");
		}
		default:
			return query(path, p, user);
		}
	}

	/**
	 * Answers a path of the "queries" table: rows of a collection that match the request ("where"),
	 * that have the "fixed" values, whose patient (the field "bound" names) is bound to the user
	 * who asks (a "/user/" path always has one; /getTjBgList is checked by an SMS code instead),
	 * in the order of the field "order", and none when the parameters of "need" ("a|b": either)
	 * are left out. A "one" answer leaves its key out when no row matches.
	 */
	private JSONObject query(String path, Map<String, String> p, JSONObject user) throws JSONException {
		JSONObject q = db.getJSONObject("queries").optJSONObject(path);
		if (q == null) {
			return null;
		}
		JSONArray rows = new JSONArray();
		JSONArray from = db.getJSONArray(q.getString("from"));
		JSONObject where = q.optJSONObject("where");
		boolean asked = !q.has("need");
		for (String need : q.optString("need").split("\\|")) {
			asked |= !blank(p.get(need));
		}
		for (int i = 0; i < from.length() && asked; i++) {
			JSONObject row = from.getJSONObject(i);
			if (matches(row, where, p, user) && matches(row, q.optJSONObject("fixed"))
					&& (!q.has("bound") || user == null || boundBy(user, row.optString(q.optString("bound"))))) {
				rows.put(withBase(row));
			}
		}
		if (q.has("order")) {
			java.util.List<JSONObject> sorted = new java.util.ArrayList<JSONObject>();
			for (int i = 0; i < rows.length(); i++) {
				sorted.add(rows.getJSONObject(i));
			}
			sorted.sort(java.util.Comparator.comparing(row -> row.optString(q.optString("order"))));
			rows = new JSONArray(sorted);
		}
		JSONObject r = result("1", "");
		if (q.has("pageWrap")) {
			return r.put("page", page(rows, p));
		}
		if (q.optBoolean("spread")) {
			return r.put("data", rows.length() > 0 ? rows.get(0) : new JSONObject());
		}
		if (q.has("page")) {
			rows = page(rows, p).getJSONArray("data");
		}
		Object value = q.optBoolean("one") ? rows.opt(0) : rows;
		if (q.optBoolean("top")) {
			r.put(q.optString("key", "list"), value);
		} else {
			r.put("data", new JSONObject().put(q.optString("key", "list"), value));
		}
		return r;
	}

	/**
	 * Whether row fits the request: each "param": "field" of where must be equal, a value starting
	 * with "~" is matched as a part of the field, "a|b" matches either field, "@user" compares with
	 * the user's id, and a parameter the request leaves out or blank matches every row.
	 */
	private boolean matches(JSONObject row, JSONObject where, Map<String, String> p, JSONObject user) {
		if (where == null) {
			return true;
		}
		Iterator<String> keys = where.keys();
		while (keys.hasNext()) {
			String param = keys.next();
			String field = where.optString(param);
			boolean part = field.startsWith("~");
			field = part ? field.substring(1) : field;
			String want = "@user".equals(param) ? (user == null ? "\0" : user.optString("id")) : p.get(param);
			if (blank(want)) {
				continue;
			}
			boolean any = false;
			for (String one : field.split("\\|")) {
				String have = row.optString(one);
				any |= part ? have.contains(want) : have.equals(want);
			}
			if (!any) {
				return false;
			}
		}
		return true;
	}

	/** Makes an appointment of user's for patient brid at the session pb, with its visit number. */
	private JSONObject book(JSONObject user, JSONObject pb, String brid, String brxm, String jzxh) throws JSONException {
		JSONObject yy = new JSONObject().put("yyxh", "YY" + (nextId++)).put("userId", user.optString("id"))
				.put("brid", brid == null ? "" : brid).put("brxm", brxm).put("pbid", pb.optString("pbid"))
				.put("ksmc", pb.optString("ksmc")).put("ksdm", pb.optString("ksdm")).put("ysxm", pb.optString("ysxm"))
				.put("yyrq", today()).put("ghrq", pb.optString("gzrq")).put("zblb", pb.optString("zblb"))
				.put("jzxh", jzxh).put("ghbz", 0);
		db.getJSONArray("appointments").put(yy);
		return yy;
	}

	/** The questions asked of the doctor doctorCode (any doctor when null), by user when not null. */
	private java.util.List<JSONObject> advices(String doctorCode, String userId) throws JSONException {
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		JSONArray all = db.getJSONArray("advices");
		for (int i = all.length() - 1; i >= 0; i--) {
			JSONObject a = all.getJSONObject(i);
			if ((blank(doctorCode) || a.optString("doctorCode").equals(doctorCode))
					&& (userId == null || a.optString("userId").equals(userId))) {
				list.add(a);
			}
		}
		return list;
	}

	/** Binds the hospital's patient record to user, as an outpatient ("1") or inpatient ("2"). */
	private JSONObject bind(JSONObject user, JSONObject patient, String type) throws JSONException {
		if (boundBy(user, patient.optString("brid"))) {
			return result("2", "该就诊人已绑定");
		}
		JSONObject b = new JSONObject(patient.toString()).put("id", String.valueOf(nextId++)).put("userId", user.optString("id"))
				.put("bindType", parse(type, patient.optInt("bindType")));
		db.getJSONArray("bindings").put(b);
		return result("1", "绑定成功");
	}

	/** Whether the patient brid is bound to user. */
	private boolean boundBy(JSONObject user, String brid) throws JSONException {
		JSONArray bindings = db.getJSONArray("bindings");
		for (int i = 0; i < bindings.length(); i++) {
			JSONObject b = bindings.getJSONObject(i);
			if (b.optString("userId").equals(user.optString("id")) && b.optString("brid").equals(brid)) {
				return true;
			}
		}
		return false;
	}

	/** The page that curPage and pageSize ask for, as {data, curPage, pageCount}. */
	private static JSONObject page(JSONArray rows, Map<String, String> p) throws JSONException {
		int size = parse(p.get("pageSize"), 10);
		int page = parse(p.get("curPage"), 1);
		JSONArray slice = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(rows.length(), page * size); i++) {
			slice.put(rows.get(i));
		}
		return new JSONObject().put("data", slice).put("curPage", page).put("pageCount", Math.max(1, (rows.length() + size - 1) / size));
	}

	/** A copy of row whose links to this server's pages ("/wapPage/...") carry its address. */
	private JSONObject withBase(JSONObject row) throws JSONException {
		JSONObject copy = new JSONObject(row.toString());
		Iterator<String> keys = row.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (row.optString(key).startsWith("/wapPage/")) {
				copy.put(key, base + row.optString(key));
			}
		}
		return copy;
	}

	/** Whether each field of fixed has that value in row. */
	private static boolean matches(JSONObject row, JSONObject fixed) {
		Iterator<String> keys = fixed == null ? java.util.Collections.<String>emptyIterator() : fixed.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (!row.optString(key).equals(fixed.optString(key))) {
				return false;
			}
		}
		return true;
	}

	/** Whether code is the one sent to phone; a right code is used up. */
	private boolean takeCode(String phone, String code) {
		boolean right = code != null && code.equals(smsCodes.get(phone));
		if (right) {
			smsCodes.remove(phone);
		}
		return right;
	}

	private JSONObject find(String collection, String field, String value) throws JSONException {
		JSONArray rows = db.getJSONArray(collection);
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString(field).equals(value)) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject result(String ret, String msg) throws JSONException {
		return new JSONObject().put("ret", ret).put("msg", msg).put("token", "");
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static int parse(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static File logFile() {
		return new File(System.getProperty("hrzy.server.log", "target/hospital.log")).getAbsoluteFile();
	}

	private static void log(String line) throws IOException {
		System.err.println("[hospital] " + line);
		File file = logFile();
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("[hospital] " + line + "\n").getBytes(StandardCharsets.UTF_8),
				java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
	}

	private static void readParams(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		byte[] body = readAll(ex.getRequestBody());
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			parseForm(query, p);
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim(), p, files);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), p);
		}
	}

	private static void parseForm(String form, Map<String, String> p) throws IOException {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Splits a multipart body into its text fields and its file parts. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				files.put(name.group(1), bytes);
			} else {
				p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
