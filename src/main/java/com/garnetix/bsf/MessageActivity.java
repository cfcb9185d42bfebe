/*
 * Pages through the user's messages in an XListView. A pull-down refresh reloads page 1 and
 * replaces the adapter data, while a pull-up loads the next page and appends it. Both paths share
 * one worker routine and the single result field messageList, and the message code tells the
 * Handler whether to reset or append. The last refresh time is stored in preferences under the key
 * "Message".
 */
package com.garnetix.bsf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.MessageList;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;

/**
 * 我的消息，分页显示。服务器把查询过的消息标为已读，个人中心回来时的未读数随之清零。
 */
public class MessageActivity extends BaseAct implements View.OnClickListener {

	private TextView tv_back;
	private LinearLayout ll_zanwu;
	private XListView listView_message;
	private MessageList messageList;
	private CustomAdapter<MessageList.Message> adapter;
	/**
	 * A 1-based page number. It is incremented before a load-more request and decremented again if
	 * that page comes back empty or failed.
	 */
	private int current_page;
	private static final int REFRESH = 0;
	private static final int LOADMORE = 1;

	/**
	 * Page size of 20 messages, sent to the server as a string.
	 */
	private String page_size = "20";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		current_page = 1;
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
		listView_message = (XListView) findViewById(R.id.listView_message);
		listView_message.setPullRefreshEnable(true);
		listView_message.setPullLoadEnable(true);
		listView_message.setRefreshTime(ScreenUtils.friendlyTime(SPFUtil.getRefreshDate(this, "Message")));
		listView_message.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The header first shows the previous refresh time, and then the current time is
				// stored for the next refresh.
				listView_message.setRefreshTime(ScreenUtils.friendlyTime(SPFUtil.getRefreshDate(MessageActivity.this, "Message")));
				SPFUtil.setRefreshTime(MessageActivity.this, "Message", ScreenUtils.getDateTime());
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

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				// After a failed refresh the list is left as it was, and only the spinner stops.
				if (messageList != null && "0".equals(messageList.getResult_code())
						&& messageList.getMessage_list() != null) {
					if (messageList.getMessage_list().size() > 0) {
						listView_message.setVisibility(View.VISIBLE);
						ll_zanwu.setVisibility(View.GONE);
						adapter.resetData(messageList.getMessage_list());
					} else {
						listView_message.setVisibility(View.GONE);
						ll_zanwu.setVisibility(View.VISIBLE);
					}
				}
				// stopRefresh runs on every path, so the header never stays spinning.
				listView_message.stopRefresh();
				break;
			case LOADMORE:
				// 页码在请求前已加一，没有新消息时退回
				if (messageList != null && "0".equals(messageList.getResult_code())
						&& messageList.getMessage_list() != null && messageList.getMessage_list().size() > 0) {
					adapter.addMore(messageList.getMessage_list());
				} else {
					// For example, on page 2 a load-more asks for page 3; an empty answer returns
					// current_page to 2, so the next pull-up asks for page 3 again.
					current_page--;
				}
				listView_message.stopLoadMore();
				break;
			}
		}
	};

	@Override
	protected void initDatas() {
		adapter = new CustomAdapter<MessageList.Message>(this, new ArrayList<MessageList.Message>(),
				R.layout.item_message) {

			@Override
			public void convert(CustomHoldView helper, MessageList.Message item, int position) {
				// Every row carries the same fixed title; only the date and the content come from
				// the item.
				helper.setText(R.id.tv_title, "系统消息");
				helper.setText(R.id.tv_date, item.getCreate_date());
				helper.setText(R.id.tv_content, item.getContent());
			}
		};
		listView_message.setAdapter(adapter);
		// The adapter has to exist before the first load, because the REFRESH handler calls
		// resetData on it.
		loadNetworkData(REFRESH);
	}

	private void loadNetworkData(final int state) {
		if (ScreenUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The worker reads current_page when it runs, and state decides how the
					// handler merges the result.
					messageList = WebService.getInstance().queryMessageList(SPFUtil.getUser_id(MessageActivity.this),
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
