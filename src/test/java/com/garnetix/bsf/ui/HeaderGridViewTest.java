/*
 * Builds a two-column HeaderGridView with one header and a three-item ArrayAdapter inside an
 * activity, then checks its positions, layout and clicks. The header fills a whole row as two
 * positions, the header itself and a filler of the same height, so the count is 2 + 3 = 5 and
 * adapter items start at position 2. Clicks on the header or the filler never reach the listener;
 * a click at position 2 does, and subtracting 2 gives the data index.
 */
package com.garnetix.bsf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderGridViewTest {

	/** With 2 columns the header takes positions 0 and 1 across the row; items start at 2. */
	@Test
	public void headerFillsFirstRowAndIsNoItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HeaderGridView grid = new HeaderGridView(activity);
		grid.setNumColumns(2);
		TextView head = new TextView(activity);
		head.setText("head");
		head.setHeight(80);
		grid.addHeaderView(head);
		List<String> data = Arrays.asList("a", "b", "c");
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data));
		final List<Integer> clicks = new ArrayList<Integer>();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicks.add(position);
			}
		});
		activity.setContentView(grid);
		// Idling the main looper runs the layout pass, so the children and their sizes exist
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(5, grid.getCount());
		// Position 1 is the filler, which has no item.
		assertNull(grid.getItemAtPosition(1));
		assertEquals("a", grid.getItemAtPosition(2));
		View header = grid.getChildAt(0), filler = grid.getChildAt(1), first = grid.getChildAt(2);
		// The header is as wide as the whole grid, not as one column.
		assertEquals(grid.getWidth(), header.getWidth());
		assertEquals(header.getHeight(), filler.getHeight());
		assertTrue(first.getTop() >= header.getBottom());
		// The first item sits at the left edge of the row below the header, which shows the filler
		// took up the second column.
		assertEquals(0, first.getLeft());

		// performItemClick returns false when no listener was called, so header and filler clicks
		// are swallowed.
		assertFalse(grid.performItemClick(header, 0, -1));
		assertFalse(grid.performItemClick(filler, 1, -1));
		assertTrue(grid.performItemClick(first, 2, 0));
		assertEquals(Arrays.asList(2), clicks);
		assertEquals("a", data.get(clicks.get(0) - 2));
	}
}
