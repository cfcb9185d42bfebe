/*
 * Reads colours, sizes, max, style and text display from the attributes once. setProgress and the
 * colour setters store a value and post a redraw. onDraw then paints the background ring, the
 * percentage and the progress arc or sector from the current progress.
 */
package com.garnetix.bsf.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garnetix.bsf.R;

/**
 * A ring (roundColor) over which the progress is drawn clockwise from the top in
 * roundProgressColor: as an arc of roundWidth (style STROKE, with the percentage in the middle
 * when textIsDisplayable) or as a filled sector (style FILL).
 */
public class RoundProgressBar extends View {
	/**
	 * Values of the style attribute; any value other than STROKE is drawn as a sector without
	 * text.
	 */
	private static final int STROKE = 0;
	private static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private final int textColor;
	private final float textSize;
	private final float roundWidth;
	private final int max;
	private final boolean textIsDisplayable;
	private final int style;
	/** Set from worker threads too, read when drawing. */
	private volatile int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the width is read, so the ring fits a square as wide as the view.
		float centre = getWidth() / 2f;
		// Moving in by half a stroke keeps the ring inside: a width of 200 and roundWidth 10 give
		// radius 95, with the stroke covering 90 to 100.
		float radius = centre - roundWidth / 2;
		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		canvas.drawCircle(centre, centre, radius, paint);

		// Read once, so the text and the arc agree even if another thread sets progress in
		// between.
		int value = progress;
		if (textIsDisplayable && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			// Integer division: 37 of 200 shows 18%.
			String percent = value * 100 / max + "%";
			canvas.drawText(percent, centre - paint.measureText(percent) / 2, centre + textSize / 2, paint);
		}

		paint.setColor(roundProgressColor);
		paint.setStrokeWidth(roundWidth);
		oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
		if (style == STROKE) {
			paint.setStyle(Paint.Style.STROKE);
			// Starts at -90 degrees, the top; 50 of 100 sweeps 180 degrees.
			canvas.drawArc(oval, -90, 360f * value / max, false, paint);
		} else if (value != 0) {
			// The sector is drawn through the centre and skipped at 0.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, -90, 360f * value / max, true, paint);
		}
	}

	/** Safe on any thread: the value is kept between 0 and max and the redraw is posted. */
	public void setProgress(int progress) {
		// With max 100, a value of 150 is stored as 100 and -5 as 0.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
		postInvalidate();
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
		postInvalidate();
	}
}
