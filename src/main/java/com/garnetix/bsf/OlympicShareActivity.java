/*
 * Shows a shareable summary card for one user's ranking, with name, rank, total time, distance,
 * enrolment count and up to three avatar images, and lets the user post a screenshot of that card
 * to WeChat Moments, Sina Weibo or QQ. onCreate reads the Ranking, UserRanking and enrolment count
 * from the launching Intent. initViews then binds the widgets and click handlers, and initDatas
 * fills the card and initializes ShareSDK. Each share button hides the on-screen controls,
 * captures rl_share to an image file, passes that file's path to the ShareSDK platform, then
 * restores the controls.
 */
package com.garnetix.bsf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garnetix.bsf.entity.Ranking;
import com.garnetix.bsf.entity.UserRanking;
import com.garnetix.bsf.ui.CircleImageView;
import com.garnetix.bsf.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class OlympicShareActivity extends BaseAct implements OnClickListener {

	private RelativeLayout rl_share;
	private TextView tv_name;
	private TextView tv_ranking;
	private TextView tv_total_time;
	private TextView tv_distance;
	private TextView tv_total_person;
	private ImageView iv_wechat;
	private ImageView iv_sina;
	private ImageView iv_qq;
	/**
	 * Both Intent extras may be absent; initDatas checks each one for null before reading from it.
	 */
	private Ranking ranking;
	private UserRanking userRanking;
	private String user_name;
	private String my_ranking;
	private String total_time;
	private String distance;
	private String before_distance;
	private String total_enroll_num;
	private TextView tv_back;
	private TextView tv_close;
	private CircleImageView iv_head;
	private String head_pic;
	/**
	 * Built once in initDatas and reused by every avatar load, so it has to exist before any
	 * displayImage call.
	 */
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olympic_share);
		ranking = (Ranking) getIntent().getSerializableExtra("ranking");
		userRanking = (UserRanking) getIntent().getSerializableExtra(
				"userRanking");
		total_enroll_num = getIntent().getStringExtra("total_enroll_num");
		// initViews must run before initDatas, because initDatas writes into the TextViews that
		// initViews binds.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_ranking = (TextView) findViewById(R.id.tv_ranking);
		tv_total_time = (TextView) findViewById(R.id.tv_total_time);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		tv_total_person = (TextView) findViewById(R.id.tv_total_person);

		iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
		iv_wechat.setOnClickListener(this);
		iv_sina = (ImageView) findViewById(R.id.iv_sina);
		iv_sina.setOnClickListener(this);
		iv_qq = (ImageView) findViewById(R.id.iv_qq);
		iv_qq.setOnClickListener(this);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_close = (TextView) findViewById(R.id.tv_close);
		tv_close.setOnClickListener(this);

		rl_share = (RelativeLayout) findViewById(R.id.rl_share);

		iv_head = (CircleImageView) findViewById(R.id.iv_head);
	}

	@Override
	protected void initDatas() {
		// Avatars are cached in memory and on disk and decoded as RGB_565, which uses two bytes
		// per pixel instead of the four used by ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// When ranking is null, every text field stays null and no avatar layout is made visible.
		if (ranking != null) {
			user_name = ranking.getUser_name();
			my_ranking = ranking.getRanking();
			if (userRanking != null) {
				// total_time comes only from userRanking; if that extra is missing it stays null
				// and is later shown as zero hours.
				total_time = userRanking.getData().getTotal_time();
			}
			distance = ranking.getDistance();
			before_distance = ranking.getBefore_distance();
			// The size of the avatar list picks one of three layouts. A list of 1, 2 or 3 entries
			// reveals iv_myHead, rl_headimage_two or rl_headimage_three, and each entry's
			// head_portrait path is appended to a fixed upload URL prefix. A null list or any
			// other size shows none.
			if (ranking.getHead_portrait_list() != null
					&& ranking.getHead_portrait_list().size() == 1) {
				findViewById(R.id.iv_myHead).setVisibility(View.VISIBLE);
				ImageLoader
						.getInstance()
						.displayImage(
								"http://static.images-host.example/ImagesUpload/upload"
										+ ranking.getHead_portrait_list()
												.get(0).getHead_portrait(),
								(CircleImageView) findViewById(R.id.iv_myHead),
								options);
			} else if (ranking.getHead_portrait_list() != null
					&& ranking.getHead_portrait_list().size() == 2) {
				findViewById(R.id.rl_headimage_two).setVisibility(View.VISIBLE);
				ImageLoader
						.getInstance()
						.displayImage(
								"http://static.images-host.example/ImagesUpload/upload"
										+ ranking.getHead_portrait_list()
												.get(0).getHead_portrait(),
								(CircleImageView) findViewById(R.id.iv_myHead_two1),
								options);

				ImageLoader
						.getInstance()
						.displayImage(
								"http://static.images-host.example/ImagesUpload/upload"
										+ ranking.getHead_portrait_list()
												.get(1).getHead_portrait(),
								(CircleImageView) findViewById(R.id.iv_myHead_two2),
								options);
			} else if (ranking.getHead_portrait_list() != null
					&& ranking.getHead_portrait_list().size() == 3) {
				findViewById(R.id.rl_headimage_three).setVisibility(
						View.VISIBLE);
				ImageLoader
						.getInstance()
						.displayImage(
								"http://static.images-host.example/ImagesUpload/upload"
										+ ranking.getHead_portrait_list()
												.get(0).getHead_portrait(),
								(CircleImageView) findViewById(R.id.iv_myHead_three1),
								options);

				ImageLoader
						.getInstance()
						.displayImage(
								"http://static.images-host.example/ImagesUpload/upload"
										+ ranking.getHead_portrait_list()
												.get(1).getHead_portrait(),
								(CircleImageView) findViewById(R.id.iv_myHead_three2),
								options);

				ImageLoader
						.getInstance()
						.displayImage(
								"http://static.images-host.example/ImagesUpload/upload"
										+ ranking.getHead_portrait_list()
												.get(2).getHead_portrait(),
								(CircleImageView) findViewById(R.id.iv_myHead_three3),
								options);
			}
		}

		tv_name.setText(user_name);
		// The rank gets the 名 suffix, so "5" is shown as "5名".
		tv_ranking.setText(my_ranking + "名");
		// A missing total time and a "0" total time both end up as "0小时"; any other value is shown
		// unchanged.
		if (total_time == null)
			total_time = "0";
		if ("0".equals(total_time))
			total_time = "0小时";
		tv_total_time.setText(total_time);
		// A zero distance given in metres ("0米") is shown as "0公里" so that zero reads in
		// kilometres; every other distance passes through as given.
		if ("0米".equals(distance))
			distance = "0公里";
		tv_distance.setText(distance);
		if ("0米".equals(before_distance))
			before_distance = "0公里";

		tv_total_person.setText(total_enroll_num + "人");
		// ShareSDK is initialized here, so it is ready before any share button reaches
		// ShareSDK.getPlatform in onClick.
		ShareSDK.initSDK(this);
	}

	/**
	 * Hides the back, close and three share controls around a capture. INVISIBLE rather than GONE
	 * keeps their layout space, so the rest of the card does not move.
	 */
	private void letButtonGone() {
		tv_back.setVisibility(View.INVISIBLE);
		tv_close.setVisibility(View.INVISIBLE);
		iv_wechat.setVisibility(View.INVISIBLE);
		iv_qq.setVisibility(View.INVISIBLE);
		iv_sina.setVisibility(View.INVISIBLE);
	}

	/**
	 * Restores the controls hidden by letButtonGone; each share path calls it right after share()
	 * has been called.
	 */
	private void letButtonVisible() {
		tv_back.setVisibility(View.VISIBLE);
		tv_close.setVisibility(View.VISIBLE);
		iv_wechat.setVisibility(View.VISIBLE);
		iv_qq.setVisibility(View.VISIBLE);
		iv_sina.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back and close share one case and both just finish the activity.
		case R.id.tv_back:
		case R.id.tv_close:
			finish();
			break;
		case R.id.iv_wechat:
			// Each share path first checks connectivity. Without a connection
			// ScreenUtils.ConfigureNetwork is called and nothing is captured or shared.
			if (ScreenUtils.isNetworkConnected(OlympicShareActivity.this)) {
				HashMap<String, Object> data = new HashMap<String, Object>();
				// The WeChat params are built from a map holding shareType 2, while the Weibo and
				// QQ params start empty and only set the site to the app name.
				data.put("shareType", 2);

				Platform.ShareParams sp_weixin = new Platform.ShareParams(data);
				// Order matters: the controls are hidden before saveScreenshot captures rl_share,
				// and they are shown again only after share() has been called.
				letButtonGone();
				sp_weixin.setImagePath(ScreenUtils.saveScreenshot(
						OlympicShareActivity.this, rl_share));
				Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
				weixin.share(sp_weixin);
				letButtonVisible();
			} else {
				ScreenUtils.ConfigureNetwork(OlympicShareActivity.this);
			}
			break;
		case R.id.iv_sina:
			if (ScreenUtils.isNetworkConnected(OlympicShareActivity.this)) {
				Platform.ShareParams sp_sina = new Platform.ShareParams();
				sp_sina.setSite(getString(R.string.app_name));
				letButtonGone();
				sp_sina.setImagePath(ScreenUtils.saveScreenshot(
						OlympicShareActivity.this, rl_share));
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				// Weibo sharing needs an installed client; otherwise a toast says the Sina Weibo
				// client is not installed. By that point the screenshot has already been saved.
				if (weibo.isClientValid()) {
					weibo.SSOSetting(true);
					weibo.share(sp_sina);
				} else {
					Toast.makeText(OlympicShareActivity.this, "您尚未安装新浪微博客户端",
							Toast.LENGTH_SHORT).show();
				}
				letButtonVisible();
			} else {
				ScreenUtils.ConfigureNetwork(OlympicShareActivity.this);
			}
			break;
		case R.id.iv_qq:
			if (ScreenUtils.isNetworkConnected(OlympicShareActivity.this)) {
				Platform.ShareParams sp_qq = new Platform.ShareParams();
				sp_qq.setSite(getString(R.string.app_name));

				letButtonGone();
				sp_qq.setImagePath(ScreenUtils.saveScreenshot(
						OlympicShareActivity.this, rl_share));
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				qq.share(sp_qq);
				letButtonVisible();
			} else {
				ScreenUtils.ConfigureNetwork(OlympicShareActivity.this);
			}
			break;
		}
	}

}
