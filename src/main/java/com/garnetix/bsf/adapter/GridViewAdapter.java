/*
 * Grid adapter for association cards. The constructor copies every association name into an array,
 * and that array's length fixes the item count. getView reuses row views through a ViewHolder
 * stored in the view's tag. It fills in the name, the join count, and an image loaded with a
 * placeholder shown while loading or on failure.
 */
package com.garnetix.bsf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnetix.bsf.R;
import com.garnetix.bsf.entity.AssociationList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
  int[] image;
  Context context;
  /**
   * A snapshot of the names taken in the constructor; later changes to association_list do not
   * change it or the count.
   */
  String[] list;
  int cellSize;
    List<AssociationList.Association> association_list;
  public GridViewAdapter(Context context, List<AssociationList.Association> association_list,int cellSize) {
    this.context = context;
    this.cellSize=cellSize;
     // Images are shown with a placeholder while loading and on failure. They are decoded at an
     // integer downsampling factor, cached in memory and on disk, and stored as RGB_565.
     options = new DisplayImageOptions.Builder()  
     .showImageOnLoading(R.drawable.xiehui)        
     .showImageOnFail(R.drawable.xiehui) 
     .cacheInMemory(true)  
     .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
     .cacheOnDisk(true)
     .bitmapConfig(Bitmap.Config.RGB_565)  
     .build();  
     this.association_list=association_list;
    // A null association_list makes this line throw, so the list constructor needs a non-null
    // list.
    list =new String[association_list.size()];
    for(int i=0;i<association_list.size();i++){
        list[i]=association_list.get(i).getAssociation_name();
    }

  }

  public GridViewAdapter(List<String> mList, int[] img) {
  }

    @Override
    public int getCount() {
        // The count comes from the name snapshot. association_list must keep at least this many
        // entries, because getView indexes both by the same position.
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned, not the association object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
  public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first inflation the child views are looked up once and kept in the holder. Recycled
        // views get their holder back from the tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView= View.inflate(context, R.layout.item_academician,null);
            holder.tv_name=((TextView)convertView.findViewById(R.id.tv_name));
            holder.tv_num_person=((TextView)convertView.findViewById(R.id.tv_num_person));
            holder.iv_association= ((ImageView)convertView.findViewById(R.id.iv_association));
            holder.rl_main=((RelativeLayout)convertView.findViewById(R.id.rl_main));
            // Cells are cellSize by cellSize pixels. The size is set only on first inflation, and recycled
            // views keep it.
            holder.rl_main.setLayoutParams(new RelativeLayout.LayoutParams(cellSize, cellSize));
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
      holder.tv_name.setText(list[position]);
      // The join total is placed before a fixed suffix meaning "people joined".
      holder.tv_num_person.setText(association_list.get(position).getJoin_total()+"人加入");

      // The picture path is appended to a fixed URL prefix; a null path becomes the text "null" in
      // the URL.
      ImageLoader.getInstance().displayImage("http://static.sportsfed.example/ImagesUpload/upload"+association_list.get(position).getFirst_pic(), holder.iv_association, options);
      return convertView;
  }
    DisplayImageOptions options;
    /**
     * Holds the looked-up child views of one grid cell so that recycling skips findViewById.
     */
    class ViewHolder{
        private TextView tv_name;
        private TextView tv_num_person;
        private ImageView iv_association;//协会图片
        private RelativeLayout rl_main;
    }
}
