package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.AssociationCost;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an association's fee records ten per page, and lets the user pay the unpaid ones.
 */
public class AssociationCostActivity extends BaseAct {
	
	private TextView tv_back, tv_rule;
	private XListView listView_cost;
	private LinearLayout ll_zanwu;
	private String page_size = "10";
	private List<AssociationCost.Cost> cost_list;
	private CustomAdapter<AssociationCost.Cost> adapter;
	private int current_page;

	/**
	 * These are 2 and 3 so they stay distinct from 1, which the first load uses, and the handler
	 * can tell the three apart.
	 */
	private static final int REFRESH = 2;
	private static final int LOADMORE = 3;

	private String association_id, from, query_type;
	private AssociationCost associationCost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_association_cost);
		MyApplication.getInstance().addActivityPay(this);
		
		association_id = getIntent().getStringExtra("ASSOCIATIONID");
		from = getIntent().getStringExtra("FROM");
		
		// Any FROM other than "zonghui", including a missing extra, queries with type "0".
		query_type = "0";
		if ("zonghui".equals(from)) {
			query_type = "1";
		}
		
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
		tv_rule = (TextView) findViewById(R.id.tv_rule);
		tv_rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AssociationCostActivity.this, AssociationRuleActivity.class);
				intent.putExtra("ASSOCIATIONID", association_id);
				intent.putExtra("TITLE", "协会准则");
				// This becomes page_type in AssociationRuleActivity and is sent to
				// queryAssociationStaticPage.
				intent.putExtra("PAGETYPE", "1");
				startActivity(intent);
			}
		});
		
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AssociationCostActivity.this.finish();
			}
		});
		listView_cost = (XListView) findViewById(R.id.listView_cost);
		listView_cost.setPullLoadEnable(true);
		listView_cost.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				current_page = 1;
				loadNetworkData(REFRESH);
			}

			@Override
			public void onLoadMore() {
				// With no page shown yet (the first load failed), a pull up loads the first page.
				if (adapter == null) {
					onRefresh();
					return;
				}
				// The page number goes up before the request, so the LOADMORE case appends the
				// page now in current_page.
				current_page++;
				loadNetworkData(LOADMORE);
			}
		});
	}

	@Override
	protected void initDatas() {

		current_page = 1;
		
		cost_list = new ArrayList<AssociationCost.Cost>();

		// 首次加载
		loadNetworkData(1);
	}

	private void loadNetworkData(final int state) {

		// With no connection no thread starts; the handler gets the kind of load with no answer,
		// as for a failed request.
		if (ScreenUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The result travels in the message with the kind of load, so two loads in
					// flight cannot swap answers.
					handler.obtainMessage(state, WebService.getInstance().queryAssociationCostList(SPFUtil.getUser_id(AssociationCostActivity.this), association_id, query_type, current_page + "", page_size)).sendToTarget();
				}
			}).start();
		} else {
			ScreenUtils.ConfigureNetwork(this);
			handler.sendEmptyMessage(state);
		}
	}

	/**
	 * This is created along with the activity on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// A null response, a result code other than "0" or a null list leaves the screen
			// unchanged, but ends the pull, and a load-more gives its page number back.
			associationCost = (AssociationCost) msg.obj;
			if (associationCost != null) {
				if ("0".equals(associationCost.getResult_code())) {

					// This holds only the page just fetched, not the whole list shown.
					cost_list = associationCost.getCost_list();
					
					if(cost_list != null){
					
						// Until a page has built the adapter, every load is handled as the first.
						switch (adapter == null ? 1 : msg.what) {
						case 1:
	
							// The adapter is built only here, and the REFRESH and LOADMORE cases
							// reuse it. An empty first page shows the placeholder in the list's
							// place, so that it cannot be pulled.
							if (cost_list.size() > 0) {
								adapter = new CustomAdapter<AssociationCost.Cost>(AssociationCostActivity.this,cost_list, R.layout.item_association_cost) {
									@SuppressLint("ResourceAsColor")
									@Override
									public void convert(CustomHoldView helper,final AssociationCost.Cost item, int position) {
										
										helper.setText(R.id.tv_name, item.getAssociation_name());
										helper.setText(R.id.tv_start_time, item.getStart_time());
										helper.setText(R.id.tv_end_time, item.getEnd_time());
										helper.setText(R.id.tv_cost, item.getCost_total());
	
										if ("zonghui".equals(from)) {
											helper.setText(R.id.tv_type, "协会缴费");
										}
										
										// Status "0" means unpaid and gets a pay button that opens
										// MembershipFeeActivity for this cost id. Status "1" means
										// paid, and no listener is set for it here.
										if("0".equals(item.getCost_status())){
											helper.setText(R.id.tv_status, "未缴费");
											helper.setTextColor(R.id.tv_status, R.color.red);
											helper.setBackground(R.id.tv_pay, R.drawable.jiaofei_yellow);
											helper.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													
													Intent intent = new Intent(AssociationCostActivity.this, MembershipFeeActivity.class);
													intent.putExtra("COSTID", item.getCost_id());
													intent.putExtra("ASSOCIATIONID", association_id);
													startActivity(intent);
												}
											});
										}else if("1".equals(item.getCost_status())){
											helper.setText(R.id.tv_status, "已缴费");
											helper.setTextColor(R.id.tv_status, R.color.blue_text);
											helper.setBackground(R.id.tv_pay, R.drawable.jiaofei_grey);
										}
									}
								};
	
								listView_cost.setAdapter(adapter);
	
							} else {
								listView_cost.setVisibility(View.GONE);
								ll_zanwu.setVisibility(View.VISIBLE);
							}
							break;
	
						case REFRESH:
							adapter.resetData(cost_list);
							break;
	
						case LOADMORE:
							adapter.addMore(cost_list);
							break;
						}
					}
				}
			}
			if (msg.what == LOADMORE && (associationCost == null || !"0".equals(associationCost.getResult_code())
					|| associationCost.getCost_list() == null)) {
				current_page--;
			}
			listView_cost.stopRefresh();
			listView_cost.stopLoadMore();
		}
	};
}
