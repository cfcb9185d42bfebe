/*
 * Gallery whose fling is replaced by a single D-pad step in the fling's direction.
 */
package com.garnetix.bsf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery that moves one item per fling. Its adapters loop the items (count Integer.MAX_VALUE,
 * positions taken % n).
 */
@SuppressWarnings("deprecation")
public class UGallery extends Gallery {

	public UGallery(Context context) {
		super(context);
	}

	public UGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 一次只滑动一项
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// A rightward fling (positive velocityX) moves to the previous item. Returning true stops
		// Gallery's own multi-item fling.
		return true;
	}
}
