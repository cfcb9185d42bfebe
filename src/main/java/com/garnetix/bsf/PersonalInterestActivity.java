/*
 * Lets the user pick up to ten sports as personal interests from a paged catalogue, then submits
 * the picks. A worker thread fetches the catalogue, and the handler's message 1 copies entries
 * whose is_selected is "1" into userSportsList, builds one 16-item grid page per block, and adds
 * one dot button per page. The catalogue and userSportsList hold the same entry objects, and each
 * entry's is_selected flag ("0" or "1") is the state that every grid reads when it draws. Tapping
 * a catalogue cell toggles that flag and adds the entry to, or removes it from, the user list;
 * tapping a cell in the top grid clears the matching flag and removes the entry. Finish sends the
 * chosen ids on a second thread, and the handler closes the screen when the result code is "0".
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.CustomAdapter;
import com.garnetix.bsf.entity.BaseBean;
import com.garnetix.bsf.entity.SportsAdults;
import com.garnetix.bsf.ui.MyGridView;
import com.garnetix.bsf.utils.CustomHoldView;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.utils.ToastUtil;
import com.garnetix.bsf.webService.WebService;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back and finish labels, which initViews registers with
 * this.
 */
public class PersonalInterestActivity extends BaseAct implements View.OnClickListener{

	private TextView tv_finish;
	
	private TextView tv_back;
	
	/**
	 * Shown when the fetched catalogue has no preselected entries; hidden after any tap in a
	 * catalogue grid.
	 */
	private TextView tv_nointerest;
	
	// 我的兴趣数量
    private TextView tv_num;
    
    // 我的兴趣
    private MyGridView gridView_interest;
    
    // viewPager
    private ViewPager pager;
    /**
     * Page views, appended in build order by the page builders and handed to MypageAdapter, so the
     * list index is also the page index and the dot index.
     */
    List<View> views;
    /**
     * Each page grid comes from its own inflated item_interest_viewpager layout.
     */
    private MyGridView gridView_interest_viewpager1,gridView_interest_viewpager2,
    				   gridView_interest_viewpager3,gridView_interest_viewpager4,
    				   gridView_interest_viewpager5;
    
    // 运动项目列表
    private List<SportsAdults.SportsAdultsList> sportsAdultsList;
    /**
     * Adapter N wraps a subList window of catalogue indices 16*(N-1) to 16*N-1; adapters 2 to 5
     * stay null unless their page was built.
     */
    private CustomAdapter<SportsAdults.SportsAdultsList> sportsAdapter1, sportsAdapter2, sportsAdapter3,
    													 sportsAdapter4, sportsAdapter5;
    
    // 用户已选运动项目列表
    private List<SportsAdults.SportsAdultsList> userSportsList;
    /**
     * Drives the top grid over userSportsList; it is attached to that grid only after a
     * preselected sport is found or after a catalogue tap.
     */
    private CustomAdapter<SportsAdults.SportsAdultsList> userAdapter;
    
    // 添加小圆点
    Button mPreSelectedBt;
    /**
     * Holds one dot button per page; child index i belongs to page i.
     */
    private LinearLayout mNumLayout;
    
    // 运动项目类
    private SportsAdults mSportsAdults;
    
    // 提交结果
    private BaseBean baseBean;
    
    // 更新我的兴趣
    protected static final int UPDATEMYINTEREST = 0;
    
    // 创建小点
    Bitmap bitmap;
    
	/**
	 * initViews must run before initDatas, because the fetch result is handled against the lists,
	 * adapters and views that initViews creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_interest);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		// Created before the fetch starts, so the handler can append preselected entries to it.
		userSportsList = new ArrayList<SportsAdults.SportsAdultsList>();
		userAdapter = new CustomAdapter<SportsAdults.SportsAdultsList>(this,userSportsList,R.layout.item_interest_big) {
			
			@SuppressLint({ "ResourceAsColor", "ResourceAsColor" })
			@Override
			public void convert(CustomHoldView helper, SportsAdults.SportsAdultsList item,int position) {
				// The item argument and userSportsList.get(position) are the same entry here,
				// since this adapter wraps userSportsList itself.
				MLog.i("userAdapter", "userAdapter");
				helper.setText(R.id.tv_interest,userSportsList.get(position).getDictionary_name());
				// The ten styles match the ten-item cap enforced by the catalogue click handlers,
				// so each chosen sport is coloured by its order in the list.
				switch(position){
					case 0:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big1);
						helper.setTextColor(R.id.tv_interest,R.color.interest1);
						break;
					case 1:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big2);
						helper.setTextColor(R.id.tv_interest,R.color.interest2);
						break;
					case 2:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big3);
						helper.setTextColor(R.id.tv_interest,R.color.interest3);
						break;
					case 3:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big4);
						helper.setTextColor(R.id.tv_interest,R.color.interest4);
						break;
					case 4:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big5);
						helper.setTextColor(R.id.tv_interest,R.color.interest5);
						break;
					case 5:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big6);
						helper.setTextColor(R.id.tv_interest,R.color.interest6);
						break;
					case 6:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big7);
						helper.setTextColor(R.id.tv_interest,R.color.interest7);
						break;
					case 7:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big8);
						helper.setTextColor(R.id.tv_interest,R.color.interest8);
						break;
					case 8:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big9);
						helper.setTextColor(R.id.tv_interest,R.color.interest9);
						break;
					case 9:
						helper.setBackground(R.id.tv_interest, R.drawable.interest_big10);
						helper.setTextColor(R.id.tv_interest,R.color.interest10);
						break;
				}
			}
		};
		
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		tv_finish.setOnClickListener(this);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		tv_nointerest = (TextView) findViewById(R.id.tv_nointerest);
		
		tv_num = (TextView) findViewById(R.id.tv_num);
		
		gridView_interest = (MyGridView) findViewById(R.id.gridView_interest);
		gridView_interest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 用于监听点击在viewpager里拥有相同项目的项
				for(int i = 0; i < sportsAdultsList.size(); i++){
					// Matches on dictionary_id with equals and stops at the first hit, so only one
					// catalogue entry is cleared per tap.
					if(sportsAdultsList.get(i).getDictionary_id().equals(userSportsList.get(position).getDictionary_id())){
						sportsAdultsList.get(i).setIs_selected("0");
						break;
					}
				}
				// Every built page is refreshed, because the cleared entry may sit on any page;
				// adapters 2 to 5 exist only when their page was built, hence the null checks.
				sportsAdapter1.notifyDataSetChanged();
				if(sportsAdapter2 != null){
					sportsAdapter2.notifyDataSetChanged();
				}
				if(sportsAdapter3 != null){
					sportsAdapter3.notifyDataSetChanged();
				}
				if(sportsAdapter4 != null){
					sportsAdapter4.notifyDataSetChanged();
				}
				if(sportsAdapter5 != null){
					sportsAdapter5.notifyDataSetChanged();
				}
				// Removal comes after the flag reset because position indexes userSportsList;
				// later entries shift up one place and are restyled by their new positions when
				// the grid rebinds.
				userSportsList.remove(position);
				userAdapter.notifyDataSetChanged();
				tv_num.setText("我的兴趣(" + userSportsList.size() + "/10)");
			}
		});
		
		// 圆点动画
		pager = (ViewPager) findViewById(R.id.view_pager);
		views = new ArrayList<View>();
		mNumLayout = (LinearLayout) findViewById(R.id.ll_point);
		// Decoded only so that its width and height can size each dot button.
		bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.icon_dot_normal);
		// Moves the highlight from the previously selected dot to the dot at the new page index,
		// which relies on there being one dot per page.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if(mPreSelectedBt != null)
					mPreSelectedBt.setBackgroundResource(R.drawable.icon_dot_normal);
				final Button currBt = (Button)mNumLayout.getChildAt(position);
				currBt.setBackgroundResource(R.drawable.home_page_dot_select);
				mPreSelectedBt = currBt;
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
	 * Builds page 1 over catalogue indices 0 to 15, or fewer when the catalogue is shorter; for
	 * example, 10 entries give subList(0, 10). Because subList is a view of the catalogue, flag
	 * changes show on the next redraw. The builders append to views, so they must be called in
	 * page order.
	 */
	private void viewInterest1(){
		View view = LayoutInflater.from(this).inflate(R.layout.item_interest_viewpager, null);
		gridView_interest_viewpager1 = (MyGridView)view.findViewById(R.id.gridView_interest_viewpager);
		sportsAdapter1 = new CustomAdapter<SportsAdults.SportsAdultsList>(this,sportsAdultsList.size() > 16 ? sportsAdultsList.subList(0, 16) : sportsAdultsList.subList(0, sportsAdultsList.size()),R.layout.item_interest_grey) {
			
			@Override
			public void convert(CustomHoldView helper,
					SportsAdults.SportsAdultsList item, int position) {
				// On page 1 the grid position equals the catalogue index, so no offset is added.
				helper.setText(R.id.tv_interest,sportsAdultsList.get(position).getDictionary_name());
				if("0".equals(sportsAdultsList.get(position).getIs_selected())){
					helper.setBackground(R.id.tv_interest, R.drawable.interest_white);
				}else{
					helper.setBackground(R.id.tv_interest, R.drawable.interest_grey);
				}
			}
		};
		gridView_interest_viewpager1.setAdapter(sportsAdapter1);
		gridView_interest_viewpager1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// An unselected entry is added only while fewer than ten are chosen; at ten, a
				// dialog is shown and neither the flag nor the list changes.
				if("0".equals(sportsAdultsList.get(position).getIs_selected())){		// 点击向我的兴趣添加一项
					if(userSportsList.size() < 10){
						sportsAdultsList.get(position).setIs_selected("1");
						userSportsList.add(sportsAdultsList.get(position));
					}else{
						ScreenUtils.createAlertDialog(PersonalInterestActivity.this, "您只能添加十项运动项目");
					}
				}else{	// 点击删除我的兴趣中一项
					sportsAdultsList.get(position).setIs_selected("0");
					// remove(Object) finds the entry by equality, and it is the same object that
					// was added from the catalogue.
					userSportsList.remove(sportsAdultsList.get(position));
				}
				sportsAdapter1.notifyDataSetChanged();
				// Setting the adapter on every tap both attaches it the first time and forces the
				// top grid to rebind with the new list.
				gridView_interest.setAdapter(userAdapter);
				tv_nointerest.setVisibility(View.GONE);
				tv_num.setText("我的兴趣(" + userSportsList.size() + "/10)");
			}
		});
		views.add(view);
	}
	
	/**
	 * Builds page 2 over catalogue indices 16 to 31, and is only called when the catalogue has at
	 * least 17 entries. For example, 20 entries give subList(16, 20), so page positions 0 to 3 map
	 * to catalogue indices 16 to 19.
	 */
	private void viewInterest2(){
		View view = LayoutInflater.from(this).inflate(R.layout.item_interest_viewpager, null);
		gridView_interest_viewpager2 = (MyGridView)view.findViewById(R.id.gridView_interest_viewpager);
		MLog.i("sportsAdultsList" , sportsAdultsList.size());
		sportsAdapter2 = new CustomAdapter<SportsAdults.SportsAdultsList>(this,sportsAdultsList.size() > 32 ? sportsAdultsList.subList(16, 32) : sportsAdultsList.subList(16, sportsAdultsList.size()),R.layout.item_interest_grey) {
			
			@Override
			public void convert(CustomHoldView helper,
					SportsAdults.SportsAdultsList item, int position) {
				// Adding 16 turns the page position into a catalogue index; the click handler
				// below uses the same offset.
				helper.setText(R.id.tv_interest,sportsAdultsList.get(position + 16).getDictionary_name());
				if("0".equals(sportsAdultsList.get(position + 16).getIs_selected())){
					helper.setBackground(R.id.tv_interest, R.drawable.interest_white);
				}else{
					helper.setBackground(R.id.tv_interest, R.drawable.interest_grey);
				}
			}
		};
		gridView_interest_viewpager2.setAdapter(sportsAdapter2);
		gridView_interest_viewpager2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if("0".equals(sportsAdultsList.get(position + 16).getIs_selected())){		// 点击向我的兴趣添加一项
					if(userSportsList.size() < 10){
						sportsAdultsList.get(position + 16).setIs_selected("1");
						userSportsList.add(sportsAdultsList.get(position + 16));
					}else{
						ScreenUtils.createAlertDialog(PersonalInterestActivity.this, "您只能添加十项运动项目");
					}
				}else{	// 点击删除我的兴趣中一项
					sportsAdultsList.get(position + 16).setIs_selected("0");
					userSportsList.remove(sportsAdultsList.get(position + 16));
				}
				sportsAdapter2.notifyDataSetChanged();
				gridView_interest.setAdapter(userAdapter);
				tv_nointerest.setVisibility(View.GONE);
				tv_num.setText("我的兴趣(" + userSportsList.size() + "/10)");
			}
		});
		views.add(view);
	}
	
	/**
	 * Builds page 3 over catalogue indices 32 to 47, with offset 32, and is only called when the
	 * catalogue has at least 33 entries.
	 */
	private void viewInterest3(){
		View view = LayoutInflater.from(this).inflate(R.layout.item_interest_viewpager, null);
		gridView_interest_viewpager3 = (MyGridView)view.findViewById(R.id.gridView_interest_viewpager);
		sportsAdapter3 = new CustomAdapter<SportsAdults.SportsAdultsList>(this,sportsAdultsList.size() > 48 ? sportsAdultsList.subList(32, 48) : sportsAdultsList.subList(32, sportsAdultsList.size()),R.layout.item_interest_grey) {
			
			@Override
			public void convert(CustomHoldView helper,
					SportsAdults.SportsAdultsList item, int position) {
				helper.setText(R.id.tv_interest,sportsAdultsList.get(position + 32).getDictionary_name());
				if("0".equals(sportsAdultsList.get(position + 32).getIs_selected())){
					helper.setBackground(R.id.tv_interest, R.drawable.interest_white);
				}else{
					helper.setBackground(R.id.tv_interest, R.drawable.interest_grey);
				}
			}
		};
		gridView_interest_viewpager3.setAdapter(sportsAdapter3);
		gridView_interest_viewpager3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if("0".equals(sportsAdultsList.get(position + 32).getIs_selected())){		// 点击向我的兴趣添加一项
					if(userSportsList.size() < 10){
						sportsAdultsList.get(position + 32).setIs_selected("1");
						userSportsList.add(sportsAdultsList.get(position + 32));
					}else{
						ScreenUtils.createAlertDialog(PersonalInterestActivity.this, "您只能添加十项运动项目");
					}
				}else{	// 点击删除我的兴趣中一项
					sportsAdultsList.get(position + 32).setIs_selected("0");
					userSportsList.remove(sportsAdultsList.get(position + 32));
				}
				sportsAdapter3.notifyDataSetChanged();
				gridView_interest.setAdapter(userAdapter);
				tv_nointerest.setVisibility(View.GONE);
				tv_num.setText("我的兴趣(" + userSportsList.size() + "/10)");
			}
		});
		views.add(view);
	}
	
	/**
	 * Builds page 4 over catalogue indices 48 to 63, with offset 48, and is only called when the
	 * catalogue has at least 49 entries.
	 */
	private void viewInterest4(){
		View view = LayoutInflater.from(this).inflate(R.layout.item_interest_viewpager, null);
		gridView_interest_viewpager4 = (MyGridView)view.findViewById(R.id.gridView_interest_viewpager);
		sportsAdapter4 = new CustomAdapter<SportsAdults.SportsAdultsList>(this,sportsAdultsList.size() > 64 ? sportsAdultsList.subList(48, 64) : sportsAdultsList.subList(48, sportsAdultsList.size()),R.layout.item_interest_grey) {
			
			@Override
			public void convert(CustomHoldView helper,
					SportsAdults.SportsAdultsList item, int position) {
				helper.setText(R.id.tv_interest,sportsAdultsList.get(position + 48).getDictionary_name());
				if("0".equals(sportsAdultsList.get(position + 48).getIs_selected())){
					helper.setBackground(R.id.tv_interest, R.drawable.interest_white);
				}else{
					helper.setBackground(R.id.tv_interest, R.drawable.interest_grey);
				}
			}
		};
		gridView_interest_viewpager4.setAdapter(sportsAdapter4);
		gridView_interest_viewpager4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if("0".equals(sportsAdultsList.get(position + 48).getIs_selected())){		// 点击向我的兴趣添加一项
					if(userSportsList.size() < 10){
						sportsAdultsList.get(position + 48).setIs_selected("1");
						userSportsList.add(sportsAdultsList.get(position + 48));
					}else{
						ScreenUtils.createAlertDialog(PersonalInterestActivity.this, "您只能添加十项运动项目");
					}
				}else{	// 点击删除我的兴趣中一项
					sportsAdultsList.get(position + 48).setIs_selected("0");
					userSportsList.remove(sportsAdultsList.get(position + 48));
				}
				sportsAdapter4.notifyDataSetChanged();
				gridView_interest.setAdapter(userAdapter);
				tv_nointerest.setVisibility(View.GONE);
				tv_num.setText("我的兴趣(" + userSportsList.size() + "/10)");
			}
		});
		views.add(view);
	}
	
	/**
	 * Builds page 5 over catalogue indices 64 to 79, with offset 64, and is only called when the
	 * catalogue has at least 65 entries.
	 */
	private void viewInterest5(){
		View view = LayoutInflater.from(this).inflate(R.layout.item_interest_viewpager, null);
		gridView_interest_viewpager5 = (MyGridView)view.findViewById(R.id.gridView_interest_viewpager);
		sportsAdapter5 = new CustomAdapter<SportsAdults.SportsAdultsList>(this,sportsAdultsList.size() > 80 ? sportsAdultsList.subList(64, 80) : sportsAdultsList.subList(64, sportsAdultsList.size()),R.layout.item_interest_grey) {
			
			@Override
			public void convert(CustomHoldView helper,
					SportsAdults.SportsAdultsList item, int position) {
				helper.setText(R.id.tv_interest,sportsAdultsList.get(position + 64).getDictionary_name());
				if("0".equals(sportsAdultsList.get(position + 64).getIs_selected())){
					helper.setBackground(R.id.tv_interest, R.drawable.interest_white);
				}else{
					helper.setBackground(R.id.tv_interest, R.drawable.interest_grey);
				}
			}
		};
		gridView_interest_viewpager5.setAdapter(sportsAdapter5);
		gridView_interest_viewpager5.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if("0".equals(sportsAdultsList.get(position + 64).getIs_selected())){		// 点击向我的兴趣添加一项
					if(userSportsList.size() < 10){
						sportsAdultsList.get(position + 64).setIs_selected("1");
						userSportsList.add(sportsAdultsList.get(position + 64));
					}else{
						ScreenUtils.createAlertDialog(PersonalInterestActivity.this, "您只能添加十项运动项目");
					}
				}else{	// 点击删除我的兴趣中一项
					sportsAdultsList.get(position + 64).setIs_selected("0");
					userSportsList.remove(sportsAdultsList.get(position + 64));
				}
				sportsAdapter5.notifyDataSetChanged();
				gridView_interest.setAdapter(userAdapter);
				tv_nointerest.setVisibility(View.GONE);
				tv_num.setText("我的兴趣(" + userSportsList.size() + "/10)");
			}
		});
		views.add(view);
	}
	
	@Override
	protected void initDatas() {
		// The query runs off the main thread; when there is no network, ConfigureNetwork is called
		// and nothing is loaded, so the pager stays empty.
		if(ScreenUtils.isNetworkConnected(this)){
			new Thread(runQuerySportsAdultsList).start();
		}else{
			ScreenUtils.ConfigureNetwork(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Back closes without saving; finish submits, and closes only after the handler sees a
		// success code.
		switch(v.getId()){
			// 返回
			case R.id.tv_back:
				finish();
				break;
			// 完成
			case R.id.tv_finish:
				if(ScreenUtils.isNetworkConnected(this)){
					// The ids are gathered on the worker thread from userSportsList as it stands
					// at that moment.
					new Thread(runUpdateMyInterest).start();
				}else{
					ScreenUtils.ConfigureNetwork(this);
				}
				break;
		}
	}

	/**
	 * Serves prebuilt views: instantiateItem adds the view at that position and returns it as the
	 * page key, so isViewFromObject is an identity check, and destroyItem detaches the same view.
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
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
	}
	
	/**
	 * 处理提交结果与运动项目列表
	 */
	Handler handler = new Handler(){
		// Runs on the main thread and reads the fields the worker runnables assign before they
		// send their messages: message 1 follows the catalogue query and UPDATEMYINTEREST (0)
		// follows the submit.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case UPDATEMYINTEREST:
					// When the submit left baseBean null, nothing is shown and the screen stays
					// open.
					if(baseBean != null){
						// Result code "0" is treated as success: a toast is shown and the activity
						// finishes; any other code shows result_desc in a dialog.
						if("0".equals(baseBean.getResult_code())){
							ToastUtil.show(PersonalInterestActivity.this, "提交成功");
							finish();
						}else{
							ScreenUtils.createAlertDialog(PersonalInterestActivity.this, baseBean.getResult_desc());
						}
					}
					break;
				case 1:
					// A null or empty catalogue builds no pages or dots, leaving the pager empty.
					if(mSportsAdults != null && mSportsAdults.getSportsAdultsList() != null && mSportsAdults.getSportsAdultsList().size() > 0){
						// The page builders and every catalogue click handler read this field, so
						// they only work after this assignment.
						sportsAdultsList = mSportsAdults.getSportsAdultsList();
						for(int i = 0; i < sportsAdultsList.size(); i++){
							// Entries already flagged "1" by the server seed the user list in
							// catalogue order.
							if("1".equals(sportsAdultsList.get(i).getIs_selected())){		// 获取用户已选运动项目列表
								userSportsList.add(sportsAdultsList.get(i));
							}
						}
						// 展示 - 用户已选运动项目
						if(userSportsList.size() > 0){
							MLog.i("mSportsAdults", "mSportsAdults不为0");
							tv_num.setText("我的兴趣(" + userSportsList.size() + "/10)");
							gridView_interest.setAdapter(userAdapter);
							tv_nointerest.setVisibility(View.GONE);
						}else{
							tv_nointerest.setVisibility(View.VISIBLE);
						}
						MLog.i("sportsAdultsList.size() / 16", sportsAdultsList.size() / 16);
						// The number of 16-item blocks picks how many pages to build. For
						// example, 40 items gives (40 - 1) / 16 = 2, which builds pages 1 to 3,
						// and 32 items give 1, two full pages with no empty one after them.
						switch((sportsAdultsList.size() - 1) / 16){
						case 0:
							viewInterest1();
							break;
						case 1:
							viewInterest1();
							viewInterest2();
							break;
						case 2:
							viewInterest1();
							viewInterest2();
							viewInterest3();
							break;
						case 3:
							viewInterest1();
							viewInterest2();
							viewInterest3();
							viewInterest4();
							break;
						case 4:
							viewInterest1();
							viewInterest2();
							viewInterest3();
							viewInterest4();
							viewInterest5();
							break;
						}
						// Created only after all pages are built, because getCount reads the size
						// of views.
						MypageAdapter adapter = new MypageAdapter(views);
				        pager.setAdapter(adapter);
				     // 添加小点以后
						for (int i = 0; i < (sportsAdultsList.size() - 1) / 16 + 1; i++){
							// Adds (size - 1) / 16 + 1 dots, which is one per built page. For example,
							// 40 items gives 3 dots, each sized from the normal dot bitmap.
							Button bt = new Button(PersonalInterestActivity.this);
							bt.setLayoutParams(new ViewGroup.LayoutParams(bitmap.getWidth(),bitmap.getHeight()));
							bt.setBackgroundResource(R.drawable.icon_dot_normal);
							mNumLayout.addView(bt);
						}
							// 加载第一页时小点初始位置
							if (mPreSelectedBt != null){
								mPreSelectedBt.setBackgroundResource(R.drawable.icon_dot_normal);
							}
							// Page 0 is shown first, so its dot is highlighted here and recorded
							// so that the first page change can reset it.
							Button currBt = (Button) mNumLayout.getChildAt(0);
							currBt.setBackgroundResource(R.drawable.home_page_dot_select);
							mPreSelectedBt = currBt;
					}
					break;
			}
		};
	};
	
	/**
	 * 查询所有运动项目
	 */
	Runnable runQuerySportsAdultsList = new Runnable(){

		@Override
		public void run() {
			// The network call stays on this worker thread; the result is stored in a field for
			// the handler to read.
			mSportsAdults = WebService.getInstance().querySportsAdultsList(SPFUtil.getUser_id(PersonalInterestActivity.this));
			// Message 1 is sent even when the query returns null; the handler's guard covers that
			// case.
			handler.sendEmptyMessage(1);
		}
		
	};
	
	/**
	 * 完成后更新我的兴趣
	 */
	Runnable runUpdateMyInterest = new Runnable(){

		@Override
		public void run() {
			// Ids are collected in the user list's order, so the request carries the picks in the
			// order they were chosen.
			List<String> dictionary_list = new ArrayList<String>();
			for(int i = 0; i < userSportsList.size(); i++){
				dictionary_list.add(userSportsList.get(i).getDictionary_id());
			}
			// The result is parked in baseBean, and the handler reads it when it receives
			// UPDATEMYINTEREST.
			baseBean = WebService.getInstance().updateMyInterest(SPFUtil.getUser_id(PersonalInterestActivity.this), dictionary_list);
			handler.sendEmptyMessage(UPDATEMYINTEREST);
		}
		
	};
}
