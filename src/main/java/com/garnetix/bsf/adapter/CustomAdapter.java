/*
 * Base ListView adapter that binds a list of items into one fixed row layout. getView gets a
 * CustomHoldView for the row through CustomHoldView.get, which receives the recycled convertView.
 * It then hands the holder, item and position to the subclass's convert and returns the holder's
 * view. The adapter stores the caller's list itself, and every mutator changes that same list.
 * addMore, deletePosition and resetData refresh the view afterwards; Clear does not.
 */
package com.garnetix.bsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garnetix.bsf.utils.CustomHoldView;

import java.util.List;

public abstract class CustomAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    List<T> mDatas;
    protected final int mItemLayoutId;

    public CustomAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        // With a null context mInflater stays null, so a subclass that uses mInflater needs a
        // non-null context.
        if (context != null) {
            mInflater = LayoutInflater.from(mContext);
        }
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null here; the constructor accepts null but getCount would then
        // throw.
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes for later rows when an item is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomHoldView viewHolder = getViewHolder(position, convertView,
                parent);
        // Binding happens on every call, for both new and recycled rows, so convert must set every
        // view it uses.
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void convert(CustomHoldView helper, T item, int position);

    private CustomHoldView getViewHolder(int position, View convertView,
                                          ViewGroup parent) {
        return CustomHoldView.get(mContext, convertView, parent, mItemLayoutId,
                position);
    }

    /**
     * 追加数据并刷新
     * @param t
     */
    public void addMore(List<T> t) {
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
        // -1 is treated as "no selection" and ignored. Any other index outside the list throws
        // from List.remove.
        if (position != -1) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取当前所有的数据
     */
    public List<T> GetData() {
        return mDatas;
    }

    /**
     * 清空数据
     */
    public void Clear() {
        // Clear does not call notifyDataSetChanged, so the caller must refresh the view or use
        // resetData.
        if (mDatas != null && !mDatas.isEmpty()) {
            mDatas.clear();
        }
    }

    /**
     * 返回数据
     */
    public List<T> getListContent() {
        return mDatas;
    }

    /**
     * 重置数据
     * 
     * @param list
     */
    public void resetData(List<T> list) {
        Clear();
        if (list != null) {
            // The list is empty after Clear, so inserting at 0 is the same as appending. A null
            // list clears the data without refreshing the view.
            mDatas.addAll(0, list);
            notifyDataSetChanged();
        }
    }
}
