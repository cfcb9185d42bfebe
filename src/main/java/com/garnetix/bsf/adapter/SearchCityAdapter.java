/*
 * Loads the city search history stored as one comma-separated string in SharedPreferences and
 * shows it as suggestion rows, followed by one extra row for clearing the history. The constructor
 * calls initSearchHistory, which builds mOriginalValues, and then points mObjects at that same
 * list. performFiltering points mObjects at either the full list or a new list of prefix matches,
 * then calls notifyDataSetChanged. getCount, getItemViewType and getView all treat position
 * mObjects.size() as the clear row.
 */
package com.garnetix.bsf.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnetix.bsf.R;
import com.garnetix.bsf.entity.SearchCityData;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索历史自动提示的适配器
 */

public class SearchCityAdapter extends BaseAdapter {
	/**
	 * The list that rows are built from; until a non-empty prefix is filtered it is the same
	 * object as mOriginalValues.
	 */
	private List<SearchCityData> mObjects;// 过滤后的
	private final Object mLock = new Object();// 同步锁
	private ArrayList<SearchCityData> mOriginalValues;// 原始的
	/**
	 * Once this many matches are collected, filtering stops; with 3, the loop breaks after the
	 * third match because 3 > 2; 0 or less means no cap.
	 */
	private int mMaxMatch = 10;// 最多显示多少个选项,0为无限
	private Context mContext;
	private View.OnClickListener mOnClickListener;

	public SearchCityAdapter(Context context, int max,View.OnClickListener listener) {
		mContext = context;
		mMaxMatch = max;
		mOnClickListener=listener;
		initSearchHistory();
		// Both fields share one list here, so the filter's empty-prefix branch returns to exactly
		// this state.
		mObjects = mOriginalValues;
	}

	public List<SearchCityData> getmObjects() {
		return mObjects;
	}

	public void setmObjects(List<SearchCityData> mObjects) {
		this.mObjects = mObjects;
	}
	@Override
	public int getCount() {
		// Adds one for the trailing clear row: 4 history entries give 5 rows, and position 4 is
		// the clear row.
		return mObjects == null ? 0 : mObjects.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a SearchCityData.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/** The clear-history row is a type of its own, so a list never hands its view to a data row or back. */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is only the position one past the last entry; this reads mObjects without a null
		// check.
		return position == mObjects.size() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AutoHolder holder = null;
		if (convertView == null) {
			holder = new AutoHolder();
			// The clear row uses its own layout and leaves holder.content null, so it must never
			// be given a data row's recycled view.
			if (position==mObjects.size()) {
				//加载最后一项，为清除历史
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.cityvip_seach_list_item_last, parent, false);
			}else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.cityvip_seach_list_item, parent, false);
				holder.content = (TextView) convertView
						.findViewById(R.id.auto_cityvip);
			}
			convertView.setTag(holder);
		} else {
			holder = (AutoHolder) convertView.getTag();
		}
		// Skipped for the clear row because its holder has no TextView.
		if (position!=mObjects.size()) {
			SearchCityData data = mObjects.get(position);
			holder.content.setText(data.getContent());
		}
		return convertView;
	}

	/**
	 * 首先加载搜索历史记录，将其赋给原始数组和显示数组
	 */
	public void initSearchHistory() {
		// 首先加载搜索历史记录，将其赋给原始数组和显示数组
		SharedPreferences mSearchCityHistory = mContext.getSharedPreferences(
				"search_city_history", Context.MODE_PRIVATE);

		// 判断字符串是否为空，如果为空则是第一次加载
		String history = mSearchCityHistory.getString("search_city_history", "");

		// 将获得的字符串按","拆分组成字符串数组
		String[] str_city = history.split(",");
		// String.split drops trailing empty pieces, so "A,B," gives two entries, while an empty
		// stored string gives one entry with empty content.
		mOriginalValues = new ArrayList<SearchCityData>();
		if (str_city.length != 0) {
			for (int i = 0; i < str_city.length; i++) {
				mOriginalValues.add(new SearchCityData()
						.setContent(str_city[i]));
			}
		}
	}

	/**
	 * 主要方法，过滤
	 * 
	 * @param prefix
	 *            过滤内容
	 */
	public void performFiltering(CharSequence prefix) {
		if (prefix == null || prefix.length() == 0) {
			synchronized (mLock) {
				mObjects = mOriginalValues;
			}
		} else {
			// Uses the default locale's lower-casing for both the prefix and each name.
			String prefixString = prefix.toString().toLowerCase();// 过滤内容的小写
			final int count = mOriginalValues.size();
			final ArrayList<SearchCityData> newValues = new ArrayList<SearchCityData>(
					count);

			for (int i = 0; i < count; i++) {
				final String valueText = mOriginalValues.get(i).getContent();// 城市名称
				final String value = valueText.toLowerCase();// 城市名称的小写
				// A whole-name match adds the lower-cased name, while a word match adds the
				// original text: with "New York", prefix "ne" adds "new york" and prefix "yo" adds
				// "New York".
				if (value.startsWith(prefixString)) {
					// 如果该城市满足过滤内容
					newValues.add(new SearchCityData().setContent(value));
				} else {
					// 按空格拆分城市名称
					final String[] words = value.split(" ");
					// Splitting on one space can yield empty words when spaces repeat; an empty
					// word only matches an empty prefix, which never reaches this branch.
					final int wordCount = words.length;

					// Start at index 0, in case valueText starts with space(s)
					for (int k = 0; k < wordCount; k++) {
						// 判断名称的每一部分是否从头开始包括检索条件
						if (words[k].startsWith(prefixString)) {
							newValues.add(new SearchCityData()
									.setContent(valueText));
							break;
						}
					}
				}
				// The check runs after every name, matched or not, so the list never grows past
				// mMaxMatch.
				if (mMaxMatch > 0) { // 限制最大显示的个数
					if (newValues.size() > mMaxMatch - 1) {
						break;
					}
				}
			}
			// 将得到的过滤结果赋给显示数组
			mObjects = newValues;
		}
		// Runs in both branches so the list redraws with the new row count.
		notifyDataSetChanged();
	}

	/**
	 * 负责动态提示
	 * 
	 */
	private class AutoHolder {
		/**
		 * Set only for data rows.
		 */
		TextView content;
	}

}
