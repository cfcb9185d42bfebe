/*
 * Shows the user's standing in a distance event and counts down to its end date. onCreateView
 * inflates the layout and calls queryUserRanking. That method fetches a UserRanking on a worker
 * thread and signals the main-thread handler with QUERYUSERRANKING. The handler then does one of
 * three things: loads an enrolment page in the WebView, shows the final ranking and match result,
 * or draws the course map with avatars, crowns and markers placed by setKilometer and
 * setKilometerBefore. While the fragment is resumed, a Timer posts GETSECONDS each second and the
 * handler refreshes the countdown from end_date. The shared userRanking field is read by the
 * handler, the click handlers and showShare, and page JavaScript can start a fresh query through
 * the injs bridge.
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.garnetix.bsf.entity.UserRanking;
import com.garnetix.bsf.ui.CircleImageView;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is its own click listener. initViews registers it on the rule, share, intro,
 * ranking, paiming and guess views, and onClick dispatches by view id. Every view update happens
 * in the handler, which the timer and worker threads reach only by message.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class OlympicWinterFragment extends Fragment implements View.OnClickListener {

	/** 头像图片地址前缀 */
	private static final String IMAGE_URL = "http://static.example/ImagesUpload/upload";

	/**
	 * Stays hidden until a response carries a non-empty enroll_url; then it loads that address
	 * with the user, event and start parameters the handler appends.
	 */
	private WebView webview;
	/**
	 * Written by the handler just before runLoadUrl is posted, and read by that Runnable only when
	 * the WebView's queue runs it.
	 */
	private String url;
	/** 排名 */
	private TextView tv_paiming, tv_runking, tv_number_people, tv_result;
	/** 时间1 */
	private TextView tv_time1, tv_time2, tv_unit_time;
	/** 冬奥 */
	private ImageView iv_dongao;

	/**
	 * The handler shows either the not-first or the first-place ranking panel, and hides both when
	 * is_over_step is 1 or 2. The head layouts wrap the markers of the previous runner and the
	 * first user.
	 */
	private RelativeLayout rl_ranking_nofirst, rl_ranking_first, rl_head_before, rl_head_first;

	/**
	 * tv_distance, tv_unit and the before-distance pair fill the not-first panel.
	 * tv_distance_before and tv_unit_before are filled only when the user's own ranking is 1.
	 */
	private TextView tv_distance, tv_unit, tv_before_distance, tv_before_distance_unit, tv_distance_before, tv_unit_before;
	/**
	 * iv_huangguan shows for a user at rank 1. iv_huangguan_before shows when the previous runner
	 * is rank 1. iv_huangguan_first shows with the first user's marker.
	 */
	private ImageView iv_huangguan_first, iv_huangguan_before, iv_huangguan;
	/**
	 * These single-avatar views are used when the matching user_list has exactly one entry. Lists
	 * of two or three entries fill other circle views, looked up by id through the activity.
	 */
	private CircleImageView iv_people_first, iv_people_before, iv_myHead;
	/**
	 * iv_head, iv_head_before and iv_head_first are the markers moved on the course map.
	 * iv_kilometer's background is chosen by the user's coordinate. iv_jingcai appears only when
	 * guess_url is non-empty.
	 */
	private ImageView iv_head, iv_head_before, iv_head_first, iv_kilometer, iv_jingcai;

	/** 气球 */
	private RelativeLayout rl_bubble;
	/**
	 * rl_olympic's height is the base for every vertical margin on the map. rl_result holds the
	 * ranking and match result shown when is_start is 1.
	 */
	private RelativeLayout rl_olympic,rl_result;

	/**
	 * Container of the course map, made visible only on the path that draws positions.
	 */
	private FrameLayout frameLayout;
	// 规则
	private TextView tv_rule;
	private ImageView iv_share;
	/** 弹出框 */
	private SelectSharePopupWindow menuWindow;

	/** 过长 */
	private TextView tv_toolong;

	/**
	 * Takes the place of both ranking panels when is_over_step is 1 or 2.
	 */
	private RelativeLayout rl_ranking_toolong;
	/**
	 * Parsed from the response's end_date with the pattern yyyy-MM-dd HH:mm:ss. It stays null
	 * until the first successful parse.
	 */
	private Date endDate;
	/**
	 * A fresh TimerTask and Timer are built on each onResume because a cancelled Timer can never
	 * be scheduled again.
	 */
	private TimerTask timerTask;
	private Timer timer;

	private TextView tv_ranking, tv_index;

	/**
	 * Written by the worker thread and read on the main thread by the handler, onClick and
	 * showShare. It is null before any query finishes, and also when the service call itself gave
	 * null.
	 */
	private UserRanking userRanking;

	/**
	 * GETSECONDS arrives from the timer once per second; QUERYUSERRANKING arrives once per
	 * finished query.
	 */
	private static final int GETSECONDS = 0;
	private static final int QUERYUSERRANKING = 1;

	/**
	 * Digit string from ScreenUtils.timeDifference. The handler parses it as an int to choose a
	 * unit, then slices two-character groups out of it.
	 */
	private String timeDifference;

	/**
	 * Shared by every avatar load: no memory cache, disk cache on, RGB_565 bitmaps downsampled by
	 * an integer factor. It must exist before any response arrives, so onCreateView builds it
	 * before the query starts.
	 */
	private DisplayImageOptions options;
	/**
	 * Course coordinates of the user, the previous runner and the first user. Values 1 to 45 pick
	 * a position in the setKilometer tables; any other value leaves the margins as they were.
	 */
	private int num, numBefor, numFirst;
	/**
	 * Kept from the last rendered response so the tv_ranking click can pass it to
	 * OlympicRankingActivity.
	 */
	private String total_enroll_num;

	/**
	 * Scratch values overwritten by every getWidth and getHeight helper call; the local width in
	 * setKilometer shadows this field.
	 */
	private int width, height;

	/**
	 * Root view kept from onCreateView; showShare hands it to the share sheet as the view to
	 * capture.
	 */
	private View convertView;

	/**
	 * Recreated before each parse in the handler.
	 */
	private DateFormat df;

	/**
	 * Starts the countdown on every resume: the first tick fires at once, then one every 1000 ms.
	 * Each resume creates a new Timer and TimerTask and overwrites the fields; onPause cancels them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 启动定时器，根据当前时间与活动参加时间算时间差
		timerTask = new TimerTask() {
			// Runs on the Timer's own thread, so it touches no views and only queues GETSECONDS
			// for the handler.
			public void run() {
				Message message = new Message();
				message.what = GETSECONDS;
				handler.sendMessage(message);
			}
		};
		timer = new Timer();
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// After cancel this Timer queues no more GETSECONDS messages, though a message already
		// sent is still delivered to the handler.
		timer.cancel();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment. The
	 * timer thread and the query thread both hand their work to it, so all view changes run on
	 * that one thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case GETSECONDS:// 长跑事件没结束前的显示
				// The countdown updates only while enroll_url is empty, the same case in which the
				// handler draws the map rather than the web page.
				if (userRanking != null && userRanking.getData() != null
						&& "".equals(userRanking.getData().getEnroll_url())) {
					df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					timeDifference = ScreenUtils.timeDifference(endDate);
					try {
						// On a ParseException, endDate keeps the value it had before.
						endDate = df.parse(userRanking.getData().getEnd_date());
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The branches read the string as nine characters: index 0 is skipped, 1–2 are
					// days, 3–4 hours, 5–6 minutes and 7–8 seconds. The first non-zero group picks
					// the unit. Example: "000051230" parses to 51230, which is below 1000000 but
					// at least 10000. So the hours branch shows "0" and "5" with 时.
					timeDifference = ScreenUtils.timeDifference(endDate);
					int timeDifferenceNumber = Integer.parseInt(timeDifference);

					if (timeDifferenceNumber >= 1000000) {
						tv_time1.setText(timeDifference.substring(1, 2));
						tv_time2.setText(timeDifference.substring(2, 3));
						tv_unit_time.setText("天");
					} else if (timeDifferenceNumber >= 10000) {
						tv_time1.setText(timeDifference.substring(3, 4));
						tv_time2.setText(timeDifference.substring(4, 5));
						tv_unit_time.setText("时");
					} else if (timeDifferenceNumber >= 100) {
						tv_time1.setText(timeDifference.substring(5, 6));
						tv_time2.setText(timeDifference.substring(6, 7));
						tv_unit_time.setText("分");
					} else if (timeDifferenceNumber >= 0) {
						tv_time1.setText(timeDifference.substring(7, 8));
						tv_time2.setText(timeDifference.substring(8, 9));
						tv_unit_time.setText("秒");
					}
				}
				break;
			// Sent once per query whether or not the service returned data; a null userRanking
			// ends in the network alert at the bottom.
			case QUERYUSERRANKING:
				if (userRanking != null) {
					// Closes the dialog opened by queryUserRanking before any branch below can
					// return early.
					ScreenUtils.dismisProgressDialog();
					// Only result code "0" renders data; any other code shows result_desc in an
					// alert and changes no views.
					if ("0".equals(userRanking.getResult_code())) {
						if (!"".equals(userRanking.getData().getGuess_url())) {
							iv_jingcai.setVisibility(View.VISIBLE);
						}
						// A non-empty enroll_url gives the screen to the web page. It skips the
						// whole map path, including the end-date parse, and GETSECONDS also stays
						// idle in this case.
						if (!"".equals(userRanking.getData().getEnroll_url())) {
							webview.setVisibility(View.VISIBLE);
							webview.setBackgroundColor(getResources().getColor(
									R.color.transparency));
							// Example: enroll_url E, user 7, events 3, is_start 0 gives
							// E?user_id=7&events_id=3&is_start=0.
							url = userRanking.getData().getEnroll_url()+ "?user_id="
											+ SPFUtil.getUser_id(getActivity())+"&events_id="+userRanking.getData().getEvents_id()+"&is_start="+userRanking.getData().getIs_start();
							// Posted to the view's queue, so the load runs when the queue reaches
							// it and reads url at that moment.
							webview.post(runLoadUrl);
						} else {
							// When is_start is "1", only the result panel is filled. The return
							// leaves handleMessage at once, so no map, avatars or countdown are
							// drawn.
							if("1".equals(userRanking.getData().getIs_start())){
								rl_result.setVisibility(View.VISIBLE);
								tv_runking.setText(userRanking.getData().getRanking());
								tv_result.setText(userRanking.getData().getMatch_result());
								return;
							}
							frameLayout.setVisibility(View.VISIBLE);

							// Stored in the field as well as shown, so the tv_ranking click can
							// forward it.
							total_enroll_num = userRanking.getData()
									.getTotal_enroll_num();
							Log.i("报名人数", total_enroll_num);
							
							// The user_list size chooses the avatar layout. One entry uses
							// iv_myHead; two or three entries reveal a group view and fill its
							// circle views in list order. A null list, or any other size, shows no
							// avatar.
							if(userRanking.getData().getUser_list() != null && userRanking.getData().getUser_list().size() == 1){
								iv_myHead.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(
										IMAGE_URL
												+ userRanking.getData()
														.getUser_list().get(0)
														.getHead_portrait(),
										iv_myHead, options);
							}else if(userRanking.getData().getUser_list() != null && userRanking.getData().getUser_list().size() == 2){
								// Found through the activity rather than convertView, so these ids
								// must be in the activity's view tree when the response arrives.
								getActivity().findViewById(R.id.rl_headimage_two)
										.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(
										IMAGE_URL
												+ userRanking.getData()
														.getUser_list().get(0)
														.getHead_portrait(),
										((CircleImageView) getActivity()
												.findViewById(R.id.iv_myHead_two1)),
										options);

								ImageLoader.getInstance().displayImage(
										IMAGE_URL
												+ userRanking.getData()
														.getUser_list().get(1)
														.getHead_portrait(),
										((CircleImageView) getActivity()
												.findViewById(R.id.iv_myHead_two2)),
										options);
							}else if(userRanking.getData().getUser_list() != null && userRanking.getData().getUser_list().size() == 3){
								getActivity().findViewById(R.id.rl_headimage_three)
										.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(
										IMAGE_URL
												+ userRanking.getData()
														.getUser_list().get(0)
														.getHead_portrait(),
										((CircleImageView) getActivity()
												.findViewById(R.id.iv_myHead_three1)),
										options);

								ImageLoader.getInstance().displayImage(
										IMAGE_URL
												+ userRanking.getData()
														.getUser_list().get(1)
														.getHead_portrait(),
										((CircleImageView) getActivity()
												.findViewById(R.id.iv_myHead_three2)),
										options);
								
								ImageLoader.getInstance().displayImage(
										IMAGE_URL
												+ userRanking.getData()
														.getUser_list().get(2)
														.getHead_portrait(),
										((CircleImageView) getActivity()
												.findViewById(R.id.iv_myHead_three3)),
										options);
							}

							// At rank 1 the user has no one ahead. The crown and first-place panel
							// show the user's own distance, and the previous-runner block below is
							// skipped.
							if ("1".equals(userRanking.getData().getRanking())) {
								iv_huangguan.setVisibility(View.VISIBLE);
								rl_ranking_first.setVisibility(View.VISIBLE);
								tv_distance_before.setText(userRanking.getData().getDistance());
								tv_unit_before.setText(userRanking.getData()
										.getUnit());
							} else if (userRanking.getBefore_user() != null) {
								// Without a previous runner no marker of theirs is placed.
								// The crown on the previous runner's marker appears only when that
								// runner is ranked first.
								if (userRanking.getBefore_user() != null
										&& "1".equals(userRanking.getBefore_user().getRanking())) {
									iv_huangguan_before
											.setVisibility(View.VISIBLE);
								}
								
								// Same one, two or three avatar rule as the user's list, applied
								// to the _before views.
								if(userRanking.getBefore_user().getUser_list() != null && userRanking.getBefore_user().getUser_list().size() == 1){
									iv_people_before.setVisibility(View.VISIBLE);
									ImageLoader
										.getInstance()
										.displayImage(
												IMAGE_URL
														+ userRanking
																.getBefore_user()
																.getUser_list()
																.get(0)
																.getHead_portrait(),
												iv_people_before, options);
									
								}else if(userRanking.getBefore_user().getUser_list() != null && userRanking.getBefore_user().getUser_list().size() == 2){
									getActivity().findViewById(
											R.id.rl_headimage_two_before)
											.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(
											IMAGE_URL
													+ userRanking
															.getBefore_user()
															.getUser_list()
															.get(0)
															.getHead_portrait(),
											((CircleImageView) getActivity()
													.findViewById(R.id.iv_myHead_two1_before)),
											options);

									ImageLoader.getInstance().displayImage(
											IMAGE_URL
													+ userRanking
															.getBefore_user()
															.getUser_list()
															.get(1)
															.getHead_portrait(),
											((CircleImageView) getActivity()
													.findViewById(R.id.iv_myHead_two2_before)),
											options);
								}else if(userRanking.getBefore_user().getUser_list() != null && userRanking.getBefore_user().getUser_list().size() == 3){
									getActivity().findViewById(
											R.id.rl_headimage_three_before)
											.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(
											IMAGE_URL
													+ userRanking
															.getBefore_user()
															.getUser_list()
															.get(0)
															.getHead_portrait(),
											((CircleImageView) getActivity()
													.findViewById(R.id.iv_myHead_three1_before)),
											options);

									ImageLoader.getInstance().displayImage(
											IMAGE_URL
													+ userRanking
															.getBefore_user()
															.getUser_list()
															.get(1)
															.getHead_portrait(),
											((CircleImageView) getActivity()
													.findViewById(R.id.iv_myHead_three2_before)),
											options);
									
									ImageLoader.getInstance().displayImage(
											IMAGE_URL
													+ userRanking
															.getBefore_user()
															.getUser_list()
															.get(2)
															.getHead_portrait(),
											((CircleImageView) getActivity()
													.findViewById(R.id.iv_myHead_three3_before)),
											options);
								}
								
								
								// The not-first panel shows the user's own distance and unit
								// beside the before_distance pair.
								rl_ranking_nofirst.setVisibility(View.VISIBLE);
								rl_head_before.setVisibility(View.VISIBLE);
								tv_distance.setText(userRanking.getData()
										.getDistance());
								tv_unit.setText(userRanking.getData()
										.getUnit());
								tv_before_distance.setText(userRanking.getData()
										.getBefore_distance());
								tv_before_distance_unit.setText(userRanking
											.getData().getBefore_distance_unit());

								
								
								//前一名公里图片坐标
								numBefor = Integer.parseInt(userRanking.getBefore_user().getCoordinate());
								// Moves iv_head_before to the previous runner's course point; the
								// coordinate must be a numeric string for parseInt.
								setKilometerBefore(numBefor, iv_head_before);
							}
							// Drawn only when first_user's ranking is "1". The block runs whatever
							// the user's own rank is, so it can also run when the user is rank 1.
							if (userRanking.getFirst_user() != null) {
								if ("1".equals(userRanking.getFirst_user().getRanking())) {
									rl_head_first.setVisibility(View.VISIBLE);
									iv_huangguan_first
											.setVisibility(View.VISIBLE);
									if(userRanking.getFirst_user().getUser_list() != null && userRanking.getFirst_user().getUser_list().size() == 1){
										iv_people_first.setVisibility(View.VISIBLE);
										ImageLoader
											.getInstance()
											.displayImage(
													IMAGE_URL
															+ userRanking
																	.getFirst_user()
																	.getUser_list()
																	.get(0)
																	.getHead_portrait(),
													iv_people_first, options);
										
									}else if(userRanking.getFirst_user().getUser_list() != null && userRanking.getFirst_user().getUser_list().size() == 2){
										getActivity().findViewById(
												R.id.rl_headimage_two_first)
												.setVisibility(View.VISIBLE);
										ImageLoader.getInstance().displayImage(
												IMAGE_URL
														+ userRanking
																.getFirst_user()
																.getUser_list()
																.get(0)
																.getHead_portrait(),
												((CircleImageView) getActivity()
														.findViewById(R.id.iv_myHead_two1_first)),
												options);

										ImageLoader.getInstance().displayImage(
												IMAGE_URL
														+ userRanking
																.getFirst_user()
																.getUser_list()
																.get(1)
																.getHead_portrait(),
												((CircleImageView) getActivity()
														.findViewById(R.id.iv_myHead_two2_first)),
												options);
									}else if(userRanking.getFirst_user().getUser_list() != null && userRanking.getFirst_user().getUser_list().size() == 3){
										getActivity().findViewById(
												R.id.rl_headimage_three_first)
												.setVisibility(View.VISIBLE);
										ImageLoader.getInstance().displayImage(
												IMAGE_URL
														+ userRanking
																.getFirst_user()
																.getUser_list()
																.get(0)
																.getHead_portrait(),
												((CircleImageView) getActivity()
														.findViewById(R.id.iv_myHead_three1_first)),
												options);

										ImageLoader.getInstance().displayImage(
												IMAGE_URL
														+ userRanking
																.getFirst_user()
																.getUser_list()
																.get(1)
																.getHead_portrait(),
												((CircleImageView) getActivity()
														.findViewById(R.id.iv_myHead_three2_first)),
												options);
										
										ImageLoader.getInstance().displayImage(
												IMAGE_URL
														+ userRanking
																.getFirst_user()
																.getUser_list()
																.get(2)
																.getHead_portrait(),
												((CircleImageView) getActivity()
														.findViewById(R.id.iv_myHead_three3_first)),
												options);
									}
									
									
									//冠军公里图片坐标
									numFirst = Integer.parseInt(userRanking
											.getFirst_user().getCoordinate());
									// Places iv_head_first with the same table used for the
									// previous runner's marker.
									setKilometerBefore(numFirst, iv_head_first);
								}
							}
							
							
							tv_number_people.setText("参赛人数：" + userRanking.getData().getTotal_enroll_num() +"人");
							tv_ranking.setText(userRanking.getData().getRanking());

							// The user's own point on the course; only 1 to 45 move anything in
							// setKilometer.
							num = Integer.parseInt(userRanking.getData()
									.getCoordinate());
							
							// 如果后台返回45并且不是第一名,隐藏"前一名","冠军"图片
							if (num == 45  && !"1".equals(userRanking.getData().getRanking())) {
								// At coordinate 45, a user not ranked first loses the previous and
								// first markers and both of their crowns, even if the blocks above
								// showed them.
								rl_head_first.setVisibility(View.GONE);
								iv_huangguan_first.setVisibility(View.GONE);
								rl_head_before.setVisibility(View.GONE);
								iv_huangguan_before.setVisibility(View.GONE);
							}
							
							// Moves iv_head and the bubble, and picks iv_kilometer's image, for
							// the user's coordinate.
							setKilometer(num);
							// is_over_step "0" keeps the ranking panels. "1" swaps them for the
							// too-long panel with a distance message, and "2" with a speed
							// message. Any other value leaves the panels as set above.
							if (!"0".equals(userRanking.getData()
									.getIs_over_step())) {
								if ("1".equals(userRanking.getData()
										.getIs_over_step())) {
									rl_ranking_nofirst.setVisibility(View.GONE);
									rl_ranking_first.setVisibility(View.GONE);

									rl_ranking_toolong
											.setVisibility(View.VISIBLE);
									tv_toolong.setText("您的跑步距离过长,");
								} else if ("2".equals(userRanking.getData()
										.getIs_over_step())) {
									rl_ranking_nofirst.setVisibility(View.GONE);
									rl_ranking_first.setVisibility(View.GONE);

									rl_ranking_toolong
											.setVisibility(View.VISIBLE);
									tv_toolong.setText("您的跑步速度过快");
								}
							}

							// Fills the countdown as soon as data arrives, instead of waiting for
							// the next GETSECONDS tick. The digit slicing is the same as in that
							// branch.
							df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							try {
								endDate = df.parse(userRanking.getData()
										.getEnd_date());
								timeDifference = ScreenUtils
										.timeDifference(endDate);
								int timeDifferenceNumber = Integer
										.parseInt(timeDifference);
								if (timeDifferenceNumber >= 1000000) {
									tv_time1.setText(timeDifference.substring(1,
											2));
									tv_time2.setText(timeDifference.substring(2,
											3));
									tv_unit_time.setText("天");
								} else if (timeDifferenceNumber >= 10000) {
									tv_time1.setText(timeDifference.substring(3,
											4));
									tv_time2.setText(timeDifference.substring(4,
											5));
									tv_unit_time.setText("时");
								} else if (timeDifferenceNumber >= 100) {
									tv_time1.setText(timeDifference.substring(5,
											6));
									tv_time2.setText(timeDifference.substring(6,
											7));
									tv_unit_time.setText("分");
								} else if (timeDifferenceNumber >= 0) {
									tv_time1.setText(timeDifference.substring(7,
											8));
									tv_time2.setText(timeDifference.substring(8,
											9));
									tv_unit_time.setText("秒");
								}

							} catch (ParseException e) {
								e.printStackTrace();
							}

						}

					}else{
						ScreenUtils.createAlertDialog(getActivity(), userRanking.getResult_desc());
					}
				
			}else{
				// Reached when the worker thread stored null, and shown as a network error.
				ScreenUtils.createAlertDialog(getActivity(), "网络异常，请稍后重试");
			}
			break;

		default:
			break;
		}
		}
	};

	/**
	 * Loads whatever url holds when the WebView's queue runs it; the handler assigns url before
	 * posting this.
	 */
	Runnable runLoadUrl = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			webview.loadUrl(url);
		}
	};

	/**
	 * Runs on the worker thread started by queryUserRanking. It waits for the service call, stores
	 * the result in userRanking (null included), then signals the handler, which does all the view
	 * work.
	 */
	Runnable runQueryUserRanking = new Runnable() {

		@Override
		public void run() {
			userRanking = WebService.getInstance().queryUserRanking(SPFUtil.getUser_id(getActivity()));
			handler.sendEmptyMessage(QUERYUSERRANKING);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLog.e("OlympicWinterFragment", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		convertView = inflater.inflate(
				R.layout.fragment_olympic_winter, container, false);

		// Built before initViews and the query, so the handler always finds options set when it
		// loads avatars.
		options = new DisplayImageOptions.Builder().cacheInMemory(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		initViews(convertView);

		
		// Runs on every view creation, so coming back to this fragment fetches the ranking again.
		queryUserRanking();
		return convertView;
	}

	/**
	 * 排名查询
	 */
	private void queryUserRanking() {
		// Without a connection, no thread starts and userRanking keeps its previous value;
		// ConfigureNetwork is called instead.
		if (ScreenUtils.isNetworkConnected(getActivity())) { // 如果网络连接正常
			/** 显示进度条 */
			ScreenUtils.showProgressDialog(getActivity(), "", true);
			// 开子线程
			new Thread(runQueryUserRanking).start();
		}else{
			//网络异常，请检查网络！
			ScreenUtils.ConfigureNetwork(getActivity());
		}
		
	}

	/**
	 * Binds every view field from convertView and sets up the WebView. This must finish before any
	 * handler message, because handleMessage dereferences these fields.
	 */
	private void initViews(final View convertView) {
		webview = (WebView) convertView.findViewById(R.id.webview);
		
		// JavaScript is enabled so the page can run scripts and call back through the injs object.
		webview.getSettings().setJavaScriptEnabled(true);
		// Exposes InJavaScript to page script under the name injs; only its @JavascriptInterface
		// method can be called from the page.
		webview.addJavascriptInterface(new InJavaScript(), "injs");
		webview.setWebViewClient(  
	        new WebViewClient() {  
	            @Override
	            public void onPageFinished(WebView view, String url) {
	            	super.onPageFinished(view, url);
	            	// After each finished page load, calls the page's getFromAndroid function with
	            	// 'android', so every page loaded here is expected to define that function.
	            	webview.loadUrl("javascript:getFromAndroid('android')");
	            }
	    });
		
		

		tv_toolong = (TextView) convertView.findViewById(R.id.tv_toolong);
		rl_ranking_toolong = (RelativeLayout) convertView
				.findViewById(R.id.rl_ranking_toolong);

		
		//参赛成功/失败界面
		rl_result = (RelativeLayout) convertView.findViewById(R.id.rl_result);
		// tv_paiming opens the ranking screen with no extras, so its click is allowed even before
		// data arrives.
		tv_paiming = (TextView) convertView.findViewById(R.id.tv_paiming);
		tv_paiming.setOnClickListener(this);
		tv_runking = (TextView) convertView.findViewById(R.id.tv_runking);
		tv_number_people = (TextView) convertView.findViewById(R.id.tv_number_people);
		tv_result = (TextView) convertView.findViewById(R.id.tv_result);

		tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
		tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);
		tv_unit_time = (TextView) convertView.findViewById(R.id.tv_unit_time);
		/** 有排名 */
		rl_ranking_nofirst = (RelativeLayout) convertView
				.findViewById(R.id.rl_ranking_nofirst);
		rl_ranking_first = (RelativeLayout) convertView
				.findViewById(R.id.rl_ranking_first);
		
		rl_head_before = (RelativeLayout) convertView
				.findViewById(R.id.rl_head_before);
		rl_head_first = (RelativeLayout) convertView
				.findViewById(R.id.rl_head_first);
		
		tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
		tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
		tv_before_distance = (TextView) convertView
				.findViewById(R.id.tv_before_distance);
		tv_before_distance_unit = (TextView) convertView
				.findViewById(R.id.tv_before_distance_unit);

		tv_distance_before = (TextView) convertView
				.findViewById(R.id.tv_distance_before);
		tv_unit_before = (TextView) convertView
				.findViewById(R.id.tv_unit_before);

		iv_huangguan_first = (ImageView) convertView
				.findViewById(R.id.iv_huangguan_first);
		iv_huangguan_before = (ImageView) convertView
				.findViewById(R.id.iv_huangguan_before);
		iv_huangguan = (ImageView) convertView.findViewById(R.id.iv_huangguan);

		frameLayout = (FrameLayout) convertView.findViewById(R.id.frameLayout);
		rl_olympic = (RelativeLayout) convertView
				.findViewById(R.id.rl_olympic);
		//我
		iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
		iv_myHead  = (CircleImageView) convertView.findViewById(R.id.iv_myHead);

		//冠军
		iv_people_first  = (CircleImageView) convertView.findViewById(R.id.iv_people_first);
		//前一名
		iv_people_before = (CircleImageView) convertView.findViewById(R.id.iv_people_before);
		
		iv_head_before  = (ImageView) convertView.findViewById(R.id.iv_head_before);
		iv_head_first  = (ImageView) convertView.findViewById(R.id.iv_head_first);
		//公里数
		iv_kilometer = (ImageView) convertView.findViewById(R.id.iv_kilometer);
		iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		iv_dongao = (ImageView) convertView.findViewById(R.id.iv_dongao);
		iv_dongao.setOnClickListener(this);
		rl_bubble = (RelativeLayout) convertView.findViewById(R.id.rl_bubble);

		tv_ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
		tv_ranking.setOnClickListener(this);
		tv_rule = (TextView) convertView.findViewById(R.id.tv_rule);
		tv_rule.setOnClickListener(this);
		tv_index = (TextView) convertView.findViewById(R.id.tv_index);
		tv_index.setOnClickListener(this);
		
		// 竞猜
		iv_jingcai = (ImageView) convertView.findViewById(R.id.iv_jingcai);
		iv_jingcai.setOnClickListener(this);
	}

	/**
	 * Views without a case here fall through the switch and open nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		// The rule, intro, guess and share entries read userRanking.getData(): until a query has
		// brought it, they open nothing.
		if ((userRanking == null || userRanking.getData() == null) && v.getId() != R.id.tv_ranking
				&& v.getId() != R.id.tv_paiming) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_rule:
			intent = new Intent(getActivity(), MyWebView.class);
			intent.putExtra("SIGN", "RULE"); // 规则
			intent.putExtra("URL", userRanking.getData().getRule_url());
			startActivity(intent);
			break;
		case R.id.iv_share:
				showShare();
			break;
		// Passes the stored count and the whole UserRanking as extras. UserRanking must be a type
		// an Intent extra can carry, and the guard lets it be null here.
		case R.id.tv_ranking:
			Intent intent2 = new Intent(getActivity(),
					OlympicRankingActivity.class);
			intent2.putExtra("total_enroll_num", total_enroll_num);
			intent2.putExtra("userRanking", userRanking);
			startActivity(intent2);
			break;
		// Opens the same activity as tv_ranking, but with no extras.
		case R.id.tv_paiming:
			Intent intent3 = new Intent(getActivity(),
					OlympicRankingActivity.class);
			startActivity(intent3);
			break;
		case R.id.tv_index:
			intent = new Intent(getActivity(), MyWebView.class);
			intent.putExtra("SIGN", "INDEX"); // 简介
			intent.putExtra("URL",userRanking.getData().getIndex_url());
			startActivity(intent);
			break;
	
		// The guess page gets user_id appended as its only query parameter.
		case R.id.iv_jingcai:
			intent = new Intent(getActivity(), MyWebView.class);
			intent.putExtra("SIGN", "JINGCAI"); // 竞猜
			intent.putExtra("URL",userRanking.getData().getGuess_url() + "?user_id="+ SPFUtil.getUser_id(getActivity()));
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Initialises ShareSDK on every call, then fills a one-key share sheet. The title link, text,
	 * link and site link all use share_url, and convertView is given as the view whose image is
	 * shared.
	 */
	private void showShare() {
		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 标题
		oks.setTitle("鸟巢-崇礼");
		// 标题链接
		oks.setTitleUrl(userRanking.getData().getShare_url());
		// 分享文本
		oks.setText("鸟巢-崇礼"+userRanking.getData().getShare_url());
		// 用截屏做的图片
		oks.setViewToShare(convertView);
		// 分享链接
		oks.setUrl(userRanking.getData().getShare_url());

		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// 分享此内容的网站地址
		oks.setSiteUrl(userRanking.getData().getShare_url());

		// 启动分享GUI
		oks.show(getActivity());
	}


	/**
	 * Scales a position on the 640-wide design grid to 90% of the screen width, then shifts it
	 * left by 50. Multiplying before dividing keeps the fraction; dividing num by 640 first would
	 * give 0 for every num below 640. Example: a 1080 px screen gives 972, and num 540 gives
	 * 972*540/640 = 820, minus 50 = 770.
	 */
	private int getWidth(int num) {
		width = ScreenUtils.getScreenWidth(getActivity()) * 90 / 100;
		return width * num / 640 - 50;
	}
	
	/**
	 * Same scale as getWidth, without the 50 offset. Example: 1080 px screen and num 550 give
	 * 972*550/640 = 835.
	 */
	private int getWidthBubble(int num) {
		width = ScreenUtils.getScreenWidth(getActivity()) * 90 / 100;
		return width * num / 640;
	}


	/**
	 * Uses 80% of the screen width, for coordinates 31 to 45. Example: 1080 px gives 864; num 236
	 * gives 864*236/640 = 318, minus 50 = 268.
	 */
	private int getWidthH(int num) {
		width = ScreenUtils.getScreenWidth(getActivity()) * 80 / 100;
		return width * num / 640 - 50;
	}
	/**气球高度*/
	private int getHeightBubble(int num) {
		// Scales a position on the 1038-high design grid to 62% of the height
		// ScreenUtils.getHeight reports for rl_olympic. Example: 1000 gives 620; num 997 gives
		// 620*997/1038 = 595.
		height = ScreenUtils.getHeight(rl_olympic) * 62 / 100;
		return height * num / 1038;
	}
	
	/** 头像的高度*/
	private int getHeight(int num) {
		// Marker height at 61% of rl_olympic's reported height, minus 100. Example: 1000 gives
		// 610; num 997 gives 610*997/1038 = 585, minus 100 = 485, and setKilometer's case 1 then
		// adds 50 for 535.
		height = ScreenUtils.getHeight(rl_olympic) * 61 / 100;
		return height * num / 1038 - 100;
	}

	
	/**
	 * Marker height at 60% of rl_olympic's reported height, minus 100, for coordinates 31 to 45.
	 * Example: 1000 gives 600; num 474 gives 600*474/1038 = 273, minus 100 = 173.
	 */
	private int getHeightH(int num) {
		height = ScreenUtils.getHeight(rl_olympic) * 60 / 100;
		return height * num / 1038 - 100;
	}
	
	/** 公里数 */
	private void setKilometer(int num) {
		// Each coordinate from 1 to 45 picks a drawable for iv_kilometer and margins for iv_head,
		// and every case except 45 also sets a bubble background and margins. Cases 1–30 scale
		// through getWidth and getHeight, and 31–45 through getWidthH and getHeightH. The params
		// are changed in place and set again at the end. Any other number changes nothing but
		// still sets them again.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_head
				.getLayoutParams();
		RelativeLayout.LayoutParams bubble_param = (RelativeLayout.LayoutParams) rl_bubble
				.getLayoutParams();
		// This local shadows the width field. Cases 1 to 39 subtract it from the bubble's left
		// margin, together with a per-case adjustment, so the bubble sits to the left of the
		// scaled point; cases 40 to 44 leave it out.
		int width = ScreenUtils.getWidth(rl_bubble);
		switch (num) {
		case 1:
			iv_kilometer.setBackgroundResource(R.drawable.p1);
			params.setMargins(getWidth(540), getHeight(997) + 50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(550) - width - 150,getHeightBubble(997), 0, 0);
			break;
		case 2:
			iv_kilometer.setBackgroundResource(R.drawable.p2);
			params.setMargins(getWidth(534), getHeight(968) + 50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(544) - width - 150, getHeightBubble(997), 0, 0);
			break;
		case 3:
			iv_kilometer.setBackgroundResource(R.drawable.p3);
			params.setMargins(getWidth(521), getHeight(953) + 50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(531) - width -150, getHeightBubble(997), 0, 0);
			break;
		case 4:
			iv_kilometer.setBackgroundResource(R.drawable.p4);
			params.setMargins(getWidth(512), getHeight(938) + 50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(510) - width - 150, getHeightBubble(940) + 50, 0, 0);
			break;
		case 5:
			iv_kilometer.setBackgroundResource(R.drawable.p5);
			params.setMargins(getWidth(505), getHeight(923) + 50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(505) - width -150, getHeightBubble(923) + 50, 0, 0);
			break;
		case 6:
			iv_kilometer.setBackgroundResource(R.drawable.p6);
			params.setMargins(getWidth(492), getHeight(908) + 50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(492) - width - 150, getHeightBubble(908) + 50, 0, 0);
			break;
		case 7:
			iv_kilometer.setBackgroundResource(R.drawable.p7);
			params.setMargins(getWidth(479), getHeight(883)+50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(479) - width -150, getHeightBubble(883) + 50, 0, 0);
			break;
		case 8:
			iv_kilometer.setBackgroundResource(R.drawable.p8);
			params.setMargins(getWidth(466), getHeight(863)+50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(466) - width -150, getHeightBubble(863) + 50, 0, 0);
			break;
		case 9:
			iv_kilometer.setBackgroundResource(R.drawable.p9);
			params.setMargins(getWidth(453), getHeight(848)+50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(453) - width -150, getHeightBubble(848) + 50, 0, 0);
			break;
		case 10:
			iv_kilometer.setBackgroundResource(R.drawable.p10);
			params.setMargins(getWidth(453), getHeight(833)+50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(453) - width -150, getHeightBubble(833) + 50, 0, 0);
			break;
		case 11:
			iv_kilometer.setBackgroundResource(R.drawable.p11);
			params.setMargins(getWidth(440), getHeight(818)+50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(440) - width -150,getHeightBubble(818) + 50, 0, 0);
			break;
		case 12:
			iv_kilometer.setBackgroundResource(R.drawable.p12);
			params.setMargins(getWidth(427), getHeight(803)+50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(427) - width -150, getHeightBubble(803) + 50, 0, 0);
			break;
		case 13:
			iv_kilometer.setBackgroundResource(R.drawable.p13);
			params.setMargins(getWidth(414), getHeight(788)+50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(414) - width -150, getHeightBubble(788) + 50, 0, 0);
			break;
		case 14:
			iv_kilometer.setBackgroundResource(R.drawable.p14);
			params.setMargins(getWidth(401), getHeight(773) + 50, 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(401) - width -150,getHeightBubble(773) + 50, 0, 0);
			break;
		case 15:
			iv_kilometer.setBackgroundResource(R.drawable.p15);
			params.setMargins(getWidth(388), getHeight(758), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(388) - width -150, getHeightBubble(758), 0, 0);
			break;
		case 16:
			iv_kilometer.setBackgroundResource(R.drawable.p16);
			params.setMargins(getWidth(362), getHeight(744), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(362) - width -150, getHeightBubble(744), 0, 0);
			break;
		case 17:
			iv_kilometer.setBackgroundResource(R.drawable.p17);
			params.setMargins(getWidth(349), getHeight(728), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(349) - width -150,
					getHeightBubble(728), 0, 0);
			break;
		case 18:
			iv_kilometer.setBackgroundResource(R.drawable.p18);
			params.setMargins(getWidth(336), getHeight(698), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(336) - width -150,
					getHeightBubble(698), 0, 0);
			break;
		case 19:
			iv_kilometer.setBackgroundResource(R.drawable.p19);
			params.setMargins(getWidth(310), getHeight(683), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(310) - width -150,
					getHeightBubble(683), 0, 0);
			break;
		case 20:
			iv_kilometer.setBackgroundResource(R.drawable.p20);
			params.setMargins(getWidth(297), getHeight(668), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(297) - width -150,
					getHeightBubble(668), 0, 0);
			break;
		case 21:
			iv_kilometer.setBackgroundResource(R.drawable.p21);
			params.setMargins(getWidth(284), getHeight(653), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(284) - width -150,
					getHeightBubble(653), 0, 0);
			break;
		case 22:
			iv_kilometer.setBackgroundResource(R.drawable.p22);
			params.setMargins(getWidth(272), getHeight(638), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(272) - width -150,
					getHeightBubble(638), 0, 0);
			break;
		case 23:
			iv_kilometer.setBackgroundResource(R.drawable.p23);
			params.setMargins(getWidth(260), getHeight(623), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(260) - width -150,
					getHeightBubble(623), 0, 0);
			break;
		case 24:
			iv_kilometer.setBackgroundResource(R.drawable.p24);
			params.setMargins(getWidth(260), getHeight(593), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(260) - width -150,
					getHeightBubble(593), 0, 0);
			break;
		case 25:
			iv_kilometer.setBackgroundResource(R.drawable.p25);
			params.setMargins(getWidth(248), getHeight(574), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(248) - width -150,
					getHeightBubble(574), 0, 0);
			break;
		case 26:
			iv_kilometer.setBackgroundResource(R.drawable.p26);
			params.setMargins(getWidth(260), getHeight(563), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(260) - width -150,
					getHeightBubble(563), 0, 0);
			break;
		case 27:
			iv_kilometer.setBackgroundResource(R.drawable.p27);
			params.setMargins(getWidth(260), getHeight(533), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(260) - width -150,
					getHeightBubble(533), 0, 0);
			break;
		case 28:
			iv_kilometer.setBackgroundResource(R.drawable.p28);
			params.setMargins(getWidth(284), getHeight(518), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(284) - width -150,
					getHeightBubble(518), 0, 0);
			break;
		case 29:
			iv_kilometer.setBackgroundResource(R.drawable.p29);
			params.setMargins(getWidth(272), getHeight(503), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(272) - width -150,
					getHeightBubble(503), 0, 0);
			break;
		case 30:
			iv_kilometer.setBackgroundResource(R.drawable.p30);
			params.setMargins(getWidth(248), getHeight(488), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(248) - width -150,
					getHeightBubble(488), 0, 0);
			break;
		case 31:
			iv_kilometer.setBackgroundResource(R.drawable.p31);
			params.setMargins(getWidthH(236), getHeightH(474), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_01);
			bubble_param.setMargins(getWidthBubble(236) - width -150,
					getHeightBubble(474), 0, 0);
			break;
		case 32:
			iv_kilometer.setBackgroundResource(R.drawable.p32);
			params.setMargins(getWidthH(212), getHeightH(460), 0, 0);
			// From 32 on, the bubble takes a background chosen per case and a padding set here.
			rl_bubble.setBackgroundResource(R.drawable.bubble_32);
			bubble_param.setMargins(getWidthBubble(212) - width -150,
						getHeightBubble(460) + 50, 0, 0);
			rl_bubble.setPadding(20, 60, 0, 0);
			break;
		case 33:
			iv_kilometer.setBackgroundResource(R.drawable.p33);
			params.setMargins(getWidthH(188), getHeightH(460), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_33);
			bubble_param.setMargins(getWidthBubble(188) - width -100,
					getHeightBubble(460) + 50, 0, 0);
			rl_bubble.setPadding(50, 60, 0, 0);
			break;
		case 34:
			iv_kilometer.setBackgroundResource(R.drawable.p34);
			params.setMargins(getWidthH(164), getHeightH(460), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_34);
			bubble_param.setMargins(getWidthBubble(164) - width -100,
					getHeightBubble(460) + 50, 0, 0);
			rl_bubble.setPadding(50, 60, 0, 0);
			break;
		case 35:
			iv_kilometer.setBackgroundResource(R.drawable.p35);
			params.setMargins(getWidthH(152), getHeightH(446), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_36);
			bubble_param.setMargins(getWidthBubble(152) - width -50,
					getHeightBubble(446) + 100, 0, 0);
			rl_bubble.setPadding(50, 60, 0, 0);
			break;
		case 36:
			iv_kilometer.setBackgroundResource(R.drawable.p36);
			params.setMargins(getWidthH(128), getHeightH(446), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_40);
			bubble_param.setMargins(getWidthBubble(128) - width + 50,
					getHeightBubble(446) + 100, 0, 0);
			rl_bubble.setPadding(50, 60, 0, 0);
			break;
		case 37:
			iv_kilometer.setBackgroundResource(R.drawable.p37);
			params.setMargins(getWidthH(116), getHeightH(446), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_40);
			bubble_param.setMargins(getWidthBubble(116) - width + 50,
					getHeightBubble(446) + 100, 0, 0);
			rl_bubble.setPadding(50, 60, 0, 0);
			break;
		case 38:
			iv_kilometer.setBackgroundResource(R.drawable.p38);
			params.setMargins(getWidthH(104), getHeightH(460), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_40);
			bubble_param.setMargins(getWidthBubble(104) - width + 50,
					getHeightBubble(460) + 100, 0, 0);
			rl_bubble.setPadding(50, 60, 0, 0);
			break;
		case 39:
			iv_kilometer.setBackgroundResource(R.drawable.p39);
			params.setMargins(getWidthH(80), getHeightH(446), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_40);
			bubble_param.setMargins(getWidthBubble(80) - width + 70,
					getHeightBubble(446) + 100, 0, 0);
			rl_bubble.setPadding(50, 60, 0, 0);
			break;
		case 40:
			iv_kilometer.setBackgroundResource(R.drawable.p40);
			params.setMargins(getWidthH(80), getHeightH(418), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_05);
			bubble_param.setMargins(getWidthBubble(80) , getHeightBubble(446) + 100, 0, 0);
			rl_bubble.setPadding(50, 50, 0, 0);
			break;
		case 41:
			iv_kilometer.setBackgroundResource(R.drawable.p41);
			params.setMargins(getWidthH(68), getHeightH(404), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_05);
			bubble_param.setMargins(getWidthBubble(68),
					getHeightBubble(404) + 100, 0, 0);
			rl_bubble.setPadding(50, 50, 0, 0);
			break;
		case 42:
			iv_kilometer.setBackgroundResource(R.drawable.p42);
			params.setMargins(getWidthH(56), getHeightH(390), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_05);
			bubble_param.setMargins(getWidthBubble(56),
					getHeightBubble(390) + 100, 0, 0);
			rl_bubble.setPadding(50, 50, 0, 0);
			break;
		case 43:
			iv_kilometer.setBackgroundResource(R.drawable.p43);
			params.setMargins(getWidthH(44) + 50, getHeightH(376), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_05);
			bubble_param.setMargins(getWidthBubble(44),
					getHeightBubble(376) + 100, 0, 0);
			rl_bubble.setPadding(50, 50, 0, 0);
			break;
		case 44:
			iv_kilometer.setBackgroundResource(R.drawable.p44);
			params.setMargins(getWidthH(32) + 50, getHeightH(362), 0, 0);
			rl_bubble.setBackgroundResource(R.drawable.bubble_05);
			bubble_param.setMargins(getWidthBubble(32) + 50,
					getHeightBubble(362) + 100, 0, 0);
			rl_bubble.setPadding(50, 50, 0, 0);
			break;
		case 45:
			iv_kilometer.setBackgroundResource(R.drawable.p45);
			params.setMargins(getWidthH(20) + 50, getHeightH(348), 0, 0);
			// At the last point the bubble is hidden instead of moved; bubble_param is still set
			// again below, unchanged.
			rl_bubble.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		// Setting the params again makes each view take the new margins on its next layout.
		iv_head.setLayoutParams(params);
		rl_bubble.setLayoutParams(bubble_param);
	}

	/** 其他选手的公里数位置 */
	private void setKilometerBefore(int num, ImageView imageView) {
		// Moves another runner's marker using setKilometer's coordinate table, but with no bubble
		// or kilometer image. Cases 1 to 3 use different vertical values: no +50 offset, and 940
		// rather than 953 for case 3. Cases 4 to 45 give the same margins as setKilometer.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		switch (num) {
		case 1:
			params.setMargins(getWidth(540), getHeight(997), 0, 0);
			break;
		case 2:
			params.setMargins(getWidth(534), getHeight(968), 0, 0);
			break;
		case 3:
			params.setMargins(getWidth(521), getHeight(940), 0, 0);
			break;
		case 4:
			params.setMargins(getWidth(512), getHeight(938) + 50, 0, 0);
			break;
		case 5:
			params.setMargins(getWidth(505), getHeight(923) + 50, 0, 0);
			break;
		case 6:
			params.setMargins(getWidth(492), getHeight(908) + 50, 0, 0);
			break;
		case 7:
			params.setMargins(getWidth(479), getHeight(883) + 50, 0, 0);
			break;
		case 8:
			params.setMargins(getWidth(466), getHeight(863) + 50, 0, 0);
			break;
		case 9:
			params.setMargins(getWidth(453), getHeight(848) + 50, 0, 0);
			break;
		case 10:
			params.setMargins(getWidth(453), getHeight(833) + 50, 0, 0);
			break;
		case 11:
			params.setMargins(getWidth(440), getHeight(818) + 50, 0, 0);
			break;
		case 12:
			params.setMargins(getWidth(427), getHeight(803) + 50, 0, 0);
			break;
		case 13:
			params.setMargins(getWidth(414), getHeight(788) + 50, 0, 0);
			break;
		case 14:
			params.setMargins(getWidth(401), getHeight(773) + 50, 0, 0);
			break;
		case 15:
			params.setMargins(getWidth(388), getHeight(758), 0, 0);
			break;
		case 16:
			params.setMargins(getWidth(362), getHeight(744), 0, 0);
			break;
		case 17:
			params.setMargins(getWidth(349), getHeight(728), 0, 0);
			break;
		case 18:
			params.setMargins(getWidth(336), getHeight(698), 0, 0);
			break;
		case 19:
			params.setMargins(getWidth(310), getHeight(683), 0, 0);
			break;
		case 20:
			params.setMargins(getWidth(297), getHeight(668), 0, 0);
			break;
		case 21:
			params.setMargins(getWidth(284), getHeight(653), 0, 0);
			break;
		case 22:
			params.setMargins(getWidth(272), getHeight(638), 0, 0);
			break;
		case 23:
			params.setMargins(getWidth(260), getHeight(623), 0, 0);
			break;
		case 24:
			params.setMargins(getWidth(260), getHeight(593), 0, 0);
			break;
		case 25:
			params.setMargins(getWidth(248), getHeight(574), 0, 0);
			break;
		case 26:
			params.setMargins(getWidth(260), getHeight(563), 0, 0);
			break;
		case 27:
			params.setMargins(getWidth(260), getHeight(533), 0, 0);
			break;
		case 28:
			params.setMargins(getWidth(284), getHeight(518), 0, 0);
			break;
		case 29:
			params.setMargins(getWidth(272), getHeight(503), 0, 0);
			break;
		case 30:
			params.setMargins(getWidth(248), getHeight(488), 0, 0);
			break;
		case 31:
			params.setMargins(getWidthH(236), getHeightH(474), 0, 0);
			break;
		case 32:
			params.setMargins(getWidthH(212), getHeightH(460), 0, 0);
			break;
		case 33:
			params.setMargins(getWidthH(188), getHeightH(460), 0, 0);
			break;
		case 34:
			params.setMargins(getWidthH(164), getHeightH(460), 0, 0);
			break;
		case 35:
			params.setMargins(getWidthH(152), getHeightH(446), 0, 0);
			break;
		case 36:
			params.setMargins(getWidthH(128), getHeightH(446), 0, 0);
			break;
		case 37:
			params.setMargins(getWidthH(116), getHeightH(446), 0, 0);
			break;
		case 38:
			params.setMargins(getWidthH(104), getHeightH(460), 0, 0);
			break;
		case 39:
			params.setMargins(getWidthH(80), getHeightH(446), 0, 0);
			break;
		case 40:
			params.setMargins(getWidthH(80), getHeightH(418), 0, 0);
			break;
		case 41:
			params.setMargins(getWidthH(68), getHeightH(404), 0, 0);
			break;
		case 42:
			params.setMargins(getWidthH(56), getHeightH(390), 0, 0);
			break;
		case 43:
			params.setMargins(getWidthH(44) + 50, getHeightH(376), 0, 0);
			break;
		case 44:
			params.setMargins(getWidthH(32) + 50, getHeightH(362), 0, 0);
			break;
		case 45:
			params.setMargins(getWidthH(20) + 50, getHeightH(348), 0, 0);
			break;
		default:
			break;
		}
		imageView.setLayoutParams(params);
	}

	/**
	 * Bridge object added under the name injs, whose method the WebView calls on its own
	 * background thread rather than the main thread. Only the key joinSpecialEvents acts: it runs
	 * queryUserRanking again so the screen reloads from the service. The value argument is not
	 * read.
	 */
	private class InJavaScript {
		@JavascriptInterface
		public void runOnAndroidJavaScript(final String key,final String value) {
			if("joinSpecialEvents".equals(key)){
				Log.i("JavaScre", "-----报名----->joinSpecialEvents");
			    queryUserRanking();
			}
		}
	}

}
