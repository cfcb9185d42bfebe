/*
 * Shows the competition home screen. On each resume a worker thread fetches the activity list into
 * competition and posts COMPETITION to handler, which fills the gallery through GalleryAdapter and
 * starts a second thread that downloads and blurs each activity's first picture. That thread hands
 * the blurred bitmaps back as message 20. onItemSelected then keeps mPosition, the title, address,
 * sign-up button, share and sponsor URLs and the blurred background in step with the gallery
 * selection. The click handlers and showShare read the fields the last selection set, and
 * onDestroy drops queued messages and recycles the bitmaps.
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garnetix.bsf.adapter.GalleryAdapter;
import com.garnetix.bsf.entity.Competition;
import com.garnetix.bsf.ui.CircleImageView;
import com.garnetix.bsf.ui.UGallery;
import com.garnetix.bsf.utils.BlurUtil;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛首页
 *
 */
public class CompetitionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private TextView tv_aponsor;
	private CircleImageView iv_person_center;
	private TextView tv_share;
	private TextView tv_competition_title;
	private TextView tv_address;
	private ImageView iv_background;
	private ImageView iv_bottom;

	private LinearLayout ll_bg_white;

	private RelativeLayout rl_head;

	private UGallery gallery;

	/**
	 * Holds the last answer of the list query; only a result_code of "0" fills the gallery, and
	 * any other shows result_desc in an alert.
	 */
	private Competition competition;

	private List<Competition.Activity> activity_list;

	/**
	 * Blurred backgrounds indexed like activity_list and replaced as a whole by message 20; it
	 * stays empty until that message arrives.
	 */
	private List<Bitmap> bitmapList;

	/**
	 * Sponsor page address of the selected activity, set in onItemSelected and opened by the
	 * tv_aponsor click; it is null before the first selection.
	 */
	private String aponsor_url;
	// 跑马灯选择位置
	private int mPosition;

	/**
	 * Message code for the list answer; message 20 carries the blurred bitmaps.
	 */
	private static final int COMPETITION = 0;

	private String share_url;

	private GalleryAdapter adapter;

	// 屏幕参数
	private int width, height;

	private View convertView;

	// 分享弹框
	private SelectSharePopupWindow menuWindow;

	private TextView tv_apply;

	/**
	 * Created on the main thread, so view updates from both worker threads pass through this
	 * handler.
	 */
	Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			// An answer that comes after the fragment has left its activity has no screen to go to.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case COMPETITION:
				// competition is written by runQueryActivityList on a worker thread; this handler
				// reads it on the main thread. The dialog goes whatever the answer.
				ScreenUtils.dismisProgressDialog();
				if (competition != null) {
					if ("0".equals(competition.getResult_code())) {
						if (competition != null) {
							activity_list = competition.getActivity_list();

							if (activity_list != null
									&& activity_list.size() > 0) {
								adapter = new GalleryAdapter(getActivity(),
										width, height, activity_list);
								gallery.setAdapter(adapter);
								// Sets a large starting position that onItemSelected reduces
								// modulo the list size: with 4 activities (4 - 1) * 300 = 900 and
								// 900 % 4 = 0 selects the first, while with 7 it is 1800 % 7 = 1,
								// the second.
								gallery.setSelection((activity_list.size() - 1) * 300);
								// 后台下载各比赛首图并生成模糊背景
								new Thread(new Runnable() {

									@Override
									public void run() {
										// This adds exactly one entry per activity to a list of its
										// own, handed over with message 20, so it ends up the same
										// size as activity_list. When a download fails, null is
										// added in its place.
										List<Bitmap> bitmaps = new ArrayList<Bitmap>();
										for (int i = 0; i < activity_list.size(); i++) {
											returnBitMap = ScreenUtils.returnBitMap("http://static.example/ImagesUpload/upload"
													+ activity_list.get(i)
															.getFirst_pic());
											// Reset on each pass so that a failed download adds
											// null rather than the previous activity's blur.
											fastblur = null;
											if (returnBitMap != null
													&& !returnBitMap
															.isRecycled()) {
												// returnBitMap and fastblur are fragment fields, so
												// after the loop they hold the last activity's
												// bitmaps, which onDestroy recycles.
												fastblur = BlurUtil.fastblur(
														getActivity(),
														returnBitMap, 15);
											}
											bitmaps.add(fastblur);
										}
										// Sent only after every activity has an entry, so the
										// background switches once, to the selected activity's blur.
										handler.obtainMessage(20, bitmaps).sendToTarget();

									}
								}).start();
							}
						}
					} else {
						// The gallery keeps whatever it showed before.
						ScreenUtils.createAlertDialog(getActivity(),
								competition.getResult_desc());
					}
				}
				break;
			case 20:
				// Only the background for the current mPosition is painted here; later changes go
				// through onItemSelected.
				bitmapList = (List<Bitmap>) msg.obj;
				// The selected entry can be null when its download failed.
				if (bitmapList.size() > mPosition
						&& bitmapList.get(mPosition) != null
						&& !bitmapList.get(mPosition).isRecycled()) {
					iv_background.setImageBitmap(bitmapList.get(mPosition));
				}
				break;
			default:
				break;
			}
		};
	};
	DisplayImageOptions options;
	/**
	 * Queries with the stored user id and an empty second argument, then signals the handler even
	 * when the answer is null, so the progress dialog is still dismissed.
	 */
	Runnable runQueryActivityList = new Runnable() {

		@Override
		public void run() {
			competition = WebService.getInstance().queryActivityList(
					SPFUtil.getUser_id(getActivity()), "");
			handler.sendEmptyMessage(COMPETITION);

		}
	};
	Bitmap returnBitMap;
	Drawable newBitmapDrawable;
	Bitmap fastblur;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLog.e("CompetitionFragment", "onCreate");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops messages already queued, so an answer waiting in the queue is not handled after
		// destroy.
		handler.removeCallbacksAndMessages(null);
		if (returnBitMap != null && !returnBitMap.isRecycled()) {
			// 回收
			returnBitMap.recycle();
		}
		// The last fastblur may also sit in bitmapList; the isRecycled checks keep a bitmap from
		// being recycled twice.
		if (fastblur != null && !fastblur.isRecycled()) {
			// 回收
			fastblur.recycle();
		}
		for (int i = 0; i < bitmapList.size(); i++) {
			if (bitmapList.get(i) != null && !bitmapList.get(i).isRecycled()) {
				bitmapList.get(i).recycle();
				MLog.e("CompetitionFragment", "bitmapList.get(" + i
						+ ").recycle()");
			}
		}
		System.gc();
		MLog.e("CompetitionFragment", "onDestroy");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are rebuilt here, and initViews resets bitmapList and mPosition along with
		// them.
		convertView = inflater.inflate(R.layout.fragment_competition, container,
				false);
		// Avatar options: memory and disk cache, with RGB_565 using two bytes per pixel instead of
		// four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		initViews(convertView);
		return convertView;
	}

	private void initViews(View convertView) {
		bitmapList = new ArrayList<Bitmap>();
		mPosition = 0;
		tv_aponsor = (TextView) convertView.findViewById(R.id.tv_aponsor);
		tv_aponsor.setOnClickListener(this);
		iv_person_center = (CircleImageView) convertView
				.findViewById(R.id.iv_person_center);
		iv_person_center.setOnClickListener(this);
		tv_share = (TextView) convertView.findViewById(R.id.tv_share);
		tv_share.setOnClickListener(this);
		tv_address = (TextView) convertView.findViewById(R.id.tv_address);
		tv_competition_title = (TextView) convertView
				.findViewById(R.id.tv_competition_title);
		ll_bg_white = (LinearLayout) convertView.findViewById(R.id.ll_bg_white);
		iv_bottom = (ImageView) convertView.findViewById(R.id.iv_bottom);
		iv_background = (ImageView) convertView
				.findViewById(R.id.iv_background);
		rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
		tv_apply = (TextView) convertView.findViewById(R.id.tv_apply);
		tv_apply.setOnClickListener(this);
		// width and height below are handed to GalleryAdapter; with a 1920-pixel screen, a
		// 150-pixel iv_bottom and a 200-pixel rl_head, height = 1920 - 150 - 200 - 130 = 1440,
		// because integer division turns 130.56 into 130.
		gallery = (UGallery) convertView.findViewById(R.id.gallery);
		// 宽度等于白色区域宽度
		width = ScreenUtils.getWidth(ll_bg_white);
		// 高度=屏幕高度-iv_bottom-rl_head-屏幕高度*68/1000
		height = ScreenUtils.getScreenHeight(getActivity())
				- ScreenUtils.getHeight(iv_bottom)
				- ScreenUtils.getHeight(rl_head)
				- ScreenUtils.getScreenHeight(getActivity()) * 68 / 1000;
		gallery.setSpacing(100);
		gallery.setAnimationDuration(1000);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail for mPosition, the last selected activity, because the clicked
				// position can lie far beyond the list size.
				Intent intent = new Intent(getActivity(),
						CompetitionDetailActivity.class);
				intent.putExtra("ACTIVITYLIST",
						activity_list.get(mPosition));
				startActivity(intent);

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads the avatar and refetches the whole list every time the fragment resumes.
		ImageLoader.getInstance().displayImage(
				"http://static.example/ImagesUpload/upload" + SPFUtil.getHeadUrl(getActivity()),
				iv_person_center, options);
		if (ScreenUtils.isNetworkConnected(getActivity())) {
			ScreenUtils.showProgressDialog(getActivity(), "", true);
			new Thread(runQueryActivityList).start();

		} else {
			// Offline, no query runs, so the gallery keeps its old content.
			ScreenUtils.ConfigureNetwork(getActivity());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_apply:
			// Guards against a tap before the list has arrived.
			if (activity_list != null && activity_list.size() > 0) {
				Intent intentApply = new Intent(getActivity(),
						CompetitionApplyActivity.class);
				intentApply.putExtra("ACTIVITYLIST",
						activity_list.get(mPosition));
				startActivity(intentApply);
			}

			break;
		case R.id.tv_share:
			if (ScreenUtils.isNetworkConnected(getActivity())) {
				showShare();
			} else {
				ScreenUtils.ConfigureNetwork(getActivity());
			}
			break;
		case R.id.iv_person_center:
			// 个人中心是主界面的一个标签页
			getActivity().findViewById(R.id.tv_my_sport).performClick();
			break;
		case R.id.tv_aponsor:
			if (ScreenUtils.isNetworkConnected(getActivity())) {
				Intent intent = new Intent(getActivity(), MyWebView.class);
				intent.putExtra("SIGN", "APONSOR");
				intent.putExtra("URL", aponsor_url);
				startActivity(intent);
			} else {
				ScreenUtils.ConfigureNetwork(getActivity());
			}

			break;
		case R.id.ll_edit:
			startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
			break;
		default:
			break;
		}
	}

	private void showShare() {
		// Shares the title and share_url of the selected activity, with convertView as the view to
		// share; share_url is null until an item is selected.
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		// title标题
		oks.setTitle(tv_competition_title.getText().toString());
		// titleUrl是标题的网络链接
		oks.setTitleUrl(share_url);
		// text是分享文本
		oks.setText(tv_competition_title.getText().toString() + share_url);
		oks.setViewToShare(convertView);
		 oks.setUrl(share_url);
		// comment是对这条分享的评论
		 oks.setComment(tv_competition_title.getText().toString());
		// site是分享此内容的网站名称
		 oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		 oks.setSiteUrl(share_url);
		// 启动分享
		oks.show(getActivity());
	}

	@Override
	@SuppressLint("NewApi")
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Folds the gallery's large position back into the list: position 901 with 4 activities
		// gives mPosition 1.
		mPosition = position % activity_list.size();
		adapter.setSelectItem(mPosition);
		if (activity_list != null && activity_list.size() > 0) {
			aponsor_url = activity_list.get(mPosition).getAponsor_index_url();
			share_url = activity_list.get(mPosition).getShare_url();
			Log.i("ShareFragment", "" + share_url);
			tv_competition_title.setText(activity_list.get(mPosition)
					.getTitle());
			tv_address.setText(activity_list.get(mPosition).getAddress());

			// Status "1" with is_join "0" is the only case that enables sign-up; status "1" with
			// any other is_join shows 已报名, and every other status greys the button and leaves its
			// text as it was.
			if ("1".equals(activity_list.get(mPosition).getStatus())) {
				if ("0".equals(activity_list.get(mPosition).getIs_join())) {
					tv_apply.setClickable(true);
					tv_apply.setBackgroundResource(R.drawable.bt_yellow_round_small);
					tv_apply.setText("我要报名");
				} else {
					tv_apply.setClickable(false);
					tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
					tv_apply.setText("已报名");
				}
			} else if ("2".equals(activity_list.get(mPosition).getStatus())) {
				tv_apply.setClickable(false);
				tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
			} else if ("3".equals(activity_list.get(mPosition).getStatus())) {
				tv_apply.setClickable(false);
				tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
			}else{
				tv_apply.setClickable(false);
				tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
			}

			// The size check passes only after message 20 has filled bitmapList, so selections
			// made before that keep the old background.
			if (bitmapList.size() == activity_list.size()
					&& bitmapList.get(mPosition) != null
					&& !bitmapList.get(mPosition).isRecycled()) {
				iv_background.setImageBitmap(bitmapList.get(mPosition));
			}
		}
	}

	/**
	 * The fields keep the last selected activity.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
