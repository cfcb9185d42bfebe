/*
 * Shows the entries of a string array in a wheel as centered, bold TextView rows. When is_sex is
 * true, each row whose text is "男" or "女" gets a matching icon drawn to the right of its text.
 * Rows are built only when no recycled view is passed in, while text color, text and icon are set
 * on every call.
 */
package com.garnetix.bsf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnetix.bsf.R;
import com.garnetix.bsf.utils.DensityUtil;
import com.garnetix.bsf.wheel.TosGallery;

/**
 * 建筑物和身份证时间 选择的底下的Adapter
 */
public class WheelBuildingAdapter extends BaseAdapter {
	private Drawable drawable;
	private int mHeight = 50;
	private Context mContext;
	/**
	 * Must be non-null, because getCount reads its length directly.
	 */
	private String[] mArray;
	private boolean is_sex;
	/**
	 * Only stored here; getView does not read it.
	 */
	private int num;
	
	public WheelBuildingAdapter(Context context, String[] array,boolean is_sex,int num, boolean is_rank) {
		mHeight = (int) DensityUtil.dpToPixel(context, mHeight);
		mContext = context;
		mArray = array;
		this.is_sex = is_sex;
		this.num = num;
	}

	@Override
	public int getCount() {
		return mArray.length;
	}

	@Override
	public Object getItem(int position) {
		return mArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtView = null;
		if (convertView == null) {
			convertView = new TextView(mContext);
			convertView.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight));
			txtView = (TextView) convertView;
			txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
			txtView.setGravity(Gravity.CENTER);
			TextPaint tp = txtView.getPaint(); 
			tp.setFakeBoldText(true); 
		}
		String text = String.valueOf(mArray[position]);
		if (txtView == null) {
			txtView = (TextView) convertView;
		}
		// Reapplied on every bind, unlike size and gravity, which a recycled view keeps from
		// creation.
		txtView.setTextColor(mContext.getResources().getColor(R.color.blue_dark));
		txtView.setText(text);
		Log.i("is_sex", String.valueOf(is_sex));
		if (is_sex) {
			// drawable is a field, so a row whose text is neither value keeps whatever icon an
			// earlier row loaded.
			if (text.equals("男")) {
				drawable = mContext.getResources().getDrawable(R.drawable.nan);
			}else if (text.equals("女")) {
				drawable = mContext.getResources().getDrawable(R.drawable.nv);
			}
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			// Gap of 30 pixels between the text and the icon.
			txtView.setCompoundDrawablePadding(30);
			txtView.setCompoundDrawables(null, null, drawable,null);
			
		}
		return convertView;
	}

}
