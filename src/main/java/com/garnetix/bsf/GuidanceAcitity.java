/*
 * Splash screen that waits two seconds and then opens another screen. On the first launch it
 * records the launch and opens the welcome guide. On later launches the stored login state chooses
 * between the main screen and the login/register screen. In each case the splash closes itself.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.garnetix.bsf.utils.SPFUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 使用普通的Activity模拟了闪屏页，停留2秒后跳转。
 */
public class GuidanceAcitity extends BaseAct{
	private SharedPreferences sp = null;
    private boolean launchedBefore = false;
    public static GuidanceAcitity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidance);
		sp = getSharedPreferences("user", MODE_PRIVATE);
		// The "first" flag defaults to false, so on a fresh install launchedBefore is false and
		// the guide branch runs.
		launchedBefore = sp.getBoolean("first", false);
		instance = this;
		//2秒之后跳转
		Timer timer = new Timer();
		// The task runs on the Timer's own thread after the delay, not on the main thread.
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				if(launchedBefore){
					//判断登录状态
					if(SPFUtil.getLoginState(GuidanceAcitity .this)){
						Intent intent = new Intent(GuidanceAcitity.this,MainActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(GuidanceAcitity.this,LoginRegistActivity.class);
						startActivity(intent);
					}
					//finish当前Activity，则下一次切换回来的时候不会再回到这个页面
					finish();
				}else{
					// commit() writes the flag synchronously before the guide opens, so the next
					// launch takes the other branch.
					sp.edit().putBoolean("first", true).commit();
					//跳转引导页面
					Intent intent = new Intent(GuidanceAcitity.this,WelcomeGuideActivity.class);
					startActivity(intent);
					//finish当前Activity，则下一次切换回来的时候不会再回到这个页面
					finish();
				}
			}
		};
		// Single run after 2000 ms; the timer is not repeated.
		timer.schedule(task, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {

	}
}
