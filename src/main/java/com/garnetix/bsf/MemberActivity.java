/*
 * Shows an association's members in a pull-to-refresh grid, one page at a time. onCreate reads the
 * association id from the intent, prepares the image options and screen width, then initViews
 * wires the back button and the pull listeners and starts the first load. Each load runs the web
 * service query on a new thread with the shared current_page and a page size of 21. The result is
 * posted to the handler under code 1, REFRESH or LOADMORE. On the main thread the handler then
 * builds the adapter, replaces its data or appends to it.
 */
package com.garnetix.bsf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.Member;
import com.garnetix.bsf.ui.CircleImageView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 社团成员
 */
public class MemberActivity extends BaseAct implements View.OnClickListener{

	// 标题
	private TextView tv_title;
	// 返回
	private TextView tv_back;
	/** 成员 */
	private Member member;
	/** 成员集合 */
	private List<Member.UserList> memberList;
	/** GridView */
	private GridView mGridView;
	/** PullToRefreshGridView */
	private PullToRefreshGridView mPullRefreshGridView;
	/** 适配器 */
	private CustomAdapter<Member.UserList> adapter;
	/** 当前页码 */
	private int current_page;
	/** 每页条数 */
	private String page_size = "21";
	/** 社团ID */
	private String association_id;
	/** 零成员 */
	private LinearLayout ll_zanwu;
	/**
	 * Message codes: the first load passes a literal 1, and these two mark pull-down and pull-up,
	 * so the handler's switch can tell all three apart.
	 */
	private static final int REFRESH = 2;
	private static final int LOADMORE = 3;
	// 屏幕宽度
	int screenWidth;
	/** 头像列表Options */
	DisplayImageOptions options;

	// 初始化Handler
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Every kind of answer overwrites the shared member field, so it holds whichever
			// response arrived last.
			member = (Member) msg.obj;
			// A pull-down before any member was shown builds the grid as the first load does.
			switch (msg.what == REFRESH && adapter == null ? 1 : msg.what) {
			case 1:
				// Only a result code of "0" counts as success; a null answer or any other code
				// leaves the grid and the empty view as they were.
				if( member != null && member.getResult_code().equals("0")){
					
					// The title shows the server's total, not the size of this page: for example,
					// 45 members with 21 on page one shows 成员(45).
					tv_title.setText("成员("+member.getUser_total()+")");
					memberList = member.getUser_list();
					if( memberList != null && memberList.size() > 0 ){
						// The adapter is created only here, and only when the first page has
						// members.
						adapter = new CustomAdapter<Member.UserList>(MemberActivity.this, memberList, R.layout.item_member) {
							@Override
							public void convert(CustomHoldView helper,
									Member.UserList item, int position) {
								
								CircleImageView iv_head = (CircleImageView) helper.getView(R.id.iv_head);
								// Each avatar is a square a third of the screen wide less 40 px,
								// so a 1080 px screen gives 320 × 320.
								iv_head.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/3-40, screenWidth/3-40));
								// The server's image path is appended to a fixed upload base
								// address.
								ImageLoader.getInstance().displayImage("http://static.members.example/ImagesUpload/upload" + item.getHead_portrait(), iv_head, options);
								// 会员图标
								ImageLoader.getInstance().displayImage("http://static.members.example/ImagesUpload/upload" + item.getIcon_pic(), (CircleImageView)helper.getView(R.id.iv_level), options);
								helper.setText(R.id.tv_name, item.getNick_name());
								helper.setText(R.id.tv_level, item.getLevel()+"级");
							}
						};
						
						mGridView.setAdapter(adapter);
						ll_zanwu.setVisibility(View.GONE);
					}else{
						ll_zanwu.setVisibility(View.VISIBLE);
					}
				}
				break;
			case REFRESH:
				if( member != null && member.getResult_code().equals("0")){
					// resetData swaps the whole list for page 1, dropping any pages appended by
					// earlier pull-ups.
					memberList = member.getUser_list();
					// 首次加载无成员时适配器未创建
					if (adapter != null) {
						adapter.resetData(memberList);
					}
				}
				break;
			// Pull-up appends the next page to the existing data; a failed one gives its page back.
			case LOADMORE:
				if( member != null && member.getResult_code().equals("0")){
					memberList = member.getUser_list();
					if (adapter != null) {
						adapter.addMore(memberList);
					}
				}else{
					// Undoes the increment made when the pull began: a failed page 3 leaves
					// current_page at 2, so the next pull-up asks for page 3 again.
					current_page -= 1;
				}
				break;
			}
			// Whatever the answer, a pull ends.
			mPullRefreshGridView.onRefreshComplete();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		// Shows the default image while loading and on failure, caches on disk only, and decodes
		// with in-sample scaling into RGB_565 to keep bitmaps small.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.mrtx).showImageOnFail(R.drawable.mrtx)
		.cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Read before any load starts, since the adapter sizes avatars from it.
		screenWidth = ScreenUtils.getScreenWidth(MemberActivity.this);
		current_page = 1;
		// Sent unchanged with every request; without this extra it is null.
		association_id = getIntent().getStringExtra("ASSOCIATIONID");
		initViews();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initViews() {
		ll_zanwu = (LinearLayout)findViewById(R.id.ll_zanwu);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_back = (TextView)findViewById(R.id.tv_back);
		tv_back.setOnClickListener(MemberActivity.this);
		
		// Starts empty, so memberList is not null before the first answer.
		memberList = new ArrayList<Member.UserList>();
		
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		mGridView = mPullRefreshGridView.getRefreshableView();
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// The page is set before the thread starts, because the worker reads current_page
				// when it runs.
				current_page = 1;
				queryAssociationUserList(REFRESH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				current_page += 1;
				queryAssociationUserList(LOADMORE);
			}
		});
		
		// 加载数据
		if (ScreenUtils.isNetworkConnected(MemberActivity.this)) {
			// With no network, ConfigureNetwork is called instead of the first load; a later
			// pull-down still sends a request.
			queryAssociationUserList(1);
		} else {
			ScreenUtils.ConfigureNetwork(MemberActivity.this);
		}
	}

	@Override
	protected void initDatas() {
		
	}

	/** 访问网络 */
	Runnable runQueryAssociationUserList;
	/**
	 * The request runs off the main thread; the result travels in the message, under the code equal
	 * to type, so two requests in flight cannot swap answers, and is handled on the main thread.
	 */
	private void queryAssociationUserList(final int type) {
		runQueryAssociationUserList = new Runnable() {
			@Override
			public void run() {
				// The page number becomes a string alongside the fixed size "21".
				handler.obtainMessage(type, WebService.getInstance().queryAssociationUserList(
						association_id, current_page + "", page_size)).sendToTarget();
			}
		};
		new Thread(runQueryAssociationUserList).start();
	}

	// 按钮点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		}
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Drops result messages already queued, so they are not handled after the activity is
    	// destroyed.
    	handler.removeCallbacksAndMessages(null);
    }
}
