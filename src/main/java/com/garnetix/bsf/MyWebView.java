/*
 * Shows a web page chosen by the "SIGN" intent extra. Each known sign sets whether the header
 * shows, the title, an optional background image and the address, which comes from the "bsf.html"
 * system property with a default base, from a fixed address, or from the "URL" extra. The page
 * loads with JavaScript on only when a network is connected. After each page finishes, the page's
 * getFromAndroid function is called with "android", and the page can call back through the "injs"
 * object to close the activity.
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.utils.ScreenUtils;

/**
 * 用于显示服务条款等网页
 * 
 */
@SuppressLint("NewApi")
public class MyWebView extends Activity {

	WebView webview;
	RelativeLayout rl_head;
	TextView tv_back, tv_title;
	ImageView iv_close, imageview;
	/**
	 * Stays empty when SIGN is missing or matches no branch.
	 */
	String url = "";

	/** Called when the activity is first created. */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_review);

		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webview = (WebView) findViewById(R.id.webview);
		// getStringExtra gives null for a missing extra. Comparing from the constant side means
		// null just matches no branch.
		if ("ABOUTUS".equals(getIntent().getStringExtra("SIGN"))) {
			rl_head = (RelativeLayout) findViewById(R.id.rl_head);
			rl_head.setVisibility(View.VISIBLE);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("关于我们");
			webview.setBackgroundColor(getResources().getColor(R.color.transparency)); // 设置背景
			imageview = (ImageView) findViewById(R.id.imageview);
			imageview.setVisibility(View.VISIBLE);
			imageview.setBackground(getResources().getDrawable(R.drawable.gywm_bg));
			// The base comes from the "bsf.html" system property when it is set, otherwise from
			// the default given here.
			url = System.getProperty("bsf.html", "http://203.0.113.10:18083") + "/bsfhtml/aboutUs.html";
		} else if ("AGREEMENT".equals(getIntent().getStringExtra("SIGN"))) {
			rl_head = (RelativeLayout) findViewById(R.id.rl_head);
			rl_head.setVisibility(View.VISIBLE);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("用户协议");
			url = System.getProperty("bsf.html", "http://203.0.113.10:18083") + "/bsfhtml/userAgreement.html";
		} else if ("APONSOR".equals(getIntent().getStringExtra("SIGN"))) {
			rl_head = (RelativeLayout) findViewById(R.id.rl_head);
			rl_head.setVisibility(View.VISIBLE);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("赞助商");
			url = getIntent().getStringExtra("URL");
		} else if ("RULE".equals(getIntent().getStringExtra("SIGN"))) {
			rl_head = (RelativeLayout) findViewById(R.id.rl_head);
			rl_head.setVisibility(View.VISIBLE);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("活动规则");
			webview.setBackgroundColor(getResources().getColor(R.color.transparency)); // 设置背景
			imageview = (ImageView) findViewById(R.id.imageview);
			imageview.setVisibility(View.VISIBLE);
			imageview.setBackground(getResources().getDrawable(R.drawable.bg_dongao));
			url = getIntent().getStringExtra("URL");
		} else if ("INDEX".equals(getIntent().getStringExtra("SIGN"))) {
			webview.setBackgroundColor(getResources().getColor(R.color.transparency)); // 设置背景
			imageview = (ImageView) findViewById(R.id.imageview);
			imageview.setVisibility(View.VISIBLE);
			imageview.setBackground(getResources().getDrawable(R.drawable.bg_dongao));
			url = getIntent().getStringExtra("URL");
		} else if ("LEVEL".equals(getIntent().getStringExtra("SIGN"))) {
			rl_head = (RelativeLayout) findViewById(R.id.rl_head);
			rl_head.setVisibility(View.VISIBLE);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("等级说明");
			url = "http://static.sportsapp.example/bsfhtml/levelshare.html";
		} else if ("MIANZE".equals(getIntent().getStringExtra("SIGN"))) {
			rl_head = (RelativeLayout) findViewById(R.id.rl_head);
			rl_head.setVisibility(View.VISIBLE);
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText("免责声明");
			url = "http://static.sportsapp.example/bsfhtml/duty.html";
		} else if ("JINGCAI".equals(getIntent().getStringExtra("SIGN"))) {
			// This sign shows only the close button, with no header or title.
			iv_close.setVisibility(View.VISIBLE);
			url = getIntent().getStringExtra("URL");
		}
		
		
		webview.getSettings().setJavaScriptEnabled(true);

		// The page reaches InJavaScript as "injs". Only its @JavascriptInterface methods can be
		// called from the page.
		webview.addJavascriptInterface(new InJavaScript(), "injs");
		
		if (ScreenUtils.isNetworkConnected(this)) {
			// post defers loadUrl until after onCreate returns, so the WebViewClient set below is
			// in place before the first load.
			webview.post(runLoadUrl);
		} else {
			// With no network nothing is loaded, and the web view stays blank.
			ScreenUtils.ConfigureNetwork(this);
		}

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Runs for every page that finishes loading, telling the page's script that it
				// runs inside the Android app.
				webview.loadUrl("javascript:getFromAndroid('"
						+ "android" + "')");
			}
		});
	}

	Runnable runLoadUrl = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			webview.loadUrl(url);
		}
	};

	/**
	 * Closes the activity. It takes a View so that it fits a click handler signature.
	 */
	public void back(View v) {
		finish();
	}

	private class InJavaScript {
		@JavascriptInterface
		public void runOnAndroidJavaScript(String key, String value) {
			if ("returnSpecialEvents".equals(key))
				MyWebView.this.finish();
		}
	}
}
