/*
 * Shows a bottom-anchored popup with one wheel over a caller-supplied string array and writes the
 * confirmed choice into a TextView. The is_sex and is_rank flags decide what confirming does: the
 * sex mode also sets a right-hand drawable, the rank mode refuses values above 3.5, and otherwise
 * the text is simply copied and the popup closed.
 */
package com.garnetix.bsf.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garnetix.bsf.R;
import com.garnetix.bsf.adapter.WheelBuildingAdapter;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.wheel.WheelView;

public class Pop_Syllabus_Sex extends PopupWindow {
	/**
	 * The popup height is the screen height minus top and the status bar; position is the initial
	 * wheel index, applied after the listeners are set.
	 */
	public Pop_Syllabus_Sex(String[] sex, Context mContext, View parent,
			final TextView textView, String title, int top, final boolean is_sex, final boolean is_rank,
			int position) {
		View view_sex = View.inflate(mContext, R.layout.pop_syllabus_sex, null);
		TextView poptite = (TextView) view_sex.findViewById(R.id.poptite);
		LinearLayout ll_popup = (LinearLayout) view_sex.findViewById(R.id.relative);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.pop_in));
		 nan = mContext.getResources().getDrawable(R.drawable.nan);
		 nv = mContext.getResources().getDrawable(R.drawable.nv);
		poptite.setText(title);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(ScreenUtils.getScreenHeight(mContext) - top
				- ScreenUtils.getStatusHeight(mContext));
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view_sex);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		Button bt_yes = (Button) view_sex.findViewById(R.id.sex_yes);
		Button bt_no = (Button) view_sex.findViewById(R.id.sex_no);
		wheel_sex = (WheelView) view_sex.findViewById(R.id.wheel_sex);
		wheel_sex.setScrollCycle(false);
		if(is_rank){
			sex_adapter = new WheelBuildingAdapter(mContext, sex, is_sex, 6,
					is_rank);
		}else {
			sex_adapter = new WheelBuildingAdapter(mContext, sex, is_sex, 100,
					is_rank);
		}
		wheel_sex.setAdapter(sex_adapter);
		bt_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String selected = wheel_sex.getSelectedItem()
						.toString().trim();
				if (is_sex) {
					textView.setText(selected);
					// Only the exact strings 男 and 女 get a drawable; setBounds to the minimum size
					// is needed because setCompoundDrawables, unlike its WithIntrinsicBounds
					// variant, uses the bounds as given.
					if("男".equals(selected)){
						 nan.setBounds(0, 0, nan.getMinimumWidth(), nan.getMinimumHeight());
						 textView.setCompoundDrawables( null,null, nan, null);
					}else if("女".equals(selected)){
						 nv.setBounds(0, 0, nv.getMinimumWidth(), nv.getMinimumHeight());
						 textView.setCompoundDrawables( null,null, nv, null);
					}
					dismiss();
				} else {
					if(is_rank){
						// Rank values parse as doubles: 3.5 or below is accepted, while a higher
						// value shows a short toast and keeps the popup open. A non-numeric entry
						// makes parseDouble throw NumberFormatException.
						if(Double.parseDouble(selected)<=3.5){
							textView.setText(selected);
							dismiss();
						}else {
							Toast.makeText(mContext, "暂未开通", Toast.LENGTH_SHORT).show();
						}
						
					}else {
						textView.setText(selected);
						dismiss();
					}	
				}

			}
		});
		bt_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		wheel_sex.setSelection(position);
	}

	private WheelView wheel_sex = null;
	private WheelBuildingAdapter sex_adapter = null;
	Drawable nan = null;
	 Drawable nv =null;

	/**
	 * Builds nine strings from the first character of end followed by 1 through 9; end must be
	 * non-empty or substring throws.
	 */
	private String[] retime(String end) {
		String s = end.substring(0, 1);
		String[] time = new String[9];
		for (int i = 0; i < 9; i++) {
			time[i] = s + String.valueOf(i + 1);
		}
		return time;
	}
}
