/*
 * Tests the list of winter-run periods a user took part in. run, from OlympicWinterFragmentTest,
 * records runs for the user, and fromPersonalCentre hosts a fresh PersonalCenterFragment, clicks
 * tv_myolympic and returns the started activity. The tests cover two periods and a load-more that
 * adds nothing, both online and offline, and the empty and server-stopped cases, where the list
 * stays empty and a pull still ends.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.OlympicWinterFragmentTest.run;
import static com.garnetix.bsf.OlympicWinterFragmentTest.visibility;
import static com.garnetix.bsf.Screens.host;
import static com.garnetix.bsf.Screens.idle;
import static com.garnetix.bsf.Screens.started;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garnetix.bsf.entity.MyOlympic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Olympic enrolments: the periods of the winter run I took part in. */
@RunWith(RobolectricTestRunner.class)
public class MyOlympicActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * A new fragment on every call, so each call opens a screen of its own.
	 */
	private MyOlympicActivity fromPersonalCentre() throws Exception {
		PersonalCenterFragment centre = new PersonalCenterFragment();
		host(centre);
		centre.getView().findViewById(R.id.tv_myolympic).performClick();
		return (MyOlympicActivity) started();
	}

	/**
	 * Shadows Screens.rows by name, which is why the body calls it qualified rather than
	 * recursing.
	 */
	private static ListAdapter rows(MyOlympicActivity activity) {
		return Screens.rows((ListView) activity.findViewById(R.id.listview_myolympic));
	}

	@Test
	public void listsThePeriodsIRanIn() throws Exception {
		String me = rule.loggedIn("13800000401");
		run(me, 0, 30, "5.0");
		run(me, 20, 30, "5.0"); // the data's last period ended 16 days before today
		MyOlympicActivity list = fromPersonalCentre();
		ServerRule.waitFor(() -> rows(list).getCount() == 2);
		// getItem returns the entity, so names are checked on the data rather than on inflated
		// views.
		MyOlympic.Events first = (MyOlympic.Events) rows(list).getItem(0);
		assertEquals("冬季长跑 第1期", first.getEvents_name());
		assertEquals("小张", first.getUser_name());
		assertEquals("冬季长跑 第2期", ((MyOlympic.Events) rows(list).getItem(1)).getEvents_name());

		// 查看更多: page 2 adds nothing, the loading ends with the two rows kept
		list.findViewById(R.id.xlistview_footer_content).performClick();
		View loading = list.findViewById(R.id.xlistview_footer_progressbar);
		// A visible progress bar right after the click shows that loading started.
		assertEquals(View.VISIBLE, loading.getVisibility());
		ServerRule.waitFor(() -> loading.getVisibility() != View.VISIBLE);
		// The empty second page leaves the two rows in place.
		assertEquals(2, rows(list).getCount());

		// offline, 查看更多 ends all the same
		Screens.online(false);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// Offline, the request fails, yet the footer's progress bar must still hide.
		ServerRule.waitFor(() -> loading.getVisibility() != View.VISIBLE);
	}

	@Test
	public void noRunsShowNothingYetAndNoServerLeavesTheList() throws Exception {
		rule.loggedIn("13800000402");
		MyOlympicActivity empty = fromPersonalCentre();
		// With no runs, the placeholder is shown and the list is hidden.
		ServerRule.waitFor(() -> visibility(empty, R.id.ll_olympic_zanwu) == View.VISIBLE);
		assertEquals(View.GONE, visibility(empty, R.id.listview_myolympic));

		rule.server.stop();
		MyOlympicActivity offline = fromPersonalCentre();
		// The request runs off the main thread; the pause gives its failure time to arrive, and
		// idle() then delivers it.
		Thread.sleep(500);
		idle();
		// A failed load adds no rows.
		assertEquals(0, rows(offline).getCount());
		// a pull with no answer ends all the same
		View list = offline.findViewById(R.id.listview_myolympic);
		// A downward drag from y 10 to 400 pulls to refresh; the wait passes only if the failed
		// refresh also ends.
		Screens.drag(list, 10, 400);
		ServerRule.waitFor(() -> !Screens.pulling(list));
	}
}
