/*
 * Shows the user's enrollments in a paged XListView with pull-down refresh and pull-up load-more.
 * It uses the same pattern of a page counter plus one shared result field as the message list,
 * with "MyApply" as the preference key. Tapping a row opens MyApplyDetailActivity with that row's
 * Enroll. Each row shows the label from orderStatus, and shows the pay time row only for paid
 * orders.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.MyApply;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;

//我的报名：分页列表，点一行看详情
public class MyApplyActivity extends BaseAct implements View.OnClickListener {

	private TextView tv_back;
	private LinearLayout ll_zanwu;
	private XListView listview_myapply;
	private MyApply myApply;
	private CustomAdapter<MyApply.Enroll> adapter;
	/**
	 * A 1-based page number. It is incremented before a load-more request and moved back when that
	 * page brings nothing.
	 */
	private int current_page;
	private static final int REFRESH = 0;
	private static final int LOADMORE = 1;

	private String page_size = "20";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myapply);
		current_page = 1;
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
		listview_myapply = (XListView) findViewById(R.id.listview_myapply);
		listview_myapply.setPullRefreshEnable(true);
		listview_myapply.setPullLoadEnable(true);
		// The time of the previous refresh, stored under "MyApply", is shown in the header before
		// any new load starts.
		listview_myapply.setRefreshTime(ScreenUtils.friendlyTime(SPFUtil.getRefreshDate(this, "MyApply")));
		listview_myapply.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				listview_myapply.setRefreshTime(ScreenUtils.friendlyTime(SPFUtil.getRefreshDate(
						MyApplyActivity.this, "MyApply")));
				// The current time is saved after the old time has been displayed, so the next
				// pull shows the time of this refresh.
				SPFUtil.setRefreshTime(MyApplyActivity.this, "MyApply", ScreenUtils.getDateTime());
				current_page = 1;
				loadNetworkData(REFRESH);
			}

			@Override
			public void onLoadMore() {
				current_page++;
				loadNetworkData(LOADMORE);
			}
		});
		listview_myapply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表有头部，按 position 从列表取行
				Intent intent = new Intent(MyApplyActivity.this, MyApplyDetailActivity.class);
				// The row's Enroll is passed to the detail screen under the ENROLL key.
				intent.putExtra("ENROLL", (MyApply.Enroll) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				if (myApply != null && "0".equals(myApply.getResult_code()) && myApply.getEnroll_list() != null) {
					// An empty first page swaps the list for the placeholder, and resetData still
					// runs so the old rows are cleared.
					boolean empty = myApply.getEnroll_list().isEmpty();
					listview_myapply.setVisibility(empty ? View.GONE : View.VISIBLE);
					ll_zanwu.setVisibility(empty ? View.VISIBLE : View.GONE);
					adapter.resetData(myApply.getEnroll_list());
				}
				// Stopped on every outcome, including a failed response, so the header always
				// settles.
				listview_myapply.stopRefresh();
				break;
			case LOADMORE:
				// 没有新的一页时退回页码
				if (myApply != null && "0".equals(myApply.getResult_code()) && myApply.getEnroll_list() != null
						&& myApply.getEnroll_list().size() > 0) {
					adapter.addMore(myApply.getEnroll_list());
				} else {
					// For example, on page 3 a load-more asks for page 4; an empty or failed
					// answer returns current_page to 3, so the next pull-up asks for page 4 again.
					current_page--;
				}
				listview_myapply.stopLoadMore();
				break;
			}
		}
	};

	@Override
	protected void initDatas() {
		// The adapter starts empty and is filled by the REFRESH handler, which is why it is
		// created before the first load.
		adapter = new CustomAdapter<MyApply.Enroll>(this, new ArrayList<MyApply.Enroll>(), R.layout.item_myapply) {

			@Override
			public void convert(CustomHoldView helper, MyApply.Enroll item, int position) {
				helper.setText(R.id.tv_activity_name, item.getActivity_name());
				helper.setText(R.id.tv_user_name, item.getUser_name());
				helper.setText(R.id.tv_start_time, item.getStart_time());
				helper.setText(R.id.tv_end_time, item.getEnd_time());
				helper.setText(R.id.tv_adderss, item.getAddress());
				helper.setText(R.id.tv_enroll_price, item.getEnroll_price());
				helper.setText(R.id.tv_order_status, orderStatus(item));
				helper.setText(R.id.tv_pay_time, item.getPay_time());
				// The pay time row appears only when order_status is "1", which matches the paid
				// label from orderStatus.
				helper.getView(R.id.ll_pay_time).setVisibility("1".equals(item.getOrder_status()) ? View.VISIBLE
						: View.GONE);
			}

		};
		listview_myapply.setAdapter(adapter);
		loadNetworkData(REFRESH);
	}

	/** 订单状态："1" 已支付，其余未支付 */
	static String orderStatus(MyApply.Enroll enroll) {
		// Any order status other than "1", including null, yields 未支付, because equals is called on
		// the literal.
		return "1".equals(enroll.getOrder_status()) ? "已支付" : "未支付";
	}

	private void loadNetworkData(final int state) {
		if (ScreenUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs on the worker with the page number read at that moment. myApply is
					// shared by refresh and load-more, and the handler reads it once the message
					// arrives.
					myApply = WebService.getInstance().queryActivityEnrollList(SPFUtil.getUser_id(MyApplyActivity.this),
							current_page + "", page_size);
					handler.sendEmptyMessage(state);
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
		}
	}

}
