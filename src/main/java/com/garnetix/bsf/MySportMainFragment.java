/*
 * Shows a pager of per-day sport pages and uploads stored step records when the user leaves. On
 * create, a worker thread calls the web service with an empty step list. The reply is stored in
 * the shared field synchronousPedometer, and handler code 10 turns it into one static page per
 * past day, then a live page last. Swiping moves a day offset that sets the title and the static
 * date. Back, by key or button, uploads the step records kept in preferences; handler code 11
 * clears them when the result code is "0" and then finishes the activity.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.bsf.entity.Pedometer;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

/**
 * 健身运动frg
 * 
 */
public class MySportMainFragment extends FragmentActivity implements
		View.OnClickListener {
	private TextView tv_title;
	private ImageView iv_run;
	private ImageView iv_share;
	private ImageView iv_back;
	private ImageView iv_tongji;
	ViewPager mySportViewpager;
	SportPagerAdapter sportPagerAdapter;
	private int itemCount;
	MySportStaticFragment mySportStaticFragment;
	MySportFragment mySportFragment;
	/**
	 * Starts as today's date. Each page change resets it to the day num days from today; being
	 * static, it holds one value shared by every instance.
	 */
	static String date = "";
	Runnable runnableHaveData;
	Runnable runnable;
	/**
	 * Written on a worker thread just before the handler message is sent, and read only in
	 * mHandler. The handler treats null as no result.
	 */
	Pedometer synchronousPedometer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_my_sport_main);
		MyApplication.getInstance().addActivity(this); // 保存入栈
		// The list and num are reset here, before any worker starts, because the handler appends
		// pages to the list and the adapter's count is the list size.
		listFragment = new ArrayList<Fragment>();
		num = 0;
		// 初始化组件
		initViews();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(ScreenUtils.getDate());
		date = ScreenUtils.getDate();
		iv_run = (ImageView) findViewById(R.id.iv_run);
		iv_run.setOnClickListener(this);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		iv_tongji = (ImageView) findViewById(R.id.iv_tongji);
		iv_tongji.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		mySportViewpager = (ViewPager) findViewById(R.id.syllabus_course_viewpager);
		sportPagerAdapter = new SportPagerAdapter(getSupportFragmentManager());
		// The dialog stays up until handler case 10 dismisses it, in both of its branches.
		ScreenUtils.showProgressDialog(MySportMainFragment.this, "", true); // 进度条展示
		// Code 10 routes the reply to the page-building branch of mHandler, not to the finishing
		// branch used by back.
		synchronousPedometer(10);
	}

	/** 上传空的步数记录并返回实时的步数 */
	public void synchronousPedometer(final int type) {
		runnable = new Runnable() {
			@Override
			public void run() {
				// The list is left empty, so this call sends no records and only the returned
				// result is used.
				List<Pedometer.DetailList> pedometer_list = new ArrayList<Pedometer.DetailList>();
				// 调用接口
				synchronousPedometer = WebService.getInstance()
						.synchronousPedometer(SPFUtil.getUser_id(MySportMainFragment.this),
								ScreenUtils.GetDate(),
								SPFUtil.getRun_target(MySportMainFragment.this), "2", pedometer_list);
				// The message is sent only after the field is assigned, so the handler sees this
				// call's result.
				mHandler.sendEmptyMessage(type);
			}
		};

		new Thread(runnable).start();
	}

	/** 上传已经记录的步数 并返回实时的步数 */
	public void synchronousPedometerHaveData(final int type) {
		// If an upload is already in progress, nothing is started and no message is sent. The flag
		// is set before the thread starts, so a second quick press starts none, and is cleared by
		// the handler for both codes 10 and 11.
		if (!MyApplication.isSynchronousing) {
			MyApplication.isSynchronousing = true;
			runnableHaveData = new Runnable() {
				@Override
				public void run() {
					List<Pedometer.DetailList> pedometer_list = new ArrayList<Pedometer.DetailList>();
					// The stored string holds records split by "~", each as "start,end,steps". For
					// example, "a,b,30~c,d,40" yields two records.
					if (SPFUtil.getStep(MySportMainFragment.this).contains("~")) {// 判断开始时保留的步数信息字段中是否包含有"~"

						String[] split = SPFUtil.getStep(MySportMainFragment.this).split("~");
						for (int i = 0; i < split.length; i++) {
							Pedometer.DetailList detailList = new Pedometer.DetailList();
							detailList.setStart_time(split[i].split(",")[0]);
							detailList.setEnd_time(split[i].split(",")[1]);
							detailList.setStep_num(split[i].split(",")[2]);
							pedometer_list.add(detailList);
						}
					} else if (SPFUtil.getStep(MySportMainFragment.this).split(",").length == 3) {
						Pedometer.DetailList detailList = new Pedometer.DetailList();
						detailList.setStart_time(SPFUtil.getStep(MySportMainFragment.this).split(",")[0]);
						detailList.setEnd_time(SPFUtil.getStep(MySportMainFragment.this).split(",")[1]);
						detailList.setStep_num(SPFUtil.getStep(MySportMainFragment.this).split(",")[2]);
						pedometer_list.add(detailList);
					}
					// 调用接口
					synchronousPedometer = WebService.getInstance()
							.synchronousPedometer(SPFUtil.getUser_id(MySportMainFragment.this),
									ScreenUtils.GetDate(),
									SPFUtil.getRun_target(MySportMainFragment.this), "2", pedometer_list);
					mHandler.sendEmptyMessage(type);
				}
			};
			new Thread(runnableHaveData).start();
		}

	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10:
				MyApplication.isSynchronousing = false;
				if (synchronousPedometer != null) {
					if ("0".equals(synchronousPedometer.getResult_code())) {
						String least_date = synchronousPedometer.getLeast_date();
						MLog.i("least_date", least_date);
						MLog.i("ScreenUtils.getDate()", ScreenUtils.getDate());
						// Days from the server's earliest date to today. If this is 3, three
						// static pages go in at indexes 0 to 2, and the live page lands at index
						// 3, which setCurrentItem(itemCount) opens.
						timeDifferenceDays = ScreenUtils.timeDifferenceDays(
								least_date, ScreenUtils.getDate());
						MLog.i("timeDifferenceDays", timeDifferenceDays);
						itemCount = timeDifferenceDays;
						for (int i = 0; i < timeDifferenceDays; i++) {
							mySportStaticFragment = new MySportStaticFragment();
							listFragment.add(mySportStaticFragment);
						}
					}

					// The live page is always appended last. This also happens when the result
					// code is not "0", in which case itemCount stays at its earlier value, 0 on
					// the first load.
					mySportFragment = new MySportFragment();
					listFragment.add(mySportFragment);

					mySportViewpager.setAdapter(sportPagerAdapter);
					mySportViewpager.setCurrentItem(itemCount);
					MLog.i("ld", "itemCount====" + itemCount);
					mySportViewpager
							.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
								@Override
								public void onPageSelected(int position) {
									MLog.i("ld", "position====" + position);
									MLog.i("ld", "num====" + num);
									// itemCount holds the last selected index. Any move forward
									// adds one to num and any move back subtracts one, for example
									// from index 3 to index 2 gives num -1, so date becomes
									// getNextDate(-1).
									if (itemCount != position) {
										if (position > itemCount) {
											num++;
											MySportMainFragment.date = ScreenUtils
													.getNextDate(num);
											tv_title.setText(date);
										} else if (position < itemCount) {
											num--;
											MySportMainFragment.date = ScreenUtils
													.getNextDate(num);
											tv_title.setText(date);
										}
									}

									// Saved so that the next selection is compared against this
									// page.
									itemCount = position;
								}

								@Override
								public void onPageScrolled(int position, float positionOffset,
										int positionOffsetPixels) {
								}

								@Override
								public void onPageScrollStateChanged(int state) {
								}
							});
					ScreenUtils.dismisProgressDialog();
				} else {
					// With no reply, only the live page is shown and the pager opens at itemCount.
					mySportFragment = new MySportFragment();
					listFragment.add(mySportFragment);
					mySportViewpager.setAdapter(sportPagerAdapter);
					mySportViewpager.setCurrentItem(itemCount);
					ScreenUtils.dismisProgressDialog();
				}
				break;
			case 11:
				// The flag is cleared here so that a later back press can start a new upload.
				MyApplication.isSynchronousing = false;
				if (synchronousPedometer != null) {
					// Stored steps are cleared only on result "0", so records from a failed upload
					// stay for the next attempt. The activity finishes either way.
					if ("0".equals(synchronousPedometer.getResult_code())) {
						SPFUtil.clearStep(MySportMainFragment.this);
					}
				}
				finish();
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_run:// 跑步
			Intent intent = new Intent(MySportMainFragment.this,
					RunStartActivity.class);
			startActivity(intent);

			break;
		case R.id.iv_share:// 分享
			Intent intentshare = new Intent(MySportMainFragment.this,
					MySportShareActivity.class);
			startActivity(intentshare);

			break;
		case R.id.iv_tongji:// 统计
			startActivity(new Intent(MySportMainFragment.this,
					MySportHistoryActivity1.class));
			break;
		case R.id.iv_back:// 返回

			// Finishing happens in handler case 11 after the upload, not here.
			synchronousPedometerHaveData(11);
			break;

		}

	}

	ArrayList<Fragment> listFragment;
	int num;
	int timeDifferenceDays;// 保存最早记录的天数和当前日期相差的天数

	private class SportPagerAdapter extends FragmentStatePagerAdapter {

		public SportPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The adapter is set only after the handler fills the list, so the count already
			// includes every page.
			return listFragment.size();
		}

		@Override
		public Fragment getItem(int position) {
			return listFragment.get(position);
		}

		/**
		 * Last object passed to setPrimaryItem, used to detect a real change of page.
		 */
		private Object primary;

		/** support-v4 r7 的适配器不调用 setUserVisibleHint（新版在此调用）：翻到的页在翻页处理完、date 已更新后标为可见，过去的日子据此加载 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position, final Object object) {
			super.setPrimaryItem(container, position, object);
			// The hint is posted only when the primary page changes, not on every call.
			if (object != primary) {
				primary = object;
				container.post(new Runnable() {
					public void run() {
						// If several pages become primary before the post runs, only the latest
						// one gets the hint.
						if (object == primary) {
							((Fragment) object).setUserVisibleHint(true);
						}
					}
				});
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			synchronousPedometerHaveData(11);
			// Returning true consumes the key, so the activity does not close until the upload's
			// handler calls finish.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
