/*
 * Collects stateless UI, validation, date and fitness helpers, plus one static loading dialog. The
 * date helpers share two SimpleDateFormat patterns and the local-day arithmetic in dayNumber. The
 * step helpers turn a step count into kilometres and kilocalories, reading the saved weight from
 * SPFUtil. The loading dialog is the only shared state; showProgressDialog and
 * dismisProgressDialog are paired and run on the UI thread.
 */
package com.garnetix.bsf.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.bsf.R;

public class ScreenUtils {
	/** 日期，如 2016-01-05：计步日期、标题、与服务器 least_date 比较 */
	private static final String DATE = "yyyy-MM-dd";
	/** 日期时间：计步记录的起止、刷新时间、跑步起止 */
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	/** 步长（厘米） */
	private static final double STEP_LENGTH = 70;
	/** 未设置体重时按 60kg 计算 */
	private static final double DEFAULT_WEIGHT = 60;

	/**
	 * At most one loading dialog is tracked; it holds the Context it was built with until
	 * dismissed.
	 */
	private static Dialog progressDialog;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network at all, as in airplane mode, yields false rather than an exception.
		return info != null && info.isConnected();
	}

	public static boolean isGpsEnable(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** 网络不可用的提示，可进入系统网络设置 */
	public static void ConfigureNetwork(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setContentView(R.layout.configurenet_work);
		// The dialog is dismissed before settings opens so it does not outlive the screen; the
		// intent has no new-task flag, so context should be an Activity.
		dialog.findViewById(R.id.confim).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		dialog.findViewById(R.id.canel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** 加载中对话框，由 dismisProgressDialog 关闭（布局只有加载动画，msg 不显示） */
	public static void showProgressDialog(Context context, String msg, boolean cancelable) {
		// Closing the previous dialog first keeps the static field from losing track of a dialog
		// that is still showing.
		dismisProgressDialog();
		progressDialog = new Dialog(context, R.style.MyProgressDialog);
		progressDialog.setContentView(R.layout.myprogressdialog);
		progressDialog.setCancelable(cancelable);
		AnimationDrawable anim = new AnimationDrawable();
		for (int frame : new int[] { R.drawable.loading_01, R.drawable.loading_02,
				R.drawable.loading_03, R.drawable.loading_04 }) {
			anim.addFrame(context.getResources().getDrawable(frame), 150);
		}
		anim.setOneShot(false);
		((ImageView) progressDialog.findViewById(R.id.loadingImageView)).setImageDrawable(anim);
		progressDialog.show();
		anim.start();
	}

	public static void dismisProgressDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			// 界面已关闭，对话框已随窗口移除
		}
		// Cleared even when dismiss threw, so the next show starts fresh.
		progressDialog = null;
	}

	/** 消息对话框，点“确定”关闭（不关闭界面） */
	public static void createAlertDialog(Context context, String msg) {
		View v = View.inflate(context, R.layout.layout_dialog, null);
		((TextView) v.findViewById(R.id.dialog_content)).setText(msg);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		// The content is set on the window after show() because AlertDialog builds its own layout
		// when first shown and would replace an earlier one.
		dialog.getWindow().setContentView(v);
		v.findViewById(R.id.dialog_layout_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	/** 在界面的提示栏里显示校验提示 */
	public static void creatAlert(Context context, TextView tv_alert, String msg) {
		tv_alert.setText(msg);
		tv_alert.setVisibility(View.VISIBLE);
	}

	/** 11 位手机号 */
	public static boolean isElevenPhoneNum(String phone) {
		// Pattern.matches needs the whole string to match: a leading 1, a second digit from 3 to 9
		// and nine more digits, so spaces or a +86 prefix fail.
		return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
	}

	/** 18 位身份证号：17 位数字加校验码（数字或 X），校验码按 GB 11643 计算 */
	public static boolean IsNumMatcher(String id) {
		if (id == null || !Pattern.matches("\\d{17}[\\dXx]", id)) {
			return false;
		}
		int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The pattern check above guarantees that the first 17 characters are digits, so
			// subtracting '0' gives 0 to 9.
			sum += (id.charAt(i) - '0') * weight[i];
		}
		// The weighted sum mod 11 indexes the check-character string; a remainder of 2 means the
		// last character must be X, in either case.
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	public static boolean isEmail(String email) {
		// The last domain label must be two or more letters, so a bare host without a dot fails.
		return email != null && Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}", email);
	}

	/** 是否含有中文字符 */
	public static boolean containsChinese(String str) {
		return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
	}

	/** 给文字加下划线 */
	public static void underlineTextView(TextView tv) {
		// setFlags replaces every paint flag, so anti-aliasing is switched on again right after.
		tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv.getPaint().setAntiAlias(true);
	}

	/** 进入界面时不弹出软键盘 */
	public static void hideKeyboardOnEntry(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/** 隐藏虚拟键盘 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// With nothing focused, the decor view's token is used so the call still targets this
		// window.
		imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
				: activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 状态栏高度 */
	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The system dimension is looked up by name; 0 is returned when the platform lacks it.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 控件宽度：布局之前调用也能得到，所以先测量 */
	public static int getWidth(View view) {
		// UNSPECIFIED asks for the view's natural size, which can differ from the width it gets
		// after a real layout.
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredWidth();
	}

	public static int getHeight(View view) {
		view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view.getMeasuredHeight();
	}

	public static int dip2px(Context context, int dp) {
		// Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 gives 4.5, then 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 下载图片（在子线程调用），失败返回 null */
	public static Bitmap returnBitMap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data that is not an image, so a null result does not
			// always mean a network failure; only IOException is caught.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 今天的日期 yyyy-MM-dd */
	public static String getDate() {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(DATE).format(new Date());
	}

	/** 今天的日期 yyyy-M-d（不补零），可按 "-" 拆分给日期选择器，也可给 java.sql.Date.valueOf */
	public static String GetDate() {
		return new SimpleDateFormat("yyyy-M-d").format(new Date());
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getDateTime() {
		return new SimpleDateFormat(DATE_TIME).format(new Date());
	}

	/** 距今天 num 天的日期 yyyy-MM-dd（负数为以前） */
	public static String getNextDate(int num) {
		Calendar c = Calendar.getInstance();
		// Calendar carries across months and years, so -1 on the first of a month gives the
		// previous month's last day.
		c.add(Calendar.DAY_OF_MONTH, num);
		return new SimpleDateFormat(DATE).format(c.getTime());
	}

	/** 刷新时间的友好显示，如“5分钟前”；从未刷新时为空串 */
	public static String friendlyTime(String time) {
		Date date;
		try {
			date = new SimpleDateFormat(DATE_TIME).parse(time);
		} catch (ParseException e) {
			// Unparseable input, including "" from an unset SPFUtil refresh time, gives "".
			return "";
		}
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		// A time in the future gives a negative count and also shows as just now.
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		// From 24 hours on, calendar days are compared instead of elapsed time: a time 31 hours
		// back at 23:00, seen at 06:00, is two calendar days back and shows as the day before
		// yesterday.
		long days = dayNumber(new Date()) - dayNumber(date);
		if (days == 1) {
			return "昨天";
		} else if (days == 2) {
			return "前天";
		} else if (days < 10) {
			return days + "天前";
		}
		return new SimpleDateFormat(DATE).format(date);
	}

	/** 本地时区的日序号，两个日期相减得到相差的日历日 */
	private static long dayNumber(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Adding the zone and daylight offsets shifts UTC milliseconds to local wall time before
		// dividing by a day's milliseconds, so 23:00 and 01:00 the next local morning get
		// consecutive numbers.
		return (date.getTime() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
	}

	/** 从 start 到 end 的天数（yyyy-MM-dd），无法解析时为 0 */
	public static int timeDifferenceDays(String start, String end) {
		SimpleDateFormat df = new SimpleDateFormat(DATE);
		try {
			// Negative when end precedes start; any parse failure, including null input, is caught
			// as Exception and yields 0.
			return (int) (dayNumber(df.parse(end)) - dayNumber(df.parse(start)));
		} catch (Exception e) {
			return 0;
		}
	}

	/** 两个时间相差的分钟数（不分先后），无法解析时为 0 */
	public static long timeDifferenceMinutes(String time1, String time2) {
		SimpleDateFormat df = new SimpleDateFormat(DATE_TIME);
		try {
			// Leftover seconds are truncated: times 90 seconds apart give 1.
			return Math.abs(df.parse(time2).getTime() - df.parse(time1).getTime()) / 60000;
		} catch (Exception e) {
			return 0;
		}
	}

	/** 从 time 到现在的秒数，无法解析时为 0 */
	public static long timeDifferenceSecond(String time) {
		try {
			// A time in the future gives a negative count.
			return (System.currentTimeMillis() - new SimpleDateFormat(DATE_TIME).parse(time).getTime()) / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 到 date 的倒计时，9 位 DDDHHMMSS（天 3 位，时分秒各 2 位），如 "003152045" 为 3 天 15 时 20 分 45 秒。
	 * date 为 null 或已过时为 "000000000"。
	 */
	public static String timeDifference(Date date) {
		long seconds = date == null ? 0 : Math.max(0, (date.getTime() - System.currentTimeMillis()) / 1000);
		// Days are capped at 999 to keep three digits; 90061 seconds splits into 1 day, 1 hour, 1
		// minute and 1 second, giving "001010101".
		return String.format("%03d%02d%02d%02d", Math.min(seconds / 86400, 999),
				seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
	}

	/** 步数对应的公里数（两位小数） */
	public static double distanceTwo(Context context, double steps) {
		// Steps × 70 cm ÷ 1000 gives tens of metres, which is rounded and then ÷ 100 for
		// kilometres: 10000 steps → 700 → 7.0.
		return Math.round(steps * STEP_LENGTH / 1000) / 100.0;
	}

	/** 步数消耗的千卡（一位小数），按保存的体重计算 */
	public static double cal(Context context, double steps) {
		double weight;
		try {
			weight = Double.parseDouble(SPFUtil.getWeight(context));
		} catch (NumberFormatException e) {
			weight = DEFAULT_WEIGHT;
		}
		// With the default 60 kg and 10000 steps: 60 × 0.708 × 70 × 10000 ÷ 10000 = 2973.6,
		// rounded to 2974, then ÷ 10 gives 297.4.
		return Math.round(weight * 0.708 * STEP_LENGTH * steps / 10000) / 10.0;
	}

	/** 把控件画成 PNG 存到缓存目录，返回文件路径（分享用），失败返回 null */
	public static String saveScreenshot(Activity activity, View view) {
		// The view must already be laid out, since createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Recycled in finally whether or not the write succeeded; only the file path leaves
			// this method.
			bitmap.recycle();
		}
		return file.getAbsolutePath();
	}
}
