/*
 * Drives the running feature end to end in Robolectric against the server replacement that
 * ServerRule starts around each test. Location fixes go through the shadow LocationManager via
 * at(), steps come from StepCountingTest.walk's accelerometer events, and wait() lets real time
 * pass while idling the main looper so the screen's one-second clock can tick. Screens are reached
 * as a user reaches them, each started activity built by Screens.started. Saved runs are checked
 * on the server through WebService and on the history screen, and each test logs in its own phone
 * number so its runs stay apart.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.text;
import static com.garnetix.bsf.StepCountingTest.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;

import com.amap.api.maps2d.model.LatLng;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.webService.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Running (job 24): the GPS state, the run on the map with its steps, pause and resume, saving, the history. */
@RunWith(RobolectricTestRunner.class)
public class RunningTest {
	@Rule
	public ServerRule rule = new ServerRule();
	/**
	 * The same LocationManager instance the app gets from the application context, so fixes
	 * simulated on its shadow reach the app's listeners.
	 */
	private final LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.LOCATION_SERVICE);

	/**
	 * Feeds one GPS fix at the given point, stamped with the current wall time and
	 * elapsed-realtime clock, to every listener registered with the shadow LocationManager.
	 */
	private void at(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations).simulateLocation(fix);
	}

	/** Real time for the screen's one-second clock and the long press. */
	private static void wait(int millis) throws Exception {
		// Runs millis / 50 rounds of idle plus a 50 ms sleep: wait(1100) gives 22 rounds, about
		// 1.1 s, and anything under 50 does nothing.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/**
	 * Returns the history list's data rows once a worker thread's answer has set the adapter,
	 * without the XListView's header and footer.
	 */
	private static ListAdapter rows(Activity history) throws Exception {
		XListView list = (XListView) history.findViewById(R.id.listView_history);
		ServerRule.waitFor(() -> list.getAdapter() != null);
		return Screens.rows(list);
	}

	@Test
	public void aRunOnTheMapIsSavedAndListed() throws Exception {
		String user_id = rule.loggedIn("13800000301");
		MySportMainFragment sport = Robolectric.buildActivity(MySportMainFragment.class).setup().get();
		// as a user sees it: its day pages set up (and StepService bound) before 跑步 is tapped
		ServerRule.waitFor(() -> ((ViewPager) sport.findViewById(R.id.syllabus_course_viewpager)).getAdapter() != null);
		sport.findViewById(R.id.iv_run).performClick();
		Activity start = started();
		assertEquals(View.VISIBLE, start.findViewById(R.id.iv_rungif).getVisibility());
		start.findViewById(R.id.iv_rungif).performClick();
		RunningActivity run = (RunningActivity) started();

		// 100 m north in 20 s, with the phone swinging
		for (int i = 0; i < 5; i++) {
			at(39.9 + i * 0.00025, 116.4);
			walk(4, 3f);
		}
		// The polyline keeps every fix in order, the first included, so the test can compare exact
		// points.
		assertEquals(Arrays.asList(new LatLng(39.9, 116.4), new LatLng(39.90025, 116.4), new LatLng(39.9005, 116.4),
				new LatLng(39.90075, 116.4), new LatLng(39.901, 116.4)), run.polylineOptions.getPoints());
		// Lets the screen's clock tick at least once so the figures below are refreshed.
		wait(1100);
		// The kilometre figure follows the step count rather than the about 111 m GPS track.
		assertEquals("0.03", text(run, R.id.tv_kilometre)); // 40 steps
		assertEquals("1.2", text(run, R.id.tv_calorie));
		assertNotEquals("00:00:00", text(run, R.id.tv_time));

		// a long press pauses: the clock and the steps stand still until continue
		run.findViewById(R.id.fl_pause).performLongClick();
		// Gives the long press time to complete before the stop and continue buttons are checked.
		wait(1500);
		assertEquals(View.VISIBLE, run.findViewById(R.id.ll_stop_continue).getVisibility());
		String paused = text(run, R.id.tv_time);
		// Steps walked while paused: the time and calories must not move.
		walk(10, 3f);
		wait(1100);
		assertEquals(paused, text(run, R.id.tv_time));
		assertEquals("1.2", text(run, R.id.tv_calorie));
		run.findViewById(R.id.iv_continue).performClick();
		// Lets the resume be handled before steps come in again, so the next 8 steps count.
		wait(100);
		walk(4, 3f);
		// 40 steps before the pause plus 8 after continue give the 48.
		assertEquals("1.4", text(run, R.id.tv_calorie)); // 48 steps
		wait(1100);
		// The last time shown before stop, which the saved run must carry.
		String time = text(run, R.id.tv_time);
		assertNotEquals(paused, time);

		run.findViewById(R.id.iv_stop).performClick();
		assertTrue(run.isFinishing());
		// Saving happens on a worker thread, so the test waits until the server's first page of
		// this user's runs holds the one run.
		ServerRule.waitFor(() -> WebService.getInstance().queryRunByPageList(user_id, "1", "10").getData_list().size() == 1);
		// The start screen stays alive under the running screen, so its history button is still
		// usable.
		start.findViewById(R.id.iv_history).performClick();
		Activity history = started();
		View row = rows(history).getView(0, null, null);
		assertEquals("0.03公里", text(row, R.id.tv_kilometre));
		assertEquals(time, text(row, R.id.tv_time));
	}

	@Test
	public void withoutGpsTheStartScreenSaysSoAndRunsAnyway() {
		// Disabled before the start screen is built, so its onCreate sees no GPS.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Activity start = Robolectric.buildActivity(RunStartActivity.class).setup().get();
		assertEquals(View.GONE, start.findViewById(R.id.iv_rungif).getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.ll_nogps).getVisibility());
		start.findViewById(R.id.tv_run_continue).performClick();
		// Only the intent is checked here; the running screen itself is not built.
		assertEquals(RunningActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		start.findViewById(R.id.tv_finish).performClick();
		assertTrue(start.isFinishing());
	}

	@Test
	public void historyPagesTenRunsAtATime() throws Exception {
		String user_id = rule.loggedIn("13800000302");
		Activity none = Robolectric.buildActivity(RunHistoryActivity.class).setup().get();
		// With no runs yet, the empty view shows once the first load answers.
		ServerRule.waitFor(() -> none.findViewById(R.id.ll_zanwu).getVisibility() == View.VISIBLE);

		// Uploads twelve runs on consecutive days, each of 30 minutes (1800 s), the first with
		// 0.00 km and the rest with 5.00 km.
		for (int i = 10; i < 22; i++) {
			WebService.getInstance().synchronousRunInfo(user_id, "1500", "2024-05-" + i + " 07:00:00",
					"2024-05-" + i + " 07:30:00", "1800", i == 10 ? "0.00" : "5.00");
		}
		// A fresh history screen, so its first load sees all twelve runs.
		RunHistoryActivity history = Robolectric.buildActivity(RunHistoryActivity.class).setup().get();
		ListAdapter rows = rows(history);
		assertEquals(10, rows.getCount());
		// Loading more fetches the second page, which holds the remaining 2 runs.
		history.findViewById(R.id.xlistview_footer_content).performClick(); // 查看更多
		ServerRule.waitFor(() -> rows.getCount() == 12);
		// newest first; pace is time per kilometre, none without distance
		assertEquals("06'00''", text(rows.getView(0, null, null), R.id.tv_peisu));
		// The oldest run, with 0.00 km, shows a zero pace.
		assertEquals("00'00''", text(rows.getView(11, null, null), R.id.tv_peisu));
		// A refresh loads only the first page again, so the list shrinks back to 10 rows.
		history.onRefresh();
		ServerRule.waitFor(() -> rows.getCount() == 10);
	}

	@Test
	public void aHistoryThatDidNotLoadComesWithAPullAndAFailedPageEnds() throws Exception {
		String user_id = rule.loggedIn("13800000303");
		WebService.getInstance().synchronousRunInfo(user_id, "1500", "2024-05-10 07:00:00", "2024-05-10 07:30:00", "1800", "5.00");
		// Offline while the screen is built, so its first load fails and the list stays empty.
		Screens.online(false);
		RunHistoryActivity history = Robolectric.buildActivity(RunHistoryActivity.class).setup().get();
		Screens.online(true);
		XListView list = (XListView) history.findViewById(R.id.listView_history);
		// Dragging the list down from 10 to 400 pulls a refresh, which now reaches the server and
		// brings the one run.
		Screens.drag(list, 10, 400);
		assertEquals(1, rows(history).getCount());

		// With the server gone, loading more fails; the test passes once neither the header's nor
		// the footer's spinner shows any more.
		rule.server.stop();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		ServerRule.waitFor(() -> !Screens.pulling(list));
	}

	@Test
	public void leavingARunStillGoingLetsTheStepServiceGo() {
		rule.loggedIn("13800000304");
		ActivityController<RunningActivity> run = Robolectric.buildActivity(RunningActivity.class).setup();
		// Lets the running screen finish binding the step service before it is destroyed.
		shadowOf(Looper.getMainLooper()).idle();
		run.destroy();
		// Destroying the screen while the run still goes must unbind its one service connection.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}
}
