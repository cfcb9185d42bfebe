/*
 * Shows the signed-in user's profile and activity totals, and routes taps on its entries to other
 * screens. onCreate builds the image options, and onCreateView inflates the layout, binds the
 * views and starts a profile query. onResume queries again, so on first display two queries run.
 * Each query runs runQueryUserInfo on a new thread and posts its answer to handler, which fills
 * the views, loads the avatar and level images and rebuilds the interest grid. onDestroy drops any
 * answer still queued.
 */
package com.garnetix.bsf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.UserInfo;
import com.garnetix.bsf.ui.CircleImageView;
import com.garnetix.bsf.ui.MyGridView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心界面
 *
 */
public class PersonalCenterFragment extends Fragment implements View.OnClickListener{
	private TextView tv_total_step;
	private TextView tv_total_calorie;
	private TextView tv_level;
	private TextView tv_total_distance;
	private TextView tv_jindou;
	private TextView tv_message;
	private CircleImageView iv_head;
	private CircleImageView iv_level;
	private TextView tv_name;
	private TextView tv_finish;
	private TextView tv_feedback;
	private TextView tv_myapply;
	private TextView tv_aboutus;
	private TextView tv_myolympic;
    private LinearLayout ll_edit;
    private LinearLayout ll_mysport;
    private MyGridView girdview_interest;
    /**
     * Latest answer from the server; it stays null until one arrives, and the edit screen is
     * handed whatever it holds at tap time.
     */
    private UserInfo mUserInfo;
    private FrameLayout fl_message;
    /**
     * Interest names shown in the grid, rebuilt from scratch on each successful answer.
     */
    private List<String> listInterest;
    DisplayImageOptions options;
    /**
     * The only message code posted and handled; other codes fall through to the default branch and
     * are ignored.
     */
    private static final int MSG_OK = 0;

    @Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLog.e("PersonalCenterFragment", "onCreate");
		// Images are cached on disk but not in memory, decoded at an integer downsample factor
		// with two bytes per pixel under RGB_565 instead of four, and show the default avatar both
		// while loading and on failure.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.mrtx)
		.showImageOnFail(R.drawable.mrtx)
		.cacheInMemory(false)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

    @Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views must be bound before initData, because a fast answer reaches the handler,
		// which writes to them.
		View convertView = inflater.inflate(R.layout.fragment_personal_center, container, false);

		initViews(convertView);
		
		initData();
		
		return convertView;
	}

	/**
	 * With no network, no query starts and the network setup prompt is shown instead, so the
	 * screen keeps its previous values.
	 */
	private void initData() {
		if (ScreenUtils.isNetworkConnected(getActivity())) {
			new Thread(runQueryUserInfo).start();
		}else {
			ScreenUtils.ConfigureNetwork(getActivity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//更新界面数据
		initData();
	}
	
	@Override
	public void onClick( View v) {
		// Each case only starts another screen; nothing here changes this fragment's state, which
		// is refreshed by the query in onResume on return.
		switch (v.getId()) {
		case R.id.tv_finish:
			startActivity(new Intent(getActivity(), SetActivity.class));
			break;
		// The level icon and the bean count both open the web view in LEVEL mode, and only when a
		// network is available.
		case R.id.iv_level:
			if (ScreenUtils.isNetworkConnected(getActivity())) {
				Intent intentLevel = new Intent(getActivity(), MyWebView.class);
				intentLevel.putExtra("SIGN", "LEVEL");
				startActivity(intentLevel);
			}else {
				ScreenUtils.ConfigureNetwork(getActivity());
			}
			break;
		case R.id.tv_jindou:
			if (ScreenUtils.isNetworkConnected(getActivity())) {
				Intent intentLevel = new Intent(getActivity(), MyWebView.class);
				intentLevel.putExtra("SIGN", "LEVEL");
				startActivity(intentLevel);
			}else {
				ScreenUtils.ConfigureNetwork(getActivity());
			}
			break;
		// Passes the current mUserInfo so the edit screen starts from the last loaded profile.
		case R.id.ll_edit:
			Intent intent = new Intent(getActivity(), PersonalMessageActivity.class);
			intent.putExtra("from", "bianji");
			intent.putExtra("UserInfo", mUserInfo);
			startActivity(intent);
			break;
		case R.id.ll_mysport:
			Intent intentMysport = new Intent(getActivity(), MySportMainFragment.class);
			startActivity(intentMysport);
			break;
		case R.id.tv_myapply:
			startActivity(new Intent(getActivity(), MyApplyActivity.class));
			break;
		case R.id.tv_myolympic:
			startActivity(new Intent(getActivity(), MyOlympicActivity.class));
			break;
		case R.id.fl_message:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.tv_feedback:
			startActivity(new Intent(getActivity(), FeedbackActivity.class));
			break;
		// The about page opens without a network check, unlike the LEVEL entries.
		case R.id.tv_aboutus:
			//打开说明
			Intent intentAboutUs = new Intent(getActivity(), MyWebView.class);
			intentAboutUs.putExtra("SIGN", "ABOUTUS");
			startActivity(intentAboutUs);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing with a null token removes every pending message, so an answer queued before
		// destruction is never handled.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Binds every view the handler writes to and attaches this fragment as the click listener; any
	 * view id not routed in onClick does nothing when tapped.
	 */
	protected void initViews( View convertView) {
		fl_message = (FrameLayout) convertView.findViewById(R.id.fl_message);
		fl_message.setOnClickListener(this);
		tv_level = (TextView) convertView.findViewById(R.id.tv_level);
		tv_total_distance = (TextView) convertView.findViewById(R.id.tv_total_distance);
		tv_total_step = (TextView) convertView.findViewById(R.id.tv_total_step);
		tv_total_calorie = (TextView) convertView.findViewById(R.id.tv_total_calorie);
		tv_jindou = (TextView) convertView.findViewById(R.id.tv_jindou);
		tv_jindou.setOnClickListener(this);
		tv_message = (TextView) convertView.findViewById(R.id.tv_message);
		// The two gender markers are loaded once here and reused on every update to the name
		// label.
		nan = getResources().getDrawable(R.drawable.nan);
		nv = getResources().getDrawable(R.drawable.nv);
		iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
		iv_level = (CircleImageView) convertView.findViewById(R.id.iv_level);
		iv_level.setOnClickListener(this);
		tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_finish = (TextView) convertView.findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);
		tv_feedback = (TextView) convertView.findViewById(R.id.tv_feedback);
		tv_feedback.setOnClickListener(this);
		tv_myapply = (TextView) convertView.findViewById(R.id.tv_myapply);
		tv_myapply.setOnClickListener(this);
		tv_aboutus = (TextView) convertView.findViewById(R.id.tv_aboutus);
		tv_aboutus.setOnClickListener(this);
		tv_myolympic = (TextView) convertView.findViewById(R.id.tv_myolympic);
		tv_myolympic.setOnClickListener(this);
		ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
		ll_edit.setOnClickListener(this);
		ll_mysport = (LinearLayout) convertView.findViewById(R.id.ll_mysport);
		ll_mysport.setOnClickListener(this);
		
	   girdview_interest = (MyGridView) convertView.findViewById(R.id.girdview_interest);
	   // Every grid cell, including the trailing placeholder cell, opens the same interest screen,
	   // whatever position was tapped.
	   girdview_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick( AdapterView<?> parent,  View view,  int position,  long id) {
			Intent intent = new Intent(getActivity(), PersonalInterestActivity.class);
			startActivity(intent);
		}
	});

	}
	
    Drawable nan = null;
    Drawable nv = null;
	
	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that created the fragment.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// An answer that comes after the fragment has left its activity has no screen to go to.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case MSG_OK:
				mUserInfo = (UserInfo) msg.obj;
				if (mUserInfo != null) {
					// A result code of "0" is the success path; any other code shows the server's
					// description in a dialog, and a null answer is ignored.
					if ("0".equals(mUserInfo.getResult_code())) {
						
						// A new-message flag of "0" hides the unread badge; any other value shows
						// it with the message count.
						if ("0".equals(mUserInfo.getData().getNew_message())) {
							tv_message.setVisibility(View.GONE);
						}else {
							tv_message.setVisibility(View.VISIBLE);
							tv_message.setText(mUserInfo.getData().getMessage_num());
						}
						tv_level.setText(mUserInfo.getData().getLevel()+"级");
						tv_jindou.setText(mUserInfo.getData().getLevel_value());
						tv_total_distance.setText(mUserInfo.getData().getTotal_distance()+""+mUserInfo.getData().getUnit());
						tv_total_step.setText(mUserInfo.getData().getTotal_step()+"步");
						tv_total_calorie.setText(mUserInfo.getData().getTotal_calorie()+"千卡");
						tv_name.setText(mUserInfo.getData().getNick_name());
						// Sex "0" gets one marker and "1" the other; any other value leaves
						// whichever marker a previous update set.
						if ("0".equals(mUserInfo.getData().getSex())) {
							// setCompoundDrawables draws nothing unless bounds are set, so the
							// marker is sized to its minimum dimensions first.
							nan.setBounds(0, 0, nan.getMinimumWidth(), nan.getMinimumHeight());
							tv_name.setCompoundDrawables(null, null, nan, null);
						}else if ("1".equals(mUserInfo.getData().getSex())) {
							nv.setBounds(0, 0, nv.getMinimumWidth(), nv.getMinimumHeight());
							tv_name.setCompoundDrawables(null, null, nv, null);
						}
						//加载头像和等级图标
						ImageLoader.getInstance().displayImage("http://static.sports.example/ImagesUpload/upload"+mUserInfo.getData().getHead_portrait(), iv_head, options);
						// Both the avatar and this level icon are loaded by appending the
						// server-given file name to a fixed upload path.
						ImageLoader.getInstance().displayImage("http://static.sports.example/ImagesUpload/upload"+mUserInfo.getData().getIcon_pic(), iv_level, options);
						listInterest = new ArrayList<String>();
						List<UserInfo.SportsAdultsList> sports_adults_list = 	mUserInfo.getData().getSports_adults_list();
						for (int i = 0; i < sports_adults_list.size(); i++) {
							listInterest.add(sports_adults_list.get(i).getDictionary_name());
						}
						// A blank entry is appended when there are fewer than ten interests, for
						// the more cell; for example, three interests give a list of four.
						if (listInterest.size() < 10) {
							listInterest.add("");
						}
						// A new adapter is set on each answer, so the grid is rebuilt rather than
						// updated in place.
						girdview_interest.setAdapter(new CustomAdapter<String>(getActivity(), listInterest,R.layout.item_interest) {
							
							@Override
							public void convert(CustomHoldView helper, String item, int position) {
								// Positions 0 to 9 each get their own background; from position 10
								// on, the switch sets none.
								helper.setText(R.id.tv_interest, listInterest.get(position));
								switch (position) {
								case 0:
									helper.setBackground(R.id.tv_interest, R.drawable.interest1);
									break;
								case 1:
									helper.setBackground(R.id.tv_interest, R.drawable.interest2);
									break;
								case 2:
									helper.setBackground(R.id.tv_interest, R.drawable.interest3);
									break;
								case 3:
									helper.setBackground(R.id.tv_interest, R.drawable.interest4);
									break;
								case 4:
									helper.setBackground(R.id.tv_interest, R.drawable.interest5);
									break;
								case 5:
									helper.setBackground(R.id.tv_interest, R.drawable.interest6);
									break;
								case 6:
									helper.setBackground(R.id.tv_interest, R.drawable.interest7);
									break;
								case 7:
									helper.setBackground(R.id.tv_interest, R.drawable.interest8);
									break;
								case 8:
									helper.setBackground(R.id.tv_interest, R.drawable.interest9);
									break;
								case 9:
									helper.setBackground(R.id.tv_interest, R.drawable.interest10);
									break;
								default:
									break;
								}
								// With the three-interest example, position 3 first gets interest4
								// from the switch and is then overwritten with the more background
								// because 3 + 1 equals the size of 4.
								if (listInterest.size() < 10) {
									if ((position+1) == listInterest.size()) {
										helper.setBackground(R.id.tv_interest, R.drawable.interest_more);
									}
								}else if (listInterest.size() == 10) {
									// A size of exactly ten has a blank last entry only when there
									// were nine interests plus the placeholder; ten real interests
									// keep interest10 at position 9, and larger lists get no more
									// cell.
									if ("".equals(listInterest.get(9))) {
										if (position == 9) {
											helper.setBackground(R.id.tv_interest, R.drawable.interest_more);
										}
									}
									
								}
							}
						});
					}else {
						ScreenUtils.createAlertDialog(getActivity(), mUserInfo.getResult_desc());
					}
					
				}
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * The user id is read from stored preferences through getActivity on the worker thread before
	 * the query is sent.
	 */
	Runnable runQueryUserInfo =  new Runnable() {
		
		@Override
		public void run() {
			// The query runs on a worker thread, so the result is handed to the handler in the
			// message, and the handler stores it in mUserInfo and applies it on the thread that
			// created the handler. All view updates happen there, never on this thread, so two
			// queries in flight never swap the field under it.
			handler.obtainMessage(MSG_OK, WebService.getInstance().queryUserInfo(SPFUtil.getUser_id(getActivity()))).sendToTarget();
		}
	};

}
