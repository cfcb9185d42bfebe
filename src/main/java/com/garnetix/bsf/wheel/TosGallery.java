/*
 * Lays out every adapter row as a child, each row below the last, with row 0 centred, and moves
 * between rows by scrolling the whole group vertically. A drag moves the scroll within
 * minScroll..maxScroll. On release the Scroller either eases to the nearest row or flings and
 * snaps its end to a row. mScrollRunnable then steps the Scroller each animation frame until
 * settle turns the final scrollY into a position and reports it through selectionChanged.
 * mItemHeight, read from the first child in onMeasure, is the unit for every conversion, so touch
 * does nothing until a measure has made it non-zero.
 */
package com.garnetix.bsf.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * A vertical gallery: one row per adapter item, stacked in a column and scrolled by touch. When
 * a drag or fling ends, it settles on the row nearest the middle, and that row is the selection.
 * The selected row sits in the middle, so scrollY is position * row height.
 */
public class TosGallery extends TosAdapterView<Adapter> {

	public static class LayoutParams extends android.view.ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	// rows shown when the height is left to the wheel
	private static final int VISIBLE_ROWS = 5;

	/**
	 * Drives both the release ease and the fling; stopScroll forces it finished so a new drag or a
	 * layout does not fight a running animation.
	 */
	private final Scroller mScroller;
	private final int mMinFlingVelocity;
	/**
	 * Non-null only from the first touch event until release, which lets onLayout tell that a drag
	 * is in progress.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * Y of the previous touch event, so each MOVE scrolls by the change since the last one.
	 */
	private float mLastY;
	protected int mItemHeight;
	// With a cycle, a scroll past either end comes round to the other end.
	private boolean mScrollCycle;

	/**
	 * Reposts itself each frame while the Scroller still computes a new offset; the first frame
	 * with nothing left ends in settle.
	 */
	private final Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				scrollTo(0, mScroller.getCurrY());
				postOnAnimation(this);
			} else {
				settle();
			}
		}
	};

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		// Releases slower than this only snap to the nearest row instead of flinging.
		mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public void setScrollCycle(boolean scrollCycle) {
		mScrollCycle = scrollCycle;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		super.setAdapter(adapter);
		stopScroll();
		// Every item's view is created up front with no recycling, so a child's index equals its
		// adapter position.
		removeAllViews();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		// Returns to row 0, matching the selection 0 that super.setAdapter chose.
		scrollTo(0, 0);
	}

	public void setSelection(int position) {
		stopScroll();
		// For example, position 4 with 60-pixel rows scrolls to 240. Before any measure
		// mItemHeight is 0, and onLayout later scrolls to mSelectedPosition.
		scrollTo(0, position * mItemHeight);
		selectionChanged(position);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with an unspecified height so that each reports its natural
		// height.
		measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			width = Math.max(width, getChildAt(i).getMeasuredWidth());
		}
		// All rows are taken to be as tall as the first; an empty gallery gets 0, which
		// onTouchEvent checks.
		mItemHeight = getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredHeight();
		// With 60-pixel rows and a wrap_content height, the wanted height is 5 * 60 = 300, which
		// resolveSize caps at an AT_MOST limit.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(VISIBLE_ROWS * mItemHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Row 0 is centred at scrollY 0. In a 300-pixel view with 60-pixel rows, top is 120, so
		// row i is centred when scrollY is i * 60.
		int top = (b - t - mItemHeight) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int left = (r - l - child.getMeasuredWidth()) / 2;
			child.layout(left, top + i * mItemHeight, left + child.getMeasuredWidth(),
					top + (i + 1) * mItemHeight);
		}
		// Only while no animation or drag is running does a layout restore the selected row's
		// scroll, so a relayout never jumps a moving wheel.
		if (mScroller.isFinished() && mVelocityTracker == null && mSelectedPosition >= 0) {
			scrollTo(0, mSelectedPosition * mItemHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0 || mItemHeight == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopScroll();
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up (Y decreasing) raises scrollY. The value is clamped to the first
			// and last rows, or to one row beyond each end with a cycle.
			scrollTo(0, Math.max(minScroll(), Math.min(maxScroll(),
					getScrollY() + (int) (mLastY - ev.getY()))));
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			// VelocityTracker reports pixels per second, positive downward; negating the value
			// gives the scrollY direction that the Scroller expects.
			int velocity = -(int) mVelocityTracker.getYVelocity();
			// Released here so the next ACTION_DOWN obtains a fresh tracker and onLayout sees no
			// drag.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			int y = getScrollY();
			if (Math.abs(velocity) < mMinFlingVelocity) {
				// A slow release eases to the nearest row; for example, with 60-pixel rows it
				// moves from 170 to 180.
				mScroller.startScroll(0, y, 0, rowTop(y) - y);
			} else {
				mScroller.fling(0, y, 0, velocity, 0, 0, minScroll(), maxScroll());
				// The fling's natural end is moved onto the nearest row, so settle finds the
				// scroll already aligned.
				mScroller.setFinalY(rowTop(mScroller.getFinalY()));
			}
			postOnAnimation(mScrollRunnable);
			break;
		}
		return true;
	}

	private void stopScroll() {
		// Also drops a pending frame, so a settle from an old animation cannot overwrite a newer
		// selection.
		mScroller.forceFinished(true);
		removeCallbacks(mScrollRunnable);
	}

	// One row beyond each end is reachable with a cycle, to come round from there.
	private int minScroll() {
		return mScrollCycle ? -mItemHeight : 0;
	}

	private int maxScroll() {
		// Without a cycle the last reachable row is count - 1; with a cycle, count rows down is
		// one past the end.
		return (getChildCount() - (mScrollCycle ? 0 : 1)) * mItemHeight;
	}

	private int rowTop(int y) {
		// Rounds half up to the nearest multiple of the row height: with 60-pixel rows, 89 gives
		// 60 and 90 gives 120.
		return Math.round((float) y / mItemHeight) * mItemHeight;
	}

	// Takes the row in the middle as the selection once a scroll has stopped.
	private void settle() {
		int count = getChildCount();
		// Wraps into 0..count-1 even when negative. With 5 rows, scrollY -60 gives -1, then (-1 %
		// 5 + 5) % 5 = 4; and 300 gives 5, which becomes 0.
		int position = (Math.round((float) getScrollY() / mItemHeight) % count + count) % count;
		// Snaps onto the wrapped row, so a cycle past either end lands on the row at the other
		// end.
		scrollTo(0, position * mItemHeight);
		selectionChanged(position);
	}
}
