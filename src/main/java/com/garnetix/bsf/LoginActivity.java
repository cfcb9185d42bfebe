/*
 * Lets a user log in with a phone number and password, and also asks for an image code once the
 * server has turned down four logins on this screen. A tap on the login button checks the fields
 * on the UI thread. runLogin then calls the login web service on a new thread, stores the reply in
 * user and posts message 1 to handler. handler saves the session through SPFUtil and opens either
 * the profile screen or the main screen, or else shows an error and counts the failure.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.entity.User;
import com.garnetix.bsf.ui.BPUtil;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

public class LoginActivity extends BaseAct implements View.OnClickListener {
	private TextView tv_title;
	private TextView tv_alert;
	// 返回
	private TextView tv_back;
	// 用户登录按钮
	private TextView tv_login_login;
	// 用户注册按钮
	private TextView tv_login_regist;
	// 忘记密码
	private TextView tv_login_forget_password;
	// 输入手机号
	private EditText et_login_phone;
	// 输入密码
	private EditText et_login_password;
	// 返回User对象
	private User user;
	/**
	 * Counts only replies the server rejected; the local field checks never add to it. onCreate
	 * sets it to 0, so a new instance of this screen starts without the code row.
	 */
	private int failedLogins;
	private ImageView iv_verification_code;
	private EditText et_verification_code;
	/**
	 * Row holding the code image and its input; handler makes it visible once failedLogins passes
	 * 3.
	 */
	private LinearLayout ll_verification_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login1);
		ScreenUtils.hideKeyboardOnEntry(LoginActivity.this);
		failedLogins = 0;
		initViews();
	}

	@Override
	protected void initViews() {

		iv_verification_code = (ImageView) findViewById(R.id.iv_verification_code);
		// A code image is drawn even while its row is hidden, so one is ready when the row
		// appears; each tap on the image draws a new one.
		iv_verification_code.setImageBitmap(BPUtil.getInstance().createBitmap());
		iv_verification_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_verification_code.setImageBitmap(BPUtil.getInstance()
						.createBitmap());
			}
		});

		et_verification_code = (EditText) findViewById(R.id.et_verification_code);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_alert = (TextView) findViewById(R.id.tv_alert);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_login_login = (TextView) findViewById(R.id.tv_login_login);
		tv_login_login.setOnClickListener(this);
		tv_login_regist = (TextView) findViewById(R.id.tv_login_regist);
		tv_login_regist.setOnClickListener(this);
		tv_login_forget_password = (TextView) findViewById(R.id.tv_login_forget_password);
		ScreenUtils.underlineTextView(tv_login_forget_password);
		tv_login_forget_password.setOnClickListener(this);
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_login_password = (EditText) findViewById(R.id.et_login_password);

		ll_verification_code = (LinearLayout) findViewById(R.id.ll_verification_code);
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
		case R.id.tv_login_login:
			MLog.i("failedLogins", failedLogins);
			// failedLogins is above 3 only after four rejected logins, so the fifth attempt is the first
			// that needs the code. The code row is shown at that same point.
			if (failedLogins > 3) {
				// Both branches run the phone and password checks in the same order; the first
				// check that fails shows its alert in tv_alert and returns before any thread
				// starts.
				if (ScreenUtils.isNetworkConnected(LoginActivity.this)) {
					if (TextUtils.isEmpty(et_login_phone.getText())) {
						ScreenUtils.creatAlert(LoginActivity.this, tv_alert,
								"手机号码不能为空");
						return;
					}
					// An entry that fails isElevenPhoneNum never reaches the server.
					if (!ScreenUtils.isElevenPhoneNum(et_login_phone.getText()
							.toString())) {
						ScreenUtils.creatAlert(LoginActivity.this, tv_alert,
								"请您输入正确的手机号码");
						return;
					}
					if (TextUtils.isEmpty(et_login_password.getText())) {
						ScreenUtils.creatAlert(LoginActivity.this, tv_alert,
								"密码不能为空");
						return;
					}
					if (TextUtils.isEmpty(et_verification_code.getText())) {
						ScreenUtils.creatAlert(LoginActivity.this, tv_alert,
								"验证码不能为空");
						return;
					}
					// The entry is trimmed and both sides are upper-cased, so an entry of 'ab3d '
					// matches a code of 'AB3D'.
					if (!et_verification_code.getText().toString().trim().toUpperCase().equals(BPUtil.getCode().toUpperCase())) {
						ScreenUtils
								.creatAlert(LoginActivity.this, tv_alert, "验证码有误，请您重新输入！");
						return;
					}
					// handler closes this progress dialog when message 1 arrives.
					new Thread(runLogin).start();
					ScreenUtils.showProgressDialog(LoginActivity.this,
							"", true);
				} else {
					ScreenUtils.ConfigureNetwork(LoginActivity.this);
				}
			} else {
				if (ScreenUtils.isNetworkConnected(LoginActivity.this)) {
					if (TextUtils.isEmpty(et_login_phone.getText())) {
						ScreenUtils.creatAlert(LoginActivity.this, tv_alert,
								"手机号码不能为空");
						return;
					}
					if (!ScreenUtils.isElevenPhoneNum(et_login_phone.getText()
							.toString())) {
						ScreenUtils.creatAlert(LoginActivity.this, tv_alert,
								"请您输入正确的手机号码");
						return;
					}
					if (TextUtils.isEmpty(et_login_password.getText())) {
						ScreenUtils.creatAlert(LoginActivity.this, tv_alert,
								"密码不能为空");
						return;
					}
					// No progress dialog is opened on this path, but handler still calls the
					// dismiss method when the reply arrives.
					new Thread(runLogin).start();
				} else {
					ScreenUtils.ConfigureNetwork(LoginActivity.this);
				}
			}

			break;
		case R.id.tv_login_regist:
			// Registration replaces this screen, because finish() takes login off the back stack;
			// the forgotten-password screen below is opened on top of it instead.
			Intent intentRegist = new Intent(LoginActivity.this,
					RegistActivity.class);
			startActivity(intentRegist);
			finish();
			break;
		case R.id.tv_login_forget_password:
			Intent intent = new Intent(LoginActivity.this,
					FindPasswordActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	/**
	 * Runs on the main thread and reads user after the runLogin worker has written it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen neither stores a session nor
			// opens a screen.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				// A null result from the login call only closes the progress dialog.
				ScreenUtils.dismisProgressDialog();
				if (user != null) {
					// A result code of "0" means success: the user id, head image, login flag and
					// login name are stored before any screen is chosen.
					if ("0".equals(user.getResult_code())) {
						SPFUtil.setUser_id(LoginActivity.this, user.getData()
								.getUser_id());
						SPFUtil.setHeadUrl(LoginActivity.this, user.getData()
								.getHead_portrait());
						SPFUtil.setLoginState(LoginActivity.this, true);
						SPFUtil.setLogin_name(LoginActivity.this,
								user.getData().getLogin_name());
						// is_improve "0" opens the profile screen, and "1" opens the main screen
						// with FROM=LOGIN, which makes MainActivity upload the pedometer data
						// first. Any other value stores the session and opens nothing, but
						// finish() still closes this screen.
						if ("0".equals(user.getData().getIs_improve())) {
							// 展示个人资料完善界面
							Intent intent = new Intent(LoginActivity.this,
									PersonalMessageActivity.class);
							startActivity(intent);
							SPFUtil.setNick_name(LoginActivity.this, user
									.getData().getNick_name());
							SPFUtil.setUser_name(LoginActivity.this, user
									.getData().getUser_name());
							SPFUtil.setSex(LoginActivity.this, user.getData()
									.getSex());
						} else if ("1".equals(user.getData().getIs_improve())) {
							// 直接进入主界面
							SPFUtil.setUser_name(LoginActivity.this, user
									.getData().getUser_name());
							SPFUtil.setNick_name(LoginActivity.this, user
									.getData().getNick_name());
							SPFUtil.setSex(LoginActivity.this, user.getData()
									.getSex());
							SPFUtil.setContact(LoginActivity.this, user
									.getData().getContact());
							SPFUtil.setWeight(LoginActivity.this, user
									.getData().getWeight());
							SPFUtil.setRun_target(LoginActivity.this, user
									.getData().getRun_target());
							Intent intent = new Intent(LoginActivity.this,
									MainActivity.class);
							intent.putExtra("FROM", "LOGIN");
							startActivity(intent);
						}
						finish();
					} else {
						String error;
						// Only two numeric codes have their own message; every other code gets the
						// default_error string.
						switch (Integer.parseInt(user.getResult_code())) {
						case 10101026:
							error = "手机号码格式不正确";
							break;
						case 10101001:
							error = "用户名与密码不匹配";
							break;
						default:
							error = getResources().getString(
									R.string.default_error);
							break;
						}
						ScreenUtils.createAlertDialog(LoginActivity.this,
								error);
						// After the fourth rejection failedLogins is 4 and the row is shown, so
						// the next tap takes the branch that checks the code.
						failedLogins++;
						if (failedLogins > 3) {
							ll_verification_code.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
			}
		}
	};
	Runnable runLogin = new Runnable() {

		@Override
		public void run() {
			// Reads both fields and blocks this worker until the service returns; the result,
			// which may be null, replaces the previous user.
			user = WebService.getInstance().login(
					et_login_phone.getText().toString(),
					et_login_password.getText().toString());
			// handler reads the new reply from the user field, not from the message.
			handler.sendEmptyMessage(1);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued message 1, so a reply that arrives after destruction is never handled.
		handler.removeCallbacksAndMessages(null);

	}
}
