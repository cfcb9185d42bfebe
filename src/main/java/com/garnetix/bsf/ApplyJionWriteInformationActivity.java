/*
 * Collects a join application for one association, prefilling name, phone and sex from SPFUtil.
 * Tapping apply checks the network and then the fields in a fixed order, showing the first failing
 * rule in tv_alert. If all checks pass, runApplyJionAssociation sends the form on a background
 * thread and message 1 brings the result to the handler. The handler shows either the success
 * panel or an error dialog. The rule link opens the association's rules page.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.entity.BaseBean;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

//申请加入编辑资料
public class ApplyJionWriteInformationActivity extends BaseAct implements View.OnClickListener{

	private TextView tv_back;
	private TextView tv_rule;
	private TextView tv_apply;
	private TextView tv_homepage;
	private RelativeLayout rl_success;
	private EditText et_real_name;
	private EditText et_phone;
	private EditText et_id_number;
	private String association_id;
	private EditText et_email;
	private EditText et_qq;
	private CheckBox checkBox_nan, checkBox_nv;
	private String sex;
	private BaseBean baseBean;
	private TextView tv_alert;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_jion_write);
		association_id=getIntent().getStringExtra("ASSOCIATIONID");
		
		initViews();
	}

	@Override
	protected void initViews() {
		rl_success=(RelativeLayout) findViewById(R.id.rl_success);
		tv_alert=(TextView) findViewById(R.id.tv_alert);
		tv_rule=(TextView) findViewById(R.id.tv_rule);
		tv_rule.setOnClickListener(this);
		tv_homepage=(TextView) findViewById(R.id.tv_homepage);
		tv_homepage.setOnClickListener(this);
		tv_back=(TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_apply=(TextView) findViewById(R.id.tv_apply);
		tv_apply.setOnClickListener(this);
		et_real_name=(EditText) findViewById(R.id.et_real_name);
		// The phone field starts from the stored login name.
		et_real_name.setText(SPFUtil.getUser_name(this));
		et_phone=(EditText) findViewById(R.id.et_phone);
		et_phone.setText(SPFUtil.getLogin_name(this));
		et_id_number=(EditText) findViewById(R.id.et_id_number);
		et_email=(EditText) findViewById(R.id.et_email);
		et_qq=(EditText) findViewById(R.id.et_qq);
		checkBox_nan = (CheckBox)findViewById(R.id.checkBox_nan);
		// This listener and the one on checkBox_nv keep exactly one box checked: unchecking one
		// checks the other, and checking one unchecks the other. setChecked only calls a listener
		// when the state changes, so the calls stop after one round.
		checkBox_nan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==false){
					checkBox_nv.setChecked(true);
					checkBox_nan.setChecked(false);
				}else{
					checkBox_nan.setChecked(true);
					checkBox_nv.setChecked(false);
				}
				
				
			}
		
		});
		checkBox_nv = (CheckBox)findViewById(R.id.checkBox_nv);
		checkBox_nv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked==false){
					checkBox_nan.setChecked(true);
					checkBox_nv.setChecked(false);
				}else{
					checkBox_nv.setChecked(true);
					checkBox_nan.setChecked(false);
				}
				
			}
		
		});
		// Runs after both boxes are found, because either listener touches both fields. A stored
		// sex other than "0" or "1" leaves both boxes unchecked and sex null until submit.
		if("0".equals(SPFUtil.getSex(this))){
			checkBox_nan.setChecked(true);
			checkBox_nv.setChecked(false);
			sex="0";

		}else if ("1".equals(SPFUtil.getSex(this))){
			checkBox_nan.setChecked(false);
			checkBox_nv.setChecked(true);
			sex="1";
		}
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
			if(ScreenUtils.isNetworkConnected(this)){
			// The name must be 2 to 5 characters by String.length; a three-character name passes
			// and a six-character one fails.
			if(!TextUtils.isEmpty(et_real_name.getText())&&et_real_name.getText().toString().length()>=2&&et_real_name.getText().toString().length()<=5){ 
				if(TextUtils.isEmpty(et_phone.getText())){
					ScreenUtils.creatAlert(this, tv_alert, "手机号码不能为空");
				}else{
					if(!ScreenUtils.isElevenPhoneNum(et_phone.getText().toString().trim())){
						ScreenUtils.creatAlert(this, tv_alert, "请您输入正确的手机号");
					}else{
						// The id number is required and must pass IsNumMatcher. The email may be
						// empty but must pass isEmail when given, and the QQ field is not checked.
						if(!TextUtils.isEmpty(et_id_number.getText())&&ScreenUtils.IsNumMatcher(et_id_number.getText().toString())){
							if(!TextUtils.isEmpty(et_email.getText())&&!ScreenUtils.isEmail(et_email.getText().toString())){
								ScreenUtils.creatAlert(this, tv_alert, "请您输入正确的邮箱地址");
							}else{
								
							new Thread(runApplyJionAssociation).start();
							}
						}else{
							ScreenUtils.creatAlert(this, tv_alert, "请您输入有效的18位身份证号码！");
						}
					}
				}
				
			}else{
				ScreenUtils.creatAlert(this, tv_alert, "请您输入真实姓名(请您输入2~5个汉字)");
			}
			}else{
				ScreenUtils.ConfigureNetwork(ApplyJionWriteInformationActivity.this);
			}
			break;
		case R.id.tv_homepage:
			// Calls exitPay on the application object before closing this screen.
			MyApplication.getInstance().exitPay();
			finish();
			break;
		case R.id.tv_rule:
			Intent intent=new Intent(ApplyJionWriteInformationActivity.this,AssociationRuleActivity.class);
			intent.putExtra("ASSOCIATIONID",association_id);
			intent.putExtra("TITLE", "协会准则");
			intent.putExtra("PAGETYPE", "1");
			startActivity(intent);
	
			break;
		}
		
	}
	
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Only result code "0" counts as success; a null bean or any other code shows the
				// default error.
				if(baseBean!=null&&"0".equals(baseBean.getResult_code())){
					rl_success.setVisibility(View.VISIBLE);
				}else {
					ScreenUtils.createAlertDialog(ApplyJionWriteInformationActivity.this, getResources().getString(R.string.default_error));
				}
				
				break;
			}
		};
	};
	
	Runnable runApplyJionAssociation=new Runnable() {
		
		@Override
		public void run() {
			// sex is recomputed from checkBox_nan at submit time: checked gives "0", otherwise
			// "1", so the prefilled value does not decide what is sent.
			if(checkBox_nan.isChecked()) {sex = "0";} 
			else {sex ="1";}	

			MLog.i("ApplyJionWriteInformationActivity", "association_id"+association_id);
			baseBean=WebService.getInstance().applyJionAssociation(association_id,SPFUtil.getUser_id(ApplyJionWriteInformationActivity.this),et_real_name.getText().toString(),et_phone.getText().toString(),et_id_number.getText().toString(),sex
					,et_email.getText().toString(),et_qq.getText().toString());
			// Sent whether or not the call succeeded; the handler decides from baseBean.
			handler.sendEmptyMessage(1);
		}
	};
	
	

}
