/*
 * Shows a paged list of news items, filtered by an association id when one is passed in the
 * fragment arguments, and opens the detail screen for a tapped row. initData builds the adapter
 * and requests page 1 on a background thread. Pull-to-refresh and load-more go through
 * loadNetworkData, and every answer returns to the handler as the message object, with REFRESH or
 * LOADMORE as its what. current_page is shared by the listeners, the worker threads and the
 * handler: refresh sets it to 1, load-more raises it before the request, and the handler lowers it
 * again when no page arrives.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.InformationAdapter;
import com.garnetix.bsf.entity.InformationList;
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

/**
 * 资讯界面
 */
public class InformationFragment extends Fragment {
	private static final int REFRESH = 0;
	private static final int LOADMORE = 1;
	private XListView listView_information;
	private List<InformationList.Information> information_list;
	/**
	 * Last response taken by the handler, overwritten by every message and null when a request
	 * returned null or never ran.
	 */
	private InformationList informationList;
	private InformationAdapter<InformationList.Information> adapter;
	DisplayImageOptions multiPicOptions;
	DisplayImageOptions singlePicOptions;
	/**
	 * 1-based page number, sent to the server as a string.
	 */
	private int current_page;
	private String page_size = "20";
	private LinearLayout ll_zanwu;
	private TextView tv_title;
	/**
	 * Replaced by the ASSOCIATIONID argument when a bundle is present; a non-empty value also
	 * changes the title.
	 */
	private String association_id = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_information,
				container, false);
		// initViews must run first, since initData sets the title and attaches the adapter to
		// views found there.
		initViews(convertView);
		initData();
		return convertView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 * @param convertView 根布局
	 */
	private void initViews(View convertView) {
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		ll_zanwu = (LinearLayout) convertView.findViewById(R.id.ll_zanwu);
		listView_information = (XListView) convertView
				.findViewById(R.id.listView_information);
		listView_information.setPullRefreshEnable(true);
		listView_information.setPullLoadEnable(true);
		String time = SPFUtil.getRefreshDate(getActivity(), "Information");
		listView_information.setRefreshTime(ScreenUtils.friendlyTime(time));

		listView_information.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (ScreenUtils.isNetworkConnected(getActivity())) {
					Log.i("InformationList", "--------->" + position);
					// 跳转到详情界面
					Intent intent = new Intent(getActivity(),
							InformationDetailActivity.class);
					Bundle bundle = new Bundle();
					// List positions run one ahead of adapter indices, so position 1 opens item 0.
					// The check drops taps on positions past the last item, such as a trailing
					// row.
					if (position - 1 < adapter.getListContent().size()) {
						bundle.putString("content",
								adapter.getListContent().get(position - 1)
										.getContent());
						bundle.putString("title",
								adapter.getListContent().get(position - 1)
										.getTitle());
						bundle.putString("share_url",
								adapter.getListContent().get(position - 1)
										.getShare_url());
						bundle.putString("information_id",
								adapter.getListContent().get(position - 1)
										.getInformation_id());
						// The whole item goes along too, because the detail screen reads the
						// badges, name and date from it.
						bundle.putSerializable("information",
								adapter.getListContent().get(position - 1));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					ScreenUtils.ConfigureNetwork(getActivity());
				}
			}
		});
		listView_information.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// The old time is read for the label before the current time is stored, so the
				// label shows when the previous refresh happened.
				String time = SPFUtil.getRefreshDate(getActivity(),
						"Information");
				listView_information
						.setRefreshTime(ScreenUtils.friendlyTime(time));
				SPFUtil.setRefreshTime(getActivity(), "Information",
						ScreenUtils.getDateTime());
				current_page = 1;
				loadNetworkData(REFRESH);
			}

			@Override
			public void onLoadMore() {
				// Raised before the request; the handler takes it back if no page arrives, so a
				// failed load-more retries the same page.
				current_page++;
				loadNetworkData(LOADMORE);
			}
		});
	}

	/** initData: 数据初始化 */
	private void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			association_id = bundle.getString("ASSOCIATIONID");
		}
		if (!TextUtils.isEmpty(association_id)) {
			tv_title.setText("协会资讯");
		}
		current_page = 1;
		// Multi-picture rows use these multiPicOptions with no placeholder. Memory caching is off and
		// images are decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
		multiPicOptions = new DisplayImageOptions.Builder() 
				.cacheInMemory(false) // 不在内存中缓存图片
				.cacheOnDisk(true) // 设置下载的图片缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Shows the xiehui drawable while loading and on failure, and is used for single-picture
		// rows.
		singlePicOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xiehui)
				// 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.xiehui) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(false) // 不在内存中缓存图片
				.cacheOnDisk(true) // 设置下载的图片缓存在SD卡中
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		information_list = new ArrayList<InformationList.Information>();
		adapter = new InformationAdapter<InformationList.Information>(
				getActivity(), information_list) {

			@Override
			public void convert(CustomHoldView helper,
					InformationList.Information item, int position, int type) {
				helper.setText(R.id.tv_title, item.getTitle());
				helper.setText(R.id.tv_name, item.getAssociation_name());
				helper.setText(R.id.tv_date, item.getCreate_date());
				if ("1".equals(item.getInformation_type())) {
					helper.setImageResource(R.id.iv_tag, R.drawable.gonggao);
				} else if("1".equals(item.getIs_recommend())){
					helper.setImageResource(R.id.iv_tag, R.drawable.re);
				}
				if ("0".equals(item.getAssociation_type())) {
					helper.setImageResource(R.id.iv_type, R.drawable.fabu_r);
				} else {
					helper.setImageResource(R.id.iv_type, R.drawable.fabu_b);
				}
				// type selects the row layout: 0 and 2 show one picture, 3 shows up to three, and
				// any other shows none.
				switch (type) {
				case 0:
				case 2:
					String pic_url = "";
					// Only the first picture is used; when the list is null or empty, the URL
					// stays empty.
					if (item.getPic_list() != null && item.getPic_list().size() > 0) {
						pic_url = "http://static.assoc.example/ImagesUpload/upload"
								+ item.getPic_list().get(0).getPic_url();
					}
					ImageLoader.getInstance().displayImage(pic_url,
							helper.getImageView(R.id.iv_pic), singlePicOptions);
					break;
				case 3:
					List<InformationList.PicList> pic_list = item.getPic_list();
					// Pictures fill iv_pic1 to iv_pic3 in order; a fourth or later one falls to
					// default, so an item with five pictures shows three.
					for (int i = 0; i < pic_list.size(); i++) {
						String pic = "http://static.assoc.example/ImagesUpload/upload"
								+ pic_list.get(i).getPic_url();
						switch (i) {
						case 0:
							ImageLoader.getInstance().displayImage(
									pic,
									helper.getImageView(R.id.iv_pic1),
									multiPicOptions);
							break;
						case 1:
							ImageLoader.getInstance().displayImage(
									pic,
									helper.getImageView(R.id.iv_pic2),
									multiPicOptions);
							break;
						case 2:
							ImageLoader.getInstance().displayImage(
									pic,
									helper.getImageView(R.id.iv_pic3),
									multiPicOptions);
							break;

						default:
							break;
						}
					}
					break;

				default:
					break;
				}
			}
		};
		listView_information.setAdapter(adapter);

		// The dialog is dismissed in the handler's REFRESH branch, which runs on both the online
		// and the offline path.
		ScreenUtils.showProgressDialog(getActivity(), "", true);
		if (ScreenUtils.isNetworkConnected(getActivity())) {
			// The request runs off the main thread. Its result is passed back in the handler
			// message.
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.obtainMessage(REFRESH, WebService.getInstance()
							.queryInformationList(association_id,
									current_page + "", page_size)).sendToTarget();
				}
			}).start();
		} else {
			ScreenUtils.ConfigureNetwork(getActivity());
			// With no obj, the message is handled like a failed request: the dialog closes and the
			// refresh stops, with the rows untouched.
			handler.sendEmptyMessage(REFRESH);
		}

	}

	/**
	 * 获取网络数据，上拉、下拉操作
	 * 
	 * @param state REFRESH 或 LOADMORE
	 */
	private void loadNetworkData(final int state) {
		if (ScreenUtils.isNetworkConnected(getActivity())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The answer travels in the message, so a refresh and a load-more in flight
					// cannot swap answers.
					handler.obtainMessage(state, WebService.getInstance()
							.queryInformationList(association_id,
									current_page + "", page_size)).sendToTarget();
				}
			}).start();
		} else {
			// Offline, the handler gets no answer, as for a failed request, and ends the pull.
			ScreenUtils.ConfigureNetwork(getActivity());
			handler.sendEmptyMessage(state);
		}
	}

	/**
	 * Bound to the looper of the thread that creates the fragment, so every adapter and view
	 * change from a background result happens there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			informationList = (InformationList) msg.obj;
			switch (msg.what) {
			case REFRESH:
				ScreenUtils.dismisProgressDialog();
				// A null response or a result code other than "0" leaves the current rows in
				// place; the pull indicator is stopped either way.
				if (informationList != null) {
					if ("0".equals(informationList.getResult_code())) {
						if (informationList.getInformation_list() != null
								&& informationList.getInformation_list().size() > 0) {
							// 有数据
							adapter.resetData(informationList
									.getInformation_list());
							ll_zanwu.setVisibility(View.GONE);
						} else {
							// 暂无数据，显示暂无数据页面，旧的行也清掉
							adapter.resetData(new ArrayList<InformationList.Information>());
							ll_zanwu.setVisibility(View.VISIBLE);
						} 
					}
				}
				listView_information.stopRefresh();
				break;
			case LOADMORE:
				if (informationList != null) {
					if ("0".equals(informationList.getResult_code())) {
						if (informationList.getInformation_list() != null) {
							// Example: current_page is 3 when a load-more returns an empty list;
							// it drops back to 2, so the next load-more asks for page 3 again.
							if (informationList.getInformation_list().size() > 0) {
								adapter.addMore(informationList
										.getInformation_list());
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
				// Stopped on every outcome, so a failure does not leave the footer spinning.
				listView_information.stopLoadMore();
				break;

			default:
				break;
			}
		}
	};

}
