/*
 * Stores the logged-in user's profile and pending step data as string and int entries in one
 * private SharedPreferences file, with a getter and setter for each key. Every write is a one-key
 * edit that commit()s before returning, so writes block the calling thread. The two public boolean
 * flags are plain static memory, not stored, and start false again in a new process.
 */
package com.garnetix.bsf.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息与计步数据的本地存储。用自己的文件（不是 "user"），退出登录时 SharedClear 清空它。
 */
public class SPFUtil {
	private static final String NAME = "bsf_spf";
	/** 有新的计步动作，停止后需要整理、上传记录 */
	public static boolean needSynchronousPedometer = false;
	public static boolean isStartTime = false;

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Missing keys return def, so callers see "" rather than null for unset profile fields.
	 */
	private static String get(Context context, String key, String def) {
		return sp(context).getString(key, def);
	}

	private static void put(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	private static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	private static void remove(Context context, String key) {
		sp(context).edit().remove(key).commit();
	}

	public static void SharedClear(Context context) {
		// Removes every key in this file, including login_state, the pending step records and the
		// step counters, so afterwards getLoginState is false and getRun_target falls back to
		// 10000.
		sp(context).edit().clear().commit();
	}

	public static String getUser_id(Context context) {
		return get(context, "user_id", "");
	}

	public static void setUser_id(Context context, String value) {
		put(context, "user_id", value);
	}

	public static String getHeadUrl(Context context) {
		return get(context, "head_url", "");
	}

	public static void setHeadUrl(Context context, String value) {
		put(context, "head_url", value);
	}

	public static boolean getLoginState(Context context) {
		// Stored as a boolean, unlike the string profile fields.
		return sp(context).getBoolean("login_state", false);
	}

	public static void setLoginState(Context context, boolean value) {
		sp(context).edit().putBoolean("login_state", value).commit();
	}

	public static String getLogin_name(Context context) {
		return get(context, "login_name", "");
	}

	public static void setLogin_name(Context context, String value) {
		put(context, "login_name", value);
	}

	public static String getNick_name(Context context) {
		return get(context, "nick_name", "");
	}

	public static void setNick_name(Context context, String value) {
		put(context, "nick_name", value);
	}

	public static String getUser_name(Context context) {
		return get(context, "user_name", "");
	}

	public static void setUser_name(Context context, String value) {
		put(context, "user_name", value);
	}

	public static String getSex(Context context) {
		return get(context, "sex", "");
	}

	public static void setSex(Context context, String value) {
		put(context, "sex", value);
	}

	/** 每日目标步数，未设置时为 10000 */
	public static String getRun_target(Context context) {
		// The target is kept as a string; callers that need a number must parse it.
		return get(context, "run_target", "10000");
	}

	public static void setRun_target(Context context, String value) {
		put(context, "run_target", value);
	}

	/** 体重（kg），计算卡路里用 */
	public static String getWeight(Context context) {
		// ScreenUtils.cal parses this value and uses 60 when it is empty or not a number.
		return get(context, "weight", "");
	}

	public static void setWeight(Context context, String value) {
		put(context, "weight", value);
	}

	public static void setContact(Context context, String value) {
		put(context, "contact", value);
	}

	/** 列表的上次刷新时间，key 区分列表；与 getRefreshDate 读写同一个值 */
	public static void setRefreshTime(Context context, String key, String time) {
		// Each list's time lives under its own "refresh_"+key entry; ScreenUtils.friendlyTime
		// turns a stored time into display text and gives "" when none is stored.
		put(context, "refresh_" + key, time);
	}

	public static String getRefreshDate(Context context, String key) {
		return get(context, "refresh_" + key, "");
	}

	/** 未上传的计步记录 "开始,结束,步数"，多条以 "~" 连接；没有时为 "" */
	public static String getStep(Context context) {
		return get(context, "step", "");
	}

	public static void setStep(Context context, String value) {
		put(context, "step", value);
	}

	public static void clearStep(Context context) {
		// Removing the key makes getStep return "" again, the same as never set.
		remove(context, "step");
	}

	/** 今天的步数 */
	public static int getStepNum(Context context) {
		// Ints default to 0 when absent, so a cleared or fresh counter reads 0.
		return sp(context).getInt("step_num", 0);
	}

	public static void setStepNum(Context context, int value) {
		putInt(context, "step_num", value);
	}

	public static void clearStepNum(Context context) {
		remove(context, "step_num");
	}

	public static int getStepLast(Context context) {
		return sp(context).getInt("step_last", 0);
	}

	public static void setStepLast(Context context, int value) {
		putInt(context, "step_last", value);
	}

	/** 最后计步的日期（ScreenUtils.getDate()），没有时为 "" */
	public static String getStepDate(Context context) {
		return get(context, "step_date", "");
	}

	public static void setStepDate(Context context, String value) {
		put(context, "step_date", value);
	}

	public static int getRunStepNum(Context context) {
		return sp(context).getInt("run_step_num", 0);
	}

	public static void setRunStepNum(Context context, int value) {
		putInt(context, "run_step_num", value);
	}

	public static void clearRunStepNum(Context context) {
		remove(context, "run_step_num");
	}
}
