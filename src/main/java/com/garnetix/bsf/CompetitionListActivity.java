/*
 * Lists the competitions of one association type page by page in an XListView: pull-to-refresh
 * reloads page 1, and pull-up asks for the next page of 20. loadNetworkData runs the query on a
 * worker thread and posts the answer as the message object, with REFRESH or LOADMORE as the code.
 * The handler then replaces or appends the adapter's data and ends the pull. current_page moves
 * before the request and moves back when a load-more brings nothing, so the next load-more asks
 * for the same page again.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.Competition;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CompetitionListActivity extends BaseAct implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Competition competition;

	private List<Competition.Activity> activity_list;

	/**
	 * These codes are also passed to loadNetworkData to choose between replacing and appending.
	 */
	private static final int REFRESH = 0;

	private static final int LOADMORE = 1;

	// 翻页
	private String page_size = "20";

	/**
	 * Page last asked for, starting at 1; if page 3 fails it drops back to 2, so the next pull
	 * asks for 3 again.
	 */
	private int current_page;

	private TextView tv_back;

	private XListView listView_competition;

	private CustomAdapter<Competition.Activity> adapter;

	/**
	 * Sent with every page query; it is null when the starting intent lacks the extra.
	 */
	private String association_id;

	private LinearLayout ll_zanwu;

	DisplayImageOptions options;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// obj is null when loadNetworkData found no network, and both cases treat that as a
			// failed answer.
			competition = (Competition) msg.obj;
			switch (msg.what) {
			case REFRESH:
				if (competition != null
						&& "0".equals(competition.getResult_code())) {
					// Only a "0" result_code reaches resetData, so a failed refresh keeps the
					// current rows.
					adapter.resetData(competition.getActivity_list());
				}
				// Reached on every refresh answer, so the pull header always closes.
				listView_competition.stopRefresh();

				break;
			case LOADMORE:
				if (competition != null) {
					if ("0".equals(competition.getResult_code())) {
						if (competition.getActivity_list() != null) {
							if (competition.getActivity_list().size() > 0) {
								adapter.addMore(competition.getActivity_list());
							} else {
								current_page--;
							}
						} else {
							current_page--;
						}
					} else {
						current_page--;
					}
				} else {
					current_page--;
				}
				// Called whatever the answer, so the footer stops loading.
				listView_competition.stopLoadMore();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition_list);
		// 比赛类型id
		association_id = getIntent().getStringExtra("ASSOCIATIONID");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu);
		listView_competition = (XListView) findViewById(R.id.listView_competition);
		listView_competition.setPullRefreshEnable(true);
		listView_competition.setPullLoadEnable(true);
		// 设置刷新时间
		String time = SPFUtil.getRefreshDate(this, "Competition");
		listView_competition.setRefreshTime(ScreenUtils.friendlyTime(time));
		listView_competition.setOnItemClickListener(this);
		listView_competition.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Shows the previous refresh time, then stores the current time for the next pull.
				String time = SPFUtil.getRefreshDate(
						CompetitionListActivity.this, "Competition");
				listView_competition.setRefreshTime(ScreenUtils
						.friendlyTime(time));
				SPFUtil.setRefreshTime(CompetitionListActivity.this,
						"Competition", ScreenUtils.getDateTime());
				// A refresh always restarts at page 1.
				current_page = 1;
				loadNetworkData(REFRESH);

			}

			@Override
			public void onLoadMore() {
				// Raised before the request; the handler lowers it again when the page comes back
				// empty or fails.
				current_page++;
				loadNetworkData(LOADMORE);

			}
		});
	}

	@Override
	protected void initDatas() {
		// Starts at page 1; the options built next cache list images on disk only and decode them
		// with IN_SAMPLE_INT and RGB_565.
		current_page = 1;
		// 设置图片加载参数
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		activity_list = new ArrayList<Competition.Activity>();
		adapter = new CustomAdapter<Competition.Activity>(this, activity_list,
				R.layout.item_competition_list) {

			@Override
			public void convert(CustomHoldView helper,
					Competition.Activity item, int position) {
				helper.setText(R.id.tv_title, item.getTitle());
				helper.setText(R.id.tv_count, item.getNumber());
				helper.setText(R.id.tv_start_time, item.getEnroll_start_date());
				helper.setText(R.id.tv_end_time, item.getEnroll_end_date());
				// detail_pic is appended to the upload base path, just as the fragment does with
				// first_pic.
				String detail_pic = "http://static.example/ImagesUpload/upload" + item.getDetail_pic();
				ImageLoader.getInstance().displayImage(detail_pic,
						helper.getImageView(R.id.iv_pic), options);
			}
		};
		listView_competition.setAdapter(adapter);
		// The first load takes the same REFRESH path as a pull.
		loadNetworkData(REFRESH);
	}

	// 网络获取数据
	private void loadNetworkData(final int state) {
		if (ScreenUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					//用户id，比赛类型id，当前页，每页查询条数; the answer travels in the message, so
					// a refresh and a load-more in flight cannot swap answers
					handler.obtainMessage(state, WebService.getInstance()
							.queryActivityByPageList(
									SPFUtil.getUser_id(CompetitionListActivity.this),
									association_id, current_page + "",
									page_size)).sendToTarget();

				}
			}).start();
		} else {
			// Offline, the handler gets no answer, as for a failed request, and ends the pull.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第一行是XListView的刷新头，position - 1 才是数据下标
		Intent intent = new Intent(this, CompetitionDetailActivity.class);
		intent.putExtra("ACTIVITYLIST", adapter.getItem(position - 1));
		startActivity(intent);
	}
}
