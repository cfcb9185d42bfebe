/*
 * Shows a paged list of event entries fetched for the stored user id, with pull-to-refresh and
 * pull-to-load-more. Each pull sets current_page and calls loadNetworkData, whose worker thread
 * asks WebService for that page and posts the response to the main-thread handler, tagged REFRESH
 * or LOADMORE. A refresh replaces the adapter's rows, while a load-more appends them. The handler
 * rolls current_page back when a load-more brings nothing. initViews must run before initDatas,
 * because initDatas hands the adapter to the list view found there.
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.MyOlympic;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

public class MyOlympicActivity extends BaseAct implements View.OnClickListener {

	private TextView tv_back;
	private LinearLayout ll_zanwu;
	/**
	 * Starts as the empty list given to the adapter. A successful refresh points it at the
	 * response's list, which the adapter also receives through resetData.
	 */
	private List<MyOlympic.Events> events_list;
	private XListView listview_myolympic;
	private MyOlympic myOlympic;
	private CustomAdapter<MyOlympic.Events> adapter;
	/**
	 * Page number counting from 1, sent as a string. It is set to 1 at creation and on every
	 * refresh.
	 */
	private int current_page;
	private static final int REFRESH = 0;
	private static final int LOADMORE = 1;

	/**
	 * Sent as a string with every request, so each page asks for up to 20 rows.
	 */
	private String page_size = "20";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myolympic);

		current_page = 1;
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {

		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		
		ll_zanwu = (LinearLayout) findViewById(R.id.ll_olympic_zanwu);
		listview_myolympic = (XListView) findViewById(R.id.listview_myolympic);
		listview_myolympic.setPullRefreshEnable(true);
		listview_myolympic.setPullLoadEnable(true);
		// Header shows the previous refresh moment stored under the key "MyOlympic", formatted by
		// friendlyTime.
		String time = SPFUtil.getRefreshDate(MyOlympicActivity.this, "MyOlympic");
		listview_myolympic.setRefreshTime(ScreenUtils.friendlyTime(time));
		listview_myolympic.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The stored time is read and shown before being overwritten with now, so the
				// header shows when the previous pull happened.
				String time = SPFUtil.getRefreshDate(MyOlympicActivity.this,
						"MyOlympic");
				listview_myolympic.setRefreshTime(ScreenUtils
						.friendlyTime(time));
				SPFUtil.setRefreshTime(MyOlympicActivity.this, "MyOlympic",
						ScreenUtils.getDateTime());
				current_page = 1;
				loadNetworkData(REFRESH);
			}

			@Override
			public void onLoadMore() {
				current_page++;
				loadNetworkData(LOADMORE);
			}
		});

	}

	/**
	 * Runs on the main thread. Worker threads post REFRESH or LOADMORE with their own response, so
	 * a refresh and a load-more in flight cannot swap answers; offline the message has none.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Null when the offline path sent an empty message.
			myOlympic = (MyOlympic) msg.obj;
			switch (msg.what) {
			case REFRESH:
				// Only result code "0" is treated as success; any other answer leaves the rows and
				// visibility untouched. A null list also changes nothing, while an empty list
				// hides the list and shows ll_zanwu instead.
				if (myOlympic != null
						&& "0".equals(myOlympic.getResult_code())) {
					events_list = myOlympic.getEvents_list();
					if (events_list != null) {
						if (events_list.size() > 0) {
							listview_myolympic.setVisibility(View.VISIBLE);
							ll_zanwu.setVisibility(View.GONE);
							adapter.resetData(events_list);
						} else {
							listview_myolympic.setVisibility(View.GONE);
							ll_zanwu.setVisibility(View.VISIBLE);
						}
					}
				}
				// The pull ends whatever the answer.
				listview_myolympic.stopRefresh();
				break;
			case LOADMORE:
				// the page was advanced before loading; step back when nothing new arrived
				if (myOlympic != null) {
					// Example: pages 1 and 2 are shown and a pull moves current_page to 3. An
					// empty or failed answer sets it back to 2, so the next pull asks for 3 again.
					if ("0".equals(myOlympic.getResult_code())) {
						if (myOlympic.getEvents_list() != null
								&& myOlympic.getEvents_list().size() > 0)
							adapter.addMore(myOlympic.getEvents_list());
						else
							current_page--;
					} else {
						current_page--;
					}
				} else {
					current_page--;
				}
				listview_myolympic.stopLoadMore();
				break;
			}

		}
	};

	@Override
	protected void initDatas() {
		events_list = new ArrayList<>();
		// convert binds five text fields of one event into each item_myolympic row.
		adapter = new CustomAdapter<MyOlympic.Events>(this, events_list,
				R.layout.item_myolympic) {

			@Override
			public void convert(CustomHoldView helper, MyOlympic.Events item, int position) {

				helper.setText(R.id.tv_events_name, item.getEvents_name());
				helper.setText(R.id.tv_user_name, item.getUser_name());
				helper.setText(R.id.tv_start_time, item.getStart_time());
				helper.setText(R.id.tv_end_time, item.getEnd_time());
				helper.setText(R.id.tv_address, item.getAddress());
			}

		};

		// The first load runs only once the adapter is attached, so the handler's resetData has a
		// view to update.
		listview_myolympic.setAdapter(adapter);
		loadNetworkData(REFRESH);
	}

	/**
	 * state becomes msg.what, which picks the handler branch.
	 */
	private void loadNetworkData(final int state) {

		if (ScreenUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// current_page is read when the thread runs, not when the pull happened.
					handler.obtainMessage(state, WebService.getInstance().queryEventsEnrollList(
							SPFUtil.getUser_id(MyOlympicActivity.this),
							current_page + "", page_size)).sendToTarget();
				}
			}).start();
		} else {
			// With no network, the message comes with no response, as for a failed request.
			ScreenUtils.ConfigureNetwork(this);
			handler.sendEmptyMessage(state);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}
	}

}
