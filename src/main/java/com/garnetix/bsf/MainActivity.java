/*
 * Hosts the five bottom tabs of the main screen, swapping one cached fragment per tab into
 * fl_fragment, and keeps the pedometer in step with the server. On creation it offers an update
 * when the server version is newer, and zeroes the day's step data when the stored step date is
 * not today. It then either uploads the stored step records (after a login) or binds StepService.
 * synchronousPedometer uploads on a worker thread and posts to handler. On success handler writes
 * the server's total step count into SPFUtil and into the service or its saved state, then binds
 * the service.
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnetix.bsf.entity.Pedometer;
import com.garnetix.bsf.pedometer.StepService;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	// 几个大的item选择
	private TextView tv_competition;
	private TextView tv_olympic_winter;
	private TextView tv_my_sport;
	private TextView tv_academician;
	private TextView tv_information_notice;
	// 判断点击情况
	private int selectItem;
	private FrameLayout fl_fragment;
	// 动态切换fragment
	private FragmentTransaction transaction;
	private CompetitionFragment mCompetitionFragment;
	private OlympicWinterFragment olympicWinterFragment;
	private PersonalCenterFragment mPersonalCenterFragment;
	private AcademicianFragment mAcademicianFragment;
	private InformationFragment mInformationFragment;
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected. resetValues and handler
	 * check it for null to choose between the service and the "state" preferences.
	 */
	private StepService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);
		ScreenUtils.hideKeyboardOnEntry(MainActivity.this);

		// 3 matches the competition fragment that setDefaultFragment shows.
		selectItem = 3;
		tv_competition = (TextView) findViewById(R.id.tv_competition);
		tv_competition.setOnClickListener(this);
		tv_olympic_winter = (TextView) findViewById(R.id.tv_olympic_winter);
		tv_olympic_winter.setOnClickListener(this);
		tv_my_sport = (TextView) findViewById(R.id.tv_my_sport);
		tv_my_sport.setOnClickListener(this);
		tv_academician = (TextView) findViewById(R.id.tv_academician);
		tv_academician.setOnClickListener(this);
		tv_information_notice = (TextView) findViewById(R.id.tv_information_notice);
		tv_information_notice.setOnClickListener(this);
		fl_fragment = (FrameLayout) findViewById(R.id.fl_fragment);
		setDefaultFragment();
		checkVersion();
		// An empty step date skips the reset, so a first run clears nothing. A stored date other
		// than ScreenUtils.getDate() means a new day: the pending records are uploaded and the
		// step counts are zeroed.
		if (!"".equals(SPFUtil.getStepDate(MainActivity.this)) && !ScreenUtils.getDate().equals(SPFUtil.getStepDate(MainActivity.this))) {
			synchronousPedometer(0);
			resetValues(true);
			SPFUtil.clearStepNum(MainActivity.this);
			SPFUtil.setStepLast(getApplicationContext(), 0);
			MLog.i("MainActivity","不同日期，清0跑步数据");
		}else{
			MLog.i("MainActivity","日期相同");
		}
		
		// After a rollover with FROM=LOGIN, this second call starts nothing while the first upload
		// is still running, because MyApplication.isSynchronousing is set. Coming from login,
		// handler binds the service only after a successful upload; on any other entry it is bound
		// at once.
		if("LOGIN".equals(getIntent().getStringExtra("FROM"))){
			synchronousPedometer(0);
		}else{
			bindStepService();
		}

	}
	/**
	 * With the service bound, the service resets itself and updateDisplay is ignored. Without it,
	 * only a true updateDisplay zeroes steps, pace, distance, speed and calories in the "state"
	 * file, written with the blocking commit().
	 */
	private void resetValues(boolean updateDisplay) {
		if (mService != null) {
			mService.resetValues();
		} else {
			SharedPreferences state = getSharedPreferences("state", Context.MODE_PRIVATE);
			SharedPreferences.Editor stateEditor = state.edit();
			if (updateDisplay) {
				stateEditor.putInt("steps", 0);
				stateEditor.putInt("pace", 0);
				stateEditor.putFloat("distance", 0);
				stateEditor.putFloat("speed", 0);
				stateEditor.putFloat("calories", 0);
				stateEditor.commit();
			}
		}
	}
	Runnable runnable;
	/**
	 * type comes back as the message code, and handler acts only on 0.
	 */
	public void synchronousPedometer(final int type) {
		if (!MyApplication.isSynchronousing) {
			// While this flag is set, further calls start no thread; it is set before the thread
			// starts, so a second call right after this one uploads nothing twice.
			MyApplication.isSynchronousing = true;
			runnable = new Runnable() {
				@Override
				public void run() {
					List<Pedometer.DetailList> pedometer_list = new ArrayList<Pedometer.DetailList>();
					// Stored records are joined by '~' and each one holds 'start,end,steps'; for
					// example 'a,b,120~c,d,80' gives two DetailList entries with 120 and 80 steps.
					if (SPFUtil.getStep(MainActivity.this).contains("~")) {
						String[] split = SPFUtil.getStep(MainActivity.this)
								.split("~");
						for (int i = 0; i < split.length; i++) {
							Pedometer.DetailList detailList = new Pedometer.DetailList();
							detailList
									.setStart_time(split[i].split(",")[0]);
							detailList.setEnd_time(split[i]
									.split(",")[1]);
							detailList.setStep_num(split[i]
									.split(",")[2]);
							pedometer_list.add(detailList);
						}
					} else {
						// A lone record is added only when it splits into exactly three fields, so
						// an empty string uploads an empty list.
						if (SPFUtil.getStep(MainActivity.this)
								.split(",").length == 3) {
							Pedometer.DetailList detailList = new Pedometer.DetailList();
							detailList.setStart_time(SPFUtil.getStep(
									MainActivity.this).split(",")[0]);
							detailList.setEnd_time(SPFUtil.getStep(
									MainActivity.this).split(",")[1]);
							detailList.setStep_num(SPFUtil.getStep(
									MainActivity.this).split(",")[2]);
							pedometer_list.add(detailList);
						}
					}
					// Blocks this worker on the web call; the reply, null or not, goes into the
					// field that handler reads.
					synchronousPedometer = WebService
							.getInstance().synchronousPedometer(
									SPFUtil.getUser_id(MainActivity.this),
									ScreenUtils.GetDate(),
									SPFUtil.getRun_target(MainActivity.this),
									"2", pedometer_list);
					handler.sendEmptyMessage(type);
				}
			};
			new Thread(runnable).start();
		}
	}

	/**
	 * Written by the upload thread and read by handler after message 0.
	 */
	Pedometer synchronousPedometer;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Cleared before the reply is checked, so a failed upload also lets the next call
				// start a new thread.
				MyApplication.isSynchronousing = false;
				if (synchronousPedometer != null
						&& "0".equals(synchronousPedometer.getResult_code())) {
					MLog.i("登录后步数", synchronousPedometer.getTotal_step_num());
					// On success the local record string is cleared and both the last and the
					// current step counts take the server's total; a total of "5300" sets both to
					// 5300.
					SPFUtil.clearStep(MainActivity.this);
					SPFUtil.setStepLast(MainActivity.this, Integer.valueOf(synchronousPedometer.getTotal_step_num()));
					SPFUtil.setStepNum(MainActivity.this, Integer.valueOf(synchronousPedometer.getTotal_step_num()));
					SPFUtil.isStartTime = true;
					
					// 服务已启动时直接把步数重置为同步后的总步数，否则写入保存的状态
					if (mService != null) {
						mService.resetValues(Integer.valueOf(synchronousPedometer.getTotal_step_num()));
					} else {
						SharedPreferences state = getSharedPreferences("state", Context.MODE_PRIVATE);
						SharedPreferences.Editor stateEditor = state.edit();
						stateEditor.putInt("steps", Integer.valueOf(synchronousPedometer.getTotal_step_num()));
						stateEditor.commit();
					}
					// Binding happens only on this success path.
					bindStepService();
				}
				break;
			}
		}
	};

	private void bindStepService() {
		// The two flags are separate bits, so adding them gives the same value as OR;
		// BIND_AUTO_CREATE creates StepService if it is not running.
		bindService(new Intent(MainActivity.this, StepService.class),
				mConnection, Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);

	}

	/** The step service is let go with the screen that bound it. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mService != null) {
			unbindService(mConnection);
		}
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder is cast to StepService.StepBinder, and settings are reloaded as soon as
			// the connection exists.
			mService = ((StepService.StepBinder) service).getService();
			mService.reloadSettings();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	private void setDefaultFragment() {
		// Uses the field transaction, while onClick builds its own local one.
		FragmentManager fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();
		mCompetitionFragment = new CompetitionFragment();
		transaction.replace(R.id.fl_fragment, mCompetitionFragment);
		transaction.commit();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// A fresh transaction on every tap; it is committed even when the tapped tab is already
		// shown, and then it holds no change.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.tv_competition:
			// Each tab paints its own icon yellow and the other four white, then reuses its
			// fragment or creates it on first use.
			if (selectItem != 3) {
				selectItem = 3;
				tv_competition.setBackground((getResources()
						.getDrawable(R.drawable.bottom_competition_yellow)));
				tv_olympic_winter.setBackground((getResources()
						.getDrawable(R.drawable.bottom_olympic_white)));
				tv_my_sport
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_personal_center_white)));
				tv_academician.setBackground((getResources()
						.getDrawable(R.drawable.bottom_academician_white)));
				tv_information_notice
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_information_notice_white)));
				if (mCompetitionFragment == null) {
					mCompetitionFragment = new CompetitionFragment();
				}
				transaction.replace(R.id.fl_fragment, mCompetitionFragment);
			}
			break;
		case R.id.tv_olympic_winter:
			if (selectItem != 1) {
				selectItem = 1;
				tv_competition.setBackground((getResources()
						.getDrawable(R.drawable.bottom_competition_white)));
				tv_olympic_winter.setBackground((getResources()
						.getDrawable(R.drawable.bottom_olympic_yellow)));
				tv_my_sport
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_personal_center_white)));
				tv_academician.setBackground((getResources()
						.getDrawable(R.drawable.bottom_academician_white)));
				tv_information_notice
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_information_notice_white)));
				if (olympicWinterFragment == null) {
					olympicWinterFragment = new OlympicWinterFragment();
				}
				transaction.replace(R.id.fl_fragment, olympicWinterFragment);
			}
			break;
		case R.id.tv_my_sport:
			if (selectItem != 5) {
				selectItem = 5;
				tv_competition.setBackground((getResources()
						.getDrawable(R.drawable.bottom_competition_white)));
				tv_olympic_winter.setBackground((getResources()
						.getDrawable(R.drawable.bottom_olympic_white)));
				tv_my_sport
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_personal_center_yellow)));
				tv_academician.setBackground((getResources()
						.getDrawable(R.drawable.bottom_academician_white)));
				tv_information_notice
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_information_notice_white)));
				if (mPersonalCenterFragment == null) {
					mPersonalCenterFragment = new PersonalCenterFragment();
				}
				transaction.replace(R.id.fl_fragment, mPersonalCenterFragment);
			}
			break;
		case R.id.tv_academician:
			if (selectItem != 2) {
				selectItem = 2;
				tv_competition.setBackground((getResources()
						.getDrawable(R.drawable.bottom_competition_white)));
				tv_olympic_winter.setBackground((getResources()
						.getDrawable(R.drawable.bottom_olympic_white)));
				tv_my_sport
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_personal_center_white)));
				tv_academician.setBackground((getResources()
						.getDrawable(R.drawable.bottom_academician_yellow)));
				tv_information_notice
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_information_notice_white)));
				if (mAcademicianFragment == null) {
					mAcademicianFragment = new AcademicianFragment();
				}
				transaction.replace(R.id.fl_fragment, mAcademicianFragment);
			}
			break;
		case R.id.tv_information_notice:
			if (selectItem != 4) {
				selectItem = 4;
				tv_competition.setBackground((getResources()
						.getDrawable(R.drawable.bottom_competition_white)));
				tv_olympic_winter.setBackground((getResources()
						.getDrawable(R.drawable.bottom_olympic_white)));
				tv_my_sport
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_personal_center_white)));
				tv_academician.setBackground((getResources()
						.getDrawable(R.drawable.bottom_academician_white)));
				tv_information_notice
						.setBackground((getResources()
								.getDrawable(R.drawable.bottom_information_notice_yellow)));
				if (mInformationFragment == null) {
					mInformationFragment = new InformationFragment();
				}
				transaction.replace(R.id.fl_fragment, mInformationFragment);
			}
			break;

		default:
			break;
		}
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Confirming calls MyApplication.exit(); cancelling only closes the dialog.
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setTitle("退出应用");
			ad.setMessage("是否退出应用？");
			ad.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MyApplication.getInstance().exit();
				}
			});
			ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			ad.create().show();
			// The dialog decides: the key goes no further, so the screen is not closed behind it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void checkVersion() {
		// A missing server version counts as 0, so no dialog appears. With localVersion 3 and
		// serverVersion "4", the dialog is shown.
		int server = 0;
		if (MyApplication.serverVersion != null) {
			server = Integer.parseInt(MyApplication.serverVersion);
		}
		if (MyApplication.localVersion < server) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("软件升级")
					.setMessage("发现新版本,建议立即更新使用.")
					.setPositiveButton("更新",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The download runs in UpdateService, which gets the app name
									// as the "app_name" extra.
									Intent updateIntent = new Intent(
											MainActivity.this,
											UpdateService.class);
									updateIntent.putExtra("app_name",
											getResources().getString(
													R.string.app_name));
									MainActivity.this
											.startService(updateIntent);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			alert.create().show();
		}
	}
}
