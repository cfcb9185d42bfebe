/*
 * Draws one filled rectangle whose top edge comes from setTopNum and whose fill colour comes from
 * setColor; both values take effect on the next draw.
 */
package com.garnetix.bsf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class RunRectangleView extends View{
	public void setTopNum(int top){
		this.top=top;
	}
	public void  setColor(int color){
		this.color = color;
	}
	private int top = 0;
	/**
	 * Colour 0 is fully transparent, so nothing visible is drawn until setColor supplies an opaque
	 * value.
	 */
	private int color = 0;
	public RunRectangleView(Context context) {
		super(context);
	}
	
	public RunRectangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		String model = Build.MODEL;
		// These device models get a narrower, shorter bar
		if("GT-N7108".equals(model)||model.contains("HM")){
			canvas.drawRect(30, this.top, 70, 400, paint);
		}else {
			
			canvas.drawRect(20, this.top, 90, 600, paint);
		}

	}
}
