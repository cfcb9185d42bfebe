/*
 * Registers a new account in two server round trips: a verification-code request for the typed
 * phone number, then a register call with the phone, both passwords and the code. Each click
 * handler checks the input on the main thread and starts a plain Thread running one of two
 * Runnables. That Runnable stores the WebService reply in a shared field (mBaseBean or user) and
 * then sends an empty message, whose what tells handler which field to read back on the main
 * thread. A field is therefore only meaningful once its message arrives. A successful registration
 * saves the user id and phone through SPFUtil, opens PersonalMessageActivity and closes this
 * screen.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetix.bsf.entity.BaseBean;
import com.garnetix.bsf.entity.User;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.utils.TimeCount;
import com.garnetix.bsf.webService.WebService;

/**
 *  注册
 *
 */
public class RegistActivity extends BaseAct implements View.OnClickListener {


    private TextView tv_title;
    private TextView tv_alert;
    private TextView tv_back;
    private EditText et_login_phone;//手机号
    private EditText et_login_password;//密码
    private EditText et_login_password_affirm;//确认密码
    private EditText et_verification_code;//验证码
    private TextView tv_verification_code;//获取验证码按钮
    private TextView tv_affirm;//确定
    private TextView tv_cancel;//取消
    private TextView tv_agreement;//用户协议和客户协议
    private CheckBox login_passed;

    /**
     * Reply to the code request. runVerificationCode writes it on its worker thread, and it is
     * read only when handler gets message 1; null is reported as a network problem.
     */
    private BaseBean mBaseBean;//发送验证码
    /**
     * Reply to the register call. runRegister fills it and handler's MSG_REGISTER case reads it;
     * null is reported as a network problem.
     */
    private User user;//注册

    private TimeCount time;//时间



    /**
     * What-code for a register reply. The code-request reply uses the literal 1, so the two values
     * must stay distinct for handler's switch to tell them apart.
     */
    private static final int MSG_REGISTER = 2;//注册


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ScreenUtils.hideKeyboardOnEntry(this);
        initViews();
    }

    @Override
    protected void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        et_login_password_affirm = (EditText) findViewById(R.id.et_login_password_affirm);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_verification_code = (TextView) findViewById(R.id.tv_verification_code);
        tv_verification_code.setOnClickListener(this);
        tv_affirm = (TextView) findViewById(R.id.tv_affirm);
        tv_affirm.setOnClickListener(this);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        ScreenUtils.underlineTextView(tv_agreement);
        tv_agreement.setOnClickListener(this);
        // TimeCount gets 120000, 1000 and the code button. It is started only after the server
        // accepts a code request and is cancelled in onDestroy.
        time = new TimeCount(120000, 1000, tv_verification_code);
        login_passed = (CheckBox) findViewById(R.id.login_passed);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Built in a field initializer while the activity is created on the main thread, so
     * handleMessage runs there and may touch views. The workers reach it only through empty
     * messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the user has left the screen has nothing to show.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1://发送验证码
                    if(mBaseBean!=null){
                        // Result code "0" is success, and only then does the countdown on the code
                        // button start. Any other code starts no countdown.
                        if("0".equals(mBaseBean.getResult_code())){
                            time.start();
                        }else{
                            String error;
                            // Non-zero codes are parsed as int and mapped to a text; a code with
                            // no case, such as 10101099, falls to the default_error string.
                            switch (Integer.parseInt(mBaseBean.getResult_code())) {

                                case 10101026:
                                    error = "手机号码格式不正确";
                                    break;
                                case 10101008:
                                    error = "用户信息已存在";
                                    break;
                                default:
                                    error = getResources().getString(R.string.default_error);
                                    break;
                            }
                            ScreenUtils.createAlertDialog(
                                    RegistActivity.this, error);
                        }
                    }else {
                        ScreenUtils.createAlertDialog(RegistActivity.this, "网络异常，请稍后重试");
                    }
                    break;
                case MSG_REGISTER://注册
                    // The progress dialog opened just before runRegister started is dismissed on
                    // every branch of this case: success, server error and null reply.
                    if(user!=null){
                        if("0".equals(user.getResult_code())){
                            ScreenUtils.dismisProgressDialog();
                            // The stored login name is the trimmed phone text read from the field
                            // at this moment, not a value returned by the server.
                            SPFUtil.setUser_id(RegistActivity.this, user.getUser_id());
                            SPFUtil.setLogin_name(RegistActivity.this, et_login_phone.getText().toString().trim());
                            startActivity(new Intent(RegistActivity.this,PersonalMessageActivity.class));
                            // finish() after startActivity takes the form off the back stack, so
                            // going back from the next screen does not return here.
                            finish();
                        }else{
                            ScreenUtils.dismisProgressDialog();
                            String error;
                            // Same mapping as the code reply, plus 10101002 and 10101023, which
                            // only a register reply is handled for here.
                            switch (Integer.parseInt(user.getResult_code())) {

                                case 10101002:
                                    error = "密码不一致";
                                    break;
                                case 10101023:
                                    error = "验证码已过期";
                                    break;
                                case 10101026:
                                    error = "手机号码格式不正确";
                                    break;
                                case 10101008:
                                    error = "用户信息已存在";
                                    break;
                                default:
                                    error = getResources().getString(R.string.default_error);
                                    break;
                            }
                            ScreenUtils.createAlertDialog(
                                    RegistActivity.this, error);
                        }
                    }else {
                        // No usable reply: a network problem, as for the code.
                        ScreenUtils.dismisProgressDialog();
                        ScreenUtils.createAlertDialog(RegistActivity.this, "网络异常，请稍后重试");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    Runnable runVerificationCode = new Runnable() {//发送验证码
        @Override
        public void run() {
            // Blocks this worker thread for the network call and sends the phone text as typed,
            // untrimmed.
            mBaseBean = WebService.getInstance().sendIdentifyCode(et_login_phone.getText().toString(),"0");
            // Sent only after mBaseBean is assigned, so the handler reads this call's reply.
            handler.sendEmptyMessage(1);
        }
    };
    Runnable runRegister = new Runnable() {//注册
		@Override
		public void run() {
            // Sends both password fields, not one, along with the untrimmed phone and the code.
            // Handler's mapping of code 10101002 to a mismatch message shows the server compares
            // them too.
            user = WebService.getInstance().register(
                    et_login_phone.getText().toString()
                    , et_login_password.getText().toString()
                    , et_login_password_affirm.getText().toString()
                    , et_verification_code.getText().toString());
            handler.sendEmptyMessage(MSG_REGISTER);
        }

    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any reply message still queued for handler, so none is handled after this point.
        handler.removeCallbacksAndMessages(null);
        time.cancel();
    }
    private Boolean isPhone(){
        // Delegates to ScreenUtils.isElevenPhoneNum on the raw text. Both click paths call it only
        // after checking that the field is not empty.
        return ScreenUtils.isElevenPhoneNum(et_login_phone.getText().toString());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_verification_code:
                // The network is checked first. When it is off, ConfigureNetwork is shown and no
                // field is validated.
                if(ScreenUtils.isNetworkConnected(this)){
                    if (!TextUtils.isEmpty(et_login_phone.getText())) {
                        if (isPhone()) {
                            new Thread(runVerificationCode).start();
                        } else {
                            ScreenUtils.creatAlert(this, tv_alert, "手机号码有误，请您重新输入");
                        }
                    } else {
                        ScreenUtils.creatAlert(this, tv_alert, "手机号码不能为空");
                    }
                }else {
                    ScreenUtils.ConfigureNetwork(this);
                }
                break;
            case R.id.tv_affirm://注册
                // The checks run in a fixed order, and the first one that fails writes its message
                // to tv_alert and ends the click. The order is network, empty phone, phone format,
                // empty passwords, Chinese or space characters, length, match, empty code,
                // agreement box. For example, a valid phone with passwords "abc123" and "abc124"
                // passes the length check and stops at the mismatch.
                if(ScreenUtils.isNetworkConnected(this)){
                    if (TextUtils.isEmpty(et_login_phone.getText())) {
                        ScreenUtils.creatAlert(this, tv_alert, "手机号码不能为空");
                    } else {
                        if (!isPhone()) {
                            ScreenUtils.creatAlert(this, tv_alert, "手机号码有误，请您重新输入");
                        } else {
                            if (TextUtils.isEmpty(et_login_password.getText())
                                    || TextUtils.isEmpty(et_login_password_affirm.getText())) {
                                ScreenUtils.creatAlert(this, tv_alert, "密码不能为空");
                            } else {
                                if (ScreenUtils.containsChinese(et_login_password.getText().toString())
                                        || ScreenUtils.containsChinese(et_login_password_affirm.getText().toString())
                                        || et_login_password.getText().toString().contains(" ")
                                        || et_login_password_affirm.getText().toString().contains(" ")) {
                                    ScreenUtils.creatAlert(this, tv_alert, "密码不能包含中文字符和空格！");
                                } else {
                                    // Both fields must be 6 to 20 characters; "abc12" (5
                                    // characters) is rejected here.
                                    if (et_login_password.getText().toString().length() < 6
                                            || et_login_password_affirm.getText().toString().length() < 6
                                            || et_login_password.getText().toString().length() > 20
                                            || et_login_password_affirm.getText().toString().length() > 20) {
                                        ScreenUtils.creatAlert(this, tv_alert, "请您输入6-20位字符");
                                    } else {
                                        if (!et_login_password.getText().toString()
                                                .equals(et_login_password_affirm.getText().toString())) {
                                            ScreenUtils.creatAlert(this, tv_alert, "密码不一致，请您重新输入！");
                                        } else {
                                            if (TextUtils.isEmpty(et_verification_code.getText())) {
                                                ScreenUtils.creatAlert(this, tv_alert, "验证码不能为空");
                                            } else {
                                                if (login_passed.isChecked()) {

                                                    // The dialog shown here is closed by handler's
                                                    // MSG_REGISTER case whatever the reply.
                                                    ScreenUtils.showProgressDialog(this, "", true);
                                                    new Thread(runRegister).start();
                                                } else {
                                                    ScreenUtils.creatAlert(this, tv_alert, "请您勾选“用户协议和客户协议”");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else {
                    ScreenUtils.ConfigureNetwork(this);
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_agreement:
                // MyWebView receives SIGN=AGREEMENT as its only extra.
                Intent intent = new Intent(this, MyWebView.class);
                intent.putExtra("SIGN", "AGREEMENT");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
