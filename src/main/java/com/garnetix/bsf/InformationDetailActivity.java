/*
 * Shows one news item handed over by the list screen and lets the user share it. onCreate must run
 * initDatas before initViews, because the views are filled from the information object, title and
 * HTML content that initDatas reads from the intent extras. The share link is built once in
 * initDatas. Tapping the share icon reuses that link as the title link, the text suffix and the
 * URL. Without a network connection, the tap opens the network prompt instead.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garnetix.bsf.entity.InformationList;
import com.garnetix.bsf.utils.ScreenUtils;

/** 
 * 首页资讯详情页面
 */
public class InformationDetailActivity extends BaseAct implements View.OnClickListener {

	private InformationList.Information information;
	/**
	 * Set only in initDatas; share_url is overwritten there with the information_id query
	 * appended.
	 */
	private String content, title, share_url, information_id;
	private TextView tv_back, tv_date, tv_name, tv_info_title;
	private WebView wv_content;
	private ImageView iv_logo, iv_type, iv_tag, iv_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_detail);
		initDatas();
		initViews();
	}

	/** 
	  * 初始化界面
	  */
	@Override
	protected void initViews() {
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);

		iv_type = (ImageView) findViewById(R.id.iv_type);
		// "0" selects the fabu_r badge; any other value, null included, selects fabu_b.
		if ("0".equals(information.getAssociation_type())) {
			iv_type.setImageResource(R.drawable.fabu_r);
		} else {
			iv_type.setImageResource(R.drawable.fabu_b);
		}
		iv_tag = (ImageView) findViewById(R.id.iv_tag);
		// A "1" information type takes precedence over the recommend flag; when neither is "1",
		// the tag keeps whatever image the layout gives it.
		if ("1".equals(information.getInformation_type())) {
			iv_tag.setImageResource(R.drawable.gonggao);
		} else if ("1".equals(information.getIs_recommend())) {
			iv_tag.setImageResource(R.drawable.re);
		}

		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_info_title = (TextView) findViewById(R.id.tv_info_title);
		tv_info_title.setText(title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(information.getAssociation_name());

		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setText(information.getCreate_date());
		wv_content = (WebView) findViewById(R.id.wv_content);
		WebSettings settings = wv_content.getSettings();
		// 单列显示网页内容，字体为正常大小
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// Rendered as UTF-8 HTML with no base URL; with no content extra the WebView stays blank.
		if (content != null) {
			wv_content.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
					null);
		}
	}

	@Override
	protected void initDatas() {
		information = (InformationList.Information) getIntent().getExtras()
				.getSerializable("information");
		content = getIntent().getExtras().getString("content");
		title = getIntent().getExtras().getString("title");
		share_url = getIntent().getExtras().getString("share_url");
		information_id = getIntent().getExtras().getString("information_id");

		// Example: share_url "x" and id "42" give "x?information_id=42". The append assumes
		// share_url carries no query string of its own.
		share_url = share_url + "?information_id=" + information_id;
		Log.i("Information", "------->" + share_url);
	}

	/**
	 * 分享功能
	 */
	private void showShare() {
		// The share library is initialised on each share tap, just before the dialog is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 标题及标题链接
		oks.setTitle(title);
		oks.setTitleUrl(share_url);

		// 分享文本：标题加链接
		oks.setText(title + share_url);
		// The logo view is attached as the view to share alongside the text and link.
		oks.setViewToShare(iv_logo);
		oks.setUrl(share_url);
		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));

		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.iv_share:
			if (ScreenUtils.isNetworkConnected(InformationDetailActivity.this)) {
				showShare();
			} else {
				ScreenUtils
						.ConfigureNetwork(InformationDetailActivity.this);
			}
			break;

		default:
			break;
		}
	}

}
