/*
 * Draws the selection band after the rows so that it lies above them, one row tall and full width.
 * It relies on mItemHeight from TosGallery's measure and on that class's centring, which keeps the
 * selected row in the middle.
 */
package com.garnetix.bsf.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.garnetix.bsf.R;

/**
 * The picker wheel: a TosGallery on the wheel_bg background with the wheel_val band drawn over
 * the row in the middle, which is the selected one.
 */
public class WheelView extends TosGallery {
	private final Drawable mSelectorDrawable;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.wheel_bg);
		mSelectorDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The canvas is scrolled with the rows, so the band is placed at scrollY.
		int top = getScrollY() + (getHeight() - mItemHeight) / 2;
		mSelectorDrawable.setBounds(0, top, getWidth(), top + mItemHeight);
		mSelectorDrawable.draw(canvas);
	}
}
