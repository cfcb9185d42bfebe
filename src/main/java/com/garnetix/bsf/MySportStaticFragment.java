/*
 * Shows one day's step and calorie summary and its list of activity periods. Each time the page
 * becomes visible to the user, a new background thread asks WebService for the day's record, using
 * the user id, MySportMainFragment.date and the run target. It stores the answer in a shared field
 * and posts the message code to mHandler, which fills the views on the thread that created the
 * handler. The list header holds a tab row and a two-page pager with one progress ring each, and
 * tapping a tab and swiping a page keep each other in step. The handler writes to views that
 * initViews creates, so a fetch relies on onCreateView having run first.
 */
package com.garnetix.bsf;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.Pedometer;
import com.garnetix.bsf.pedometer.PedometerSettings;
import com.garnetix.bsf.pedometer.Utils;
import com.garnetix.bsf.ui.MyViewPager;
import com.garnetix.bsf.ui.RoundProgressBar;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

public class MySportStaticFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener{

	private SharedPreferences mSettings;
	private PedometerSettings mPedometerSettings;
	private Utils mUtils;
	private boolean mIsRunning;
	private final static String TAG = "Pedometer";
	/**
	 * Message codes for list refresh and load more. The handler consumes REFRESH without acting,
	 * and LOADMORE falls to the default branch.
	 */
	private static final int REFRESH = 11;
	private static final int LOADMORE = 12;
	/**
	 * Latest answer from the web service. It is written on the worker thread and read in mHandler
	 * after that thread posts its message.
	 */
	private Pedometer synchronousPedometer;
	private TextView mDistanceValueView;
	private TextView mStepValueView;
	private TextView tv_target_num;
	private TextView tv_target_num_calories;
	private RoundProgressBar roundProgressBarStepNumber;
	private RoundProgressBar roundProgressBarCalorie;
	private TextView mCaloriesValueView;
	/**
	 * Step target parsed from the answer. It is the divisor when turning a step count into a ring
	 * percentage.
	 */
	private int targetNum;
	private SelectSharePopupWindow menuWindow;
	private XListView listView;
	private View convertView;
	private RelativeLayout rl_walk, rl_calorie;
	private TextView tv_walk_text, tv_walk_num, tv_calorie_text, tv_calorie_num;
	private ImageView iv_walk, iv_calorie;
	private MyViewPager pager;
	private MySportMainFragment fatherFragment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUtils = Utils.getInstance();
		MLog.e("MySportFragment", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MLog.i("MySportFragment", "onCreateView");
		convertView = inflater.inflate(R.layout.fragment_my_sport, container, false);
		initViews(convertView);
		return convertView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * A fetch starts each time this page turns visible, with message code 10, the only code whose
	 * handler branch fills the screen.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if(isVisibleToUser){
			synchronousPedometer(10);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	//加载数据
	Runnable runnable;
	/**
	 * The type is only the message code sent once the call returns. Each call starts a new thread
	 * and overwrites the runnable field, so repeated calls can run side by side, and whichever
	 * finishes last leaves its answer in synchronousPedometer.
	 */
	public void synchronousPedometer(final int type) {
		runnable = new Runnable() {
			@Override
			public void run() {
				// The handler takes its rows from the answer's getDetail_list, not from this local
				// list.
				List<Pedometer.DetailList> pedometer_list = new ArrayList<Pedometer.DetailList>();
				synchronousPedometer = WebService.getInstance()
						.synchronousPedometer(
								SPFUtil.getUser_id(getActivity()),
								MySportMainFragment.date,
								SPFUtil.getRun_target(getActivity()), "2",
								pedometer_list);
				// Sent whether or not the call succeeded; the handler decides from the result
				// code.
				mHandler.sendEmptyMessage(type);
			}
		};
		new Thread(runnable).start();
	}

	List<Pedometer.DetailList> detail_list;
	/**
	 * A Handler built with no Looper argument is bound to the looper of the thread that constructs
	 * the fragment, so handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An answer that comes after the fragment has left its activity has no screen to go to.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 10:
				// Only an answer whose result code is "0" touches the screen; any other answer
				// leaves the previous values shown.
				if (synchronousPedometer != null
						&& "0".equals(synchronousPedometer.getResult_code())) {
					
					detail_list = synchronousPedometer.getDetail_list();
					targetNum = Integer.valueOf(synchronousPedometer.getRun_target());
					tv_target_num.setText("目标"+ targetNum);
					// The calorie target is ScreenUtils.cal applied to the step target.
					tv_target_num_calories.setText("目标"+ ScreenUtils.cal(getActivity(), targetNum));
					// The day's totals and both rings come from the answer, also on a day with no rows.
					mStepValueView.setText("" + synchronousPedometer.getTotal_step_num());
					tv_walk_num.setText(synchronousPedometer.getTotal_step_num()+"步");
					// Distance is derived from the step text just set, parsed back to a double.
					mDistanceValueView.setText("步行" + ScreenUtils.distanceTwo(
							getActivity(), Double.parseDouble(mStepValueView.getText().toString())) + "公里");
					
					if (Integer.valueOf(synchronousPedometer.getTotal_step_num()) >= 0) {
						// Integer percentage of the target: 2599 steps against a target of 10000
						// gives 259900 / 10000 = 25, with the fraction dropped.
						roundProgressBarStepNumber.setProgress(Integer.valueOf(synchronousPedometer.getTotal_step_num()) * 100 / targetNum);
					}
					if (Integer.valueOf(synchronousPedometer.getTotal_step_num()) >= 0) {
						// The calorie ring uses the same step-based percentage as the step ring.
						roundProgressBarCalorie.setProgress(Integer.valueOf(synchronousPedometer.getTotal_step_num()) * 100 / targetNum);
					}
					
					// Calories are computed from the step count shown above.
					tv_calorie_num.setText(ScreenUtils
							.cal(getActivity(), Double.parseDouble(mStepValueView.getText().toString()))
							+ "千卡");
					mCaloriesValueView.setText(""
							+ ScreenUtils.cal(getActivity(),
									Double.parseDouble(mStepValueView.getText().toString())));
					
					// A new adapter is built for every successful answer. A null or empty row list
					// sets no adapter, which removes rows left from an earlier answer.
					if (detail_list != null && detail_list.size() > 0) {
						customAdapter = new CustomAdapter<Pedometer.DetailList>(getActivity(), detail_list, R.layout.item_my_sport_step) {
							@Override
							public void convert(CustomHoldView helper, Pedometer.DetailList item, int position) {
								// The row is read from the detail_list field by position, not from
								// the item argument.
								Pedometer.DetailList detailList = detail_list.get(position);
								// Drops the first ten characters of both time strings, and the
								// minutes come from ScreenUtils.timeDifferenceMinutes over the
								// full strings.
								helper.setText(R.id.tv_time, detailList.getStart_time().substring(10) + "-" + detailList.getEnd_time().substring(10) + "活动了"
										+ ScreenUtils.timeDifferenceMinutes(detailList.getStart_time(), detailList.getEnd_time())
										+ "分钟,共" + detailList.getDistance());
								// Each row's calories come from that row's own step count.
								helper.setText(R.id.tv_calorie, "消耗了" + ScreenUtils.cal(getActivity(), Double.parseDouble(detailList.getStep_num())) + "千卡");
								
							}
						};
						listView.setAdapter(customAdapter);
					} else {
						listView.setAdapter(null);
					}
				}
				break;
			case REFRESH:
				
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};
	
	CustomAdapter<Pedometer.DetailList> customAdapter;
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Drops messages still queued for this handler. A worker thread that is still running is
		// not stopped and can post afterwards, which is why handleMessage checks getActivity.
		mHandler.removeCallbacksAndMessages(null);
	}

	
	/**
	 * Builds the list header with its tab row and its pager. The two pages are inflated here and
	 * kept for the fragment's life.
	 */
	private void initViews(View convertView) {
		listView = (XListView) convertView.findViewById(R.id.listView);
		listView.setXListViewListener(this);
		// Both pull gestures are off, so the listener callbacks at the end of the class are
		// registered but not reached by pulling.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		View head = LayoutInflater.from(getActivity()).inflate(R.layout.head_my_sport, null);
		listView.addHeaderView(head);
		
		mDistanceValueView = (TextView) head.findViewById(R.id.distance_value);
		
		pager = (MyViewPager) head.findViewById(R.id.view_pager);
		//切换
		
		tv_walk_text = (TextView) head.findViewById(R.id.tv_walk_text);
		tv_walk_num = (TextView) head.findViewById(R.id.tv_walk_num);
		tv_calorie_text = (TextView) head.findViewById(R.id.tv_calorie_text);
		tv_calorie_num = (TextView) head.findViewById(R.id.tv_calorie_num);
		
		iv_walk = (ImageView) head.findViewById(R.id.iv_walk);
		iv_calorie = (ImageView) head.findViewById(R.id.iv_calorie);
		
		rl_walk = (RelativeLayout) head.findViewById(R.id.rl_walk);
		rl_walk.setOnClickListener(this);
		rl_calorie = (RelativeLayout) head.findViewById(R.id.rl_calorie);
		rl_calorie.setOnClickListener(this);
		
		// Page order matters: index 0 is the step ring and index 1 the calorie ring, matching
		// onPageSelected and onClick.
		List<View> views = new ArrayList<View>();  
		View viewStepNumber = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_sport_progressbar_step, null);
		roundProgressBarStepNumber = (RoundProgressBar) viewStepNumber.findViewById(R.id.roundProgressBar);
		roundProgressBarStepNumber.setProgress(0);
		tv_target_num = (TextView) viewStepNumber.findViewById(R.id.tv_target_num);
		mStepValueView = (TextView) viewStepNumber.findViewById(R.id.mStepValueView);
		views.add(viewStepNumber);
		
		View viewCalorie = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_sport_progressbar_calorie, null);
		roundProgressBarCalorie = (RoundProgressBar) viewCalorie.findViewById(R.id.roundProgressBar);
		roundProgressBarCalorie.setProgress(0);
		tv_target_num_calories = (TextView) viewCalorie.findViewById(R.id.tv_target_num_calories);
		mCaloriesValueView = (TextView) viewCalorie.findViewById(R.id.mCaloriesValueView);
		views.add(viewCalorie);
		
		MypageAdapter adapter = new MypageAdapter(views);  
		pager.setAdapter(adapter);
		
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  
			  
            @Override  
            public void onPageSelected(int position) {  
            	// Any other position is ignored.
            	if (position == 0)
            		walkSelect();
            	else if (position == 1)
            		calorieSelect();
            }  
  
            @Override  
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
  
            }  
  
            @Override  
            public void onPageScrollStateChanged(int state) {  
  
            }  
        }); 
	}
	
	/**
	 * Highlights the step tab and greys the calorie tab.
	 */
	private void walkSelect() {
		tv_walk_text.setTextColor(getActivity().getResources().getColor(R.color.blue_dark));
		tv_walk_num.setTextColor(getActivity().getResources().getColor(R.color.blue_dark));
		tv_calorie_text.setTextColor(getActivity().getResources().getColor(R.color.grey_line2));
		tv_calorie_num.setTextColor(getActivity().getResources().getColor(R.color.grey_line2));
		Drawable walk_step = getResources().getDrawable(R.drawable.walk_step);
		// setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
		// would have zero size.
		walk_step.setBounds(0, 0, walk_step.getMinimumWidth(), walk_step.getMinimumHeight());
		tv_walk_text.setCompoundDrawables(walk_step, null, null, null);
		Drawable coluli_grey = getResources().getDrawable(R.drawable.coluli_grey);
		coluli_grey.setBounds(0, 0, coluli_grey.getMinimumWidth(), coluli_grey.getMinimumHeight());
		tv_calorie_text.setCompoundDrawables(coluli_grey, null, null, null);
		iv_walk.setVisibility(View.VISIBLE);
		iv_calorie.setVisibility(View.INVISIBLE);
	}

	/**
	 * Mirror of walkSelect: highlights the calorie tab and greys the step tab.
	 */
	private void calorieSelect() {
		tv_walk_text.setTextColor(getActivity().getResources().getColor(R.color.grey_line2));
		Drawable walk_step_grey = getResources().getDrawable(R.drawable.walk_step_grey);
		walk_step_grey.setBounds(0, 0, walk_step_grey.getMinimumWidth(), walk_step_grey.getMinimumHeight());
		tv_walk_text.setCompoundDrawables(walk_step_grey, null, null, null);
		Drawable coluli = getResources().getDrawable(R.drawable.coluli);
		coluli.setBounds(0, 0, coluli.getMinimumWidth(), coluli.getMinimumHeight());
		tv_calorie_text.setCompoundDrawables(coluli, null, null, null);
		tv_walk_num.setTextColor(getActivity().getResources().getColor(R.color.grey_line2));
		tv_calorie_text.setTextColor(getActivity().getResources().getColor(R.color.blue_dark));
		tv_calorie_num.setTextColor(getActivity().getResources().getColor(R.color.blue_dark));
		
		iv_walk.setVisibility(View.INVISIBLE);
		iv_calorie.setVisibility(View.VISIBLE);
	}

	/**
	 * Restyles the tabs at once, then moves the pager. When the page actually changes,
	 * onPageSelected applies the same styling again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_walk:
			walkSelect();
			pager.setCurrentItem(0);
			break;
		case R.id.rl_calorie:
			calorieSelect();
			pager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Pager adapter over a fixed list of prebuilt views. instantiateItem returns the view itself
	 * as the page key, so isViewFromObject is an identity check.
	 */
	class MypageAdapter extends PagerAdapter{
		 
        List<View> views;
        public MypageAdapter(List<View> views){
            this.views = views;
        }
        @Override
        public int getCount() {
            return views.size();
        }
 
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            // The view leaves the container but stays in the list, so instantiateItem can add it
            // back later.
            container.removeView(views.get(position));
        }
 
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

	/**
	 * Only logs, and pull-to-refresh is disabled in initViews.
	 */
	@Override
	public void onRefresh() {
		MLog.i("刷新", "刷新开始");
	}

	@Override
	public void onLoadMore() {
		
	}
}
