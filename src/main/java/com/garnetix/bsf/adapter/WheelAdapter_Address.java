/*
 * Shows each Province's name in a wheel as a centered, bold, fixed-height TextView row. A TextView
 * is built and styled only when no recycled view is passed in; every call then rewrites its text
 * for the given position.
 */
package com.garnetix.bsf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnetix.bsf.entity.Province;
import com.garnetix.bsf.utils.DensityUtil;
import com.garnetix.bsf.wheel.TosGallery;

import java.util.List;

/**
 * 城市级联的选择器
 *
 */
public class WheelAdapter_Address extends BaseAdapter {
	/**
	 * The constructor passes 50 through DensityUtil.dpToPixel and truncates the result to int for
	 * the row height.
	 */
	private int mHeight=50;
	private Context mContext;
	private List<Province> mArray;
	public WheelAdapter_Address(Context context,List<Province> array){
		// Turns the 50 from the field initializer into pixels; getView reads the converted value
		// for every new row's height.
		mHeight=(int) DensityUtil.dpToPixel(context, mHeight);
		mContext=context;
		mArray=array;
	}
	@Override
	public int getCount() {
		if (mArray == null) {
			return 0;
		}
		return mArray.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this assumes mArray is non-null.
		return mArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtView = null;
		if (convertView == null) {
			// Size, color, gravity and bold are set only here, so recycled rows keep their styling
			// and just get new text.
			convertView = new TextView(mContext);
			convertView.setLayoutParams(new TosGallery.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, mHeight));
			txtView = (TextView) convertView;
			txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			txtView.setTextColor(Color.parseColor("#6982c5"));

			txtView.setGravity(Gravity.CENTER);
			TextPaint tp = txtView.getPaint(); 
			tp.setFakeBoldText(true); 
		}

		// String.valueOf turns a null name into the text "null".
		String text = String.valueOf(mArray.get(position).name);
		if (txtView == null) {
			txtView = (TextView) convertView;
		}
		txtView.setText(text);
		return convertView;
	}
	

}
