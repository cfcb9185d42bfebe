/*
 * Shows the outcome of a join request for one association, chosen by the JOINSTATE extra. "1"
 * shows the checking panel, "2" the approved panel and "3" the rejected panel with the audit
 * description; any other value shows none. From the approved panel the user goes on to the cost
 * screen and from the rejected one back to the form to apply again, while the other buttons just
 * close this screen.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.utils.MLog;

//申请加入
public class ApplyJionActivity extends BaseAct implements View.OnClickListener{

	private TextView tv_back;
	private TextView tv_affirm_pass;
	private TextView tv_home_pass;
	private TextView tv_homepage;
	private TextView tv_submit_again;
	private RelativeLayout rl_pass;
	private RelativeLayout rl_checking;
	private RelativeLayout rl_failure;
	private TextView tv_audit_description;
	private String association_id;
	private String joinState;
	private String audit_description;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_jion);
		// Registers this screen through addActivityPay on the application object, whose exitPay
		// method is what the form screen's home button calls.
		MyApplication.getInstance().addActivityPay(ApplyJionActivity.this);
		
		association_id=getIntent().getStringExtra("ASSOCIATIONID");
		joinState=getIntent().getStringExtra("JOINSTATE");
		audit_description=getIntent().getStringExtra("Audit_description");
		initViews();
	}

	@Override
	protected void initViews() {

		tv_affirm_pass=(TextView) findViewById(R.id.tv_affirm_pass);
		tv_affirm_pass.setOnClickListener(this);
		tv_audit_description=(TextView) findViewById(R.id.tv_audit_description);
		tv_homepage=(TextView) findViewById(R.id.tv_homepage);
		tv_homepage.setOnClickListener(this);
		tv_home_pass=(TextView) findViewById(R.id.tv_home_pass);
		tv_home_pass.setOnClickListener(this);
		tv_submit_again=(TextView) findViewById(R.id.tv_submit_again);
		tv_submit_again.setOnClickListener(this);
		rl_pass=(RelativeLayout) findViewById(R.id.rl_pass);
		rl_checking=(RelativeLayout) findViewById(R.id.rl_checking);
		rl_failure=(RelativeLayout) findViewById(R.id.rl_failure);
		
		tv_back=(TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		
		// Only one branch can run, so at most one panel is made visible.
		if("1".equals(joinState)){
			rl_checking.setVisibility(View.VISIBLE);
		}else if ("2".equals(joinState)) {
			rl_pass.setVisibility(View.VISIBLE);
		}else if ("3".equals(joinState)) {
			rl_failure.setVisibility(View.VISIBLE);
			tv_audit_description.setText(audit_description);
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
		case R.id.tv_home_pass:
			finish();
			break;
		case R.id.tv_affirm_pass:
			// Carries the same association id forward and closes this screen, so going back from
			// the cost screen does not return here.
			Intent intent=new Intent(ApplyJionActivity.this,AssociationCostActivity.class);
			intent.putExtra("ASSOCIATIONID",association_id);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_homepage:
			finish();
			break;
		case R.id.tv_submit_again:
			// Reopens the form for the same association and closes this screen.
			Intent intentAgain=new Intent(ApplyJionActivity.this,ApplyJionWriteInformationActivity.class);
			intentAgain.putExtra("ASSOCIATIONID",association_id);
			MLog.i("ApplyJionActivity","association_id"+association_id);

			startActivity(intentAgain);
			finish();
			break;
		}
		
	}
	
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				break;
			}
		};
	};
	
	Runnable runAddFeedBackInfo=new Runnable() {
		
		@Override
		public void run() {
			handler.sendEmptyMessage(1);
		}
	};
	

}
