/*
 * Exercises XListView, a list that adds its own pull-to-refresh header and load-more footer,
 * inside an activity. setUp records every listener call in calls. show attaches a three-item
 * adapter and idles the main looper so layout runs. tap sends a down and up pair at a row's
 * centre. The first test checks position arithmetic around the built-in header; the second uses
 * Screens.drag to trigger refresh and load-more and checks the hint texts and the calls made.
 */
package com.garnetix.bsf.ui;

import static com.garnetix.bsf.Screens.drag;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garnetix.bsf.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {
	private final List<String> data = Arrays.asList("a", "b", "c");
	private final List<String> calls = new ArrayList<String>();
	private Activity activity;
	private XListView list;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new XListView(activity);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				calls.add("refresh");
			}

			@Override
			public void onLoadMore() {
				calls.add("loadMore");
			}
		});
	}

	private void show() {
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data));
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Tapping a row gives position - 1 = its data index (- 2 under one header of the caller's). */
	@Test
	public void rowsStartAfterItsOwnHeader() {
		final List<Integer> clicks = new ArrayList<Integer>();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicks.add(position);
			}
		});
		// Even with both pulls off, the header and footer stay in the list as children 0 and 4,
		// and taps on them give no click.
		list.setPullRefreshEnable(false);
		list.setPullLoadEnable(false);
		show();
		// Child 2 is the second data row, at position 2, which is data index 1.
		tap(list.getChildAt(2));
		tap(list.getChildAt(0));
		tap(list.getChildAt(4));
		assertEquals(Arrays.asList(2), clicks);
		assertEquals("b", data.get(clicks.get(0) - 1));

		// A header added by the caller comes after XListView's own, so the first item moves to
		// position 2. getItemAtPosition works from the adapter with no layout.
		XListView other = new XListView(activity);
		other.addHeaderView(new TextView(activity));
		other.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data));
		assertEquals("a", other.getItemAtPosition(2));
	}

	/** A pull past the header asks for a refresh, a pull up past the end for more; stop* resets them. */
	@Test
	public void pullsCallTheListener() {
		list.setPullRefreshEnable(true);
		list.setPullLoadEnable(true);
		show();
		TextView headerHint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
		TextView footerHint = (TextView) list.findViewById(R.id.xlistview_footer_hint_textview);

		// drag(list, 300, 100) is the upward pull. It asks for more once and shows the footer's
		// progress bar.
		drag(list, 300, 100);
		assertEquals(Arrays.asList("loadMore"), calls);
		assertEquals(View.VISIBLE, list.findViewById(R.id.xlistview_footer_progressbar).getVisibility());
		// A second pull while loading does not ask again.
		drag(list, 300, 100);
		assertEquals(1, calls.size());
		// stopLoadMore brings back the normal footer hint.
		list.stopLoadMore();
		assertEquals(View.VISIBLE, footerHint.getVisibility());
		assertEquals(activity.getString(R.string.xlistview_footer_hint_normal), footerHint.getText().toString());

		// The short drag(100, 120) triggers nothing. The longer drag(100, 400) calls onRefresh,
		// and the header shows the loading hint until stopRefresh.
		drag(list, 100, 120);
		assertEquals(1, calls.size());
		drag(list, 100, 400);
		assertEquals(Arrays.asList("loadMore", "refresh"), calls);
		assertEquals(activity.getString(R.string.xlistview_header_hint_loading), headerHint.getText().toString());
		list.stopRefresh();
		assertEquals(activity.getString(R.string.xlistview_header_hint_normal), headerHint.getText().toString());

		list.setPullRefreshEnable(false);
		list.setPullLoadEnable(false);
		// The looper is idled after both pulls are disabled. After that neither drag calls the
		// listener, so calls stays at two.
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 100, 400);
		drag(list, 300, 100);
		assertEquals(2, calls.size());
	}

	private void tap(View row) {
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		// The event times are 10 ms apart, so the list sees a tap and not a long press. Moving the
		// clock a second forward runs the list's delayed click handling before the next tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

}
