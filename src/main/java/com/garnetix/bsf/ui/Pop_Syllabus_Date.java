/*
 * Shows a bottom-anchored popup with year, month and day wheels that opens on the current date and
 * writes the picked date into a caller's TextView. The year and month arrays come from resources,
 * while the day list is rebuilt through redate whenever the year or month changes, so its length
 * fits that month. Confirming goes through DateText, which accepts only dates on or before today;
 * cancel and a tap on the approve_addressbody view close the popup without writing anything.
 */
package com.garnetix.bsf.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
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
import com.garnetix.bsf.entity.CalendarBean;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.wheel.TosAdapterView;
import com.garnetix.bsf.wheel.WheelView;

import java.sql.Date;

public class Pop_Syllabus_Date extends PopupWindow {
	/**
	 * Resource arrays backing the year and month wheels; selectyear and selectmonth search them
	 * for the parts of the current date.
	 */
	private String[] year = null;
	private String[] month = null;
	private WheelView wheelview_year = null;
	private WheelView wheelview_month = null;
	private WheelView wheelview_day;

	/**
	 * parent anchors showAtLocation, text becomes the title and textView receives the confirmed
	 * date.
	 */
	public Pop_Syllabus_Date(Context mContext, View view, View parent,
			String text, final TextView textView) {
		year = mContext.getResources().getStringArray(R.array.years);
		month = mContext.getResources().getStringArray(R.array.months);
		View view_date = View.inflate(mContext, R.layout.pop_syllabus_date,
				null);
		TextView poptite = (TextView) view_date.findViewById(R.id.poptite);
		poptite.setText(text);
		view_date.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_in));
		LinearLayout ll_popup = (LinearLayout) view_date.findViewById(R.id.relative);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.pop_in));
		setWidth(LayoutParams.MATCH_PARENT);
		// Measuring the content block with unspecified specs yields its natural height, which
		// becomes the popup height so the window hugs its content at the bottom.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ll_popup.measure(w, h);
		int height =ll_popup.getMeasuredHeight();
		
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		 
		setOutsideTouchable(true);
		setContentView(view_date);
		showAtLocation(parent, Gravity.BOTTOM,0,0);
		update();
		Button bt_yes = (Button) view_date.findViewById(R.id.date_yes);
		Button bt_no = (Button) view_date.findViewById(R.id.date_no);
		wheelview_year = (WheelView) view_date.findViewById(R.id.wheel_year);
		wheelview_month = (WheelView) view_date.findViewById(R.id.wheel_month);
		wheelview_day = (WheelView) view_date.findViewById(R.id.wheel_day);

		wheelview_year.setAdapter(new WheelBuildingAdapter(mContext, year, false, 100,
				false));

		wheelview_month.setAdapter(new WheelBuildingAdapter(mContext, month, false, 100,
				false));

		// This first day list follows whatever year and month the wheels show before the
		// selections below are applied.
		wheelview_day.setAdapter(new WheelBuildingAdapter(mContext,
				redate(
						mContext,
						wheelview_year.getSelectedItem().toString()
								.trim(),
						wheelview_month.getSelectedItem().toString()
								.trim()), false,100, false));

		// GetDate is split on '-' and its first three parts pick the year, month and day indexes.
		// Order matters: selectday reads the year and month wheels, so they must be positioned
		// first; an unmatched part falls back to index 0.
		wheelview_year.setSelection(selectyear(ScreenUtils.GetDate().split(
				"-")[0]));
		wheelview_month.setSelection(selectmonth(ScreenUtils.GetDate().split(
				"-")[1]));
		wheelview_day.setSelection(selectday(mContext, ScreenUtils.GetDate()
				.split("-")[2]));
		
		
		Log.i(selectyear(ScreenUtils.GetDate().split(
				"-")[0])+"sssssssss", ScreenUtils.GetDate());
		
		wheelview_year
				.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							TosAdapterView<?> adapterView, View view,
							int position, long id) {
						// Rebuilds the day wheel from the new year and month, so e.g. moving to
						// month 2 in a non-leap year shrinks it to the days_28 list.
						wheelview_day.setAdapter(new WheelBuildingAdapter(
								mContext,
								redate(
										mContext,
										wheelview_year
												.getSelectedItem()
												.toString().trim(),
										wheelview_month
												.getSelectedItem()
												.toString().trim()), false,100, false));
					}

					@Override
					public void onNothingSelected(
							TosAdapterView<?> adapterView) {

					}
				});
		wheelview_month
				.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(
							TosAdapterView<?> adapterView, View view,
							int position, long id) {
						// Same rebuild as for the year wheel, keyed on the new month.
						wheelview_day.setAdapter(new WheelBuildingAdapter(
								mContext,
								redate(
										mContext,
										wheelview_year
												.getSelectedItem()
												.toString().trim(),
										wheelview_month
												.getSelectedItem()
												.toString().trim()),
								false, 200, false));
					}

					@Override
					public void onNothingSelected(
							TosAdapterView<?> adapterView) {

					}
				});

		bt_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateText(mContext, textView);

			}
		});
		bt_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		view_date.findViewById(R.id.approve_addressbody).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}

	/**
	 * Picks the day array by month and leap year: month 2 gives days_29 or days_28, months 1, 3,
	 * 5, 7, 8, 10 and 12 give days_31, and every other value gives days_30. Both strings must
	 * parse as ints or parseInt throws NumberFormatException.
	 */
	public String[] redate(Context mContext, String year, String month) {
		String[] day = null;
		int y = Integer.parseInt(year);
		int m = Integer.parseInt(month);
		if (CalendarBean.isLeapYear(y)) {

			if (m == 2) {
				day = mContext.getResources().getStringArray(R.array.days_29);
			} else if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10
					|| m == 12) {
				day = mContext.getResources().getStringArray(R.array.days_31);
			} else {
				day = mContext.getResources().getStringArray(R.array.days_30);
			}

		} else {

			if (m == 2) {
				day = mContext.getResources().getStringArray(R.array.days_28);
			} else if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10
					|| m == 12) {
				day = mContext.getResources().getStringArray(R.array.days_31);
			} else {
				day = mContext.getResources().getStringArray(R.array.days_30);
			}
		}
		return day;
	}

	/**
	 * Joins the three selected values as year-month-day and compares them as java.sql.Date values
	 * with today's GetDate; Date.valueOf throws IllegalArgumentException if either string is not
	 * in yyyy-[m]m-[d]d form.
	 */
	public void DateText(Context context, TextView textView) {
		String year = wheelview_year.getSelectedItem().toString()
				.trim();
		String month = wheelview_month.getSelectedItem().toString()
				.trim();
		String day = wheelview_day.getSelectedItem().toString().trim();
		String text = year + "-" + month + "-" + day;
		// Today or any earlier date is accepted: the text goes into textView and the popup closes.
		if (Date.valueOf(text).before(Date.valueOf(ScreenUtils.GetDate()))
				|| Date.valueOf(text)
						.equals(Date.valueOf(ScreenUtils.GetDate()))) {
			textView.setText(text);
			dismiss();
		} else {
			// The popup stays open so the user can pick again.
			Toast.makeText(context, "请您选择小于现在的日期", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns the index of the first entry equal to y, or 0 if none matches, so an unknown year
	 * lands on the first wheel entry.
	 */
	public int selectyear(String y) {
		int index = 0;
		for (int i = 0; i < year.length; i++) {
			if (year[i].equals(y)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Same lookup over the month array, also 0 when nothing matches.
	 */
	public int selectmonth(String m) {
		int index = 0;
		for (int i = 0; i < month.length; i++) {
			if (month[i].equals(m)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Looks d up in the day array for the currently selected year and month, not in the day
	 * wheel's adapter, so the year and month wheels must be positioned first; no match gives 0.
	 */
	public int selectday(Context context, String d) {
		String[] day = redate(
				context,
				wheelview_year.getSelectedItem().toString().trim(),
				wheelview_month.getSelectedItem().toString()
						.trim());
		int index = 0;
		for (int i = 0; i < day.length; i++) {
			if (day[i].equals(d)) {
				index = i;
				break;
			}
		}
		return index;
	}
}
