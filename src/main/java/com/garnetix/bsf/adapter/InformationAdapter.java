/*
 * News-list adapter that shows each item with one of four row layouts. getItemViewType picks the
 * layout from the item's information type and the size of its picture list. getView computes that
 * type once, gets a CustomHoldView for the matching layout and passes the type on to the
 * subclass's convert. The data list is the caller's own list, which the mutators change in place.
 */
package com.garnetix.bsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnetix.bsf.R;
import com.garnetix.bsf.entity.InformationList;
import com.garnetix.bsf.utils.CustomHoldView;

import java.util.List;

public abstract class InformationAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * The list passed to the constructor is stored as-is, so changes made by the caller show up
     * after the next refresh.
     */
    List<InformationList.Information> mDatas;
    /** 广告样式 */
    public static final int TYPE_ADV = 0;
    /** 纯文字样式 */
    public static final int TYPE_NO_IMG = 1;
    /** 一张图片的样式 */
    public static final int TYPE_ONE_IMG = 2;
    /** 多张图片的样式 */
    public static final int TYPE_MORE_IMG = 3;


    public InformationAdapter(Context context, List<InformationList.Information> mDatas) {
        this.mContext = context;
        if (context != null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mDatas = mDatas;

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public InformationList.Information getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public int getItemViewType(int position) {
        // Information type "1" gives TYPE_ADV. Otherwise the picture count decides: 0 gives
        // TYPE_NO_IMG, 1 gives TYPE_ONE_IMG, and 2 or more gives TYPE_MORE_IMG. A null picture
        // list falls through to TYPE_NO_IMG. For example, a type "2" item with 3 pictures gives
        // TYPE_MORE_IMG.
        if(mDatas != null && mDatas.size() > 0){
            if("1".equals(mDatas.get(position).getInformation_type())){
                return TYPE_ADV;
            }else if(mDatas.get(position).getPic_list() != null){
                switch (mDatas.get(position).getPic_list().size()){
                    case 0:
                        return TYPE_NO_IMG;
                    case 1:
                        return TYPE_ONE_IMG;
                    default:
                        return TYPE_MORE_IMG;
                }
            }
        }

        return TYPE_NO_IMG;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to lie from 0 up to this count minus
        // one. The four type constants 0 to 3 meet that.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once and used for both the layout and the binding, so convert
        // always gets the layout it expects.
        int type = getItemViewType(position);
        CustomHoldView viewHolder = getViewHolder(position, convertView,
                parent, type);
        convert(viewHolder, getItem(position), position,type);
        return viewHolder.getConvertView();
    }

    public abstract void convert(CustomHoldView helper, InformationList.Information item, int position, int type);

    private CustomHoldView getViewHolder(int position, View convertView,
                                         ViewGroup parent, int type) {
        CustomHoldView customHoldView;
        // getItemViewType returns only 0 to 3, so the default branch only covers other values and
        // uses the text-only layout.
        switch (type) {
            case TYPE_ADV:
                // ListView hands back a convertView of the same view type, so the reused view
                // matches the layout chosen here.
                customHoldView = CustomHoldView.get(mContext, convertView, parent, R.layout.item_information_adv, position);
                break;
            case TYPE_NO_IMG:
                customHoldView = CustomHoldView.get(mContext, convertView, parent, R.layout.item_information_no_img, position);
                break;
            case TYPE_ONE_IMG:
                customHoldView = CustomHoldView.get(mContext, convertView, parent, R.layout.item_information_one_img, position);
                break;
            case TYPE_MORE_IMG:
                customHoldView = CustomHoldView.get(mContext, convertView, parent, R.layout.item_information_more_img, position);
                break;
            default:
                customHoldView = CustomHoldView.get(mContext, convertView,
                        parent, R.layout.item_information_no_img, position);
                break;
        }
        return customHoldView;
    }

    /**
     * 追加数据并刷新
     * @param t
     */
    public void addMore(List<InformationList.Information> t) {
        if (t != null) {
            mDatas.addAll(t);
            notifyDataSetChanged();
        }
    }
    /**
     * 根据position删除数据并刷新
     * @param position
     */
    public void deletePosition(int position) {
        // -1 is ignored. Any other index outside the list throws from List.remove.
        if (position != -1) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前所有的数据
     */
    public List<InformationList.Information> GetData() {
        return mDatas;
    }

    /**
     * 清空数据
     */
    public void Clear() {
        // Clear does not refresh the view; the caller must call notifyDataSetChanged or use
        // resetData.
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.clear();
        }
    }

    /**
     * 返回数据
     */
    public List<InformationList.Information> getListContent() {
        return mDatas;
    }

    /**
     * 重置数据
     * 
     * @param list
     */
    public void resetData(List<InformationList.Information> list) {
        Clear();
        if (list != null) {
            // The list is empty after Clear, so inserting at 0 is the same as appending. A null
            // list clears the data without refreshing the view.
            mDatas.addAll(0, list);
            notifyDataSetChanged();
        }
    }
        
    }
