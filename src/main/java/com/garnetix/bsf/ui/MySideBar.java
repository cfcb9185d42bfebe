/*
 * A vertical A-to-Z index bar that draws 26 letters in equal-height rows and reports the letter
 * under the finger. Letters in firstLetterSet are drawn black, the touched letter blue and the
 * rest grey. dispatchTouchEvent turns the touch y into a row index, notifies the listener only
 * when the row changes on down or move, and clears choose on up. Each change redraws so onDraw can
 * read choose.
 */
package com.garnetix.bsf.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("DrawAllocation")
public class MySideBar extends View {
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Public, static and mutable; the row count and touch mapping follow its length.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };
	/**
	 * Index of the touched letter, or -1 when none is touched.
	 */
	int choose = -1;
	/**
	 * Shared paint, reset after each letter.
	 */
	Paint paint = new Paint();
	private boolean showBkg = false;
	/**
	 * Kept by reference; setFirstLetterSet does not redraw, so a new set appears on the next draw.
	 */
	private Set<String> firstLetterSet = new HashSet<String>();

	public Set<String> getFirstLetterSet() {
		return firstLetterSet;
	}

	public void setFirstLetterSet(Set<String> firstLetterSet) {
		this.firstLetterSet = firstLetterSet;
	}

	public MySideBar(Context context) {
		super(context);
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Rebuilt on every draw as 1-based letter indices.
	 */
	private List<Integer> position;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float height = getHeight();// 获取对应高度
		float width = getWidth(); // 获取对应宽度
		// e.g. height 520 gives 20 px per row.
		float singleHeight = height / letters.length;// 获取每一个字母的高度
		position = new ArrayList<Integer>();
		// The list holds 1-based indices into letters. Strings outside A to Z are ignored.
		for (String firstword : firstLetterSet) {
			if ("A".equals(firstword)) {
				position.add(1);
			}
			if ("B".equals(firstword)) {
				position.add(2);
			}
			if ("C".equals(firstword)) {
				position.add(3);
			}
			if ("D".equals(firstword)) {
				position.add(4);
			}
			if ("E".equals(firstword)) {
				position.add(5);
			}
			if ("F".equals(firstword)) {
				position.add(6);
			}
			if ("G".equals(firstword)) {
				position.add(7);
			}
			if ("H".equals(firstword)) {
				position.add(8);
			}
			if ("I".equals(firstword)) {
				position.add(9);
			}
			if ("J".equals(firstword)) {
				position.add(10);
			}
			if ("K".equals(firstword)) {
				position.add(11);
			}
			if ("L".equals(firstword)) {
				position.add(12);
			}
			if ("M".equals(firstword)) {
				position.add(13);
			}
			if ("N".equals(firstword)) {
				position.add(14);
			}
			if ("O".equals(firstword)) {
				position.add(15);
			}
			if ("P".equals(firstword)) {
				position.add(16);
			}
			if ("Q".equals(firstword)) {
				position.add(17);
			}
			if ("R".equals(firstword)) {
				position.add(18);
			}
			if ("S".equals(firstword)) {
				position.add(19);
			}
			if ("T".equals(firstword)) {
				position.add(20);
			}
			if ("U".equals(firstword)) {
				position.add(21);
			}
			if ("V".equals(firstword)) {
				position.add(22);
			}
			if ("W".equals(firstword)) {
				position.add(23);
			}
			if ("X".equals(firstword)) {
				position.add(24);
			}
			if ("Y".equals(firstword)) {
				position.add(25);
			}
			if ("Z".equals(firstword)) {
				position.add(26);
			}
		}
		for (int i = 0; i < letters.length; i++) {
			// Grey first, then blue if chosen, then black if in the set, so black wins over blue.
			paint.setColor(Color.parseColor("#cccccc"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);

			// Height/30 keeps the text a little shorter than the height/26 row.
			paint.setTextSize(height / 30f);
			if (i == choose) {
				paint.setColor(Color.parseColor("#3399ff"));
			}
			for (int j = 0; j < position.size(); j++) {
				if (i == position.get(j) - 1) {
					paint.setColor(Color.BLACK);
				}
			}
			// Centred horizontally; the baseline is the bottom of row i, e.g. 20 for i = 0 at a 20
			// px row height.
			float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			paint.reset();// 重置画笔
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// e.g. y 130 on a height of 520 gives 6.5, truncated to 6, which is "G"; results outside 0
		// to 25 are ignored below.
		final int c = (int) (y / getHeight() * letters.length);// 点击y坐标所占总高度的比例*letters数组的长度就等于点击letters中的个数.

		switch (action) {
		// Lifting the finger clears the highlight without calling the listener.
		case MotionEvent.ACTION_UP:
			showBkg = false;
			choose = -1;
			invalidate();
			break;

		case MotionEvent.ACTION_DOWN:
			showBkg = true;
			// Without a listener, choose never changes and nothing is highlighted.
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c], event);
					choose = c;
					invalidate();
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c], event);
					choose = c;
					invalidate();
				}
			}
			break;
		}
		// Every action returns true, so the view keeps the gesture; super is not called, so
		// onTouchEvent is not reached through this method.
		return true;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * Gets the letter and the raw event on down or move when the row changes.
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String letter, MotionEvent event);
	}

}
