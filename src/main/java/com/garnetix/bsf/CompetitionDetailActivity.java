/*
 * Shows one competition's detail screen built from a Competition.Activity that arrives as the
 * "ACTIVITYLIST" Intent extra. onCreate reads that object, and initViews fills the labels, the
 * enrollment button, four HTML tabs, two remote images and a nine-box countdown to the enrollment
 * deadline. onResume starts a Timer whose task posts message 0 once a second to the main-thread
 * handler, which recomputes the countdown; onPause cancels that Timer. onClick routes taps to
 * closing the screen, the apply, map and sponsor screens, the share sheet, or switching which
 * tab's WebView and underline are visible.
 */
package com.garnetix.bsf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garnetix.bsf.entity.Competition;
import com.garnetix.bsf.ui.RotateAnimation;
import com.garnetix.bsf.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class CompetitionDetailActivity extends BaseAct implements
		View.OnClickListener, RotateAnimation.InterpolatedTimeListener {

	private RelativeLayout rl_huodong;
	private RelativeLayout rl_guize;
	private RelativeLayout rl_baoming;
	private RelativeLayout rl_qita;

	private TextView tv_line1;
	private TextView tv_line2;
	private TextView tv_line3;
	private TextView tv_line4;
	private TextView tv_back;
	private TextView tv_title;
	private TextView tv_map;
	private TextView tv_address;
	private TextView tv_time_end;
	private TextView tv_time_start;
	private TextView tv_competition_title;
	private TextView tv_number;
	private TextView tv_style;
	private TextView tv_apply;
	private ImageView iv_share;
	private ImageView iv_detail_pic;
	private ImageView iv_aponsor_adv;
	private WebView webView_huodong;
	private WebView webView_guize;
	private WebView webView_baoming;
	private WebView webView_qita;
	private SelectSharePopupWindow menuWindow;

	/**
	 * Set once in onCreate and then read by initViews, onClick and showShare; the same object is
	 * handed on unchanged to the apply screen.
	 */
	private Competition.Activity activity;

	/**
	 * Built in initViews and shared by both image loads.
	 */
	DisplayImageOptions options;

	private TextView tv_time1;
	private TextView tv_time2;
	private TextView tv_time3;
	private TextView tv_time4;
	private TextView tv_time5;
	private TextView tv_time6;
	private TextView tv_time7;
	private TextView tv_time8;
	private TextView tv_time9;

	/**
	 * Replaced on every onResume, because a Timer that has been cancelled cannot schedule tasks
	 * again.
	 */
	Timer timer;
	TimerTask timerTask;
	/**
	 * Parsed once in initViews and read again by the handler on every tick.
	 */
	Date enrollEndDate;
	DateFormat df;
	RotateAnimation rotateAnim = null;
	/**
	 * Only the first nine characters are shown, one per countdown box.
	 */
	String timeDifference;
	/**
	 * Created while the activity is constructed on the main thread, so the Timer's background
	 * thread can post here and the TextViews are updated on the UI thread.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {

			case 0:
				// refresh the countdown digits
				timeDifference = ScreenUtils.timeDifference(enrollEndDate);
				// This relies on ScreenUtils.timeDifference returning at least nine characters.
				// Box N shows character N-1, so "012345678" would put "0" in tv_time1 and "8" in
				// tv_time9.
				tv_time1.setText(timeDifference.substring(0, 1));
				tv_time2.setText(timeDifference.substring(1, 2));
				tv_time3.setText(timeDifference.substring(2, 3));
				tv_time4.setText(timeDifference.substring(3, 4));
				tv_time5.setText(timeDifference.substring(4, 5));
				tv_time6.setText(timeDifference.substring(5, 6));
				tv_time7.setText(timeDifference.substring(6, 7));
				tv_time8.setText(timeDifference.substring(7, 8));
				tv_time9.setText(timeDifference.substring(8, 9));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_detail);
		MyApplication.getInstance().addActivityPay(this);
		// This must come before initViews, which reads the object on almost every line.
		activity = (Competition.Activity) getIntent().getSerializableExtra("ACTIVITYLIST");
		initViews();
	}

	private void flipit() {
		ObjectAnimator visToInvis, invisToVis;
		final TextView visibleView, invisibleView;

		if (tv_time1.getVisibility() == View.GONE) {
			visibleView = tv_time1;
			invisibleView = tv_time1;
			visToInvis = ObjectAnimator.ofFloat(visibleView, "rotationY", 0f,
					90f);
			invisToVis = ObjectAnimator.ofFloat(invisibleView, "rotationY",
					-90f, 0f);
		} else {
			invisibleView = tv_time1;
			visibleView = tv_time1;
			visToInvis = ObjectAnimator.ofFloat(visibleView, "rotationY", 0f,
					-90f);
			invisToVis = ObjectAnimator.ofFloat(invisibleView, "rotationY",
					90f, 0f);
		}

		visToInvis.setDuration(300);
		invisToVis.setDuration(300);
		final Interpolator accelerator = new AccelerateInterpolator();
		final Interpolator decelerator = new DecelerateInterpolator();
		visToInvis.setInterpolator(accelerator);
		invisToVis.setInterpolator(decelerator);
		visToInvis.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator anim) {
				visibleView.setVisibility(View.GONE);
				invisToVis.start();
				invisibleView.setVisibility(View.VISIBLE);

			}
		});

		visToInvis.start();

	}

	@Override
	protected void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(activity.getTitle());

		// Images are cached on disk but not in memory and are decoded in RGB_565, which uses 2
		// bytes per pixel instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		tv_map = (TextView) findViewById(R.id.tv_map);
		tv_map.setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setText(activity.getAddress());
		tv_time_end = (TextView) findViewById(R.id.tv_time_end);
		tv_time_end.setText(activity.getEnd_time());
		tv_time_start = (TextView) findViewById(R.id.tv_time_start);
		tv_time_start.setText(activity.getStart_time());
		tv_competition_title = (TextView) findViewById(R.id.tv_competition_title);
		tv_competition_title.setText(activity.getTitle());
		tv_number = (TextView) findViewById(R.id.tv_number);
		// The count is joined to a fixed suffix meaning "people have signed up".
		tv_number.setText(activity.getNumber() + "人已报名");
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		tv_apply = (TextView) findViewById(R.id.tv_apply);
		tv_style = (TextView) findViewById(R.id.tv_style);

		// Status "1" means enrollment is open. Only then can the button become active, and only if
		// the user has not yet joined (is_join "0").
		if ("1".equals(activity.getStatus())) {
			tv_style.setText("报名中");

			if ("0".equals(activity.getIs_join())) {
				tv_apply.setOnClickListener(this);
				tv_apply.setClickable(true);
				tv_apply.setBackgroundResource(R.drawable.bt_yellow_round_small);
				tv_apply.setText("我要报名");
			} else {
				// The user has already joined, so the button is greyed and labelled "already
				// signed up", and no click listener is attached here.
				tv_apply.setClickable(false);
				tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
				tv_apply.setText("已报名");
			}

		} else if ("2".equals(activity.getStatus())) {
			// Statuses "2" (closed), "3" (full) and any other value (not started) only change the
			// label and grey the button; no click listener is attached to it here.
			tv_style.setText("报名终止");
			tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
		} else if ("3".equals(activity.getStatus())) {
			tv_style.setText("已报满");
			tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
		} else {
			tv_style.setText("未开始");
			tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
		}

		webView_huodong = (WebView) findViewById(R.id.webView_huodong);
		webView_guize = (WebView) findViewById(R.id.webView_guize);
		webView_baoming = (WebView) findViewById(R.id.webView_baoming);
		webView_qita = (WebView) findViewById(R.id.webView_qita);
		// Each string is loaded as the page's HTML markup itself rather than fetched as an
		// address, and the base URL is null.
		webView_huodong.loadDataWithBaseURL(null,
				activity.getIntroduction_url(), "text/html", "UTF-8", null);
		webView_guize.loadDataWithBaseURL(null, activity.getRule_url(),
				"text/html", "UTF-8", null);
		webView_baoming.loadDataWithBaseURL(null,
				activity.getCondition_url(), "text/html", "UTF-8", null);
		webView_qita.loadDataWithBaseURL(null, activity.getOther_url(),
				"text/html", "UTF-8", null);

		tv_line1 = (TextView) findViewById(R.id.tv_line1);
		tv_line2 = (TextView) findViewById(R.id.tv_line2);
		tv_line3 = (TextView) findViewById(R.id.tv_line3);
		tv_line4 = (TextView) findViewById(R.id.tv_line4);
		iv_detail_pic = (ImageView) findViewById(R.id.iv_detail_pic);
		// The image address is a fixed upload prefix followed by the path stored in the activity;
		// the sponsor image below is built the same way.
		ImageLoader.getInstance().displayImage(
				"http://static.competition.example/ImagesUpload/upload"
						+ activity.getDetail_pic(), iv_detail_pic, options);
		iv_aponsor_adv = (ImageView) findViewById(R.id.iv_aponsor_adv);
		ImageLoader.getInstance().displayImage(
				"http://static.competition.example/ImagesUpload/upload"
						+ activity.getAponsor_url(), iv_aponsor_adv, options);

		iv_aponsor_adv.setOnClickListener(this);
		rl_huodong = (RelativeLayout) findViewById(R.id.rl_huodong);
		rl_huodong.setOnClickListener(this);
		rl_guize = (RelativeLayout) findViewById(R.id.rl_guize);
		rl_guize.setOnClickListener(this);
		rl_baoming = (RelativeLayout) findViewById(R.id.rl_baoming);
		rl_baoming.setOnClickListener(this);
		rl_qita = (RelativeLayout) findViewById(R.id.rl_qita);
		rl_qita.setOnClickListener(this);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);

		// These boxes have to be looked up before the countdown block below writes to them.
		tv_time1 = (TextView) findViewById(R.id.tv_time1);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
		tv_time3 = (TextView) findViewById(R.id.tv_time3);
		tv_time4 = (TextView) findViewById(R.id.tv_time4);
		tv_time5 = (TextView) findViewById(R.id.tv_time5);
		tv_time6 = (TextView) findViewById(R.id.tv_time6);
		tv_time7 = (TextView) findViewById(R.id.tv_time7);
		tv_time8 = (TextView) findViewById(R.id.tv_time8);
		tv_time9 = (TextView) findViewById(R.id.tv_time9);

		// The enrollment end time must have the form year-month-day hours:minutes:seconds, or
		// parse throws ParseException.
		df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// If parsing fails, enrollEndDate is left unset and the digit boxes keep whatever text the layout
			// gave them.
			enrollEndDate = df.parse(activity.getEnroll_end_time());
			// This fills the boxes right away, so they show a value before the Timer's first tick
			// arrives.
			timeDifference = ScreenUtils.timeDifference(enrollEndDate);
			tv_time1.setText(timeDifference.substring(0, 1));
			tv_time2.setText(timeDifference.substring(1, 2));
			tv_time3.setText(timeDifference.substring(2, 3));
			tv_time4.setText(timeDifference.substring(3, 4));
			tv_time5.setText(timeDifference.substring(4, 5));
			tv_time6.setText(timeDifference.substring(5, 6));
			tv_time7.setText(timeDifference.substring(6, 7));
			tv_time8.setText(timeDifference.substring(7, 8));
			tv_time9.setText(timeDifference.substring(8, 9));
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		timerTask = new TimerTask() {

			@Override
			public void run() {

				Message msg = new Message();
				// The handler acts only on what == 0, so this value has to match its case label.
				msg.what = 0;
				handler.sendMessage(msg);

			}
		};
		timer = new Timer();
		// No initial delay, then one tick every 1000 ms, so the countdown is redrawn as soon as
		// the screen resumes and once a second after that. A new Timer and task are made on every
		// resume, and onPause cancels them.
		timer.schedule(timerTask, 0, 1000);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// This stops future ticks, but a message already queued can still reach the handler after
		// the pause.
		timer.cancel();
	}

	@Override
	protected void initDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		case R.id.tv_apply:
			Intent intentApply = new Intent(CompetitionDetailActivity.this,
					CompetitionApplyActivity.class);
			// The same extra key used in onCreate, so the apply screen can read it the same way.
			intentApply.putExtra("ACTIVITYLIST", activity);
			startActivity(intentApply);

			break;
		case R.id.iv_share:

			// Without a connection the user is passed to ScreenUtils.ConfigureNetwork, and the
			// share sheet is not opened.
			if (!ScreenUtils
					.isNetworkConnected(CompetitionDetailActivity.this)) {
				ScreenUtils
						.ConfigureNetwork(CompetitionDetailActivity.this);
			} else {
				showShare();
			}
			break;
		case R.id.tv_map:
			Intent intent = new Intent(CompetitionDetailActivity.this,
					CompetitionMapActivity.class);
			// The map screen reads the title and coordinates under these three keys.
			intent.putExtra("Title", activity.getTitle());
			intent.putExtra("LATITUDE", activity.getLatitude());
			intent.putExtra("LONGITUDE", activity.getLongitude());
			startActivity(intent);
			break;

		case R.id.rl_huodong:

			// Each tab shows its own underline and WebView and hides the other three, so exactly
			// one of the four pairs is visible after any tab tap.
			tv_line1.setVisibility(View.VISIBLE);
			tv_line2.setVisibility(View.GONE);
			tv_line3.setVisibility(View.GONE);
			tv_line4.setVisibility(View.GONE);
			webView_huodong.setVisibility(View.VISIBLE);
			webView_guize.setVisibility(View.GONE);
			webView_baoming.setVisibility(View.GONE);
			webView_qita.setVisibility(View.GONE);
			break;
		case R.id.rl_guize:
			tv_line1.setVisibility(View.GONE);
			tv_line2.setVisibility(View.VISIBLE);
			tv_line3.setVisibility(View.GONE);
			tv_line4.setVisibility(View.GONE);
			webView_huodong.setVisibility(View.GONE);
			webView_guize.setVisibility(View.VISIBLE);
			webView_baoming.setVisibility(View.GONE);
			webView_qita.setVisibility(View.GONE);
			break;
		case R.id.rl_baoming:
			tv_line1.setVisibility(View.GONE);
			tv_line2.setVisibility(View.GONE);
			tv_line3.setVisibility(View.VISIBLE);
			tv_line4.setVisibility(View.GONE);
			webView_huodong.setVisibility(View.GONE);
			webView_guize.setVisibility(View.GONE);
			webView_baoming.setVisibility(View.VISIBLE);
			webView_qita.setVisibility(View.GONE);
			break;
		case R.id.rl_qita:
			tv_line1.setVisibility(View.GONE);
			tv_line2.setVisibility(View.GONE);
			tv_line3.setVisibility(View.GONE);
			tv_line4.setVisibility(View.VISIBLE);
			webView_huodong.setVisibility(View.GONE);
			webView_guize.setVisibility(View.GONE);
			webView_baoming.setVisibility(View.GONE);
			webView_qita.setVisibility(View.VISIBLE);
			break;

		case R.id.iv_aponsor_adv:
			Intent picIntent = new Intent(CompetitionDetailActivity.this,
					MyWebView.class);
			// MyWebView receives the marker "APONSOR" along with the sponsor's index address.
			picIntent.putExtra("SIGN", "APONSOR");
			picIntent.putExtra("URL", activity.getAponsor_index_url());
			startActivity(picIntent);
			break;
		default:
			break;
		}

	}

	/**
	 * 分享功能
	 */
	private void showShare() {
		// The SDK is initialised on every share, before the OnekeyShare dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(tv_competition_title.getText().toString());

		// 设置分享文本的跳转链接
		oks.setTitleUrl(activity.getShare_url());
		// The title and share link are joined with no separator between them.
		oks.setText(activity.getTitle() + activity.getShare_url());

		// 截图
		oks.setViewToShare(findViewById(R.id.sv_detail));
		oks.setUrl(activity.getShare_url());
		// 评论
		oks.setComment(activity.getTitle());
		oks.setSite(this.getString(R.string.app_name));
		oks.setSiteUrl(activity.getShare_url());
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (detail_pic != null) {
			detail_pic.recycle();
		}
		if (aponsor_adv != null) {
			aponsor_adv.recycle();
		}
	}

	private Bitmap detail_pic;
	private Bitmap aponsor_adv;
}
