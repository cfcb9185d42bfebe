/*
 * Shows one association's competitions in a looping gallery over a blurred background, and sends
 * taps to detail, apply, introduction, fee, information and member screens. onCreate reads the
 * association id and name from the intent and builds the views. onResume starts a worker thread
 * that fetches the competition and posts message 0 to the handler, which runs on the main thread.
 * The handler fills the gallery and starts a second thread that blurs each activity's first
 * picture and posts the list as message 20. Selecting an item updates the texts, apply button and
 * background for that index; the fee button can query join state, answered as message 10.
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.GalleryAdapter;
import com.garnetix.bsf.entity.Competition;
import com.garnetix.bsf.entity.IsJoinAssociation;
import com.garnetix.bsf.ui.UGallery;
import com.garnetix.bsf.utils.BlurUtil;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class CompetitionActivity extends BaseAct implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	private TextView tv_back, tv_member, tv_introduction, tv_information,tv_ruhui_huifei, tv_address,
			tv_competition_title, tv_title , tv_apply;
	private LinearLayout ll_zanwu,ll_bg_white, ll_bottom;
	private ImageView iv_bottom, iv_background,iv_apply;
	private UGallery gallery;
	private GalleryAdapter adapter;
	/**
	 * Index into activity_list, not the raw gallery position; onItemSelected reduces the gallery
	 * position modulo the list size, and the click handlers read this value.
	 */
	private int mPosition;
	/**
	 * Item size handed to GalleryAdapter, computed once in initViews.
	 */
	private int width, height;
	private String association_id = "" ;
	private String aponsor_url ;
	/**
	 * Hold only the bitmap most recently loaded and blurred by the background thread, so onDestroy
	 * can recycle just these last two.
	 */
	private Bitmap returnBitMap, fastblur;
	private RelativeLayout rl_head ;
	/**
	 * Blurred backgrounds, one per activity in list order; message 20 replaces the whole list, and
	 * it is read only when its size equals activity_list's size.
	 */
	private List<Drawable> drawableList;
	private List<Competition.Activity> activity_list;
	DisplayImageOptions options;
	/**
	 * Message code for the competition result; the join-state query uses 10 and the blurred list
	 * uses 20.
	 */
	private static final int COMPETITION = 0;
	private SelectSharePopupWindow menuWindow ;
	/**
	 * Written by the worker thread in runQueryActivityList and read by the handler after message 0
	 * arrives.
	 */
	private Competition competition;
	private String name;
	private String share_url;
	/**
	 * Written by the worker in loadNetworkData and read by the handler under message 10.
	 */
	private IsJoinAssociation isJoinAssociation;
	@Override
	protected void initViews() {
		drawableList = new ArrayList<Drawable>();
		ll_zanwu = (LinearLayout) findViewById(R.id.ll_zanwu) ;
		mPosition = 0;
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		iv_apply = (ImageView) findViewById(R.id.iv_apply) ;
		iv_apply.setOnClickListener(this);
		tv_member = (TextView) findViewById(R.id.tv_member);
		tv_member.setOnClickListener(this);
		tv_introduction = (TextView) findViewById(R.id.tv_introduction);
		tv_introduction.setOnClickListener(this);
		tv_ruhui_huifei = (TextView) findViewById(R.id.tv_ruhui_huifei);
		tv_ruhui_huifei.setOnClickListener(this);
		tv_information = (TextView) findViewById(R.id.tv_information);
		tv_information.setOnClickListener(this);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// name must already be read from the intent, which is why onCreate sets it before calling
		// initViews.
		tv_title.setText(name);
		tv_competition_title = (TextView) findViewById(R.id.tv_competition_title);
		ll_bg_white = (LinearLayout) findViewById(R.id.ll_bg_white);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
		iv_background = (ImageView) findViewById(R.id.iv_background);
		rl_head =(RelativeLayout ) findViewById(R.id.rl_head) ;
		tv_apply = (TextView) findViewById(R.id.tv_apply);
		tv_apply.setOnClickListener(this);

		gallery = (UGallery) findViewById(R.id.gallery);
		width = ScreenUtils.getWidth(ll_bg_white);
		// Screen height minus the bottom image, bottom bar and header, plus 100; e.g. 1920 - 200 -
		// 150 - 170 + 100 = 1500.
		height = ScreenUtils.getScreenHeight(CompetitionActivity.this)
				- ScreenUtils.getHeight(iv_bottom) - ScreenUtils.getHeight(ll_bottom) - ScreenUtils.getHeight(rl_head) + 100;
		gallery.setSpacing(100);
		gallery.setAnimationDuration(1000);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CompetitionActivity.this,
						CompetitionDetailActivity.class);
				// Uses mPosition rather than position, because position is the raw gallery index,
				// which can be far past the end of the list.
				intent.putExtra("ACTIVITYLIST", activity_list.get(mPosition));
				startActivity(intent);
			}
		});
	}

	@Override public void onClick(View v) {
		switch( v.getId() ) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_apply:
				// Apply opens only once a non-empty list has loaded, since mPosition indexes into
				// it.
				if (activity_list != null && activity_list.size() > 0 ) {
					Intent intentApply = new Intent(CompetitionActivity.this, CompetitionApplyActivity.class);
					intentApply.putExtra("ACTIVITYLIST", activity_list.get(mPosition));
					startActivity(intentApply);
				}
				break;
			case R.id.tv_introduction:
				Intent intent = new Intent(CompetitionActivity.this, AssociationRuleActivity.class);
				intent.putExtra("ASSOCIATIONID", association_id);
				intent.putExtra("PAGETYPE", "0");
				intent.putExtra("TITLE","协会介绍");
				startActivity(intent);
				break;
			case R.id.tv_ruhui_huifei:
				// When the competition's join field is "2", the fee screen opens directly;
				// otherwise the join state is fetched and routed under message 10. Before the
				// first load finishes, the tap does nothing.
				if (competition != null) {
					if(("2").equals(competition.getIs_join_association())){
						Intent intent1 = new Intent(CompetitionActivity.this, AssociationCostActivity.class);
						intent1.putExtra("ASSOCIATIONID", association_id);
						startActivity(intent1);
					}else {
						// The argument is the message code the worker posts when done.
						loadNetworkData(10);
					}
				}
				break;
			case R.id.tv_information:
				Intent intentInformation = new Intent(CompetitionActivity.this, InformationActivity.class);
				intentInformation.putExtra("ASSOCIATIONID", association_id);
				startActivity(intentInformation);
				break;
			case R.id.tv_member:
				Intent intentMember = new Intent(CompetitionActivity.this, MemberActivity.class);
				intentMember.putExtra("ASSOCIATIONID", association_id);
				startActivity(intentMember);
				break;
			case R.id.tv_aponsor:
				Intent intentAponsor = new Intent(CompetitionActivity.this, MyWebView.class);
				intentAponsor.putExtra("SIGN", "APONSOR");
				intentAponsor.putExtra("URL", aponsor_url);
				startActivity(intentAponsor);
				break;
			case R.id.ll_edit:
				startActivity(new Intent(this, PersonalMessageActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_competition);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// getStringExtra returns null when the extra is missing, replacing the "" default.
		association_id = getIntent().getStringExtra("ASSOCIATIONID");
		name = getIntent().getStringExtra("NAME");
		// Must follow setContentView, because initViews looks up views in that layout.
		initViews();
		}

	@Override protected void onResume() {
		super.onResume();
		// Runs on each return to the foreground, so the list and join status reload after any
		// child screen closes.
		if (ScreenUtils.isNetworkConnected(CompetitionActivity.this)) {
			ScreenUtils.showProgressDialog(CompetitionActivity.this, "", true);
			new Thread(runQueryActivityList).start();
		} else {
			ScreenUtils.ConfigureNetwork(CompetitionActivity.this);
		}
	}

	Runnable runQueryActivityList = new Runnable() {
		@Override public void run() {
			// Runs off the main thread; the result may be null, which the handler checks.
			competition = WebService.getInstance().queryActivityList(SPFUtil.getUser_id(CompetitionActivity.this), association_id);
			handler.sendEmptyMessage(COMPETITION);
		}
	};


	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the UI
	 * thread, where views may be touched.
	 */
	Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch( msg.what ) {
				case COMPETITION:
					// The dialog goes whatever the answer, also when the request failed.
					ScreenUtils.dismisProgressDialog();
					if (competition != null ) {
						// Result code "0" means the list can be shown; any other code shows
						// result_desc in an alert.
						if(("0").equals(competition.getResult_code())){
							if (competition != null) {
								// Chooses the button image by the same "2" test that onClick uses
								// to choose the fee screen.
								if(("2").equals(competition.getIs_join_association())){
									tv_ruhui_huifei.setBackgroundResource(R.drawable.jnhf);
								}else {
									tv_ruhui_huifei.setBackgroundResource(R.drawable.qsrh);
								}
								activity_list = competition.getActivity_list();
								if (activity_list != null && activity_list.size() > 0) {
									adapter = new GalleryAdapter(CompetitionActivity.this, width, height, activity_list);
									gallery.setAdapter(adapter);
									// start far into the items so the gallery can be scrolled both ways
									gallery.setSelection((activity_list.size() - 1) * 300);
									// load and blur each activity's first picture for the background
									new Thread(new Runnable() {
										@Override public void run() {
											// Each load blurs into a list of its own, handed over with
											// message 20, so a later resume starts afresh.
											List<Drawable> drawables = new ArrayList<Drawable>();
											// Reads activity_list from the worker thread and
											// downloads each first picture by appending its path
											// to the upload base.
											for( int i = 0; i < activity_list.size(); i++ ) {
												returnBitMap = ScreenUtils
														.returnBitMap("http://static.example/ImagesUpload/upload" + activity_list .get(i).getFirst_pic());
												// A picture that fails to load leaves its activity without a blur.
												fastblur = null;
												if (returnBitMap != null && !returnBitMap.isRecycled()) {
													fastblur = BlurUtil.fastblur(CompetitionActivity.this, returnBitMap, 15);
												}
												// Adding an entry even when fastblur is null keeps
												// each drawable at the same index as its activity.
												drawables.add(new BitmapDrawable( fastblur));
											}
											// The list travels as the message's obj, so the main
											// thread receives it whole.
											handler.obtainMessage(20, drawables).sendToTarget();
										}
									}) .start();
								}else {
									// With no activities, the address and apply button are hidden
									// and the empty placeholder is shown on a plain header colour.
									tv_address.setVisibility(View.GONE);
									tv_apply.setVisibility(View.GONE);
									rl_head.setBackgroundColor(getResources().getColor(R.color.blue_dark));
									ll_zanwu.setVisibility(View.VISIBLE);
								}
							}
						}else {
							ScreenUtils.createAlertDialog(CompetitionActivity.this, competition.getResult_desc());
						}
					}
					break;
				case 10:
					ScreenUtils.dismisProgressDialog();
					// A null result only closes the dialog. Join state "0" opens the information
					// form; "1", "2" and "3" open ApplyJionActivity with a matching JOINSTATE, and
					// "3" also passes the audit description. Any other value opens nothing.
					if (isJoinAssociation != null) {

								if (("0").equals(isJoinAssociation.getIs_join_association())) {
									Intent intentApplyJion = new Intent(CompetitionActivity.this, ApplyJionWriteInformationActivity.class);
									intentApplyJion.putExtra("ASSOCIATIONID", association_id);
									startActivity(intentApplyJion);
								} else if (("1").equals(isJoinAssociation.getIs_join_association())) {
									Intent intent = new Intent(CompetitionActivity.this, ApplyJionActivity.class);
									intent.putExtra("JOINSTATE", "1");
									startActivity(intent);
								} else if (("2").equals(isJoinAssociation.getIs_join_association())) {
									Intent intent = new Intent(CompetitionActivity.this, ApplyJionActivity.class);
									intent.putExtra("JOINSTATE", "2");
									intent.putExtra("ASSOCIATIONID", association_id);
									startActivity(intent);
								} else if (("3").equals(isJoinAssociation.getIs_join_association())) {
									Intent intent = new Intent(CompetitionActivity.this, ApplyJionActivity.class);
									intent.putExtra("Audit_description", isJoinAssociation.getAudit_description());
									intent.putExtra("ASSOCIATIONID", association_id);
									intent.putExtra("JOINSTATE", "3");
									startActivity(intent);
								}
					}
					break;
				case 20:
					// Replaces the list with the one built by the blur thread.
					drawableList = (List<Drawable>) msg.obj;
					// The size check keeps mPosition a valid index into the drawables.
					if (drawableList.size() > 0 && drawableList.size() == activity_list.size()) {
						iv_background.setBackground(drawableList.get(mPosition));
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The only caller passes 10; the worker stores the join state and posts this code.
	 */
	private void loadNetworkData(final int state) {
		if (ScreenUtils.isNetworkConnected(CompetitionActivity.this)) {
			ScreenUtils.showProgressDialog(CompetitionActivity.this, "", true);
			new Thread(new Runnable() {
				@Override public void run() {
					isJoinAssociation = WebService.getInstance().isJoinAssociation(SPFUtil.getUser_id(CompetitionActivity.this),association_id);
					handler.sendEmptyMessage(state);
				}
			}).start();
		} else {
			ScreenUtils.ConfigureNetwork(CompetitionActivity.this);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(runQueryActivityList);
		// Only the last bitmaps loaded and blurred are referenced here, so only those are
		// recycled.
		if (returnBitMap != null && !returnBitMap.isRecycled()) {
			returnBitMap.recycle();
			System.gc();
		}
		if (fastblur != null && !fastblur.isRecycled()) {
			fastblur.recycle();
			System.gc();
		}
		// Clears each drawable's callback so it holds no reference to the view it was drawn on.
		for( int i = 0; i < drawableList.size(); i++ ) {
			drawableList.get(i).setCallback(null);
		}
	}

	@SuppressLint("NewApi") @Override public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The gallery opens at (size - 1) * 300; with 4 activities that is 900, and 900 % 4 = 0,
		// so the first activity is selected.
		mPosition = position % activity_list.size();
		adapter.setSelectItem(mPosition);
		if (activity_list != null && activity_list.size() > 0) {
			aponsor_url = activity_list.get(mPosition).getAponsor_index_url();
			share_url = activity_list.get(mPosition).getShare_url();
			Log.i("ShareFragment", "" + share_url);
			tv_competition_title.setText(activity_list.get(mPosition).getTitle());
			tv_address.setText(activity_list.get(mPosition).getAddress());
			// Apply is enabled only for status "1" with is_join "0". Every other combination gets
			// the grey background and is made non-clickable, so taps are ignored.
			if (("1").equals(activity_list.get(mPosition).getStatus())) {
				if("0".equals(activity_list.get(mPosition).getIs_join())) {
					tv_apply.setClickable(true);
					tv_apply.setBackgroundResource(R.drawable.bt_yellow_round_small);
				}else{
					tv_apply.setClickable(false);
					tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
				}
			} else if (("2").equals(activity_list.get(mPosition).getStatus())) {
				tv_apply.setClickable(false);
				tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
			} else if (("3").equals(activity_list.get(mPosition).getStatus())) {
				tv_apply.setClickable(false);
				tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
			} else {
				tv_apply.setClickable(false);
				tv_apply.setBackgroundResource(R.drawable.bt_grey_round_small);
			}
			// Shows this activity's blur only once drawables exist for all activities; until
			// message 20 arrives the background stays unchanged.
			if (drawableList.size() == activity_list.size()) {
				iv_background.setBackground(drawableList.get(mPosition));
			}
		}
	}

	@Override public void onNothingSelected(AdapterView<?> parent) {
	}
}
