/*
 * Tests the step screens around MySportMainFragment. Before each test, walks are uploaded on the
 * two days before today, 4000 steps on the first and 5000 in two walks on the second, so the day
 * pager holds three pages with today last. open builds the screen and waits for the pager's
 * adapter, and page swipes one position at a time and waits for that day's total and title. The
 * tests cover today's live count, past days with calories and walk periods, leaving and uploading
 * today's steps, the history gallery, sharing a screenshot, and running with no records, no server
 * or no network.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.dialog;
import static com.garnetix.bsf.Screens.rows;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.tab;
import static com.garnetix.bsf.Screens.text;
import static com.garnetix.bsf.StepCountingTest.upload;
import static com.garnetix.bsf.StepCountingTest.walk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garnetix.bsf.ui.RoundProgressBar;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** My sport (job 23): today's live page, past days, the statistics pages, history and sharing. */
@RunWith(RobolectricTestRunner.class)
public class MySportTest {
	@Rule
	public ServerRule rule = new ServerRule();
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Both dates are fixed when the test instance is created and reused in the upload times and
	 * the expected titles.
	 */
	private final String before = ScreenUtils.getNextDate(-2), yesterday = ScreenUtils.getNextDate(-1);
	private String user_id;

	@Before
	public void walkedOnTheTwoDaysBefore() {
		// A static field outlives each test, so it is cleared before every one.
		MyApplication.isSynchronousing = false;
		user_id = rule.loggedIn("13800000201");
		upload(user_id, before + " 07:00:00", before + " 07:40:00", "4000");
		// Two walks yesterday, 3000 + 2000 = 5000 steps, giving the two period rows read later.
		upload(user_id, yesterday + " 08:00:00", yesterday + " 08:30:00", "3000");
		upload(user_id, yesterday + " 18:00:00", yesterday + " 18:20:00", "2000");
	}

	/**
	 * progress is a private field of RoundProgressBar, so reflection reads it; renaming the field
	 * makes getDeclaredField throw.
	 */
	private static int progress(View ring) throws Exception {
		Field progress = RoundProgressBar.class.getDeclaredField("progress");
		progress.setAccessible(true);
		return progress.getInt(ring);
	}

	private static MySportMainFragment open(Intent intent) throws Exception {
		// A null intent builds the activity with Robolectric's default intent.
		MySportMainFragment sport = (intent == null ? Robolectric.buildActivity(MySportMainFragment.class)
				: Robolectric.buildActivity(MySportMainFragment.class, intent)).setup().get();
		// The pager gets its adapter only after the days load, so the screen is not ready before
		// that.
		ServerRule.waitFor(() -> ((ViewPager) sport.findViewById(R.id.syllabus_course_viewpager)).getAdapter() != null);
		return sport;
	}

	/** Swipes to the day page at a position, which then shows a total. */
	private static View page(MySportMainFragment sport, int position, String date, String steps) throws Exception {
		ViewPager pager = (ViewPager) sport.findViewById(R.id.syllabus_course_viewpager);
		while (pager.getCurrentItem() != position) { // a swipe moves one day
			pager.setCurrentItem(pager.getCurrentItem() + (position > pager.getCurrentItem() ? 1 : -1));
		}
		// listFragment is indexed like the pager, so position picks the fragment of the page just
		// shown.
		View page = sport.listFragment.get(position).getView();
		// a past day's header is in the page once its list is laid out
		ServerRule.waitFor(() -> page.findViewById(R.id.mStepValueView) != null && steps.equals(text(page, R.id.mStepValueView)));
		// The title in the window shows the date of the current page.
		assertEquals(date, text(sport.getWindow().getDecorView(), R.id.tv_title));
		return page;
	}

	@Test
	public void todayCountsLiveAndPastDaysPageBackToTheFirstRecordedDay() throws Exception {
		// Seeds today's count with 3995 steps before the screen opens.
		rule.stepService.resetValues(3995); // walked today already
		MainActivity main = StepCountingTest.fromStart();
		tab(main, R.id.tv_my_sport);
		main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getView().findViewById(R.id.ll_mysport)
				.performClick();
		MySportMainFragment sport = open(shadowOf(main).getNextStartedActivity());

		// today, last of three pages: the live count against the target
		ViewPager pager = (ViewPager) sport.findViewById(R.id.syllabus_course_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Today is the last of three pages, index 2, and the pager opens on it.
		assertEquals(2, pager.getCurrentItem());
		View today = page(sport, 2, ScreenUtils.getDate(), "3995");
		assertEquals("目标8000", text(today, R.id.tv_target_num));
		// 3995 / 8000 = 49.9 shows as 49, so the ring drops the fraction.
		assertEquals(49, progress(today.findViewById(R.id.roundProgressBar)));
		walk(10, 3f);
		// The live count is read back after walking, since the exact number of added steps is not
		// fixed.
		int steps = Integer.parseInt(text(today, R.id.mStepValueView));
		assertTrue("steps " + steps, steps >= 4014);
		// With at least 4014 steps, 4014 / 8000 = 50.2 gives 50.
		assertEquals(50, progress(today.findViewById(R.id.roundProgressBar)));

		// yesterday: steps and calories, and the periods walked
		View past = page(sport, 1, yesterday, "5000");
		assertEquals("5000步", text(past, R.id.tv_walk_num));
		// 5000 steps give 3.5 km, and the row below gives 2.10 km for 3000; both work out to 0.7 m
		// a step.
		assertEquals("步行3.5公里", text(past, R.id.distance_value));
		// 5000 / 8000 = 62.5 shows as 62.
		assertEquals(62, progress(past.findViewById(R.id.roundProgressBar)));
		ListAdapter periods = rows((ListView) past.findViewById(R.id.listView));
		assertEquals(2, periods.getCount());
		View first = periods.getView(0, null, null);
		assertEquals(" 08:00:00- 08:30:00活动了30分钟,共2.10公里", text(first, R.id.tv_time));
		past.findViewById(R.id.rl_calorie).performClick();
		// Tapping the calorie block moves the inner pager to page 1.
		assertEquals(1, ((ViewPager) past.findViewById(R.id.view_pager)).getCurrentItem());
		assertEquals(View.VISIBLE, past.findViewById(R.id.iv_calorie).getVisibility());
		assertEquals("148.7", text(past, R.id.mCaloriesValueView));

		// back to the first recorded day, and forward to today again
		page(sport, 0, before, "4000");
		// Back on today, the total must still be the live count read earlier, so paging did not
		// reset it.
		page(sport, 2, ScreenUtils.getDate(), steps + "");

		// leaving uploads today's walk
		sport.findViewById(R.id.iv_back).performClick();
		// Leaving uploads first, so the test waits for the screen to finish.
		ServerRule.waitFor(() -> sport.isFinishing());
		// The stored step value is empty once the upload is done.
		assertEquals("", SPFUtil.getStep(context));
		// The uploaded record ends with the steps walked on this screen, the live count minus the
		// 3995 seeded.
		assertTrue(StepCountingTest.serverRecords(user_id, ScreenUtils.getDate()).get(0).endsWith("," + (steps - 3995)));
	}

	@Test
	public void historyBarsPerDayAndShareAScreenshot() throws Exception {
		MySportMainFragment sport = open(null);
		sport.findViewById(R.id.iv_tongji).performClick();
		Activity history = started();
		Gallery days = (Gallery) history.findViewById(R.id.gallery);
		ServerRule.waitFor(() -> days.getAdapter() != null);
		// Three days, as in the day pager.
		assertEquals(3, days.getCount());
		days.setSelection(1);
		View shown = history.getWindow().getDecorView();
		// The title is built from the month and day parts of yesterday's date string.
		String title = yesterday.substring(5, 7) + "月" + yesterday.substring(8) + "日活动记录";
		ServerRule.waitFor(() -> title.equals(text(shown, R.id.tv_title)));
		assertEquals("5000", text(shown, R.id.tv_setpnum));
		// This screen shows the distance with two decimals, 3.50, where the day page showed 3.5.
		assertEquals("3.50公里", text(shown, R.id.tv_kilometre));
		assertEquals("148.7千卡", text(shown, R.id.tv_calorie));

		// The share screen shows the current count, so it is reset to 2000 first.
		rule.stepService.resetValues(2000);
		sport.findViewById(R.id.iv_share).performClick();
		Activity share = started();
		assertEquals("2000步", text(share.getWindow().getDecorView(), R.id.tv_walk_num));
		share.findViewById(R.id.tv_weixin).performClick();
		assertEquals("WechatMoments", ShareSDK.lastPlatform);
		Bitmap shot = BitmapFactory.decodeFile((String) ShareSDK.lastShare.params.get("imagePath"));
		View screen = share.findViewById(R.id.rl_share);
		// The shared image has the size of rl_share, showing that this view is what gets captured.
		assertEquals(screen.getWidth(), shot.getWidth());
		assertEquals(screen.getHeight(), shot.getHeight());
		share.findViewById(R.id.tv_weibo).performClick();
		// The weibo button gives a toast in place of a share, which is what the test expects
		// without that client.
		assertEquals("您尚未安装新浪微博客户端", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutRecordsServerOrNetwork() throws Exception {
		rule.loggedIn("13800000202");
		Activity history = Robolectric.buildActivity(MySportHistoryActivity1.class).setup().get();
		// With no records, the history shows its placeholder.
		ServerRule.waitFor(() -> history.findViewById(R.id.ll_zanwu).getVisibility() == View.VISIBLE);

		rule.server.stop();
		// With the server stopped, the day pager has a single page.
		assertEquals(1, ((ViewPager) open(null).findViewById(R.id.syllabus_course_viewpager)).getAdapter().getCount());

		// Clearing the active network makes the app see no connection, so the history answers with
		// a dialog.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(MySportHistoryActivity1.class).setup();
		assertEquals("网络异常，请稍后重试", dialog());
	}
}
