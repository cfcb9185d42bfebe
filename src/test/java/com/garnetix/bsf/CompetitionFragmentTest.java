/*
 * Covers the competition screens on Robolectric: the home tab's looping gallery with its apply and
 * share actions, the detail screen with its countdown, HTML tabs and venue map, and a federation's
 * paged competition list. Each test logs in through ServerRule and waits for the server's five
 * activities. It then moves the selection or taps views, and checks the next started intent with a
 * helper that both consumes it and asserts its target class. Several screens are rebuilt from
 * those intents so that the flow can carry on in them.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.drag;
import static com.garnetix.bsf.Screens.idle;
import static com.garnetix.bsf.Screens.rows;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.garnetix.bsf.entity.Competition;
import com.garnetix.bsf.ui.UGallery;
import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.webService.WebService;

/** Competitions: the home tab's gallery, a competition's detail and map, the federation's list. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionFragmentTest {
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Consumes the next started intent and asserts its target class, so calling it twice in a row
	 * checks two separate launches.
	 */
	private static Intent started(Activity from, Class<?> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The detail's nine countdown boxes */
	private static String countdown(Activity detail) {
		// Concatenates the nine boxes in order: three digits of days, two of hours, two of minutes
		// and two of seconds.
		StringBuilder countdown = new StringBuilder();
		for (int box : new int[] { R.id.tv_time1, R.id.tv_time2, R.id.tv_time3, R.id.tv_time4, R.id.tv_time5,
				R.id.tv_time6, R.id.tv_time7, R.id.tv_time8, R.id.tv_time9 }) {
			countdown.append(text(detail, box));
		}
		return countdown.toString();
	}

	/** The main screen's competition tab once the server's activities have come. */
	private static UGallery home(MainActivity main) throws Exception {
		UGallery gallery = (UGallery) main.findViewById(R.id.gallery);
		// The gallery only gets an adapter once the activity list has arrived, so waiting on it
		// means the data has loaded.
		ServerRule.waitFor(() -> gallery.getAdapter() != null);
		return gallery;
	}

	/** Moves the gallery n items on, as a fling does. */
	private static void select(UGallery gallery, int n) {
		// Moves relative to the current position, which keeps things working in the looping
		// gallery. idle() then runs the selection callbacks that update the title, address and
		// apply button.
		gallery.setSelection(gallery.getSelectedItemPosition() + n);
		idle();
	}

	@Test
	public void homeShowsTheCurrentActivitiesAndOffersApplyAndShare() throws Exception {
		server.loggedIn("13800000091");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UGallery gallery = home(main);
		// the first of the server's five activities, its item in the looping gallery
		assertEquals(Integer.MAX_VALUE, gallery.getAdapter().getCount());
		assertEquals(1200, gallery.getSelectedItemPosition());
		assertEquals("城市半程马拉松", text(main, R.id.tv_competition_title));
		assertEquals("市体育中心", text(main, R.id.tv_address));
		View item = gallery.getSelectedView();
		assertEquals("报名中", text(item, R.id.tv_style));
		assertEquals("1286人已报名", text(item, R.id.tv_number));

		select(gallery, 1);
		assertEquals("冬泳邀请赛", text(main, R.id.tv_competition_title));
		TextView apply = (TextView) main.findViewById(R.id.tv_apply);
		// The second activity is open and not yet enrolled in, so apply is clickable and its
		// intent carries activity id 2.
		assertTrue(apply.isClickable());
		apply.performClick();
		Intent form = started(main, CompetitionApplyActivity.class);
		assertEquals("2", ((Competition.Activity) form.getSerializableExtra("ACTIVITYLIST")).getActivity_id());

		main.findViewById(R.id.tv_share).performClick();
		Map<String, Object> share = ShareSDK.lastShare.params;
		String link = "http://app.bsf.example/share/activity.html?activity_id=2";
		assertEquals("冬泳邀请赛", share.get("title"));
		// The share text is the title followed directly by the share link, which is also passed
		// alone as url.
		assertEquals("冬泳邀请赛" + link, share.get("text"));
		assertEquals(link, share.get("url"));
	}

	@Test
	public void applyIsOfferedOnlyWhileOpenAndNotYetEnrolled() throws Exception {
		String user_id = server.loggedIn("13800000092");
		// Enrolling in activity 1 before the screen opens turns its apply button into the enrolled
		// label, makes it not clickable and raises its count by one.
		WebService.getInstance().addActivityEnroll(user_id, "1", "11", "111", null, "李四", "11010519491231002X", "1",
				"王五", "13900000000");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UGallery gallery = home(main);
		TextView apply = (TextView) main.findViewById(R.id.tv_apply);
		assertEquals("已报名", apply.getText().toString());
		assertFalse(apply.isClickable());
		assertEquals("1287人已报名", text(gallery.getSelectedView(), R.id.tv_number));
		// not open yet: its enrolment dates
		select(gallery, 3);
		assertEquals("环湖骑行", text(main, R.id.tv_competition_title));
		assertFalse(apply.isClickable());
		View item = gallery.getSelectedView();
		assertEquals("未开始", text(item, R.id.tv_style));
		assertEquals("报名时间:", text(item, R.id.tv_apply_time));
		// closed: the competition's own times
		select(gallery, 1);
		assertFalse(apply.isClickable());
		item = gallery.getSelectedView();
		assertEquals("报名终止", text(item, R.id.tv_style));
		assertEquals("比赛时间:", text(item, R.id.tv_apply_time));
		assertTrue(text(item, R.id.tv_time_start).endsWith(" 19:00:00"));
	}

	@Test
	public void detailCountsDownShowsItsPagesItsVenueAndApplies() throws Exception {
		server.loggedIn("13800000093");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UGallery gallery = home(main);
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
		// The detail screen is started through the application context, so the intent is read from
		// the application's shadow rather than from main.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<CompetitionDetailActivity> controller = Robolectric
				.buildActivity(CompetitionDetailActivity.class, intent).setup();
		CompetitionDetailActivity detail = controller.get();
		Competition.Activity activity = (Competition.Activity) intent.getSerializableExtra("ACTIVITYLIST");
		assertEquals("城市半程马拉松", text(detail, R.id.tv_title));
		assertEquals("报名中", text(detail, R.id.tv_style));
		// nine boxes: days, hours, minutes, seconds until enrolment ends
		long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.getEnroll_end_time()).getTime()
				- System.currentTimeMillis()) / 1000;
		assertEquals(String.format("%03d%02d", left / 86400, left % 86400 / 3600), countdown(detail).substring(0, 5));

		// the introduction first; each tab shows its own page, with the server's HTML
		WebView introduction = (WebView) detail.findViewById(R.id.webView_huodong);
		WebView rule = (WebView) detail.findViewById(R.id.webView_guize);
		assertEquals(View.VISIBLE, introduction.getVisibility());
		assertEquals(View.GONE, rule.getVisibility());
		assertEquals("<p>全程21.0975公里，沿江而行。</p>", shadowOf(introduction).getLastLoadDataWithBaseURL().data);
		detail.findViewById(R.id.rl_guize).performClick();
		assertEquals(View.GONE, introduction.getVisibility());
		assertEquals(View.VISIBLE, rule.getVisibility());
		assertEquals("<p>须按时检录，佩戴号码布参赛。</p>", shadowOf(rule).getLastLoadDataWithBaseURL().data);
		detail.findViewById(R.id.rl_baoming).performClick();
		WebView condition = (WebView) detail.findViewById(R.id.webView_baoming);
		assertEquals(View.VISIBLE, condition.getVisibility());
		assertEquals("<p>年满18周岁，身体健康。</p>", shadowOf(condition).getLastLoadDataWithBaseURL().data);

		// the venue: a marker at its coordinates
		detail.findViewById(R.id.tv_map).performClick();
		Activity map = Robolectric.buildActivity(CompetitionMapActivity.class, started(detail, CompetitionMapActivity.class))
				.setup().get();
		assertEquals("城市半程马拉松", text(map, R.id.tv_title));
		// The map screen places a single marker at the venue, read here as the first marker on
		// screen.
		LatLng venue = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getPosition();
		assertEquals(39.9087, venue.latitude, 1e-4);
		assertEquals(116.3975, venue.longitude, 1e-4);

		detail.findViewById(R.id.tv_apply).performClick();
		started(detail, CompetitionApplyActivity.class);

		// away, the countdown rests; back, it counts on
		controller.pause();
		((TextView) detail.findViewById(R.id.tv_time9)).setText("-");
		Thread.sleep(1500);
		idle();
		assertEquals("-", text(detail, R.id.tv_time9));
		controller.resume();
		// On resume, the ticker writes over the dash again.
		ServerRule.waitFor(() -> !"-".equals(text(detail, R.id.tv_time9)));
	}

	@Test
	public void federationListsItsCompetitionsRefreshesLoadsMoreAndOpensOne() throws Exception {
		String user_id = server.loggedIn("13800000094");
		// Association "1" is the federation whose competitions the list shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsFederationActivity.class)
				.putExtra("ASSOCIATIONID", "1");
		Activity federation = Robolectric.buildActivity(SportsFederationActivity.class, intent).setup().get();
		federation.findViewById(R.id.tv_competition).performClick();
		Activity list = Robolectric.buildActivity(CompetitionListActivity.class,
				started(federation, CompetitionListActivity.class)).setup().get();
		XListView listview = (XListView) list.findViewById(R.id.listView_competition);
		ListAdapter rows = rows(listview);
		ServerRule.waitFor(() -> rows.getCount() == 5);
		assertEquals("城市半程马拉松", text(rows.getView(0, null, listview), R.id.tv_title));
		assertEquals("1286", text(rows.getView(0, null, listview), R.id.tv_count));

		// a pull down reloads the first page: the new enrolment counts
		WebService.getInstance().addActivityEnroll(user_id, "1", "12", "112", null, "李四", "11010519491231002X", "1",
				"王五", "13900000000");
		// Dragging down from 100 to 400 pulls the list and reloads its first page.
		drag(listview, 100, 400);
		ServerRule.waitFor(() -> "1287".equals(text(rows.getView(0, null, listview), R.id.tv_count)));
		// a second page is empty: nothing added
		list.findViewById(R.id.xlistview_footer_content).performClick();
		View loading = list.findViewById(R.id.xlistview_footer_progressbar);
		assertEquals(View.VISIBLE, loading.getVisibility());
		ServerRule.waitFor(() -> loading.getVisibility() != View.VISIBLE);
		assertEquals(5, rows.getCount());

		// a closed competition: its countdown has run out and apply does nothing
		listview.performItemClick(rows.getView(4, null, listview), 5, 4);
		Activity detail = Robolectric.buildActivity(CompetitionDetailActivity.class,
				started(list, CompetitionDetailActivity.class)).setup().get();
		assertEquals("社区篮球联赛", text(detail, R.id.tv_title));
		assertEquals("报名终止", text(detail, R.id.tv_style));
		// A closed competition shows all nine boxes as zero.
		assertEquals("000000000", countdown(detail));
		detail.findViewById(R.id.tv_apply).performClick();
		// On a closed competition, apply starts nothing.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

}
