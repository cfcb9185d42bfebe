/*
 * Shows a successful payment's order id, name, start and end time and total, with a button back to
 * the home page. onCreate reads the Pay object and strings from the Intent, initViews binds the
 * widgets and initDatas fills them, so that order of calls must hold.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.entity.Pay;

public class PayResultSuccessActivity extends BaseAct implements OnClickListener {
	private TextView tv_home_page;
	private TextView tv_order_id;
	private TextView tv_name;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_order_total;
	private Pay pay;
	private String name;
	private String start_time;
	private String end_time;
	private int pay_type;
	private LinearLayout ll_pay;
	private TextView tv_msg;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result_success);
		pay = (Pay) getIntent().getSerializableExtra("PAY");
		name = getIntent().getStringExtra("NAME");
		start_time = getIntent().getStringExtra("START");
		end_time = getIntent().getStringExtra("END");
		// A missing pay_type extra falls back to 4099, which selects the same branch in initDatas
		// as an explicit 4099.
		pay_type = getIntent().getIntExtra("pay_type", 4099);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_order_id = (TextView) findViewById(R.id.tv_order_id);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_start_time = (TextView) findViewById(R.id.tv_time_start);
		tv_end_time = (TextView) findViewById(R.id.tv_time_end);
		tv_order_total = (TextView) findViewById(R.id.tv_order_total);
		tv_home_page = (TextView) findViewById(R.id.tv_home_page);
		tv_home_page.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
	}

	@Override
	protected void initDatas() {
		// The PAY extra must be supplied, because the id and the total are both read through
		// pay.getData().
		tv_order_id.setText(pay.getData().getOrder_id());
		tv_name.setText(name);
		tv_start_time.setText(start_time);
		tv_end_time.setText(end_time);
		tv_order_total.setText("￥" + pay.getData().getOrder_total());
		// For 4099 the ll_pay block is hidden with GONE, and the title and message are set to 报名成功
		// (registration succeeded).
		if (pay_type == 4099) {
			ll_pay.setVisibility(View.GONE);
			tv_title.setText("报名成功");
			tv_msg.setText("报名成功！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_home_page:
			// exitPay runs on the application singleton before this activity finishes.
			MyApplication.getInstance().exitPay();
			finish();
			break;
		}
	}

}
