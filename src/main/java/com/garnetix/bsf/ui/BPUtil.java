/*
 * createBitmap first picks a new code into the shared static field, then draws its characters and
 * the noise lines on a white bitmap. getCode returns that field.
 */
package com.garnetix.bsf.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the image code of the login screen: four random letters and digits, each in its own
 * colour, size and tilt, over noise lines. getCode gives the code drawn last.
 */
public class BPUtil {
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int LINE_NUMBER = 3;
	private static final int WIDTH = 120, HEIGHT = 48;
	private static final int FONT_SIZE = 32;

	private static BPUtil bpUtil;
	/**
	 * Static, so every instance shares the last code; it stays empty until the first createBitmap.
	 */
	private static String code = "";
	private final Random random = new Random();

	public static synchronized BPUtil getInstance() {
		if (bpUtil == null) {
			bpUtil = new BPUtil();
		}
		return bpUtil;
	}

	/** 当前验证码 */
	public static String getCode() {
		return code;
	}

	/** Draws a new code, never the one shown before (case ignored). */
	public Bitmap createBitmap() {
		String next;
		// The comparison ignores case, so a repeat that differs only in case is also redrawn.
		do {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < CODE_LENGTH; i++) {
				sb.append(CHARS[random.nextInt(CHARS.length)]);
			}
			next = sb.toString();
		} while (next.equalsIgnoreCase(code));
		code = next;

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		// With a width of 120 and four characters, step is 24. Character i starts between x = 12 +
		// 24i and 23 + 24i, and every baseline lies between 34 and 42.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			paint.setFakeBoldText(random.nextBoolean());
			paint.setTextSkewX(random.nextFloat() - 0.5f);
			canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step + random.nextInt(step / 2),
					HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 5), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/** A dark colour, readable on white. */
	private int randomColor() {
		// Each channel stays below 160 of 255.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
