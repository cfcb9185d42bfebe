/*
 * Inflates pw_period into a full-width popup and wires its single WheelView, its two buttons and
 * its start and end time labels. The caller fills the wheel with setPicker, positions it with
 * setSelectOptions and supplies the time texts. Each settled wheel move is forwarded as an index
 * to the OnOptionsChangedListener. Submit reads the wheel's selected position at the moment of the
 * click.
 */
package com.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnetix.bsf.R;
import com.garnetix.bsf.adapter.WheelBuildingAdapter;
import com.garnetix.bsf.wheel.TosAdapterView;
import com.garnetix.bsf.wheel.WheelView;

import java.util.ArrayList;

/**
 * Drop-down picker of a ranking period: one wheel of period names, with the start and end time of
 * the period on the wheel shown below it. Submit hands the chosen index to the
 * OnOptionsSelectListener and closes; cancel only closes.
 */
public class PeriodPopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Told the new index each time the wheel settles on a different row, including a change made
	 * through setSelectOptions.
	 */
	public interface OnOptionsChangedListener {
		void onOptionsChanged(int options1);
	}

	// option2 and options3 are always 0: there is one column
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context mContext;
	private final WheelView options1;
	private final TextView tvStartTime, tvEndTime;
	private OnOptionsChangedListener optionsChangedListener;
	private OnOptionsSelectListener optionsSelectListener;

	public PeriodPopupWindow(Context context) {
		super(context);
		mContext = context;
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// With a background set and outside touch enabled, a tap outside the popup dismisses it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.periodpopwindow_anim_style);
		View view = LayoutInflater.from(context).inflate(R.layout.pw_period, null);
		view.findViewById(R.id.btnCancel).setOnClickListener(this);
		view.findViewById(R.id.btnSubmit).setOnClickListener(this);
		tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) view.findViewById(R.id.tv_end_time);
		options1 = (WheelView) view.findViewById(R.id.options1);
		// Without a cycle the wheel stops at the first and last period.
		options1.setScrollCycle(false);
		options1.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(TosAdapterView<?> parent, View v, int position, long id) {
				// callers set this listener after the first setSelectOptions
				if (optionsChangedListener != null) {
					optionsChangedListener.onOptionsChanged(position);
				}
			}

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {
			}
		});
		setContentView(view);
	}

	public void setPicker(ArrayList<String> optionsItems) {
		// A new adapter each time, which puts the wheel back on the first item without calling the
		// listener.
		options1.setAdapter(new WheelBuildingAdapter(mContext,
				optionsItems.toArray(new String[optionsItems.size()]), false, 100, false));
	}

	public void setSelectOptions(int option1) {
		// Jumps without animation and calls the change listener only if the index differs from the
		// current one.
		options1.setSelection(option1);
	}

	public void setStartTime(String startTime) {
		tvStartTime.setText(startTime);
	}

	public void setEndTime(String endTime) {
		tvEndTime.setText(endTime);
	}

	public void setOnOptionsChangedListener(OnOptionsChangedListener listener) {
		optionsChangedListener = listener;
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		optionsSelectListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The index is the last settled one, so a click during a fling returns the position from
		// before the fling.
		if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
			optionsSelectListener.onOptionsSelect(options1.getSelectedItemPosition(), 0, 0);
		}
		dismiss();
	}
}
