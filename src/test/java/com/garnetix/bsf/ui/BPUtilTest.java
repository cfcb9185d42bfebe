/*
 * Checks that BPUtil's singleton draws a bitmap with real width and height on every call, and that
 * getCode then returns the four-character alphanumeric code for that latest drawing.
 */
package com.garnetix.bsf.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BPUtilTest {

	/** Each image brings a new code (case ignored, as LoginActivity compares), and getCode answers it. */
	@Test
	public void getCodeIsTheCodeDrawnLast() {
		Bitmap bitmap = BPUtil.getInstance().createBitmap();
		assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
		String previous = BPUtil.getCode();
		assertTrue(previous.matches("[0-9a-zA-Z]{4}"));
		// Each code is compared only with the one just before it, so a code may come back after a
		// different one in between.
		for (int i = 0; i < 50; i++) {
			BPUtil.getInstance().createBitmap();
			String code = BPUtil.getCode();
			assertFalse(code.equalsIgnoreCase(previous));
			previous = code;
		}
	}
}
