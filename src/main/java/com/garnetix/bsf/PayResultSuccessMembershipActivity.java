/*
 * Shows a paid membership-fee order, with its type, name, start and end time and total, all read
 * from the Intent in onCreate. initViews binds and fills each TextView in one pass, which leaves
 * initDatas empty. Both the home button and a first Back press call exitPay on the application and
 * then finish, so either way out takes the same path.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnetix.bsf.entity.Pay;

public class PayResultSuccessMembershipActivity extends BaseAct implements
		OnClickListener {

	private TextView tv_home_page;
	private Pay pay;
	private String name;
	private String time_start;
	private String time_end;
	private String type;
	private TextView tv_order_total;
	private TextView tv_time_end;
	private TextView tv_time_start;
	private TextView tv_order_name;
	private TextView tv_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result_success_membership_fee);
		pay = (Pay) getIntent().getSerializableExtra("PAY");
		name = getIntent().getStringExtra("NAME");
		time_start = getIntent().getStringExtra("TIMESTART");
		time_end = getIntent().getStringExtra("TIMEEND");
		type = getIntent().getStringExtra("TYPE");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setText(type);
		tv_order_name = (TextView) findViewById(R.id.tv_order_name);
		tv_order_name.setText(name);
		tv_time_start = (TextView) findViewById(R.id.tv_time_start);
		tv_time_start.setText(time_start);
		tv_time_end = (TextView) findViewById(R.id.tv_time_end);
		tv_time_end.setText(time_end);
		tv_order_total = (TextView) findViewById(R.id.tv_order_total);
		// The PAY extra is required, since the total is read through pay.getData().
		tv_order_total.setText("￥" + pay.getData().getOrder_total());
		tv_home_page = (TextView) findViewById(R.id.tv_home_page);
		tv_home_page.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_home_page:
			MyApplication.getInstance().exitPay();
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated Back press is consumed, returning true. Repeats from a held key and
		// all other keys fall through to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			MyApplication.getInstance().exitPay();
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
