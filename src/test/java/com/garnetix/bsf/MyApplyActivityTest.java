/*
 * Tests the list of the user's enrolments, reached from the personal tab. myApply clicks
 * tv_myapply, checks that the started intent targets MyApplyActivity, and builds that activity
 * from the same intent, so it receives exactly what main sent. One test makes two enrolments, one
 * with an order left unpaid and one shown paid, and checks their order, states and the detail
 * screen. The other checks the empty note.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.rows;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.tab;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.garnetix.bsf.ui.XListView;
import com.garnetix.bsf.webService.WebService;

@RunWith(RobolectricTestRunner.class)
public class MyApplyActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Named server here, but it is the ServerRule, whose loggedIn helper logs a user in and
	 * returns the id.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** The personal centre's tv_myapply, in the main screen's personal tab, opens the list. */
	private static Activity myApply() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(main, R.id.tv_my_sport);
		main.findViewById(R.id.tv_myapply).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MyApplyActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MyApplyActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheEnrolmentsWithTheirOrderStateAndOpensOne() throws Exception {
		String user_id = server.loggedIn("13800000031");
		WebService ws = WebService.getInstance();
		// The order id returned by the first enrolment is kept to match the detail screen.
		String order_id = ws.addActivityEnroll(user_id, "1", "11", "111", null, "李四", "11010519491231002X", "1", "王五",
				"13900000000").getData().getOrder_id();
		// The later enrolment, in event "2", becomes the top row, since the list puts the newest
		// first.
		ws.addActivityEnroll(user_id, "2", "21", null, null, "李四", "11010519491231002X", "1", null, null);

		Activity list = myApply();
		XListView listview = (XListView) list.findViewById(R.id.listview_myapply);
		ListAdapter rows = rows(listview);
		// Rows load asynchronously; both enrolments must be present before they are read.
		ServerRule.waitFor(() -> rows.getCount() == 2);
		// newest first: the free one is paid already, the other waits for payment
		View free = rows.getView(0, null, listview);
		assertEquals("冬泳邀请赛", text(free, R.id.tv_activity_name));
		assertEquals("已支付", text(free, R.id.tv_order_status));
		// The pay-time block is shown only for a paid order, as the unpaid row's GONE state
		// confirms.
		assertEquals(View.VISIBLE, free.findViewById(R.id.ll_pay_time).getVisibility());
		View paid = rows.getView(1, null, listview);
		assertEquals("城市半程马拉松", text(paid, R.id.tv_activity_name));
		assertEquals("未支付", text(paid, R.id.tv_order_status));
		assertEquals(View.GONE, paid.findViewById(R.id.ll_pay_time).getVisibility());

		// The row view is passed along; position 2 is the second enrolment because the header
		// takes 0.
		listview.performItemClick(paid, 2, 1); // the header is row 0
		Activity detail = started();
		assertEquals(order_id, text(detail, R.id.tv_order_id));
		assertEquals("城市半程马拉松", text(detail, R.id.tv_competition_name));
		// The detail shows the unpaid order's 80.00 total.
		assertEquals("80.00", text(detail, R.id.tv_order_total));
		assertEquals("未支付", text(detail, R.id.tv_order_status));
	}

	@Test
	public void noEnrolmentsShowTheEmptyNote() throws Exception {
		server.loggedIn("13800000032");
		Activity list = myApply();
		ServerRule.waitFor(() -> list.findViewById(R.id.ll_zanwu).getVisibility() == View.VISIBLE);
		// With no enrolments, the list itself is hidden, not just left empty.
		assertEquals(View.GONE, list.findViewById(R.id.listview_myapply).getVisibility());
	}
}
