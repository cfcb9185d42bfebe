/*
 * Shows one static page of an association, chosen by the ASSOCIATIONID and PAGETYPE extras, with
 * TITLE in the header. initViews starts the single load, which leaves initDatas empty. A
 * background thread stores the reply in the shared rule field and posts message 1. The handler
 * renders that reply on the main thread.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.entity.Rule;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

public class AssociationRuleActivity extends BaseAct implements View.OnClickListener {
	
	private TextView tv_back, tv_title;
	
	private LinearLayout ll_zanwu;
	
	private WebView webview;
	
	private String association_id, page_type, title;
	
	private Rule rule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_association_rule);
		
		association_id = getIntent().getStringExtra("ASSOCIATIONID");
		page_type = getIntent().getStringExtra("PAGETYPE");
		title = getIntent().getStringExtra("TITLE");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
		webview = (WebView) findViewById(R.id.webview);
		
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		// 首次加载
		loadNetworkData(1);
	}

	@Override
	protected void initDatas() {
		
	}
	
	private void loadNetworkData(final int state) {

		// Offline, ConfigureNetwork runs and nothing is posted, so the page stays blank.
		if (ScreenUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					rule = WebService.getInstance().queryAssociationStaticPage(SPFUtil.getUser_id(AssociationRuleActivity.this), association_id, page_type);
					handler.sendEmptyMessage(state);
				}
			}).start();
		} else {
			ScreenUtils.ConfigureNetwork(this);
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				
				// A null reply changes nothing. With code "0", empty content shows the ll_zanwu
				// placeholder, and any other result code shows an alert instead.
				if (rule != null) {
					if ("0".equals(rule.getResult_code())) {
						
						if("".equals(rule.getContent())){
							ll_zanwu.setVisibility(View.VISIBLE);
						}else{
							// The content string is rendered as HTML in UTF-8, with no base URL
							// and no history URL.
							webview.loadDataWithBaseURL(null, rule.getContent(), "text/html",  "utf-8",null);
						}
					}else{
						ScreenUtils.createAlertDialog(AssociationRuleActivity.this, "网络异常，请稍后重试");
					}
				}
				
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}
	}
}
