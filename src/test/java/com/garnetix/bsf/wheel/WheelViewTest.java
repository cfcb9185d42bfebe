/*
 * Drives a WheelView in a Robolectric activity through adapter swaps, setSelection and a raw touch
 * drag, checking after each step the item getSelectedItem returns and the positions the selection
 * listener received. The steps share one wheel and one listener log, so each check depends on the
 * state the earlier steps left.
 */
package com.garnetix.bsf.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garnetix.bsf.adapter.WheelBuildingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void selectionFollowsAdapterSetSelectionAndDrag() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity, null);
		activity.setContentView(wheel);
		// Positions passed to onItemSelected, in call order; its toString form, such as "[3, 2]",
		// is what the assertions compare.
		final List<Integer> fired = new ArrayList<Integer>();
		wheel.setOnItemSelectedListener(new TosAdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
				fired.add(position);
			}

			@Override
			public void onNothingSelected(TosAdapterView<?> parent) {
			}
		});
		String[] items = { "a", "b", "c", "d", "e" };
		wheel.setAdapter(new WheelBuildingAdapter(activity, items, false, 100, false));
		assertEquals("a", wheel.getSelectedItem());

		wheel.setSelection(3);
		// The repeated call to the already selected position must add nothing to fired: the check
		// below expects a single 3.
		wheel.setSelection(3);
		assertEquals("d", wheel.getSelectedItem());
		assertEquals("[3]", fired.toString());

		// a new adapter starts again at its first item, silently
		wheel.setAdapter(new WheelBuildingAdapter(activity, items, false, 100, false));
		assertEquals("a", wheel.getSelectedItem());
		shadowOf(Looper.getMainLooper()).idle();

		// a slow drag up by two rows and a bit settles on the third item
		int row = wheel.getChildAt(0).getHeight();
		long t = SystemClock.uptimeMillis();
		// Down at 3 * row and a move to row - 5 shift the finger up by 2 * row + 5 pixels. The
		// wheel is expected to drop the 5 extra pixels and rest two rows down, on index 2,
		// counting from index 0, where the adapter swap left it.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 3 * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, row - 5, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, row - 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("c", wheel.getSelectedItem());
		assertEquals(2 * row, wheel.getScrollY());
		assertEquals("[3, 2]", fired.toString());

		// an empty adapter leaves nothing selected
		wheel.setAdapter(new WheelBuildingAdapter(activity, new String[0], false, 100, false));
		assertNull(wheel.getSelectedItem());
	}
}
