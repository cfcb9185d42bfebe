/*
 * Shows a grid of associations under a tappable header image, with a letter side bar for jumping
 * through it. onActivityCreated sets up the views and, when the device is online, starts
 * runQueryAssociationList on a background thread. That thread stores the result in associationList
 * and sends message 2, and the main-thread handler then fills the grid, the name arrays and the
 * side bar's letter set. The first side-bar touch re-sorts the associations and swaps the adapter,
 * and the first flag tells the item-click listener which list the grid shows. Message 1 hides the
 * letter overlay after each touch.
 */
package com.garnetix.bsf;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.adapter.GridViewAdapter;
import com.garnetix.bsf.entity.AssociationList;
import com.garnetix.bsf.ui.HeaderGridView;
import com.garnetix.bsf.ui.MySideBar;
import com.garnetix.bsf.utils.MLog;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.utils.StringHelper;
import com.garnetix.bsf.webService.WebService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AcademicianFragment extends Fragment implements View.OnClickListener, MySideBar.OnTouchingLetterChangedListener{

	private ImageView iv_search;
	private HeaderGridView internalGrid;
	private GridViewAdapter gridViewAdapter;
	/**
	 * Static, so the array outlives this fragment instance and is shared by all instances; it
	 * holds names in server order and is what the search screen receives.
	 */
	public static String[] internalTitle;
	/**
	 * Names in side-bar order, filled on the first letter touch; the letter lookup scans this
	 * array.
	 */
	public static String[] internalTitleNew;
	private AssociationList associationList;
	/**
	 * Server order, set when message 2 arrives with result code "0"; while it is null, letter
	 * touches return at once.
	 */
	private List<AssociationList.Association> association_list;
	private List<String> titleList;
	private TextView tvShow;
	private MySideBar mysidebarzm;
	DisplayImageOptions options;
	private Set<String> firstLetterSet;
	private List<String>  firstLetterList;
	/**
	 * The same associations reordered to follow the sorted titles; the grid shows this list after
	 * the first letter touch.
	 */
	private List<AssociationList.Association> association_list_new;
	private ImageView iv_head;
	private boolean first;// 防止刷新数据
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_academician, container, false);
	}

	@Override
	@SuppressLint("NewApi")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		first=true;
		// Images show the same placeholder while loading and on failure. They are cached on disk
		// but not in memory, downsampled by an integer factor and decoded as RGB_565, which uses
		// two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xiehui)
				.showImageOnFail(R.drawable.xiehui).cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();	
		
		iv_search=(ImageView) getView().findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		
		titleList=new ArrayList<String>();
		association_list_new=new ArrayList<AssociationList.Association>();
		internalGrid=(HeaderGridView) getView().findViewById(R.id.gv);
		internalGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		internalGrid.setLayoutParams(new RelativeLayout.LayoutParams((int)(ScreenUtils.getScreenWidth(getActivity())*0.93), RelativeLayout.LayoutParams.WRAP_CONTENT));//设置gridView的居中
	
		View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_academician_head,null);
		iv_head = (ImageView) viewHead.findViewById(R.id.iv_head);
		viewHead.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {
				// Opens the federation screen for the association id carried by the loaded result
				// object.
				Intent intent = new Intent(getActivity(), SportsFederationActivity.class);
				intent.putExtra("ASSOCIATIONID",associationList.getAssociation_id());
				startActivity(intent);									
			}
		});
		internalGrid.addHeaderView(viewHead);
		
		internalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(getActivity(),CompetitionActivity.class);
				// Grid position minus 2 gives the list index, so tapping position 3 opens index 1.
				// The list indexed must be the one the current adapter shows, hence the first
				// flag.
				if(first){
				intent.putExtra("ASSOCIATIONID",association_list.get(position-2).getAssociation_id());
				intent.putExtra("NAME",association_list.get(position-2).getAssociation_name());
				}else{
				intent.putExtra("ASSOCIATIONID",association_list_new.get(position-2).getAssociation_id());
				intent.putExtra("NAME",association_list_new.get(position-2).getAssociation_name());
				}
				startActivity(intent);
			}
		});
		//首字母
		  tvShow = (TextView) getView().findViewById(R.id.z_tvShowCity);
		   tvShow.setVisibility(View.GONE);
		//设定sidebar的字母变更监听
		    mysidebarzm = (MySideBar)getView().findViewById(R.id.z_myView);
			mysidebarzm.setOnTouchingLetterChangedListener(this);
		
		// When offline nothing is queried, association_list stays null and letter touches do
		// nothing.
		if(ScreenUtils.isNetworkConnected(getActivity())){
			ScreenUtils.showProgressDialog(getActivity(), "", true);
			new Thread(runQueryAssociationList).start();
		}else{
			ScreenUtils.ConfigureNetwork(getActivity());
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search:
			Intent intent=new Intent(getActivity(),SearchActivity.class);
			// Passes the server-order list and the static title array, not the sorted copies,
			// whatever order the grid currently shows.
			intent.putExtra("ASSOCIATIONLIST", (Serializable)association_list);
			intent.putExtra("INTERNALTITLE", internalTitle);
			startActivity(intent);
			break;
		}

	}
	
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Queued 300 ms after each letter touch to hide the letter overlay.
			case 1:
				tvShow.setVisibility(View.GONE);
				break;
			case 2:
				ScreenUtils.dismisProgressDialog();
				
				// A result code of "0" is the only success case; on any other code or a null
				// result the progress dialog is closed and the grid is left as it was.
				if(associationList!=null&&"0".equals(associationList.getResult_code())){
					//头部局显示
					ImageLoader.getInstance().displayImage("http://static.federation.example/ImagesUpload/upload"+associationList.getFirst_pic(), iv_head, options);
					
					association_list=associationList.getAssociation_list();
					if(association_list!=null&&association_list.size()>0){
						// Each cell gets half of the grid's width: on a 1080-pixel screen the grid
						// is 1004 px wide and a cell is 502 px.
						gridViewAdapter=new GridViewAdapter(getActivity(),association_list,(int)(ScreenUtils.getScreenWidth(getActivity())*0.93/2.0));
						internalGrid.setAdapter(gridViewAdapter);
						internalTitle=new String[association_list.size()];
						for(int i=0;i<association_list.size();i++){
							internalTitle[i]=association_list.get(i).getAssociation_name();
							titleList.add(association_list.get(i).getAssociation_name());
						}
						firstLetterList=new ArrayList<String>();
						firstLetterSet =new HashSet<String>();
						
						for(int i=0;i<internalTitle.length;i++)
						{
							// The set keeps one entry per distinct head character, so twenty names
							// sharing a head character give the side bar a single letter.
							firstLetterSet.add(StringHelper.getHeadChar(internalTitle[i]));//去重
							
							MLog.i("ld--首字母", StringHelper.getHeadChar(internalTitle[i] ));
						}
						// invalidate makes the side bar redraw with the new letter set.
						mysidebarzm.setFirstLetterSet(firstLetterSet);
						mysidebarzm.invalidate();
						
					}else{
						// An empty or missing list gives an empty title array and removes the
						// adapter.
						internalTitle=new String[0];
						internalGrid.setAdapter(null);
					}
				}
				break;
			}
		};
	};
	
	Runnable runQueryAssociationList=new Runnable() {
		
		@Override
		public void run() {
			// The field is written before message 2 is sent, so the handler reads the finished
			// result.
			associationList=WebService.getInstance().queryAssociationList(SPFUtil.getUser_id(getActivity()));
			handler.sendEmptyMessage(2);
		}
	};

	@Override
	public void onTouchingLetterChanged(final String s, MotionEvent event) {
		// Without a loaded list there is nothing to sort or select.
		if (association_list == null) return;
		// post moves the work onto the handler's main-thread queue, where changes to the grid and
		// its adapter must happen.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// On the first touch only, titles are sorted by pinyin and associations are
				// re-collected in that order by matching names, each once even where two share a
				// name. Later touches reuse that order.
				if(first){//Collections.sort先对原数据排序
					ToSort comparator = new ToSort();
					Collections.sort(titleList, comparator);
					for (int i = 0; i < titleList.size(); i++) {
						for (int j = 0; j < association_list.size(); j++) {
							if (titleList.get(i).equals(association_list.get(j).getAssociation_name())
									&& !association_list_new.contains(association_list.get(j))) {
								association_list_new.add(association_list.get(j));
							}
						}
					}
						internalTitleNew = new String[association_list.size()];
						for (int i = 0; i < association_list_new.size(); i++) {
							internalTitleNew[i] = association_list_new.get(i).getAssociation_name();
						}
					gridViewAdapter=new GridViewAdapter(getActivity(),association_list_new,(int)(ScreenUtils.getScreenWidth(getActivity())*0.93/2.0));
					internalGrid.setAdapter(gridViewAdapter);
					first=false;
					}

				// Selects the first item whose head character equals the touched letter; the header's
				// two cells come first, so list index i is grid position i+2. If none matches, the
				// selection stays where it was.
				for(int i=0;i<internalTitleNew.length;i++)
					if(s.compareTo(StringHelper.getHeadChar(internalTitleNew[i]))==0){
					internalGrid.setSelection(i+2);
					break;
				}
				// The overlay shows the touched letter; message 1, queued 300 ms later, hides it
				// again.
				tvShow.setVisibility(View.VISIBLE);
				tvShow.setText(s);
				Message mes =new Message();
				mes.what=1;handler.sendMessageDelayed(mes,300);


			}
		});
	}
	//定义自定义的排序器
	class ToSort implements Comparator<String> {
		
		@Override
		public int compare(String o1, String o2) {//重写排序方法
			// Orders names by the strings StringHelper.getPingYin returns for them, not by the raw
			// characters.
			String A_Temp=StringHelper.getPingYin(o1);
			String B_Temp=StringHelper.getPingYin(o2);
			if (A_Temp.compareTo(B_Temp)>0) return 1;
			else return -1;
		}

	}
	
}
