/*
 * Blocking client for the app's server. Each public method names one endpoint and lists its form
 * fields. The private post method builds a URL-encoded body, sends it, and maps the JSON reply
 * onto the requested entity class with Gson. No retries or caching are done, and callers cannot
 * tell a timeout from a server error.
 */
package com.garnetix.bsf.webService;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import com.garnetix.bsf.entity.ActivityEnrollParameter;
import com.garnetix.bsf.entity.AssociationCost;
import com.garnetix.bsf.entity.AssociationCostInfo;
import com.garnetix.bsf.entity.AssociationList;
import com.garnetix.bsf.entity.BaseBean;
import com.garnetix.bsf.entity.Competition;
import com.garnetix.bsf.entity.ContactInfo;
import com.garnetix.bsf.entity.InformationList;
import com.garnetix.bsf.entity.IsJoinAssociation;
import com.garnetix.bsf.entity.Member;
import com.garnetix.bsf.entity.MessageList;
import com.garnetix.bsf.entity.MyApply;
import com.garnetix.bsf.entity.MyOlympic;
import com.garnetix.bsf.entity.Pay;
import com.garnetix.bsf.entity.Pedometer;
import com.garnetix.bsf.entity.PeriodNum;
import com.garnetix.bsf.entity.Ranking;
import com.garnetix.bsf.entity.Rule;
import com.garnetix.bsf.entity.Run;
import com.garnetix.bsf.entity.RunHistory;
import com.garnetix.bsf.entity.SportsAdults;
import com.garnetix.bsf.entity.User;
import com.garnetix.bsf.entity.UserInfo;
import com.garnetix.bsf.entity.UserRanking;
import com.garnetix.bsf.entity.Version;
import com.google.gson.Gson;

/**
 * 服务器接口。每个接口把参数以表单 POST 到 <服务器>/<接口名>，把返回的 JSON 解析成实体；
 * 任何失败都返回 null（调用方当作网络异常）。会阻塞，只能在子线程调用。
 */
public class WebService {
	/** 服务器地址，系统属性 bsf.server 可以替换它 */
	private static final String SERVER = "http://app.bsf.example/bsf/service";
	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * Created lazily by getInstance; the private constructor keeps this the only instance.
	 */
	private static WebService instance;
	/**
	 * Gson is thread-safe, so this one instance serves every request.
	 */
	private final Gson gson = new Gson();

	private WebService() {
	}

	/**
	 * synchronized so that concurrent first calls from worker threads create only one instance.
	 */
	public static synchronized WebService getInstance() {
		if (instance == null) {
			instance = new WebService();
		}
		return instance;
	}

	/** params 是依次排列的参数名和值；值为 null 的参数不发送，List 以 JSON 文本发送 */
	private <T> T post(String method, Class<T> type, Object... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Pairs are read two at a time; an odd count makes params[i + 1] throw, which the
			// catch below turns into null.
			for (int i = 0; i < params.length; i += 2) {
				Object value = params[i + 1];
				if (value == null) {
					// Skipping nulls lets callers omit optional fields by passing null; an empty
					// string is still sent as name=.
					continue;
				}
				// Lists become JSON arrays, such as ["a","b"], before encoding; any other value
				// uses toString.
				String text = value instanceof List ? gson.toJson(value) : value.toString();
				// Only values are URL-encoded and names are written as given, so names must
				// already be form-safe; user_id 1 and content "a b" give user_id=1&content=a+b.
				body.append(body.length() == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(text, "UTF-8"));
			}
			// The server property is read on every call, so changing it takes effect on the next
			// request.
			conn = (HttpURLConnection) new URL(System.getProperty("bsf.server", SERVER) + "/" + method).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body is written in full before the response code is read, and reading the code
			// is what completes the exchange.
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any non-200 status returns null before the body is parsed, so server error pages
			// never reach Gson.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
			try {
				// Gson maps JSON fields onto the entity by field name; a reply that does not fit
				// the type throws and ends in null.
				return gson.fromJson(in, type);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// Disconnect runs on every path, including early returns and exceptions.
				conn.disconnect();
			}
		}
	}

	public User login(String login_name, String password) {
		// Credentials go as plain form fields in the body.
		return post("login", User.class, "login_name", login_name, "password", password);
	}

	public User register(String login_name, String password, String password_affirm, String identify_code) {
		// password_affirm is sent as given; the client does not compare it with password.
		return post("register", User.class, "login_name", login_name, "password", password, "password_affirm",
				password_affirm, "identify_code", identify_code);
	}

	/** type: "0" 注册，"1" 找回密码 */
	public BaseBean sendIdentifyCode(String phone, String type) {
		return post("sendIdentifyCode", BaseBean.class, "phone", phone, "type", type);
	}

	public User resetUserPassword(String login_name, String password, String password_affirm, String identify_code) {
		return post("resetUserPassword", User.class, "login_name", login_name, "password", password,
				"password_affirm", password_affirm, "identify_code", identify_code);
	}

	/** head_portrait 是 Base64 编码的头像，"" 表示不修改 */
	public User completeUserInfo(String user_id, String user_name, String nick_name, String sex,
			String head_portrait, String contact, String province, String city, String district_id,
			String birthday, String height, String weight, String run_target) {
		// All thirteen fields are sent in this order; passing null for one leaves it out of the
		// request entirely.
		return post("completeUserInfo", User.class, "user_id", user_id, "user_name", user_name, "nick_name",
				nick_name, "sex", sex, "head_portrait", head_portrait, "contact", contact, "province", province,
				"city", city, "district_id", district_id, "birthday", birthday, "height", height, "weight",
				weight, "run_target", run_target);
	}

	public UserInfo queryUserInfo(String user_id) {
		return post("queryUserInfo", UserInfo.class, "user_id", user_id);
	}

	public SportsAdults querySportsAdultsList(String user_id) {
		return post("querySportsAdultsList", SportsAdults.class, "user_id", user_id);
	}

	public BaseBean updateMyInterest(String user_id, List<String> dictionary_list) {
		// dictionary_list is sent as one JSON array string, not as repeated fields.
		return post("updateMyInterest", BaseBean.class, "user_id", user_id, "dictionary_list", dictionary_list);
	}

	public BaseBean addFeedBackInfo(String user_id, String content) {
		return post("addFeedBackInfo", BaseBean.class, "user_id", user_id, "content", content);
	}

	/** type: "1" 退出登录时上传，"2" 平时上传 */
	public Pedometer synchronousPedometer(String user_id, String date, String run_target, String type,
			List<Pedometer.DetailList> detail_list) {
		// detail_list goes as one JSON array that Gson builds from the fields of the
		// Pedometer.DetailList objects.
		return post("synchronousPedometer", Pedometer.class, "user_id", user_id, "date", date, "run_target",
				run_target, "type", type, "detail_list", detail_list);
	}

	/** total_distance 是公里数 */
	public BaseBean synchronousRunInfo(String user_id, String step_num, String start_time, String end_time,
			String total_second, String total_distance) {
		// All numbers travel as strings; callers format them before calling.
		return post("synchronousRunInfo", BaseBean.class, "user_id", user_id, "step_num", step_num, "start_time",
				start_time, "end_time", end_time, "total_second", total_second, "total_distance", total_distance);
	}

	public RunHistory queryRunByPageList(String user_id, String current_page, String page_size) {
		// current_page and page_size travel as strings, as in every paging call here.
		return post("queryRunByPageList", RunHistory.class, "user_id", user_id, "current_page", current_page,
				"page_size", page_size);
	}

	public Run queryDataListByDate(String user_id, String is_visible) {
		return post("queryDataListByDate", Run.class, "user_id", user_id, "is_visible", is_visible);
	}

	/** association_id 为 "" 时查询全部 */
	public Competition queryActivityList(String user_id, String association_id) {
		// Passing null instead of "" leaves association_id out of the body altogether.
		return post("queryActivityList", Competition.class, "user_id", user_id, "association_id", association_id);
	}

	public Competition queryActivityByPageList(String user_id, String association_id, String current_page,
			String page_size) {
		return post("queryActivityByPageList", Competition.class, "user_id", user_id, "association_id",
				association_id, "current_page", current_page, "page_size", page_size);
	}

	public IsJoinAssociation isJoinAssociation(String user_id, String association_id) {
		return post("isJoinAssociation", IsJoinAssociation.class, "user_id", user_id, "association_id",
				association_id);
	}

	public AssociationList queryAssociationList(String user_id) {
		return post("queryAssociationList", AssociationList.class, "user_id", user_id);
	}

	public Member queryAssociationUserList(String association_id, String current_page, String page_size) {
		return post("queryAssociationUserList", Member.class, "association_id", association_id, "current_page",
				current_page, "page_size", page_size);
	}

	/** query_type: "1" 体总的会费，"0" 协会的会费 */
	public AssociationCost queryAssociationCostList(String user_id, String association_id, String query_type,
			String current_page, String page_size) {
		// association_id is sent as given whichever query_type is chosen.
		return post("queryAssociationCostList", AssociationCost.class, "user_id", user_id, "association_id",
				association_id, "query_type", query_type, "current_page", current_page, "page_size", page_size);
	}

	/** page_type: "0" 介绍，"1" 准则 */
	public Rule queryAssociationStaticPage(String user_id, String association_id, String page_type) {
		return post("queryAssociationStaticPage", Rule.class, "user_id", user_id, "association_id",
				association_id, "page_type", page_type);
	}

	public BaseBean applyJionAssociation(String association_id, String user_id, String real_name, String phone,
			String id_number, String sex, String email, String qq) {
		// No checks are made here; ScreenUtils.IsNumMatcher and isEmail are available to check
		// id_number and email beforehand.
		return post("applyJionAssociation", BaseBean.class, "association_id", association_id, "user_id", user_id,
				"real_name", real_name, "phone", phone, "id_number", id_number, "sex", sex, "email", email, "qq",
				qq);
	}

	public InformationList queryInformationList(String association_id, String current_page, String page_size) {
		return post("queryInformationList", InformationList.class, "association_id", association_id,
				"current_page", current_page, "page_size", page_size);
	}

	public ContactInfo queryContactInfoList() {
		// Takes no parameters, so the POST body is empty.
		return post("queryContactInfoList", ContactInfo.class);
	}

	public MyOlympic queryEventsEnrollList(String user_id, String current_page, String page_size) {
		return post("queryEventsEnrollList", MyOlympic.class, "user_id", user_id, "current_page", current_page,
				"page_size", page_size);
	}

	public UserRanking queryUserRanking(String user_id) {
		return post("queryUserRanking", UserRanking.class, "user_id", user_id);
	}

	/** period_num: null 为当前一期，"0" 为总排名；query_type: "0" 按时间，"1" 按距离 */
	public Ranking queryRankingList(String user_id, String period_num, String query_type, String current_page,
			String page_size) {
		// A null period_num is dropped from the body rather than sent, which is how the current
		// period is requested.
		return post("queryRankingList", Ranking.class, "user_id", user_id, "period_num", period_num,
				"query_type", query_type, "current_page", current_page, "page_size", page_size);
	}

	public PeriodNum queryPeriodNumList(String user_id) {
		return post("queryPeriodNumList", PeriodNum.class, "user_id", user_id);
	}

	/**
	 * 报名参数。is_join_association 为 "2"、is_association_cost 为 "1" 表示满足报名条件（只对会员开放的活动才看会员和会费）；
	 * enroll_num 是该类型剩余的名额
	 */
	public ActivityEnrollParameter queryActivityEnrollParameter(String user_id, String activity_id) {
		return post("queryActivityEnrollParameter", ActivityEnrollParameter.class, "user_id", user_id, "activity_id",
				activity_id);
	}

	/** 报名，返回订单；免费的报名直接为已支付。batch_id 是选中的最后一级场次，参数按 enrollment_param_list 的 key_word 填写 */
	public Pay addActivityEnroll(String user_id, String activity_id, String enroll_type_id, String batch_id,
			String team_name, String real_name, String id_number, String sex, String contact_name, String contact_phone) {
		// Ten fields are sent in this order; any passed as null is left out of the body.
		return post("addActivityEnroll", Pay.class, "user_id", user_id, "activity_id", activity_id, "enroll_type_id",
				enroll_type_id, "batch_id", batch_id, "team_name", team_name, "real_name", real_name, "id_number",
				id_number, "sex", sex, "contact_name", contact_name, "contact_phone", contact_phone);
	}

	public MyApply queryActivityEnrollList(String user_id, String current_page, String page_size) {
		return post("queryActivityEnrollList", MyApply.class, "user_id", user_id, "current_page", current_page,
				"page_size", page_size);
	}

	/** 返回的消息即标记为已读，个人中心的未读数随之减少 */
	public MessageList queryMessageList(String user_id, String current_page, String page_size) {
		// Because a read marks messages as read on the server, repeating a page request is not
		// free of side effects.
		return post("queryMessageList", MessageList.class, "user_id", user_id, "current_page", current_page,
				"page_size", page_size);
	}

	public AssociationCostInfo queryAssociationCostInfo(String user_id, String cost_id) {
		return post("queryAssociationCostInfo", AssociationCostInfo.class, "user_id", user_id, "cost_id", cost_id);
	}

	/** 缴纳会费的订单；未支付的订单再次请求时返回同一个 */
	public Pay addAssociationCostOrder(String user_id, String cost_id) {
		return post("addAssociationCostOrder", Pay.class, "user_id", user_id, "cost_id", cost_id);
	}

	public Version queryVersion() {
		// Like queryContactInfoList, this sends an empty body.
		return post("queryVersion", Version.class);
	}

}
