/*
 * Tests the Olympic winter tab, either on MainActivity or hosted alone, after seeding the
 * ServerRule's server with runs. run syncs a run through WebService, and sixRunners builds a field
 * of six with three distinct results, which OlympicRankingActivityTest reuses. Views are checked
 * by visibility value: 0 is View.VISIBLE and 8 is View.GONE.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.awaitDialog;
import static com.garnetix.bsf.Screens.host;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garnetix.bsf.webService.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** The Olympic winter tab: the current period's countdown, my rank and the runners around me on the track. */
@RunWith(RobolectricTestRunner.class)
public class OlympicWinterFragmentTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/** A run synced as RunningActivity syncs it, started some days and minutes ago. */
	static void run(String user_id, int daysAgo, int minutes, String km) {
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		// The end is one minute before now, moved back daysAgo days, and the start lies minutes
		// before it, with the duration sent in seconds. For example, run(me, 1, 60, "9.0") ends a
		// day and a minute ago and sends 3600.
		LocalDateTime end = LocalDateTime.now().minusDays(daysAgo).minusMinutes(1);
		WebService.getInstance().synchronousRunInfo(user_id, "1000", end.minusMinutes(minutes).format(f),
				end.format(f), String.valueOf(minutes * 60), km);
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/** Runners of the current period: one ahead alone, two together, and me with two others. */
	static String sixRunners(ServerRule rule) {
		run(rule.register("13800000201", "pw123456"), 0, 60, "12.5");
		for (String phone : new String[] { "13800000202", "13800000203" }) {
			run(rule.register(phone, "pw123456"), 0, 50, "8.0");
		}
		String me = rule.loggedIn("13800000204");
		for (String user_id : new String[] { rule.register("13800000205", "pw123456"),
				rule.register("13800000206", "pw123456"), me }) {
			run(user_id, 0, 40, "6.0");
		}
		return me;
	}

	@Test
	public void showsTheCurrentPeriodAndMyRankAmongTheRunnersFromTheStart() throws Exception {
		sixRunners(rule);
		Robolectric.buildActivity(GuidanceAcitity.class).setup();
		MainActivity main = (MainActivity) started(); // after the splash's 2 s timer
		main.findViewById(R.id.tv_olympic_winter).performClick();
		ServerRule.waitFor(() -> text(main, R.id.tv_ranking).length() > 0);

		// the data's current period ends 15 days and some hours after its dates_as_of, which is today
		assertEquals("15天", text(main, R.id.tv_time1) + text(main, R.id.tv_time2) + text(main, R.id.tv_unit_time));
		assertEquals("3", text(main, R.id.tv_ranking));
		assertEquals("参赛人数：6人", text(main, R.id.tv_number_people));
		assertEquals("6.00公里", text(main, R.id.tv_distance) + text(main, R.id.tv_unit));
		// 2.00 km is 8.0 - 6.0, my gap to the pair ranked before me.
		assertEquals("2.00公里", text(main, R.id.tv_before_distance) + text(main, R.id.tv_before_distance_unit));
		// on the track: me with the two who ran with me, the two before us, the leader with a crown
		assertEquals(0, visibility(main, R.id.rl_headimage_three));
		assertEquals(0, visibility(main, R.id.rl_headimage_two_before));
		assertEquals(0, visibility(main, R.id.iv_people_first));
		assertEquals(0, visibility(main, R.id.iv_huangguan_first));
	}

	private FragmentActivity tab() {
		// Each call hosts a fresh OlympicWinterFragment, so every check sees data loaded after the
		// runs synced just before it.
		return host(new OlympicWinterFragment());
	}

	@Test
	public void leaderTooLongTooFastAndNoServer() throws Exception {
		String me = rule.loggedIn("13800000211");
		run(rule.register("13800000212", "pw123456"), 0, 30, "5.0");
		run(me, 1, 60, "9.0");
		FragmentActivity host = tab();
		ServerRule.waitFor(() -> text(host, R.id.tv_ranking).length() > 0);
		assertEquals("1", text(host, R.id.tv_ranking));
		assertEquals(0, visibility(host, R.id.iv_huangguan));
		assertEquals("9.00公里", text(host, R.id.tv_distance_before) + text(host, R.id.tv_unit_before));

		run(me, 0, 300, "61"); // over the event's 60 km a run
		FragmentActivity tooLong = tab();
		// Once a run passes a limit, the tab shows the too-long panel and hides the first-place
		// panel.
		ServerRule.waitFor(() -> visibility(tooLong, R.id.rl_ranking_toolong) == 0);
		assertEquals("您的跑步距离过长,", text(tooLong, R.id.tv_toolong));
		assertEquals(8, visibility(tooLong, R.id.rl_ranking_first));

		run(me, 0, 10, "5.0"); // 30 km/h, over the event's 25
		FragmentActivity tooFast = tab();
		ServerRule.waitFor(() -> visibility(tooFast, R.id.rl_ranking_toolong) == 0);
		assertEquals("您的跑步速度过快", text(tooFast, R.id.tv_toolong));

		rule.server.stop();
		FragmentActivity none = tab();
		// With the server stopped, the tab's request fails and the test waits for the error
		// dialog's text.
		assertEquals("网络异常，请稍后重试", awaitDialog());
		// with no event loaded, its pages open nothing
		for (int id : new int[] { R.id.tv_rule, R.id.tv_index, R.id.iv_share }) {
			none.findViewById(id).performClick();
		}
		// A null from Screens.next() means none of the three clicks started an activity.
		assertNull(Screens.next());
	}

	@Test
	public void theCountdownRestsWhileTheScreenIsAway() throws Exception {
		rule.loggedIn("13800000221");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		Screens.tab(main, R.id.tv_olympic_winter);
		ServerRule.waitFor(() -> "天".equals(text(main, R.id.tv_unit_time)));
		// While paused, the unit text is blanked and 1.5 s pass with the looper idled. It must
		// stay blank, so no countdown tick rewrites it while the screen is away, and resuming
		// brings 天 back.
		controller.pause();
		((TextView) main.findViewById(R.id.tv_unit_time)).setText("");
		Thread.sleep(1500);
		Screens.idle();
		assertEquals("", text(main, R.id.tv_unit_time));
		controller.resume();
		ServerRule.waitFor(() -> "天".equals(text(main, R.id.tv_unit_time)));
	}
}
