/*
 * Checks SPFUtil's preference helpers in the way callers use them: the step record string, the
 * refresh time for each list, and what logout through SharedClear removes. Step records are
 * "start,end,steps" entries joined by "~". getStep returns "" when none are stored, and clearStep
 * returns it to that state.
 */
package com.garnetix.bsf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class SPFUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void stepRecordsAndRefreshTimes() {
		// callers split the records without a null check
		assertEquals("", SPFUtil.getStep(context));
		SPFUtil.setStep(context, "2016-01-05 10:00:00,2016-01-05 10:03:00,120~2016-01-05 11:00:00,2016-01-05 11:02:00,80");
		assertEquals(2, SPFUtil.getStep(context).split("~").length);
		SPFUtil.clearStep(context);
		assertEquals("", SPFUtil.getStep(context));

		// setRefreshTime and getRefreshDate share one value per list
		assertEquals("", SPFUtil.getRefreshDate(context, "Information"));
		SPFUtil.setRefreshTime(context, "Information", "2016-01-05 10:00:00");
		// Times are stored under each list's name, so "Competition" does not overwrite
		// "Information".
		SPFUtil.setRefreshTime(context, "Competition", "2016-01-04 09:00:00");
		assertEquals("2016-01-05 10:00:00", SPFUtil.getRefreshDate(context, "Information"));
		assertEquals("2016-01-04 09:00:00", SPFUtil.getRefreshDate(context, "Competition"));
	}

	@Test
	public void logoutClearsOnlyOwnData() {
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
		SPFUtil.setLoginState(context, true);
		SPFUtil.setStepNum(context, 300);
		SPFUtil.setRun_target(context, "8000");
		// SharedClear sets the login state to false, the step number to 0 and the run target back
		// to the default "10000". The "first" flag in the "user" file stays.
		SPFUtil.SharedClear(context);
		assertFalse(SPFUtil.getLoginState(context));
		assertEquals(0, SPFUtil.getStepNum(context));
		// the target is a divisor: never "0" or empty
		assertEquals("10000", SPFUtil.getRun_target(context));
		// the first-run flag lives elsewhere and survives logout
		assertTrue(context.getSharedPreferences("user", Context.MODE_PRIVATE).contains("first"));
	}
}
