/*
 * Checks that SearchAdapter's filter keeps only the names that contain the typed text, ignoring
 * Latin case, and caps the matches at the constructor's last argument. The filter helper starts
 * the asynchronous filter, pumps the main looper until the completion callback sets a flag, and
 * then reads getResultList, so each assertion sees the list published by that query.
 */
package com.garnetix.bsf.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garnetix.bsf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchAdapterTest {
	private static final String[] NAMES = { "北京市足球协会", "上海市篮球协会", "足球俱乐部", "Tennis Club" };

	/**
	 * The one-element array lets the lambda set a flag. The loop stops after 200 rounds of 10 ms,
	 * about two seconds, and returns whatever list is current, so a slow filter fails an assertion
	 * instead of hanging.
	 */
	private static String filter(SearchAdapter<String> adapter, String text) throws InterruptedException {
		final boolean[] done = { false };
		adapter.getFilter().filter(text, count -> done[0] = true);
		// the filter runs on its own thread and publishes on the main looper
		for (int i = 0; i < 200 && !done[0]; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return adapter.getResultList().toString();
	}

	@Test
	public void filtersByContainedTextUpToMaxMatch() throws InterruptedException {
		// With -1 there is no cap: the empty query at the end brings back all four names.
		SearchAdapter<String> adapter = new SearchAdapter<String>(RuntimeEnvironment.getApplication(),
				R.layout.text_style, NAMES, -1);
		assertEquals("[北京市足球协会, 足球俱乐部]", filter(adapter, "足球"));
		assertEquals(2, adapter.getCount());
		// "tENNIS" still finds "Tennis Club".
		assertEquals("[Tennis Club]", filter(adapter, "tENNIS"));
		assertEquals("[]", filter(adapter, "排球"));
		assertEquals(4, filter(adapter, "").split(",").length);

		SearchAdapter<String> limited = new SearchAdapter<String>(RuntimeEnvironment.getApplication(),
				R.layout.text_style, NAMES, 1);
		// Three names contain "协会", and a cap of 1 keeps only the first in array order.
		assertEquals("[北京市足球协会]", filter(limited, "协会"));
	}
}
