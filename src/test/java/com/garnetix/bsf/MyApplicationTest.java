/*
 * Checks that MyApplication.exit finishes only activities registered with addActivity, leaving
 * others open, and that the static localVersion reads 1.
 */
package com.garnetix.bsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void exitClosesOnlyRegisteredScreens() {
		Activity registered = Robolectric.buildActivity(Activity.class).setup().get();
		// Never passed to addActivity, so exit must leave it running.
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		MyApplication.getInstance().addActivity(registered);
		MyApplication.getInstance().exit();
		// logout starts the next screen, then exit(): only the registered screens close
		assertTrue(registered.isFinishing());
		assertFalse(next.isFinishing());
		// localVersion is a static field on MyApplication, read without an instance.
		assertEquals(1, MyApplication.localVersion);
	}
}
