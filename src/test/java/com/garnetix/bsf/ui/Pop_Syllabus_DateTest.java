/*
 * Checks the Pop_Syllabus_Date picker. Its day wheel length follows the selected year and month,
 * with CalendarBean.isLeapYear applying the century rule, and the confirm button writes the date
 * into the given TextView and closes the popup. Wheel indices start at 0: month index 1 is
 * February, 3 is April, and day index 29 is the 30th.
 */
package com.garnetix.bsf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garnetix.bsf.R;
import com.garnetix.bsf.entity.CalendarBean;
import com.garnetix.bsf.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class Pop_Syllabus_DateTest {

	@Test
	public void daysFollowLeapYears() {
		// 2000 divides by 400, so it is a leap year; 1900 divides by 100 but not 400, so it is
		// not.
		assertTrue(CalendarBean.isLeapYear(2000));
		assertFalse(CalendarBean.isLeapYear(1900));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View parent = activity.getWindow().getDecorView();
		TextView out = new TextView(activity);
		Pop_Syllabus_Date pop = new Pop_Syllabus_Date(activity, parent, parent, "年--月--日", out);
		View view = pop.getContentView();
		WheelView year = (WheelView) view.findViewById(R.id.wheel_year);
		WheelView month = (WheelView) view.findViewById(R.id.wheel_month);
		WheelView day = (WheelView) view.findViewById(R.id.wheel_day);
		// today is preselected
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), year.getSelectedItem());

		// Years are looked up by value, so the test does not depend on which year the array starts
		// with.
		String[] years = activity.getResources().getStringArray(R.array.years);
		// The month is chosen first, so only the year changes next. February 2024 gives 29 days
		// and February 2023 gives 28, which shows the day count follows the year as well as the
		// month.
		month.setSelection(1);
		year.setSelection(Arrays.asList(years).indexOf("2024"));
		assertEquals(29, day.getAdapter().getCount());
		year.setSelection(Arrays.asList(years).indexOf("2023"));
		assertEquals(28, day.getAdapter().getCount());
		month.setSelection(3);
		assertEquals(30, day.getAdapter().getCount());

		// confirm writes a past date and closes
		day.setSelection(29);
		view.findViewById(R.id.date_yes).performClick();
		// The month is not zero-padded: April appears as "4".
		assertEquals("2023-4-30", out.getText().toString());
		assertFalse(pop.isShowing());
	}
}
