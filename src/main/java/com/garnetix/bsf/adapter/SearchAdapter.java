/*
 * Feeds an auto-complete dropdown. It keeps the full item list, and a result list that getCount,
 * getItem and getView all read. getFilter builds one Filter: its matching runs off the main
 * thread, and publishResults then swaps in the new result list and notifies the view. Each item's
 * text, for both display and matching, is its toString().
 */
package com.garnetix.bsf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索自动提示的适配器: shows the items whose text contains the typed text, ignoring case, each in
 * the TextView layout mResource.
 */
public class SearchAdapter<T> extends BaseAdapter implements Filterable {
	private final Context mContext;
	private final int mResource;
	private final List<T> mOriginalValues;// 原始的
	private List<T> mObjects;// 过滤后的
	/**
	 * Zero or less means no limit.
	 */
	private final int mMaxMatch;
	private Filter mFilter;

	public SearchAdapter(Context context, int resource, T[] objects, int maxMatch) {
		mContext = context;
		mResource = resource;
		// Arrays.asList wraps the caller's array without copying, so the list is fixed-size and
		// later writes to that array show through.
		mOriginalValues = Arrays.asList(objects);
		// Until a filter runs, every item is shown.
		mObjects = mOriginalValues;
		mMaxMatch = maxMatch;
	}

	/**
	 * The rows now shown, so a clicked position indexes this list.
	 */
	public List<T> getResultList() {
		return mObjects;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the results change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is given; the layout's root must be a TextView
			// for the cast below.
			convertView = LayoutInflater.from(mContext).inflate(mResource, parent, false);
		}
		((TextView) convertView).setText(mObjects.get(position).toString());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				// Runs on the filter thread; only publishResults touches mObjects.
				@Override
				protected FilterResults performFiltering(CharSequence prefix) {
					// A null or empty query keeps the whole original list, and mMaxMatch does not
					// limit it.
					List<T> values = mOriginalValues;
					if (prefix != null && prefix.length() > 0) {
						// Both sides are lowercased, so typing "Ru" matches both "Marathon Run"
						// and "run club".
						String prefixString = prefix.toString().toLowerCase();// 过滤内容的小写
						values = new ArrayList<T>();
						for (T item : mOriginalValues) {
							if (item.toString().toLowerCase().contains(prefixString)) {
								values.add(item);
								// With mMaxMatch 5 the scan stops at the fifth match, keeping the
								// original order; later items are never checked.
								if (mMaxMatch > 0 && values.size() >= mMaxMatch) {
									break;
								}
							}
						}
					}
					FilterResults results = new FilterResults();
					results.values = values;
					results.count = values.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// The new list replaces mObjects here on the main thread. A count of zero
					// calls notifyDataSetInvalidated instead of notifyDataSetChanged.
					mObjects = (List<T>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return mFilter;
	}
}
