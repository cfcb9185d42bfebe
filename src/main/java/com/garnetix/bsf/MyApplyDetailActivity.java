/*
 * Shows one of the user's enrollments, received from the list screen as the serializable extra
 * "ENROLL". onCreate reads that extra before calling initViews and initDatas, because initDatas
 * reads every field from it. initDatas copies each Enroll field into its TextView through setText.
 * It takes the status wording from MyApplyActivity.orderStatus, and the pay-time row stays visible
 * only for paid orders. The back button just finishes the activity.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garnetix.bsf.entity.MyApply;

//我的报名详情：报名的赛事和订单状态，数据由列表的 "ENROLL" 传入
public class MyApplyDetailActivity extends BaseAct implements View.OnClickListener {

	/**
	 * Assigned once in onCreate from the intent; all the display code reads this single object.
	 */
	private MyApply.Enroll enroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_apply_detail);
		enroll = (MyApply.Enroll) getIntent().getSerializableExtra("ENROLL");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.tv_back).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		setText(R.id.tv_competition_name, enroll.getActivity_name());
		setText(R.id.tv_enroll_start, enroll.getEnroll_start_date());
		setText(R.id.tv_enroll_end, enroll.getEnroll_end_date());
		setText(R.id.tv_time_start, enroll.getStart_time());
		setText(R.id.tv_time_end, enroll.getEnd_time());
		setText(R.id.tv_address, enroll.getAddress());
		setText(R.id.tv_name, enroll.getUser_name());
		setText(R.id.tv_order_id, enroll.getOrder_id());
		setText(R.id.tv_order_total, enroll.getEnroll_price());
		setText(R.id.tv_order_status, MyApplyActivity.orderStatus(enroll));
		setText(R.id.tv_pay_time, enroll.getPay_time());
		// MyApply uses "1" for a paid order, so only paid orders show the pay-time row. Any other
		// value, including null, hides the row, because "1".equals(null) is false.
		findViewById(R.id.ll_pay_time).setVisibility("1".equals(enroll.getOrder_status()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Casts whatever view has this id to TextView, so every id passed here must belong to a
	 * TextView in activity_my_apply_detail.
	 */
	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		}
	}

}
