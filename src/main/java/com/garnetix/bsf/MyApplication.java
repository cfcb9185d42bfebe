/*
 * Application singleton, assigned in onCreate. It holds global flags and two lists of activities
 * that can be finished as a group. At startup it reads the local versionCode, sets up ImageLoader
 * with defaults, and fetches the server version on a background thread, so serverVersion can still
 * be null when it is first read.
 */
package com.garnetix.bsf;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager.NameNotFoundException;

import com.garnetix.bsf.entity.Version;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	/**
	 * Android runs Application.onCreate before any activity is created, so getInstance() is
	 * already set whenever an activity calls it.
	 */
	private static MyApplication instance;
	/** 正在上传计步数据，同一时间只允许一次上传 */
	public static boolean isSynchronousing = false;
	/** 本地版本号（清单的 versionCode） */
	public static int localVersion = 0;
	/** 服务器上的版本号，null 视为 0 */
	public static String serverVersion = null;

	private List<Activity> activityList = new LinkedList<Activity>();
	/** 报名、缴费流程中的界面，支付结束后一起关闭 */
	private List<Activity> activityPayList = new LinkedList<Activity>();

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		try {
			localVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			// When the package lookup fails, localVersion stays 0.
			e.printStackTrace();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 服务器上的版本号，供 MainActivity.checkVersion 比较
		new Thread(new Runnable() {
			@Override
			public void run() {
				Version version = WebService.getInstance().queryVersion();
				if (version != null) {
					serverVersion = version.getVersion_code();
				}
			}
		}).start();
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭用 addActivity 登记的界面（不结束进程） */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// The list is cleared after the screens are finished, so later exit() calls do not touch
		// activities that are already finished.
		activityList.clear();
	}

	public void addActivityPay(Activity activity) {
		activityPayList.add(activity);
	}

	/** 关闭报名、缴费流程中的界面 */
	public void exitPay() {
		for (Activity activity : activityPayList) {
			activity.finish();
		}
		// The pay list is cleared the same way, so each exitPay closes only the screens registered
		// since the previous call.
		activityPayList.clear();
	}
}
