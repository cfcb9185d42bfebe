/*
 * Shows a leaderboard screen: the user's own rank, name, distance and portraits in a header, with
 * a paged list of ranked entries below it. Requests run on new threads through WebService and come
 * back to the main thread as Handler messages. Each message's what value says how to apply the
 * answer: 1 fills header and list, REFRESH replaces the list, LOADMORE appends to it, and
 * PERIOD_OK fills the period picker. The two query types, QUERY_TYPE_TIME and QUERY_TYPE_DISTANCE,
 * each keep their own page counter, and current_type picks which one a refresh, load-more or
 * period choice uses. A period chosen in the popup is kept in current_num and sent with later
 * queries.
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.PeriodNum;
import com.garnetix.bsf.entity.Ranking;
import com.garnetix.bsf.entity.UserRanking;
import com.garnetix.bsf.ui.CircleImageView;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pickerview.PeriodPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the header views and the XListView pull-to-refresh and load-more callbacks.
 */
public class OlympicRankingActivity extends BaseAct implements
		View.OnClickListener, XListView.IXListViewListener {

	private XListView listview_ranking;
	private CircleImageView iv_myHead;
	private TextView tv_name;
	private TextView tv_myRanking, tv_myKilometre;
	CustomAdapter customAdapter;
	/**
	 * Starting backing list handed to the adapter; later pages reach the adapter through resetData
	 * and addMore.
	 */
	private List<Ranking.RankingList> ranking_list;
	/**
	 * Image options for portraits; channelOptions below is the same but has no failure drawable.
	 */
	DisplayImageOptions options;
	DisplayImageOptions channelOptions;
	private TextView tv_current, tv_total, tv_indicator;
	private TranslateAnimation animation;
	/**
	 * Starts as the time type, matching the first query made in onCreate.
	 */
	private String current_type = QUERY_TYPE_TIME;

	private static final String QUERY_TYPE_DISTANCE = "1";
	private static final String QUERY_TYPE_TIME = "0";

	/**
	 * current_page is the 1-based page of the QUERY_TYPE_TIME list and all_current_page that of
	 * the QUERY_TYPE_DISTANCE list; load-more raises the one for current_type before the request,
	 * and subtractPageNum lowers it again when no rows come back.
	 */
	private int current_page,all_current_page;
	/**
	 * Sent to the server as text, so each page asks for 20 rows.
	 */
	private String page_size = "20";

	/**
	 * Message codes for the handler; the first load uses the literal 1 instead of a constant.
	 */
	private static final int REFRESH = 2;
	private static final int LOADMORE = 3;
	private static final int PERIOD_OK = 4;
	private PeriodNum periodNum;
	private TextView tv_back;
	private TextView tv_share;
	private String total_enroll_num;
	private UserRanking userRanking;
	/**
	 * Last answer of any ranking request, which is also what the share screen receives; it is null
	 * after an offline or failed request.
	 */
	private Ranking ranking;
	private TextView tv_kilometre;
	private TextView tv_period;
	private List<PeriodNum.Data> data_list;
	/**
	 * Picker labels, in the same order as data_list.
	 */
	private ArrayList<String> period_list;
	PeriodPopupWindow pw;
	/**
	 * Period sent with every query; it stays null until a period is picked, so earlier refreshes
	 * and type switches send null just as the first load does.
	 */
	private String current_num;
	private TextView tv_type;
	private TextView tv_title;
	private TextView tv_time;

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// A ranking comes in its own message, so two requests in flight cannot swap answers.
			if (msg.what != PERIOD_OK) {
				// Messages sent while offline carry no object, so ranking becomes null here and
				// each case below takes its no-answer path.
				ranking = (Ranking) msg.obj;
			}
			switch (msg.what) {
			case 1:
				// The progress dialog shown in onCreate goes whatever the answer.
				ScreenUtils.dismisProgressDialog();
				// Only a result code of "0" updates the header and list; any other code leaves the
				// views as they were.
				if (ranking != null) {
					if ("0".equals(ranking.getResult_code())) {
						tv_myRanking.setText(ranking.getRanking());
						tv_name.setText(ranking.getUser_name());
						tv_myKilometre.setText(ranking.getDistance());
						// The rank is compared as text: "1" shows the first-place line, and any
						// other rank shows the gap text followed by before_distance as the server
						// gives it.
						if ("1".equals(ranking.getRanking())) {
							tv_kilometre.setText("您当前为第一名");
						} else {
							tv_kilometre.setText("距离前一名还有"
									+ ranking.getBefore_distance());
						}

						// Whenever at least one portrait exists, the first one goes into
						// iv_myHead.
						if (ranking.getHead_portrait_list() != null
								&& !ranking.getHead_portrait_list().isEmpty()) {
							ImageLoader.getInstance().displayImage(
									"http://static.images.example/ImagesUpload/upload"
											+ ranking.getHead_portrait_list()
													.get(0).getHead_portrait(),
									iv_myHead, options);
						}
						// The list size picks a layout: 1 uses iv_myHead, 2 shows rl_headimage_two
						// with two images, and 3 shows rl_headimage_three with three; any other
						// size shows none of these layouts here.
						if (ranking.getHead_portrait_list() != null) {
							if (ranking.getHead_portrait_list().size() == 1) {
								findViewById(R.id.iv_myHead).setVisibility(
										View.VISIBLE);
								ImageLoader
										.getInstance()
										.displayImage(
												"http://static.images.example/ImagesUpload/upload"
														+ ranking
																.getHead_portrait_list()
																.get(0)
																.getHead_portrait(),
												iv_myHead, options);
							} else if (ranking.getHead_portrait_list().size() == 2) {
								findViewById(R.id.rl_headimage_two)
										.setVisibility(View.VISIBLE);
								ImageLoader
										.getInstance()
										.displayImage(
												"http://static.images.example/ImagesUpload/upload"
														+ ranking
																.getHead_portrait_list()
																.get(0)
																.getHead_portrait(),
												(CircleImageView) findViewById(R.id.iv_myHead_two1),
												options);
								ImageLoader
										.getInstance()
										.displayImage(
												"http://static.images.example/ImagesUpload/upload"
														+ ranking
																.getHead_portrait_list()
																.get(1)
																.getHead_portrait(),
												(CircleImageView) findViewById(R.id.iv_myHead_two2),
												options);
							} else if (ranking.getHead_portrait_list().size() == 3) {
								findViewById(R.id.rl_headimage_three)
										.setVisibility(View.VISIBLE);
								ImageLoader
										.getInstance()
										.displayImage(
												"http://static.images.example/ImagesUpload/upload"
														+ ranking
																.getHead_portrait_list()
																.get(0)
																.getHead_portrait(),
												(CircleImageView) findViewById(R.id.iv_myHead_three1),
												options);
								ImageLoader
										.getInstance()
										.displayImage(
												"http://static.images.example/ImagesUpload/upload"
														+ ranking
																.getHead_portrait_list()
																.get(1)
																.getHead_portrait(),
												(CircleImageView) findViewById(R.id.iv_myHead_three2),
												options);
								ImageLoader
										.getInstance()
										.displayImage(
												"http://static.images.example/ImagesUpload/upload"
														+ ranking
																.getHead_portrait_list()
																.get(2)
																.getHead_portrait(),
												(CircleImageView) findViewById(R.id.iv_myHead_three3),
												options);
							}
						}
						// The entries of the first page replace whatever the adapter holds.
						customAdapter.resetData(ranking.getRanking_list());
					}
				}
				break;
			// A refresh replaces the whole list with the new page rather than appending to it; the
			// pull ends whatever the answer.
			case REFRESH:
				if (ranking != null) {
					if ("0".equals(ranking.getResult_code())) {
						customAdapter
								.resetData(ranking.getRanking_list());
					}
				}
				listview_ranking.stopRefresh();
				break;
			case LOADMORE:
				if (ranking != null) {
					if ("0".equals(ranking.getResult_code())) {
						// An empty page, a non-zero code or no answer all undo the increment from
						// onLoadMore, so the next pull asks for the same page again; for example,
						// current_page raised from 2 to 3 with nothing returned drops back to 2,
						// and the next load-more requests 3 once more.
						if (ranking.getRanking_list() != null
								&& ranking.getRanking_list().size() > 0) {
							customAdapter.addMore(ranking.getRanking_list());
						} else {
							subtractPageNum();
						}
					} else {
						subtractPageNum();
					}
				} else {
					subtractPageNum();
				}
				// The load-more footer is released on every path, including failures.
				listview_ranking.stopLoadMore();
				break;
			case PERIOD_OK:
				// The answer is read from the periodNum field written by runQueryPeriodNumList,
				// not from msg.obj.
				if (periodNum != null) {
					if ("0".equals(periodNum.getResult_code())) {
						data_list = periodNum.getData_list();
						if (data_list != null) {
							// Labels are appended in data_list order, so an index picked in the
							// popup also indexes data_list for the start and end times.
							for (int i = 0; i < data_list.size(); i++) {
								period_list.add(data_list.get(i)
										.getPeriod_num());
							}
							if (period_list.size() > 0) {
								// period "0" stands for the overall ranking
								for (int i = 0; i < period_list.size(); i++) {
									if ("0".equals(period_list.get(i))) {
										period_list.set(i, "总排名");
									}
								}
								// Preselects the first period and shows its time span.
								pw.setPicker(period_list);
								pw.setSelectOptions(0);
								pw.setStartTime(data_list.get(0).getStart_time());
								pw.setEndTime(data_list.get(0).getEnd_time());
								pw.setOnOptionsChangedListener(new PeriodPopupWindow.OnOptionsChangedListener() {
									@Override
									public void onOptionsChanged(int options1) {
										// Each wheel move shows the time span of the period at the
										// new index.
										pw.setStartTime(data_list.get(options1).getStart_time());
										pw.setEndTime(data_list.get(options1).getEnd_time());
									}
								});
								pw.setOnoptionsSelectListener(new PeriodPopupWindow.OnOptionsSelectListener() {

									@Override
									public void onOptionsSelect(
											int options1, int option2,
											int options3) {
										// current_num takes the shown label; the overall label is
										// turned back into "0" below before it is sent.
										current_num = period_list
												.get(options1);
										// Only the counter of the current type is reset; the other
										// keeps its page.
										if (OlympicRankingActivity.this.current_type
												.equals(QUERY_TYPE_TIME)) {
											current_page = 1; // 刷新赋值为1
										} else {
											all_current_page = 1;
										}
										// The list is emptied before the REFRESH answer arrives,
										// so rows of the previous period are not shown while
										// waiting.
										customAdapter.Clear();
										customAdapter.notifyDataSetChanged();
										if ("总排名".equals(current_num)) {
											tv_title.setText("总排名");
											current_num = "0";
											queryRankingList(REFRESH,current_num,
													current_type);
										} else {
											tv_title.setText("第"+current_num+"期排名");
											queryRankingList(REFRESH,current_num,
													current_type);
										}
									}
								});
							}
						}
					}
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Replaced on every queryRankingList call, so it always holds the most recent request.
	 */
	Runnable runQueryRankingList;
	
	// Undoes the page increment of a load-more that returned nothing
	private void subtractPageNum() {
		// Lowers the counter that onLoadMore raised, chosen by the same current_type test.
		if (QUERY_TYPE_TIME.equals(current_type)) {
			current_page--;
		} else {
			all_current_page--;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olympic_ranking);
		// Both extras are only passed on unchanged to the share screen.
		total_enroll_num = getIntent().getStringExtra("total_enroll_num");
		userRanking = (UserRanking) getIntent().getSerializableExtra(
				"userRanking");
		current_page = 1;
		all_current_page = 1;
		
		// Both option sets cache on disk but not in memory and decode as RGB_565; portraits fall
		// back to the mrtx drawable when loading fails.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.mrtx).cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		channelOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// initViews must run first, because initDatas sets the adapter on the listview_ranking it
		// finds, and the handler needs the customAdapter that initDatas creates.
		initViews();
		initDatas();
		// The dialog is dismissed only in handler case 1, so both branches below end in a message
		// with what 1.
		ScreenUtils.showProgressDialog(OlympicRankingActivity.this, "", true);
		if (ScreenUtils.isNetworkConnected(OlympicRankingActivity.this)) {
			// The first query uses message 1, no period and the time type, reading current_page,
			// which is 1 at this point.
			queryRankingList(1, null, QUERY_TYPE_TIME);
		} else {
			ScreenUtils.ConfigureNetwork(OlympicRankingActivity.this);
			// Offline, an empty message 1 still arrives, so the dialog closes with ranking left
			// null.
			handler.sendEmptyMessage(1);
		}
		// Runs separately from the ranking request; its answer may arrive before or after it.
		loadPeriodNum();
	}

	@Override
	protected void initViews() {
		listview_ranking = (XListView) findViewById(R.id.listview_ranking);
		listview_ranking.setXListViewListener(this);
		listview_ranking.setPullLoadEnable(true);
		listview_ranking.setPullRefreshEnable(true);
		// Image loading pauses while the list scrolls or flings.
		listview_ranking.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true));
		iv_myHead = (CircleImageView) findViewById(R.id.iv_myHead);
		tv_myRanking = (TextView) findViewById(R.id.tv_myRanking);
		tv_kilometre = (TextView) findViewById(R.id.tv_kilometre);
		tv_myKilometre = (TextView) findViewById(R.id.tv_myKilometre);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_period = (TextView) findViewById(R.id.tv_period);
		tv_period.setOnClickListener(this);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setOnClickListener(this);
		tv_current = (TextView) findViewById(R.id.tv_current);
		tv_current.setOnClickListener(this);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_total.setOnClickListener(this);
		tv_indicator = (TextView) findViewById(R.id.tv_indicator);
	}

	@Override
	protected void initDatas() {
		// The popup starts empty; the PERIOD_OK case fills its picker and listeners.
		pw = new PeriodPopupWindow(this);
		period_list = new ArrayList<String>();
		ranking_list = new ArrayList<Ranking.RankingList>();
		customAdapter = new CustomAdapter<Ranking.RankingList>(
				OlympicRankingActivity.this, ranking_list,
				R.layout.item_ranking_list) {
			@SuppressLint("ResourceAsColor")
			@Override
			public void convert(CustomHoldView helper, Ranking.RankingList item,
					int position) {
				Log.i("PODITION", "--------->" + position);
				TextView tv_ranking = (TextView) helper.getView(R.id.tv_ranking);
				TextView tv_type = (TextView) helper.getView(R.id.tv_type);
				// Colours follow the adapter position, not the rank value: rows 0 to 9 get a
				// size-50 rank in ranking1 to ranking10 on both rank and type text, and later rows
				// get a size-30 white rank.
				if (position == 0) {
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking1));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking1));
					tv_ranking.setTextSize(50);
				} else if (position == 1) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking2));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking2));
				} else if (position == 2) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking3));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking3));
				} else if (position == 3) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking4));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking4));
				} else if (position == 4) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking5));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking5));
				} else if (position == 5) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking6));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking6));
				} else if (position == 6) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking7));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking7));
				} else if (position == 7) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking8));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking8));
				} else if (position == 8) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking9));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking9));
				} else if (position == 9) {
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.ranking10));
					tv_type.setTextColor(getResources().getColor(
							R.color.ranking10));
				} else {
					tv_ranking.setTextSize(30);
					tv_ranking.setTextColor(getResources().getColor(
							R.color.white));
				}
				helper.setText(R.id.tv_ranking, item.getRanking());
				helper.setText(R.id.tv_name, item.getUser_name());
				helper.setText(R.id.tv_kilometre, item.getDistance());
				helper.setText(R.id.tv_time, item.getTotal_time());
				// The type text is emptied on every row, so only its colour comes from the branch
				// above.
				helper.setText(R.id.tv_type, "");
				// TextUtils.isEmpty also treats a null URL as empty, so rows without a channel
				// hide the icon.
				if (TextUtils.isEmpty(item.getChannel_url())) {
					helper.getView(R.id.iv_channel).setVisibility(View.GONE);
				} else {
					helper.getView(R.id.iv_channel).setVisibility(View.VISIBLE);
					ImageLoader
							.getInstance()
							.displayImage(
									"http://static.images.example/ImagesUpload/upload"
											+ item.getChannel_url(),
									helper.getImageView(R.id.iv_channel),
									channelOptions);

				}
				// A recycled row's portrait layouts are hidden first; the size shows one of them.
				helper.getView(R.id.iv_myHead).setVisibility(View.GONE);
				helper.getView(R.id.rl_headimage_two).setVisibility(View.GONE);
				helper.getView(R.id.rl_headimage_three).setVisibility(View.GONE);
				// The size picks the layout as in the header: 1, 2 or 3 portraits, and nothing
				// shown for other sizes.
				if (item.getHead_portrait_list() != null) {
					if (item.getHead_portrait_list().size() == 1) {
						helper.getView(R.id.iv_myHead).setVisibility(
								View.VISIBLE);
						ImageLoader
								.getInstance()
								.displayImage(
										"http://static.images.example/ImagesUpload/upload"
												+ item.getHead_portrait_list()
														.get(0)
														.getHead_portrait(),
										(CircleImageView) helper
												.getView(R.id.iv_myHead),
										options);
					} else if (item.getHead_portrait_list().size() == 2) {
						helper.getView(R.id.rl_headimage_two).setVisibility(
								View.VISIBLE);
						ImageLoader
								.getInstance()
								.displayImage(
										"http://static.images.example/ImagesUpload/upload"
												+ item.getHead_portrait_list()
														.get(0)
														.getHead_portrait(),
										(CircleImageView) helper
												.getView(R.id.iv_myHead_two1),
										options);
						ImageLoader
								.getInstance()
								.displayImage(
										"http://static.images.example/ImagesUpload/upload"
												+ item.getHead_portrait_list()
														.get(1)
														.getHead_portrait(),
										(CircleImageView) helper
												.getView(R.id.iv_myHead_two2),
										options);
					} else if (item.getHead_portrait_list().size() == 3) {
						helper.getView(R.id.rl_headimage_three).setVisibility(
								View.VISIBLE);
						ImageLoader
								.getInstance()
								.displayImage(
										"http://static.images.example/ImagesUpload/upload"
												+ item.getHead_portrait_list()
														.get(0)
														.getHead_portrait(),
										(CircleImageView) helper
												.getView(R.id.iv_myHead_three1),
										options);
						ImageLoader
								.getInstance()
								.displayImage(
										"http://static.images.example/ImagesUpload/upload"
												+ item.getHead_portrait_list()
														.get(1)
														.getHead_portrait(),
										(CircleImageView) helper
												.getView(R.id.iv_myHead_three2),
										options);
						ImageLoader
								.getInstance()
								.displayImage(
										"http://static.images.example/ImagesUpload/upload"
												+ item.getHead_portrait_list()
														.get(2)
														.getHead_portrait(),
										(CircleImageView) helper
												.getView(R.id.iv_myHead_three3),
										options);
					}
				}

			}

		};
		// From here on, convert draws every row of the list.
		listview_ranking.setAdapter(customAdapter);
	}

	/**
	 * Builds a new runnable each call and, when online, runs it on a new thread; the page number
	 * is read from current_page or all_current_page when the thread runs, so a reset or increment
	 * made just before the call is seen.
	 */
	public void queryRankingList(final int type, final String period_num,
			final String query_type) {
		 runQueryRankingList = new Runnable() {

			@Override
			public void run() {
				Ranking ranking;
				// query_type chooses which page counter is sent; period_num may be null.
				if (QUERY_TYPE_TIME.equals(query_type)) {
					ranking = WebService
							.getInstance()
							.queryRankingList(
									SPFUtil.getUser_id(OlympicRankingActivity.this),
									period_num, query_type,
									current_page + "",page_size);
				} else {
					ranking = WebService.getInstance().queryRankingList(
							SPFUtil.getUser_id(OlympicRankingActivity.this),
							period_num, query_type,
							all_current_page + "",page_size);
				}

				// The answer, null included, goes back to the handler with type as its what value,
				// which picks the case that applies it.
				handler.obtainMessage(type, ranking).sendToTarget();
			}
		};
		if (ScreenUtils.isNetworkConnected(OlympicRankingActivity.this)) {
			new Thread(runQueryRankingList).start();
		} else {
			// Offline, the message comes with no ranking, as for a failed request.
			ScreenUtils.ConfigureNetwork(OlympicRankingActivity.this);
			handler.sendEmptyMessage(type);
		}
	}

	// 加载期数
	private void loadPeriodNum() {
		// When offline, no PERIOD_OK message is sent and the picker stays empty.
		if (ScreenUtils.isNetworkConnected(OlympicRankingActivity.this)) {
			new Thread(runQueryPeriodNumList).start();
		} else {
			ScreenUtils.ConfigureNetwork(OlympicRankingActivity.this);
		}
	}

	Runnable runQueryPeriodNumList = new Runnable() {

		@Override
		public void run() {
			// The answer is stored in the field before the message is sent, so the handler can
			// read it there.
			periodNum = WebService.getInstance().queryPeriodNumList(
					SPFUtil.getUser_id(OlympicRankingActivity.this));
			handler.sendEmptyMessage(PERIOD_OK);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runQueryRankingList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_title:
			// Tapping the title toggles the period popup below it.
			if(pw.isShowing()){
				pw.dismiss();
			}else{
			pw.showAsDropDown(tv_title,0,0);
			}
			break;
		case R.id.tv_period:
			// Past rankings open in their own screen.
			startActivity(new Intent(this, OlympicPastRankingActivity.class));
			break;
			case R.id.tv_share:
			
			// Shares the last ranking stored by the handler, which may be null, together with the
			// two extras received in onCreate.
			if (ScreenUtils.isNetworkConnected(OlympicRankingActivity.this)) {
				Intent intentShare = new Intent(OlympicRankingActivity.this,
						OlympicShareActivity.class);
				intentShare.putExtra("ranking", ranking);
				intentShare.putExtra("userRanking", userRanking);
				intentShare.putExtra("total_enroll_num", total_enroll_num);
				startActivity(intentShare);
			} else {
				ScreenUtils.ConfigureNetwork(OlympicRankingActivity.this);
			}
			break;
		case R.id.tv_current:
			// Switching happens only when the type changes, so repeated taps on the active tab do
			// nothing.
			if (!QUERY_TYPE_TIME.equals(current_type)) {
				tv_current.setTextColor(Color.parseColor("#FFA500"));
				tv_total.setTextColor(Color.WHITE);
				tv_indicator.bringToFront();
				// Slides the indicator left by its own width and keeps it there with fillAfter;
				// tv_total moves it from there back to 0.
				animation = new TranslateAnimation(0, -tv_indicator.getWidth(),
						0, 0);
				animation.setDuration(200);
				animation.setFillAfter(true);
				tv_indicator.startAnimation(animation);
				current_type = QUERY_TYPE_TIME;
				customAdapter.Clear();
				customAdapter.notifyDataSetChanged();
				// The page restarts at 1, while the chosen period in current_num is kept.
				current_page = 1;
				queryRankingList(REFRESH, current_num, QUERY_TYPE_TIME);
			}
			break;
		case R.id.tv_total:
			// Mirrors tv_current for the distance type, resetting all_current_page instead.
			if (!QUERY_TYPE_DISTANCE.equals(current_type)) {
				tv_total.setTextColor(Color.parseColor("#FFA500"));
				tv_current.setTextColor(Color.WHITE);
				tv_indicator.bringToFront();
				animation = new TranslateAnimation(-tv_indicator.getWidth(), 0,
						0, 0);
				animation.setDuration(200);
				animation.setFillAfter(true);
				tv_indicator.startAnimation(animation);
				tv_indicator.bringToFront();
				current_type = QUERY_TYPE_DISTANCE;
				customAdapter.Clear();
				customAdapter.notifyDataSetChanged();
				all_current_page = 1;
				queryRankingList(REFRESH, current_num, QUERY_TYPE_DISTANCE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Each type keeps its last refresh time under its own key; the previous time is shown
		// before the current one is stored.
		if (QUERY_TYPE_TIME.equals(current_type)) {
			String time = SPFUtil.getRefreshDate(this, "CurRanking");
			listview_ranking.setRefreshTime(ScreenUtils.friendlyTime(time));
			SPFUtil.setRefreshTime(this, "CurRanking",
					ScreenUtils.getDateTime());
			// A refresh always asks for page 1, and the REFRESH case replaces the list with the
			// answer.
			current_page = 1;
			queryRankingList(REFRESH, current_num, QUERY_TYPE_TIME);
		} else {
			String time = SPFUtil.getRefreshDate(this, "AllRanking");
			listview_ranking.setRefreshTime(ScreenUtils.friendlyTime(time));
			SPFUtil.setRefreshTime(this, "AllRanking",
					ScreenUtils.getDateTime());
			all_current_page = 1;
			queryRankingList(REFRESH, current_num, QUERY_TYPE_DISTANCE);
		}
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; the LOADMORE case lowers it again if nothing
		// comes back.
		if (QUERY_TYPE_TIME.equals(current_type)) {
			current_page++;
			queryRankingList(LOADMORE, current_num, this.current_type);
		} else {
			all_current_page++;
			queryRankingList(LOADMORE, current_num, this.current_type);
		}
	}

}
