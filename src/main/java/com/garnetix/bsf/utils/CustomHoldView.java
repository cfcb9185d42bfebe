/*
 * Holder for list rows in an adapter's getView: get either inflates a new row and tags it with a
 * fresh holder, or returns the holder tagged on a recycled row. The setters look child views up
 * once and cache them per holder, and they return the holder so calls can be chained.
 */
package com.garnetix.bsf.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的 ViewHolder：convertView 为空时按 layoutId 新建，否则复用；子控件按 id 缓存。
 */
public class CustomHoldView {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private View mConvertView;

	private CustomHoldView(Context context, ViewGroup parent, int layoutId) {
		// context 可能为 null，此时用 parent 的
		mConvertView = LayoutInflater.from(context != null ? context : parent.getContext())
				.inflate(layoutId, parent, false);
		// The tag is what lets get recover this holder when the row comes back as convertView.
		mConvertView.setTag(this);
	}

	public static CustomHoldView get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView == null) {
			return new CustomHoldView(context, parent, layoutId);
		}
		// A recycled convertView must have been made by this class; any other tag fails the cast,
		// and layoutId is not checked again.
		return (CustomHoldView) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ImageView getImageView(int viewId) {
		return (ImageView) getView(viewId);
	}

	public CustomHoldView setText(int viewId, String text) {
		TextView view = (TextView) getView(viewId);
		view.setText(text);
		return this;
	}

	/** colorRes 是颜色资源 id */
	public CustomHoldView setTextColor(int viewId, int colorRes) {
		TextView view = (TextView) getView(viewId);
		// colorRes is resolved through the row's resources, so passing an ARGB value instead of a
		// resource id fails the lookup.
		view.setTextColor(mConvertView.getResources().getColor(colorRes));
		return this;
	}

	public CustomHoldView setBackground(int viewId, int drawableRes) {
		getView(viewId).setBackgroundResource(drawableRes);
		return this;
	}

	public CustomHoldView setImageResource(int viewId, int drawableRes) {
		ImageView view = (ImageView) getView(viewId);
		view.setImageResource(drawableRes);
		return this;
	}
}
