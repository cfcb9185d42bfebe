/*
 * Blurs a bitmap on a mutable ARGB copy by running a sliding-window box average along every row
 * and then every column, twice over. fastblur pulls the pixels into one int array, blurLines
 * averages them in place line by line, and the result is written back into the copy.
 */
package com.garnetix.bsf.utils;

import android.content.Context;
import android.graphics.Bitmap;

/** 图片模糊（背景用），在子线程调用 */
public class BlurUtil {

	/** 半径为 radius 的盒式模糊，横竖各做两遍（近似高斯），返回新图 */
	public static Bitmap fastblur(Context context, Bitmap source, int radius) {
		Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			blurLines(pix, w, h, 1, w, radius);
			// Same routine on columns: h pixels per line, w lines, stepping w within a column and
			// 1 between columns.
			blurLines(pix, h, w, w, 1, radius);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 对 lines 条线做滑动平均：每条 len 个像素，线内步长 step，线间步长 lineStep */
	private static void blurLines(int[] pix, int len, int lines, int step, int lineStep, int r) {
		// Each line is copied first because pix is overwritten in place while the window still
		// needs the unblurred values.
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				line[i] = pix[base + i * step];
			}
			long a = 0, red = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				// Indexes past either end are clamped, so edge pixels repeat; with r=1 the first
				// window is line[0] twice plus line[1].
				int c = line[Math.min(len - 1, Math.max(0, i))];
				a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			int n = 2 * r + 1;
			for (int i = 0; i < len; i++) {
				// Integer division truncates each channel's mean.
				pix[base + i * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
				int out = line[Math.max(0, i - r)];
				int in = line[Math.min(len - 1, i + r + 1)];
				a += (in >>> 24) - (out >>> 24);
				red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}
}
