/*
 * Fetches the info for the COSTID fee on a worker thread and fills the screen with it. Paying
 * creates an order and runs Alipay on a single worker, and then the Handler opens the membership
 * success or failure page. The enabled state of tv_pay keeps at most one request in flight: it is
 * disabled before each worker starts and enabled again when INFO succeeds or PAY returns.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnetix.bsf.entity.AssociationCostInfo;
import com.garnetix.bsf.entity.BaseBean;
import com.garnetix.bsf.entity.Pay;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.utils.ToastUtil;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 缴纳会费：显示 COSTID 这笔会费，下单后用支付宝支付，再打开支付结果页。
 */
public class MembershipFeeActivity extends BaseAct implements View.OnClickListener {

	private static final int INFO = 1;
	private static final int PAY = 2;

	private TextView tv_back, tv_name, tv_time_start, tv_time_end, tv_cost_total, tv_dues_type, tv_pay;
	private ImageView iv_pic;
	private String cost_id;
	private AssociationCostInfo costInfo;
	private Pay pay;
	/** 支付宝的返回结果 */
	private String payResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_membership_fee);
		// Registered in the pay list so that exitPay can close this screen together with the rest
		// of the payment flow.
		MyApplication.getInstance().addActivityPay(this);
		// Sent unchanged to both the info query and the order call.
		cost_id = getIntent().getStringExtra("COSTID");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time_start = (TextView) findViewById(R.id.tv_time_start);
		tv_time_end = (TextView) findViewById(R.id.tv_time_end);
		tv_cost_total = (TextView) findViewById(R.id.tv_cost_total);
		tv_dues_type = (TextView) findViewById(R.id.tv_dues_type);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		tv_pay.setOnClickListener(this);
		// 会费信息到了才能支付
		tv_pay.setEnabled(false);
	}

	@Override
	protected void initDatas() {
		if (ScreenUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					costInfo = WebService.getInstance().queryAssociationCostInfo(
							SPFUtil.getUser_id(MembershipFeeActivity.this), cost_id);
					handler.sendEmptyMessage(INFO);
				}
			}).start();
		} else {
			ScreenUtils.ConfigureNetwork(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_pay:
			if (ScreenUtils.isNetworkConnected(this)) {
				// Disabled before the worker starts, so a second tap cannot create another order
				// while this one is running.
				tv_pay.setEnabled(false);
				new Thread(runPay).start();
			} else {
				ScreenUtils.ConfigureNetwork(this);
			}
			break;
		}
	}

	/** 下单，再把订单交给支付宝 */
	Runnable runPay = new Runnable() {
		@Override
		public void run() {
			// The order call and the payment run in sequence on one worker, and PayTask.pay blocks
			// until the payment interface finishes.
			pay = WebService.getInstance().addAssociationCostOrder(SPFUtil.getUser_id(MembershipFeeActivity.this),
					cost_id);
			// A failed order skips the payment, and the PAY handler checks pay before it looks at
			// payResult.
			if (pay != null && "0".equals(pay.getResult_code())) {
				// The subject is the association name followed directly by the dues type, with no
				// separator.
				String orderInfo = "out_trade_no=\"" + pay.getData().getOrder_id() + "\"&subject=\""
						+ costInfo.getData().getAssociation_name() + costInfo.getData().getDues_type()
						+ "\"&total_fee=\"" + pay.getData().getOrder_total() + "\"";
				payResult = new PayTask(MembershipFeeActivity.this).pay(orderInfo, true);
			}
			handler.sendEmptyMessage(PAY);
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INFO:
				// The fields and the image are filled only for result_code "0"; otherwise an error
				// toast appears and tv_pay stays disabled.
				if (costInfo != null && "0".equals(costInfo.getResult_code())) {
					AssociationCostInfo.Data data = costInfo.getData();
					tv_name.setText(data.getAssociation_name());
					tv_time_start.setText(data.getStart_time());
					tv_time_end.setText(data.getEnd_time());
					tv_cost_total.setText(data.getCost_total());
					tv_dues_type.setText(data.getDues_type());
					// first_pic is appended to a fixed upload path to form the image address.
					ImageLoader.getInstance().displayImage(
							"http://static.federation.example/ImagesUpload/upload" + data.getFirst_pic(), iv_pic);
					tv_pay.setEnabled(true);
				} else {
					showError(costInfo);
				}
				break;
			case PAY:
				tv_pay.setEnabled(true);
				// Re-enabling tv_pay first lets the user retry after a failed order.
				if (pay == null || !"0".equals(pay.getResult_code())) {
					showError(pay);
					break;
				}
				// resultStatus 9000 是支付成功，其余都算失败
				Class<?> result = payResult.startsWith("resultStatus={9000}") ? PayResultSuccessMembershipActivity.class
						: PayResultFailureMembershipActivity.class;
				// costInfo is known to be non-null here, because tv_pay only became clickable
				// after INFO succeeded.
				AssociationCostInfo.Data data = costInfo.getData();
				Intent intent = new Intent(MembershipFeeActivity.this, result);
				intent.putExtra("PAY", pay);
				intent.putExtra("NAME", data.getAssociation_name());
				intent.putExtra("TIMESTART", data.getStart_time());
				intent.putExtra("TIMEEND", data.getEnd_time());
				intent.putExtra("TYPE", data.getDues_type());
				// This activity does not call finish() here, so it stays beneath the result page.
				startActivity(intent);
				break;
			}
		}
	};

	/** 网络异常时显示默认提示，否则显示服务器的说明 */
	private void showError(BaseBean bean) {
		// A null bean means the request produced no response. BaseBean is the common type of
		// costInfo and pay, which lets both error paths share this method.
		ToastUtil.show(this, bean == null ? getResources().getString(R.string.default_error) : bean.getResult_desc());
	}
}
