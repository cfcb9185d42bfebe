/*
 * Shows the stored step count with calories, distance and the percentage of the target, and loads
 * the user's avatar. ShareSDK is initialised in onCreate before any platform lookup. Tapping
 * WeChat Moments, Sina Weibo or QQ saves a screenshot of the rl_share layout to a file and passes
 * its path to that platform's share call.
 */
package com.garnetix.bsf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garnetix.bsf.ui.CircleImageView;
import com.garnetix.bsf.ui.RoundProgressBar;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;

/**
 * 分享
 * 
 */
public class MySportShareActivity extends BaseAct implements View.OnClickListener {
	private TextView tv_back;
	private TextView tv_weixin;
	private TextView tv_weibo;
	private TextView tv_qq;
	private TextView tv_walk_num;// 步行步数
	private TextView tv_calorie_num;// 热量数
	private TextView tv_target_num;// 目标数
	private CircleImageView iv_head;// 头像
	private TextView mStepValueView;// 空白位置文本
	private RoundProgressBar roundProgressBarStepNumber;// 圆形进度条
	private TextView distance_value;// 公里数
	private View convertView;// 要截屏的view
	private DisplayImageOptions options;
	private int targetNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_sport_share);
		// Built before initViews because the avatar load uses these options. The mrtx drawable
		// shows while loading and on failure, and images are cached on disk only.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mrtx) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.mrtx) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Must run before ShareSDK.getPlatform in onClick.
		ShareSDK.initSDK(this);
		// 初始化组件
		initViews();
	}

	@Override
	protected void initViews() {
		convertView = findViewById(R.id.rl_share);
		roundProgressBarStepNumber = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		iv_head = (CircleImageView) findViewById(R.id.iv_head);// 头像
		// The avatar address is a fixed prefix joined with the head path stored in preferences.
		ImageLoader.getInstance().displayImage(
				"http://static.images.example/ImagesUpload/upload" + SPFUtil.getHeadUrl(MySportShareActivity.this), iv_head, options);

		distance_value = (TextView) findViewById(R.id.distance_value);// 公里数
		tv_walk_num = (TextView) findViewById(R.id.tv_walk_num);// 步行步数文本
		tv_calorie_num = (TextView) findViewById(R.id.tv_calorie_num);// 热量
		mStepValueView = (TextView) findViewById(R.id.mStepValueView);// 空白位置文本
		// Calories and distance below parse this view's text back as a double, so both come from
		// the stored step count.
		mStepValueView.setText(SPFUtil.getStepNum(this) + "");// 布局显示
		tv_walk_num.setText(SPFUtil.getStepNum(this) + "步");
		tv_calorie_num
				.setText(ScreenUtils.cal(this,
						Double.parseDouble(mStepValueView.getText().toString()))
						+ "千卡");

		tv_target_num = (TextView) findViewById(R.id.tv_target_num);
		// The target is read as an integer string and shown as "目标" plus the number.
		targetNum = Integer.parseInt(SPFUtil.getRun_target(this));
		tv_target_num.setText("目标" + targetNum);
		// 目标
		roundProgressBarStepNumber.setProgress(SPFUtil.getStepNum(this) * 100
				/ targetNum);// 进度条赋值
		distance_value.setText("步行"
				+ ScreenUtils.distanceTwo(this,
						Double.parseDouble(mStepValueView.getText().toString()))
				+ "公里");
		tv_weixin = (TextView) findViewById(R.id.tv_weixin);
		tv_weixin.setOnClickListener(this);
		tv_weibo = (TextView) findViewById(R.id.tv_weibo);
		tv_weibo.setOnClickListener(this);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_qq.setOnClickListener(this);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:// 返回
			finish();
			break;
		case R.id.tv_weixin:// 微信朋友圈
			HashMap<String, Object> data = new HashMap<String, Object>();
			// The WeChat share is the only one that builds its params from a map.
			data.put("shareType", 2);

			Platform.ShareParams sp_weixin = new Platform.ShareParams(data);
			sp_weixin
					.setImagePath(ScreenUtils.saveScreenshot(this, convertView));

			Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);
			weixin.share(sp_weixin);

			break;
		case R.id.tv_weibo:// 新浪微博
			Platform.ShareParams sp_sina = new Platform.ShareParams();

			sp_sina.setImagePath(ScreenUtils.saveScreenshot(this, convertView));

			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			weibo.SSOSetting(true);
			// Weibo shares only when its client is valid; otherwise a toast is shown and nothing
			// is shared.
			if (weibo.isClientValid()) {
				weibo.share(sp_sina);
			} else {
				Toast.makeText(this, "您尚未安装新浪微博客户端", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.tv_qq:// QQ

			Platform.ShareParams sp_qq = new Platform.ShareParams();

			sp_qq.setImagePath(ScreenUtils.saveScreenshot(this, convertView));

			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			// QQ shares with no client check, unlike Weibo.
			qq.share(sp_qq);

			break;
		}
	}
}
