/*
 * Gets a bitmap from a drawable or an image file and encodes it as single-line Base64 JPEG text,
 * ready to send as a form field.
 */
package com.garnetix.bsf.utils;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/** 头像上传：图片转为 Base64 字符串 */
public class SubmitImage {

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is kept at least 1 pixel to
		// give a valid bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/** bitmap 为 null 时读取 filePath 的图片；JPEG 压缩后 Base64 编码 */
	public static String bitmapToString(String filePath, Bitmap bitmap) {
		if (bitmap == null) {
			// filePath is only read when bitmap is null, and it must then decode to an image.
			bitmap = BitmapFactory.decodeFile(filePath);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// NO_WRAP leaves out line breaks; WebService.post URL-encodes the +, / and = characters.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
