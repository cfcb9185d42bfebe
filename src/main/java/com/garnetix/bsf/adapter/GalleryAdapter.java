/*
 * Supplies competition cards to a Gallery. With two or more competitions it reports a very large
 * count and maps each position back with a modulo, so scrolling wraps around. Each card shows a
 * status label and a date range that depend on the status code, the enrolled count, and a
 * background image. The image is loaded through Universal Image Loader from a fixed upload URL
 * prefix plus the item's first picture. Each card's main area is sized to the width and height
 * given to the constructor.
 */
package com.garnetix.bsf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.R;
import com.garnetix.bsf.entity.Competition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    Context mContext;
    DisplayImageOptions options;
    private RelativeLayout main;//主区域
    private int width;//宽度
    private int height;//高度
    /**
     * Changed only through setSelectItem, which refreshes the gallery when the value differs.
     */
    private int selectItem;
    private RelativeLayout rl_text;//文字区域
    /**
     * These view fields are reassigned on every getView call, so they point at the most recently
     * bound card only.
     */
    private ImageView imageView;//背景图片
    private TextView tv_style;//报名状态
    private TextView tv_apply_time;//报名时间
    private TextView tv_number;//已报名人数
    private TextView tv_time_start;//报名时间
    private TextView tv_time_end;//报名时间
    private List<Competition.Activity> activity_list;//比赛数据集合
    //图片资源
    private int[] drawable1={R.drawable.competition_bg1,R.drawable.competition_bg1,R.drawable.competition_bg1,R.drawable.competition_bg1};
    
    public GalleryAdapter(Context context, int width, int height,List<Competition.Activity> activity_list) {
        this.activity_list=activity_list;
        this.mContext = context;
        this.width = width;
        this.height = height;
        // Images are cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per
        // pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder()  
        .cacheInMemory(true)  
        .cacheOnDisk(true)  
        .bitmapConfig(Bitmap.Config.RGB_565)  
        .build();
    }
    
    @Override
    public int getCount() {
        // 多于一项时循环展示
        return activity_list.size()<=1?activity_list.size():Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned, not the competition object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void setSelectItem(int selectItem) {  
          // Refreshes only when the value actually changes, so repeated calls with the same index
          // cost nothing.
          if (this.selectItem != selectItem) {  
              this.selectItem = selectItem;  
              notifyDataSetChanged();  
          }  
      }  
      

      public View getView(int position, View convertView, ViewGroup parent) {  
          if(convertView==null){
              // Inflated without a parent; the gallery layout params for the main area are applied
              // at the end of getView.
              convertView=LayoutInflater.from(mContext).inflate(R.layout.item_competition, null);  
          }
          // getView is only called when getCount is above zero, so the modulo never divides by
          // zero here.
          int myPosition=position%activity_list.size(); 
          tv_style=((TextView)convertView.findViewById(R.id.tv_style));
          tv_apply_time=((TextView)convertView.findViewById(R.id.tv_apply_time));
          tv_time_start=((TextView)convertView.findViewById(R.id.tv_time_start));
          tv_time_end=((TextView)convertView.findViewById(R.id.tv_time_end));
          // Status "1" (open), "3" (full) and "0" (not started) show the enrollment dates. "2"
          // (closed) shows the competition start and end times instead. Any other status sets none
          // of these four texts, so a reused view keeps the text it had.
          if("1".equals(activity_list.get(myPosition).getStatus())){
              tv_style.setText("报名中");
              tv_apply_time.setText("报名时间:");
              tv_time_start.setText(activity_list.get(myPosition).getEnroll_start_date());
              tv_time_end.setText(activity_list.get(myPosition).getEnroll_end_date());
          }else if("2".equals(activity_list.get(myPosition).getStatus())){
              tv_style.setText("报名终止");
              tv_apply_time.setText("比赛时间:");
              tv_time_start.setText(activity_list.get(myPosition).getStart_time());
              tv_time_end.setText(activity_list.get(myPosition).getEnd_time());
          }else if("3".equals(activity_list.get(myPosition).getStatus())){
              tv_style.setText("已报满");
              tv_apply_time.setText("报名时间:");
              tv_time_start.setText(activity_list.get(myPosition).getEnroll_start_date());
              tv_time_end.setText(activity_list.get(myPosition).getEnroll_end_date());
          }else if("0".equals(activity_list.get(myPosition).getStatus())){
              tv_style.setText("未开始");
              tv_apply_time.setText("报名时间:");
              tv_time_start.setText(activity_list.get(myPosition).getEnroll_start_date());
              tv_time_end.setText(activity_list.get(myPosition).getEnroll_end_date());
          }
          tv_number=((TextView)convertView.findViewById(R.id.tv_number));
          // The number is placed before a fixed suffix meaning "people enrolled".
          tv_number.setText(activity_list.get(myPosition).getNumber()+"人已报名");
          rl_text=(RelativeLayout) convertView.findViewById(R.id.rl_text);
          main = (RelativeLayout) convertView.findViewById(R.id.main);
            imageView = (ImageView)convertView.findViewById(R.id.iv_bg);
            // The picture path is appended to a fixed URL prefix; a null path becomes the text
            // "null" in the URL.
            ImageLoader.getInstance().displayImage("http://static.sportsfed.example/ImagesUpload/upload"+activity_list.get(myPosition).getFirst_pic(), imageView, options);
            // Gallery.LayoutParams is used because the cards are placed inside a Gallery, which
            // lays out its children with that params type.
            main.setLayoutParams(new Gallery.LayoutParams(width, height));
          return convertView;  
      }  
}
