/*
 * Converts dp to pixels by multiplying by the display density, unrounded: 3 dp at density 1.5
 * gives 4.5.
 */
package com.garnetix.bsf.utils;

import android.content.Context;

public class DensityUtil {
	/** 滚轮行高：传入 dp 值，返回对应的像素数 */
	public static float dpToPixel(Context context, int value) {
		return value * context.getResources().getDisplayMetrics().density;
	}
}
