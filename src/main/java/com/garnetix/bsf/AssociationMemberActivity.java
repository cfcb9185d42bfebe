/*
 * Lists the user's associations, each with its name, join count and a remote image, and shows the
 * number of rows in the header. initDatas builds the adapter over an empty list and requests one
 * REFRESH load. A background thread stores the web service reply in the shared field
 * associationList and then posts the kind of load to handler. The handler then reads that field on
 * the main thread. Both pulls are switched off in initViews, so the load from initDatas is the one
 * this code starts.
 */
package com.garnetix.bsf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.AssociationList;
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

public class AssociationMemberActivity extends BaseAct implements View.OnClickListener {
	
	private TextView tv_back, tv_count;
	private XListView listView_member;
	private List<AssociationList.Association> association_list;
	private CustomAdapter<AssociationList.Association> adapter;
	private int current_page;
	private String page_size = "20";
	/**
	 * Message codes carried to handler: REFRESH replaces the adapter's rows and LOADMORE appends
	 * to them.
	 */
	private static final int REFRESH = 0;
	private static final int LOADMORE = 1;
	private AssociationList associationList;
	/**
	 * Image options shared by every row. The xiehui drawable shows while loading and on failure,
	 * nothing is cached in memory or on disk, and bitmaps decode as RGB_565 with an integer sample
	 * size.
	 */
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_association_member);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_count = (TextView) findViewById(R.id.tv_count);
		listView_member = (XListView) findViewById(R.id.listView_member);
		// With both pulls disabled here, the listener below only runs if they are enabled again.
		listView_member.setPullRefreshEnable(false);
		listView_member.setPullLoadEnable(false);
		listView_member.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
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

	@Override
	protected void initDatas() {

		current_page = 1;
		
		association_list = new ArrayList<AssociationList.Association>();

		// 图片加载参数
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.xiehui).showImageOnFail(R.drawable.xiehui)
				.cacheInMemory(false).cacheOnDisk(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// The adapter is attached before any data arrives, so handler only ever resets or appends
		// into this same instance.
		adapter = new CustomAdapter<AssociationList.Association>(this, association_list, R.layout.item_association_member) {
			@Override
			public void convert(CustomHoldView helper, AssociationList.Association item, int position) {
				helper.setText(R.id.tv_name, item.getAssociation_name());
				helper.setText(R.id.tv_count, item.getJoin_total());

				String pic_url = "http://static.association.example/ImagesUpload/upload" + item.getFirst_pic();
				// The URL built above is used only when first_pic is non-null; otherwise the row's
				// image view is set straight to the xiehui drawable.
				if(item.getFirst_pic() != null){
					ImageLoader.getInstance().displayImage(pic_url, helper.getImageView(R.id.iv_head), options);
				}else{
					helper.getImageView(R.id.iv_head).setImageResource(R.drawable.xiehui);
				}
			}
		};
		listView_member.setAdapter(adapter);

		loadNetworkData(REFRESH);
	}

	private void loadNetworkData(final int state) {

		// Offline, ConfigureNetwork is called and no message is posted, so handler does not run
		// for this load.
		if (ScreenUtils.isNetworkConnected(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The reply goes into a shared field before the message is posted, and handler
					// reads whatever that field holds when the message arrives.
					associationList = WebService.getInstance().queryAssociationList(SPFUtil.getUser_id(AssociationMemberActivity.this));
					handler.sendEmptyMessage(state);
				}
			}).start();
		} else {
			ScreenUtils.ConfigureNetwork(this);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// A null reply, a result code other than "0" or a null list leaves the rows and the
			// count unchanged, and no pull is stopped.
			if (associationList != null) {
				if ("0".equals(associationList.getResult_code())) {

					association_list = associationList.getAssociation_list();
					
					if(association_list != null){
					
						switch (msg.what) {
						case REFRESH:
							adapter.resetData(association_list);
							tv_count.setText(association_list.size() + "");
							listView_member.stopRefresh();
							break;
	
						case LOADMORE:
							adapter.addMore(association_list);
							// After LOADMORE the count is the adapter's total rather than the size
							// of the last reply: 20 rows loaded and 5 appended shows 25.
							tv_count.setText(adapter.getListContent().size() + "");
							listView_member.stopLoadMore();
							break;
						}
					}
				}
			}
		}
	};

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
