/*
 * Two buttons open LoginActivity or RegistActivity on top of this screen, and this screen stays in
 * the back stack underneath.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 登录/注册选择页。未登录时由闪屏页和退出登录进入。
 * 加入MyApplication的关闭列表，退出应用时一并关闭；退出登录时新打开的它在exit()之后才登记，仍然打开。
 */
public class LoginRegistActivity extends BaseAct implements View.OnClickListener {
	private TextView tv_login, tv_regist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_regist);
		// Registered through addActivity, so MyApplication.exit() finishes it along with the other
		// registered screens.
		MyApplication.getInstance().addActivity(this);
		// initDatas is empty here, so only the views are set up.
		initViews();
	}

	@Override
	protected void initViews() {
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);
		tv_regist = (TextView) findViewById(R.id.tv_regist);
		tv_regist.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.tv_regist:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		default:
			break;
		}
	}
}
