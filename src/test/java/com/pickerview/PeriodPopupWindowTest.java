/*
 * Checks, with Robolectric, that a PeriodPopupWindow reports a wheel position set by
 * setSelectOptions to its change listener at once and to its select listener only on submit, and
 * that both submit and cancel dismiss the window.
 */
package com.pickerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garnetix.bsf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PeriodPopupWindowTest {

	@Test
	public void changesAndSubmitReportTheWheelPosition() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final PeriodPopupWindow pw = new PeriodPopupWindow(activity);
		pw.setPicker(new ArrayList<String>(Arrays.asList("总排名", "1", "2")));
		pw.setSelectOptions(0);
		// Stays empty until the listeners are set, so the earlier setSelectOptions(0) leaves no
		// entry in it.
		final StringBuilder log = new StringBuilder();
		pw.setOnOptionsChangedListener(options1 -> {
			log.append("changed ").append(options1).append(';');
			pw.setStartTime("start " + options1);
		});
		pw.setOnoptionsSelectListener((o1, o2, o3) -> log.append("select ").append(o1).append(';'));
		pw.showAsDropDown(activity.getWindow().getDecorView(), 0, 0);

		pw.setSelectOptions(2);
		View view = pw.getContentView();
		assertEquals("start 2", ((TextView) view.findViewById(R.id.tv_start_time)).getText().toString());
		view.findViewById(R.id.btnSubmit).performClick();
		assertEquals("changed 2;select 2;", log.toString());
		assertEquals(false, pw.isShowing());

		pw.showAsDropDown(activity.getWindow().getDecorView(), 0, 0);
		// Cancel must dismiss the window without calling either listener, so the log keeps only
		// the entries from the first showing.
		view.findViewById(R.id.btnCancel).performClick();
		assertEquals("changed 2;select 2;", log.toString());
		assertEquals(false, pw.isShowing());
	}
}
