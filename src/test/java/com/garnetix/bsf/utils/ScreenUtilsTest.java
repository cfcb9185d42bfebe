/*
 * Checks ScreenUtils' date and time helpers, form validators and dialog helpers in the formats
 * their callers rely on. Dates come in two forms, GetDate without zero padding (yyyy-M-d) and
 * getDate with it (yyyy-MM-dd), and both name today. Time helpers take "yyyy-MM-dd HH:mm:ss"
 * strings. The dialog test shows the shared progress dialog and the custom alert over a built
 * activity.
 */
package com.garnetix.bsf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garnetix.bsf.R;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

	@Test
	public void datesAsCallersUseThem() {
		// GetDate: yyyy-M-d, split on "-" for the wheels and fed to java.sql.Date.valueOf; the same day as getDate
		String[] parts = ScreenUtils.GetDate().split("-");
		assertEquals(3, parts.length);
		assertFalse(parts[1].startsWith("0") || parts[2].startsWith("0"));
		// java.sql.Date.valueOf accepts both padded and unpadded months and days, so the two
		// strings parse to the same date.
		assertEquals(java.sql.Date.valueOf(ScreenUtils.getDate()), java.sql.Date.valueOf(ScreenUtils.GetDate()));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ScreenUtils.getDate());
		// pager pages: days from the server's least_date (getDate format) to today
		assertEquals(ScreenUtils.getDate(), ScreenUtils.getNextDate(0));
		// getNextDate(n) moves today by n days, and timeDifferenceDays counts the days from the
		// first date to the second. A null first date gives 0 and does not throw.
		assertEquals(3, ScreenUtils.timeDifferenceDays(ScreenUtils.getNextDate(-3), ScreenUtils.getDate()));
		assertEquals(0, ScreenUtils.timeDifferenceDays(null, ScreenUtils.getDate()));
	}

	@Test
	public void timeDifferencesAndCountdown() {
		// StepDetector passes (later, earlier) as well as (start, end): both give the distance
		assertEquals(7, ScreenUtils.timeDifferenceMinutes("2016-01-05 10:00:00", "2016-01-05 10:07:30"));
		assertEquals(7, ScreenUtils.timeDifferenceMinutes("2016-01-05 10:07:30", "2016-01-05 10:00:00"));
		String halfMinuteAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 30000));
		long seconds = ScreenUtils.timeDifferenceSecond(halfMinuteAgo);
		// The formatted time drops milliseconds and the clock moves between format and call, so 29
		// to 31 seconds is accepted.
		assertTrue(seconds >= 29 && seconds <= 31);
		// 5 minutes 1 second ago reads as "5分钟前".
		assertEquals("5分钟前", ScreenUtils.friendlyTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - 5 * 60000 - 1000))));
		assertEquals("", ScreenUtils.friendlyTime(""));
		// DDDHHMMSS, nine digits; none (unparsed end) or past gives zeros
		long left = ((3 * 24 + 15) * 3600 + 20 * 60 + 45) * 1000L + 500;
		assertEquals("003152045", ScreenUtils.timeDifference(new Date(System.currentTimeMillis() + left)));
		assertEquals("000000000", ScreenUtils.timeDifference(null));
		assertEquals("000000000", ScreenUtils.timeDifference(new Date(System.currentTimeMillis() - 60000)));
	}

	@Test
	public void formChecks() {
		// Accepts exactly 11 digits that start with 1.
		assertTrue(ScreenUtils.isElevenPhoneNum("13800138000"));
		assertFalse(ScreenUtils.isElevenPhoneNum("1380013800"));
		assertFalse(ScreenUtils.isElevenPhoneNum("23800138000"));
		// 18-character ID numbers pass only when the last character matches the check character. X
		// is accepted in either case, and 17 characters fail.
		assertTrue(ScreenUtils.IsNumMatcher("11010519491231002X"));
		assertTrue(ScreenUtils.IsNumMatcher("11010519491231002x"));
		assertFalse(ScreenUtils.IsNumMatcher("110105194912310021")); // wrong check digit
		assertFalse(ScreenUtils.IsNumMatcher("11010519491231002"));
		assertTrue(ScreenUtils.isEmail("li.ming@example.com"));
		assertFalse(ScreenUtils.isEmail("li.ming@example"));
		assertTrue(ScreenUtils.containsChinese("abc密码"));
		assertFalse(ScreenUtils.containsChinese("abc123"));
	}

	@Test
	public void dialogs() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenUtils.showProgressDialog(activity, "", true);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// dismisProgressDialog takes no dialog, so ScreenUtils itself keeps the one it showed.
		ScreenUtils.dismisProgressDialog();
		assertFalse(progress.isShowing());

		ScreenUtils.createAlertDialog(activity, "提交成功");
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("提交成功", ((TextView) alert.findViewById(R.id.dialog_content)).getText().toString());
		// Tapping the alert's layout closes the dialog but leaves the activity running.
		alert.findViewById(R.id.dialog_layout_txt).performClick();
		assertFalse(alert.isShowing());
		assertFalse(activity.isFinishing());
	}
}
