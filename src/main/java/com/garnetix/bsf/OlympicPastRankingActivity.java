/*
 * Shows a past-period ranking screen: a header with the user's own rank, distance and avatars,
 * above a paged list of entries with pull-to-refresh and load-more. onCreate binds the views,
 * builds the row adapter and sends a first ranking request with no period, then asks for the
 * period list. When periods arrive, the first one becomes current and its ranking is requested;
 * the popup opened from the title switches periods. Each request runs on a new thread and reports
 * back through one Handler, keyed by msg.what. That Handler shares the ranking, periodNum,
 * current_num and current_page fields with the list and popup callbacks.
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.PeriodNum;
import com.garnetix.bsf.entity.Ranking;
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
 * Handles its own back and title clicks and the list's pull gestures; all paging state lives in
 * current_page and current_num.
 */
public class OlympicPastRankingActivity extends BaseAct implements View.OnClickListener, XListView.IXListViewListener {
	private XListView listview_ranking;
	private CircleImageView iv_myHead;
	private TextView tv_myRanking,tv_kilometre,tv_myKilometre,tv_name;
	private TextView tv_back,tv_title;
	PeriodPopupWindow pw;
	DisplayImageOptions options;
	DisplayImageOptions channelOptions;
	/**
	 * One-based page sent with each ranking request; load-more raises it before asking, and the
	 * handler lowers it when that page brings nothing, so it names the last page shown.
	 */
	private int current_page;
	/**
	 * Sent as text with every request, so each page asks for 20 rows.
	 */
	private String page_size="20";
    /**
     * Period sent with each ranking request; it stays null until the period list loads, so the
     * request from initDatas carries no period.
     */
    private String current_num;
	private PeriodNum periodNum;
	private List<PeriodNum.Data> data_list;
	/**
	 * Filled from data_list in order, so index i in the picker is the period of data_list.get(i),
	 * whose times the popup shows.
	 */
	private ArrayList<String> period_list;
	private Ranking ranking;
	private List<Ranking.RankingList> ranking_list;
	/**
	 * Message codes; the first load uses the literal 1, and every code except PERIOD_OK carries a
	 * Ranking, or null, in msg.obj.
	 */
	private static final int REFRESH =2;
	private static final int LOADMORE = 3;
	private static final int PERIOD_OK=4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olympic_past_ranking);
		current_page=1;
		// Avatar options: a fallback drawable when a load fails, disk cache but no memory cache,
		// and RGB_565 bitmaps at two bytes per pixel.
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.mrtx)
		.cacheInMemory(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Channel icons use the same settings but have no failure image.
		channelOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// initViews must come first because initDatas sets the adapter on the list view, and
		// initDatas must precede loadPeriodNum because the PERIOD_OK handler uses pw, period_list
		// and the adapter.
		initViews();
		initDatas();
		loadPeriodNum();
	}
	@Override 
	protected void initViews() { 
		listview_ranking=(XListView) findViewById(R.id.listview_ranking);
		listview_ranking.setXListViewListener(this);
		listview_ranking.setPullLoadEnable(true);
		listview_ranking.setPullRefreshEnable(true);
		// Shows the time stored under "PastRanking" at the last pull-to-refresh.
		String time=SPFUtil.getRefreshDate(this,"PastRanking");
		listview_ranking.setRefreshTime(ScreenUtils.friendlyTime(time));
		// Pauses image loading while the list scrolls or flings.
		listview_ranking.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true,true));
		iv_myHead=(CircleImageView) findViewById(R.id.iv_myHead);
		tv_myRanking=(TextView) findViewById(R.id.tv_myRanking);
		tv_kilometre=(TextView) findViewById(R.id.tv_kilometre);
		tv_myKilometre=(TextView) findViewById(R.id.tv_myKilometre);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		pw = new PeriodPopupWindow(this);
		period_list=new ArrayList<String>();
		ranking_list=new ArrayList<Ranking.RankingList>();
		customAdapter=new CustomAdapter<Ranking.RankingList>(this, ranking_list, R.layout.item_ranking_list) {
			@SuppressLint("ResourceAsColor")
			@Override
			public void convert(CustomHoldView helper, Ranking.RankingList item,int position) {
				TextView tv_ranking=(TextView) helper.getView(R.id.tv_ranking);
				TextView tv_type=(TextView) helper.getView(R.id.tv_type);

				// Positions 0 to 9 get large text and their own color on both rank and type; from
				// position 10 on, the rank is smaller and white. For example, position 0 uses
				// ranking1, and position 12 is white at size 30.
				if(position==0){
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking1));
					tv_type.setTextColor(getResources().getColor(R.color.ranking1));
					tv_ranking.setTextSize(50);
				}else if(position==1){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking2));
					tv_type.setTextColor(getResources().getColor(R.color.ranking2));
				}else if(position==2){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking3));
					tv_type.setTextColor(getResources().getColor(R.color.ranking3));
				}else if(position==3){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking4));
					tv_type.setTextColor(getResources().getColor(R.color.ranking4));
				}else if(position==4){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking5));
					tv_type.setTextColor(getResources().getColor(R.color.ranking5));
				}else if(position==5){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking6));
					tv_type.setTextColor(getResources().getColor(R.color.ranking6));
				}else if(position==6){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking7));
					tv_type.setTextColor(getResources().getColor(R.color.ranking7));
				}else if(position==7){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking8));
					tv_type.setTextColor(getResources().getColor(R.color.ranking8));
				}else if(position==8){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking9));
					tv_type.setTextColor(getResources().getColor(R.color.ranking9));
				}else if(position==9){
					tv_ranking.setTextSize(50);
					tv_ranking.setTextColor(getResources().getColor(R.color.ranking10));
					tv_type.setTextColor(getResources().getColor(R.color.ranking10));
				}else{
					tv_ranking.setTextSize(30);
					tv_ranking.setTextColor(getResources().getColor(R.color.white));
				}
				// The number shown is the row's position plus one, not a rank field from the
				// server, so position 0 shows "1".
				helper.setText(R.id.tv_ranking, (position+1)+""); 
				helper.setText(R.id.tv_name, item.getUser_name()); 
				helper.setText(R.id.tv_kilometre, item.getDistance()); 
				helper.setText(R.id.tv_time, item.getTotal_time()); 
				helper.setText(R.id.tv_type, ""); 
				// TextUtils.isEmpty hides the channel icon for a null or empty path.
				if(TextUtils.isEmpty(item.getChannel_url())){
					helper.getView(R.id.iv_channel).setVisibility(View.GONE);
				}else{
					helper.getView(R.id.iv_channel).setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + item.getChannel_url(), 
							((ImageView)helper.getView(R.id.iv_channel)),channelOptions);
				}
				// A row shows one, two or three avatars in separate layouts, chosen by the list
				// size. A null list or any other size shows none; a recycled row's layouts are
				// hidden first.
				helper.getView(R.id.iv_myHead).setVisibility(View.GONE);
				helper.getView(R.id.rl_headimage_two).setVisibility(View.GONE);
				helper.getView(R.id.rl_headimage_three).setVisibility(View.GONE);
				if(item.getHead_portrait_list()!=null&&item.getHead_portrait_list().size()==1){
					helper.getView(R.id.iv_myHead).setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + item.getHead_portrait_list().get(0).getHead_portrait(), 
							((CircleImageView)helper.getView(R.id.iv_myHead)),options);
				}else if(item.getHead_portrait_list()!=null&&item.getHead_portrait_list().size()==2){ 
					helper.getView(R.id.rl_headimage_two).setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + item.getHead_portrait_list().get(0).getHead_portrait(), 
							((CircleImageView)helper.getView(R.id.iv_myHead_two1)),options);
					ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + item.getHead_portrait_list().get(1).getHead_portrait(), 
							((CircleImageView)helper.getView(R.id.iv_myHead_two2)),options);
				}else if(item.getHead_portrait_list()!=null&&item.getHead_portrait_list().size()==3){
					helper.getView(R.id.rl_headimage_three).setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + item.getHead_portrait_list().get(0).getHead_portrait(), 
							((CircleImageView)helper.getView(R.id.iv_myHead_three1)),options);
					ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + item.getHead_portrait_list().get(1).getHead_portrait(), 
							((CircleImageView)helper.getView(R.id.iv_myHead_three2)),options);
					ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + item.getHead_portrait_list().get(2).getHead_portrait(), 
							((CircleImageView)helper.getView(R.id.iv_myHead_three3)),options);
				}


			}
		};
		listview_ranking.setAdapter(customAdapter);
		// Only the handler's case 1 dismisses this dialog.
		ScreenUtils.showProgressDialog(this, "", true);
		// current_num is still null here, so this asks for a ranking with no period.
		queryRankingList(1, current_num);
	}
	CustomAdapter customAdapter; 
	/**
	 * type becomes msg.what, so it must be 1 (first load: header plus list), REFRESH (replace the
	 * list) or LOADMORE (append). Each call replaces runQueryRankingList, and the worker posts its
	 * result in the message, so two requests in flight cannot swap answers. Offline, the message
	 * comes with no result, as for a failed request.
	 */
	public void queryRankingList(final int type,final String period_num) {
		// current_page and the user id are read when the worker runs, not when this method is
		// called.
		runQueryRankingList= new Runnable() {
			public void run() {
				handler.obtainMessage(type, WebService.getInstance().queryRankingList(SPFUtil.getUser_id(OlympicPastRankingActivity.this), period_num, "0", current_page+"", page_size)).sendToTarget();
			}
		};
		if (ScreenUtils.isNetworkConnected(OlympicPastRankingActivity.this)) {
			new Thread(runQueryRankingList).start();
		} else {
			ScreenUtils.ConfigureNetwork(OlympicPastRankingActivity.this);
			// The empty message leaves ranking null, so case 1 still dismisses the dialog, REFRESH
			// stops the refresh header, and LOADMORE undoes its page increment.
			handler.sendEmptyMessage(type);
		}
	}

	/**
	 * Writes periodNum from the worker thread and then signals; the handler reads the field rather
	 * than msg.obj.
	 */
	Runnable runQueryPeriodNumList = new Runnable() {
		@Override
		public void run() {
			periodNum = WebService.getInstance().queryPeriodNumList(SPFUtil.getUser_id(OlympicPastRankingActivity.this));
			handler.sendEmptyMessage(PERIOD_OK);
		}
	};
	Runnable runQueryRankingList;
	/**
	 * Created on the UI thread during field setup, so handleMessage runs there and may touch
	 * views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// PERIOD_OK carries no object, so this guard keeps the last ranking instead of
			// overwriting it with null.
			if (msg.what != PERIOD_OK) {
				ranking = (Ranking) msg.obj;
			}

			switch (msg.what) {
			case 1:
				// The progress dialog shown in initDatas goes whatever the answer.
				ScreenUtils.dismisProgressDialog();

				if(ranking!=null){
					if ("0".equals(ranking.getResult_code())) {
						tv_myRanking.setText(ranking.getRanking());
						tv_name.setText(ranking.getUser_name());
						tv_myKilometre.setText(ranking.getDistance()); 
						// The rank is compared as the string "1"; otherwise the header shows the
						// distance to the entry ahead, from before_distance.
						if("1".equals(ranking.getRanking())){
							tv_kilometre.setText("您当前为第一名");
						}else{
							tv_kilometre.setText("距离前一名还有"+ranking.getBefore_distance());
						}
						
						// The first avatar goes into iv_myHead whenever the list is non-empty,
						// whatever its size.
						if(ranking.getHead_portrait_list()!=null&&!ranking.getHead_portrait_list().isEmpty()){
							ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + ranking.getHead_portrait_list().get(0).getHead_portrait(), 
									iv_myHead,options);
						}
						
						// Like the rows, the header picks a layout by list size, but it only makes
						// the chosen layout visible and never hides the others.
						if(ranking.getHead_portrait_list()!=null&&ranking.getHead_portrait_list().size()==1){
							findViewById(R.id.iv_myHead).setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + ranking.getHead_portrait_list().get(0).getHead_portrait(), 
									iv_myHead,options);
						}else if(ranking.getHead_portrait_list()!=null&&ranking.getHead_portrait_list().size()==2){
							findViewById(R.id.rl_headimage_two).setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + ranking.getHead_portrait_list().get(0).getHead_portrait(), 
									((CircleImageView)findViewById(R.id.iv_myHead_two1)),options);
							ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + ranking.getHead_portrait_list().get(1).getHead_portrait(), 
									((CircleImageView)findViewById(R.id.iv_myHead_two2)),options);
						}else if(ranking.getHead_portrait_list()!=null&&ranking.getHead_portrait_list().size()==3){
							findViewById(R.id.rl_headimage_three).setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + ranking.getHead_portrait_list().get(0).getHead_portrait(), 
									((CircleImageView)findViewById(R.id.iv_myHead_three1)),options);
							ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + ranking.getHead_portrait_list().get(1).getHead_portrait(), 
									((CircleImageView)findViewById(R.id.iv_myHead_three2)),options);
							ImageLoader.getInstance().displayImage("http://static.sportsrank.example/ImagesUpload/upload" + ranking.getHead_portrait_list().get(2).getHead_portrait(), 
									((CircleImageView)findViewById(R.id.iv_myHead_three3)),options);
						}
						
						// Once the periods have come, the list is the period's, whichever answer comes
						// last.
						if (current_num == null) {
							customAdapter.resetData(ranking.getRanking_list());
						}
					} 
				}

				break;
			case REFRESH:
				if(ranking!=null){
					if ("0".equals(ranking.getResult_code())) {
						// A refresh replaces the whole list. On failure the old rows stay, and
						// stopRefresh runs either way so the header closes.
						customAdapter.resetData(ranking.getRanking_list());
					}
				}
				listview_ranking.stopRefresh();
				break; 
			case LOADMORE:
				if(ranking!=null){
					if ("0".equals(ranking.getResult_code())) {
						// An empty page, an error code or no answer all call subtractPageNum; for
						// example, if page 3 comes back empty, current_page returns to 2, and the
						// next pull asks for page 3 again.
						if(ranking.getRanking_list()!=null&&ranking.getRanking_list().size()>0){
							customAdapter.addMore(ranking.getRanking_list()); 
						}else{
							subtractPageNum();
						}
					}else{
						subtractPageNum();
					}
				}else{
					subtractPageNum();
				}
				// Called on every path so the footer always leaves its loading state.
				listview_ranking.stopLoadMore();
				break; 
			case PERIOD_OK:
				// period_list is only appended to; loadPeriodNum runs only from onCreate, so it is
				// filled once.
				if(periodNum != null){
					if ("0".equals(periodNum.getResult_code())) {
						data_list = periodNum.getData_list();
						if(data_list!=null){
							for (int i = 0; i < data_list.size(); i++) {
								period_list.add(data_list.get(i).getPeriod_num());
							}
							if(period_list.size()>0){
								// The first period's ranking is fetched here, and it is the
								// current one until another is picked in the popup, so
								// pull-to-refresh and load-more ask for it.
								current_num=period_list.get(0);
								queryRankingList(REFRESH,current_num); 
								pw.setPicker(period_list);
								// Starts the picker on the first period and shows that period's
								// start and end times.
								pw.setSelectOptions(0);
								pw.setStartTime(data_list.get(0).getStart_time());
								pw.setEndTime(data_list.get(0).getEnd_time());
								pw.setOnOptionsChangedListener(new PeriodPopupWindow.OnOptionsChangedListener() {
									@Override
									public void onOptionsChanged(int options1) {
										// As the wheel moves, the shown times follow the
										// highlighted index.
										pw.setStartTime(data_list.get(options1).getStart_time());
										pw.setEndTime(data_list.get(options1).getEnd_time());
									}
								});
								pw.setOnoptionsSelectListener(new PeriodPopupWindow.OnOptionsSelectListener() {

									@Override
									public void onOptionsSelect(int options1, int option2, int options3) {
										// Picking a period resets to page 1 and clears the rows at
										// once, so the old period's entries are gone while the new
										// request runs.
										current_num=period_list.get(options1);
										current_page=1;
										customAdapter.Clear();
										customAdapter.notifyDataSetChanged();
										queryRankingList(REFRESH,current_num);
									}
								});
							}
						}
					} 
				}
				break; 
			}
		};
	};

	/**
	 * Offline, this only prompts for network settings and sends no message, so the period list
	 * never loads and current_num stays null.
	 */
	private void loadPeriodNum() {
		if (ScreenUtils.isNetworkConnected(OlympicPastRankingActivity.this)) {
			new Thread(runQueryPeriodNumList).start();
		} else {
			ScreenUtils.ConfigureNetwork(OlympicPastRankingActivity.this);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runQueryRankingList);
		handler.removeCallbacks(runQueryPeriodNumList);   
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_title:
			// The title toggles the period popup below it.
			if(!pw.isShowing()){
				pw.showAsDropDown(tv_title, 0, 0);
			}else {
				pw.dismiss();
			}
			break;
		}
	} 
	/**
	 * Only the LOADMORE branch calls this, to undo the increment made in onLoadMore.
	 */
	private void subtractPageNum(){
		current_page--;
	}
	@Override
	public void onRefresh() {
		// Shows the previous refresh time and then stores now. For example, if the last pull was
		// an hour ago, the header shows that hour, and the next pull will show this one.
		String time=SPFUtil.getRefreshDate(this,"PastRanking");
		listview_ranking.setRefreshTime(ScreenUtils.friendlyTime(time));
		SPFUtil.setRefreshTime(this,"PastRanking",ScreenUtils.getDateTime());
		// A refresh always restarts at page 1 of the current period.
		current_page=1;
		queryRankingList(REFRESH,current_num);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; the handler lowers it again if nothing comes
		// back.
		current_page++;
		queryRankingList(LOADMORE,current_num);
	}


}
