/*
 * Resets a password in two steps, each one a web-service call on a worker thread that stores its
 * reply in a field and posts a message. Step 1 (message 1) sends a verification code to the phone,
 * and on success it starts the countdown on the code button. Step 2 (MSG_REGISTER) sends the
 * phone, both password entries and the code, and on success shows a dialog that closes the screen.
 * Input is checked on the main thread before either thread starts, and failures appear in tv_alert
 * or in an error dialog.
 */
package com.garnetix.bsf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetix.bsf.entity.BaseBean;
import com.garnetix.bsf.entity.User;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.utils.TimeCount;
import com.garnetix.bsf.webService.WebService;

public class FindPasswordActivity extends BaseAct implements View.OnClickListener{
	private static final int MSG_REGISTER=2;
	private TextView tv_back,tv_alert,tv_verification_code,tv_title,tv_affirm,tv_cancel;
	private EditText et_login_phone,et_login_password,et_login_password_affirm,et_verification_code;
	private BaseBean mBaseBean;
	private User user;
	private TimeCount time;
	/**
	 * Unlike ScreenUtils.createAlertDialog, this dialog also closes the activity when its text
	 * area is tapped. It is used only after a successful reset.
	 */
	public void createAlertDialog(Context context,String msg){
		View v = View.inflate(context, R.layout.layout_dialog, null);//弹出一个窗口
		TextView tipTextView = (TextView) v.findViewById(R.id.dialog_content);
		tipTextView.setText(msg);
		final AlertDialog myDialog=new AlertDialog.Builder(context).create();
		// The custom view is set after show() because AlertDialog installs its own content when it
		// is shown, which would replace a view set earlier.
		myDialog.show();
		myDialog.getWindow().setContentView(v);
		myDialog.getWindow().findViewById(R.id.dialog_layout_txt).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				finish();
			}});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password1);
		initViews();
	}

	@Override
	protected void initViews() {
		tv_alert=(TextView) findViewById(R.id.tv_alert);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_back=(TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		et_login_phone=(EditText) findViewById(R.id.et_login_phone);
		et_login_password=(EditText) findViewById(R.id.et_login_password);
		et_login_password_affirm=(EditText) findViewById(R.id.et_login_password_affirm);
		et_verification_code=(EditText) findViewById(R.id.et_verification_code);
		tv_verification_code=(TextView) findViewById(R.id.tv_verification_code);
		tv_verification_code.setOnClickListener(this);
		tv_affirm=(TextView) findViewById(R.id.tv_affirm);
		tv_affirm.setOnClickListener(this);
		tv_cancel=(TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		// TimeCount gets 120000 ms (120 s) and 1000 ms (1 s) together with the code button. It is
		// started only after a code is sent successfully and is cancelled in onDestroy.
		time = new TimeCount(120000, 1000,tv_verification_code);
	}

	@Override
	protected void initDatas() {
	}

	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen has nothing to show.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 1:
				if (mBaseBean!=null) {
					String error;
					if("0".equals(mBaseBean.getResult_code())){
						time.start();
					}else{
						// A non-"0" code is parsed as an integer, and the known codes get their
						// own message. For example, 10101026 shows the phone-format message, while
						// any code not listed falls back to the default_error string.
						switch (Integer.parseInt(mBaseBean.getResult_code())) {
							case 10101001:
								error="用户不存在";
								break;
							case 10101026:
								error="手机号码格式不正确";
								break;
							default:
								error=getResources().getString(R.string.default_error);
								break;
						}
						ScreenUtils.createAlertDialog(FindPasswordActivity.this, error);
					}
				}
				break;
			case MSG_REGISTER:
				if(user!=null){
					if("0".equals(user.getResult_code())){
						// The success dialog's tap handler calls finish(), which returns the user
						// to the previous screen.
						createAlertDialog(FindPasswordActivity.this,"找回密码成功!");
					}else{
						String error;
						// This step knows a different set of codes than step 1. Codes outside it
						// also use default_error.
						switch (Integer.parseInt(user.getResult_code())) {
							case 10101001:
								error="用户不存在";
								break;
							case 10101002:
								error="密码不一致";
								break;
							case 10101023:
								error="短信验证码已过期";
								break;
							default:
								error=getResources().getString(R.string.default_error);
								break;
						}
						ScreenUtils.createAlertDialog(FindPasswordActivity.this, error);
					}
				}
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any message a worker thread has not yet delivered, and stops the countdown so it
		// no longer updates the button.
		handler.removeCallbacksAndMessages(null);
		time.cancel();
	}
	/**
	 * 获取验证码
	 */
	Runnable runVerificationCode=new Runnable(){

		@Override
		public void run() {
			// 调用服务器
			mBaseBean=WebService.getInstance().sendIdentifyCode(et_login_phone.getText().toString().trim(), "1");
			// The reply goes through mBaseBean, and message 1 tells the handler to read it.
			handler.sendEmptyMessage(1);
		}

	};
	/**
	 * 找回密码
	 */
	Runnable runResetUserPassword=new Runnable(){
		@Override
		public void run(){
			// Passwords are sent without trimming, while the phone number is trimmed. Both
			// password entries are sent, not just one.
			user=WebService.getInstance().resetUserPassword(et_login_phone.getText().toString().trim(),et_login_password.getText().toString(),et_login_password_affirm.getText().toString(), et_verification_code.getText().toString());
			handler.sendEmptyMessage(MSG_REGISTER);
		}
	};
	/**
	 * 判断手机号用户输入的手机号码是否为正确的
	 */
	private Boolean isPhone(){
		// The check runs on the trimmed phone text, so " 13800000000 " with its spaces is judged
		// as eleven digits.
		if(ScreenUtils.isElevenPhoneNum(et_login_phone.getText().toString().trim())){
			return true;
		}else{
			return false;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {//点击监听事件
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_verification_code://发送验证码
				if(ScreenUtils.isNetworkConnected(FindPasswordActivity.this)){
					// The order is: online, then the phone is not empty, then the phone format.
					// Only the first failure is reported.
					if(!TextUtils.isEmpty(et_login_phone.getText())){//判断手机号码是否为空
						if(isPhone()){//判断手机号码
							new Thread(runVerificationCode).start();
						}else{
							ScreenUtils.creatAlert(FindPasswordActivity.this,tv_alert ,"手机号码有误，请您重新输入");
						}
					}else{
						ScreenUtils.creatAlert(FindPasswordActivity.this,tv_alert ,"手机号码不能为空");
					}
				}else{
					ScreenUtils.ConfigureNetwork(FindPasswordActivity.this);
				}
				break;
			case R.id.tv_affirm://确定
				if(ScreenUtils.isNetworkConnected(FindPasswordActivity.this)){
					if(TextUtils.isEmpty(et_login_phone.getText())){//判断手机号码是否为空
						ScreenUtils.creatAlert(FindPasswordActivity.this,tv_alert,"手机号码不能为空");
					}else{
						if(isPhone()){//判断手机号码
							if(TextUtils.isEmpty(et_login_password.getText())||TextUtils.isEmpty(et_login_password_affirm.getText())){
								ScreenUtils.creatAlert(FindPasswordActivity.this,tv_alert,"密码不能为空");
							}else{
								// Either entry with a Chinese character or a space is refused. For
								// example, "abc 123" fails here before its length is checked.
								if(!ScreenUtils.containsChinese(et_login_password.getText().toString())&&!ScreenUtils.containsChinese(et_login_password_affirm.getText().toString())&&!et_login_password.getText().toString().contains(" ")&&!et_login_password_affirm.getText().toString().contains(" ")){
									// Both entries need 6 to 20 characters, so "abc12" (5) is
									// refused.
									if((et_login_password.getText().toString().length()>=6&&et_login_password_affirm.getText().toString().length()>=6
											&&et_login_password.getText().toString().length()<=20&&et_login_password_affirm.getText().toString().length()<=20)){
										if(!et_login_password.getText().toString().equals(et_login_password_affirm.getText().toString())){
											ScreenUtils.creatAlert(FindPasswordActivity.this, tv_alert,"密码不一致，请您重新输入！");
										}else{
											if(TextUtils.isEmpty(et_verification_code.getText())){
												ScreenUtils.creatAlert(FindPasswordActivity.this, tv_alert, "验证码不能为空");
											}else{
												// Reached only when every check passed: phone set
												// and valid, both passwords set, allowed characters,
												// 6 to 20 long, equal, and a code entered.
												new Thread(runResetUserPassword).start();
											}
										}
									}else{
										ScreenUtils.creatAlert(FindPasswordActivity.this,tv_alert,"提示：请您输入6-20位字符");
									}
								}else{
									ScreenUtils.creatAlert(FindPasswordActivity.this,tv_alert,"密码不能包含中文字符和空格！");
								}
							}
						}else{
							ScreenUtils.creatAlert(FindPasswordActivity.this,tv_alert,"手机号码有误，请您重新输入");
						}
					}
				}else{
					ScreenUtils.ConfigureNetwork(FindPasswordActivity.this);
				}
				break;
			case R.id.tv_cancel:
				finish();
				break;
			default:
				break;
		}
	}
}
