/*
 * Exercises the fee list and the payment screen. The helpers chain: fees waits for a list's
 * adapter and inflates every row, payButton opens MembershipFeeActivity from a row and waits for
 * its pay button to enable, and pay clicks that button and checks which result screen opened.
 * PayTask.answerPaid sets the answer that payments get, and tearDown puts it back to false after
 * each test. The tests cover paying the federation's fee with a failed try and then a successful
 * one, the server refusing or being unreachable, a list that first loaded offline and is recovered
 * by a pull, and a list with no fees.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.AcademicianFragmentTest.associationsTab;
import static com.garnetix.bsf.Screens.drag;
import static com.garnetix.bsf.Screens.idle;
import static com.garnetix.bsf.Screens.online;
import static com.garnetix.bsf.Screens.pulling;
import static com.garnetix.bsf.Screens.rows;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.alipay.sdk.app.PayTask;
import com.garnetix.bsf.entity.Pay;
import com.garnetix.bsf.ui.XListView;

/** Fees: the member's fees, paid and unpaid, and paying one through the payment stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MembershipFeeActivityTest {
	/**
	 * Provides the server and the loggedIn helper; rule.server.paid and stop are called on it
	 * below.
	 */
	@Rule
	public ServerRule rule = new ServerRule();

	@After
	public void tearDown() {
		// answerPaid is set on the class, so its answer outlives a test; resetting it keeps the
		// next test starting with an unpaid answer.
		PayTask.answerPaid(false);
	}

	/** The fee list's rows once loaded. */
	private static View[] fees(Activity costs) throws Exception {
		XListView list = (XListView) costs.findViewById(R.id.listView_cost);
		// The adapter is set only once the fee list has loaded, so reading rows earlier would find
		// nothing.
		ServerRule.waitFor(() -> list.getAdapter() != null);
		ListAdapter adapter = rows(list);
		View[] rows = new View[adapter.getCount()];
		for (int i = 0; i < rows.length; i++) {
			// Inflating each row with a null convertView yields every row, not only those the list
			// has laid out.
			rows[i] = adapter.getView(i, null, list);
		}
		return rows;
	}

	/** The fee screen as a row's pay button opens it, its fee loaded. */
	private static MembershipFeeActivity payButton(View row) throws Exception {
		row.findViewById(R.id.tv_pay).performClick();
		MembershipFeeActivity activity = (MembershipFeeActivity) started();
		// The pay button becomes enabled once the fee has loaded; clicking earlier would hit a
		// disabled button.
		ServerRule.waitFor(() -> activity.findViewById(R.id.tv_pay).isEnabled());
		return activity;
	}

	/** Pays and opens the result screen it leads to. */
	private static Activity pay(MembershipFeeActivity activity, Class<? extends Activity> result) throws Exception {
		activity.findViewById(R.id.tv_pay).performClick();
		Activity shown = started();
		// Checking the class makes a wrong result screen fail here, not in a later text lookup.
		assertEquals(result, shown.getClass());
		return shown;
	}

	/** The federation's fee list, from the associations tab's header. */
	private static Activity federationFees(MainActivity main) throws Exception {
		((View) main.findViewById(R.id.iv_head).getParent()).performClick();
		// tv_cost on the federation page opens its fee list.
		started().findViewById(R.id.tv_cost).performClick();
		return started();
	}

	@Test
	public void payingTheFederationsFeeFromItsPage() throws Exception {
		rule.loggedIn("13900000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		associationsTab(main);
		Activity costs = federationFees(main);
		View[] rows = fees(costs);
		// The federation lists two fees; the first is unpaid, and the assertions that follow read
		// its type, name, status and amount.
		assertEquals(2, rows.length);
		View fee = rows[0];
		assertEquals("协会缴费", text(fee, R.id.tv_type));
		assertEquals("体育总会", text(fee, R.id.tv_name));
		assertEquals("未缴费", text(fee, R.id.tv_status));
		assertEquals("100.00", text(fee, R.id.tv_cost));

		// The fee screen repeats the row's name and amount and adds the dues type.
		MembershipFeeActivity activity = payButton(fee);
		assertEquals("体育总会", text(activity, R.id.tv_name));
		assertEquals("100.00", text(activity, R.id.tv_cost_total));
		assertEquals("年费", text(activity, R.id.tv_dues_type));

		// the payment stand-in answers unpaid
		Activity failure = pay(activity, PayResultFailureMembershipActivity.class);
		assertEquals("体育总会", text(failure, R.id.tv_order_name));
		// The failure screen must show the same period as the list row it came from.
		assertEquals(text(fee, R.id.tv_start_time), text(failure, R.id.tv_time_start));
		assertEquals(text(fee, R.id.tv_end_time), text(failure, R.id.tv_time_end));
		assertEquals("年费", text(failure, R.id.tv_type));
		assertEquals("￥100.00", text(failure, R.id.tv_order_total));
		// The order is kept so the retry can be compared with it.
		Pay order = (Pay) failure.getIntent().getSerializableExtra("PAY");

		// paying again pays the same order; the provider's notice reaches the server
		PayTask.answerPaid(true);
		// The retry runs from the same fee screen, which is still open after the failure.
		Activity success = pay(activity, PayResultSuccessMembershipActivity.class);
		assertEquals("￥100.00", text(success, R.id.tv_order_total));
		// Matching order ids show that the retry reused the order instead of creating a new one.
		assertEquals(order.getData().getOrder_id(),
				((Pay) success.getIntent().getSerializableExtra("PAY")).getData().getOrder_id());
		// Marks the order paid on the server; the reopened list below reads its status from there.
		rule.server.paid(order.getData().getOrder_id());

		// the result screen's home closes the pay flow; the list shows the fee paid, the next one not
		success.findViewById(R.id.tv_home_page).performClick();
		// Home finishes both the fee screen and the list beneath it.
		assertTrue(activity.isFinishing());
		assertTrue(costs.isFinishing());
		// The list is reopened through the header, so it loads fresh statuses from the server.
		rows = fees(federationFees(main));
		assertEquals("已缴费", text(rows[0], R.id.tv_status));
		assertEquals("未缴费", text(rows[1], R.id.tv_status));
	}

	@Test
	public void orderRefusedOrUnreachableShowsWhy() throws Exception {
		// This user has not joined association "2", so the server refuses the order.
		rule.loggedIn("13900000002");
		// 田径协会's fees are for its members only
		MembershipFeeActivity activity = payButton(fees(Robolectric.buildActivity(AssociationCostActivity.class,
				new Intent(MyApplication.getInstance(), AssociationCostActivity.class).putExtra("ASSOCIATIONID", "2"))
				.setup().get())[0]);
		activity.findViewById(R.id.tv_pay).performClick();
		// The toast text is the server's refusal, awaited because the order request is
		// asynchronous.
		ServerRule.waitFor(() -> "请先加入田径协会".equals(ShadowToast.getTextOfLatestToast()));
		// The button is enabled again, so the user can retry.
		assertTrue(activity.findViewById(R.id.tv_pay).isEnabled());

		rule.server.stop();
		activity.findViewById(R.id.tv_pay).performClick();
		// With the server gone, the generic default_error text is shown instead.
		ServerRule.waitFor(() -> activity.getString(R.string.default_error).equals(ShadowToast.getTextOfLatestToast()));
		// Neither refusal nor failure starts a result screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aFeeListThatDidNotLoadComesWithAPullAndAFailedPageEnds() throws Exception {
		rule.loggedIn("13900000004");
		// Offline while the activity is built, so its first load fails and the list stays empty.
		online(false);
		Activity costs = Robolectric.buildActivity(AssociationCostActivity.class,
				new Intent(MyApplication.getInstance(), AssociationCostActivity.class).putExtra("ASSOCIATIONID", "2"))
				.setup().get();
		XListView list = (XListView) costs.findViewById(R.id.listView_cost);
		online(true);
		// Back online, a downward drag from y 10 to 400 pulls to refresh and loads the fees.
		drag(list, 10, 400);
		assertEquals("田径协会", text(fees(costs)[0], R.id.tv_name));

		rule.server.stop();
		// A footer click asks for the next page; with the server stopped, the load must still stop
		// pulling.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		ServerRule.waitFor(() -> !pulling(list));
	}

	@Test
	public void anEmptyFeeListShowsItsPlaceholderAndCannotBePulled() throws Exception {
		rule.loggedIn("13900000003");
		// 羽毛球协会 has no fees
		Activity costs = Robolectric.buildActivity(AssociationCostActivity.class,
				new Intent(MyApplication.getInstance(), AssociationCostActivity.class).putExtra("ASSOCIATIONID", "4"))
				.setup().get();
		// ll_zanwu is the empty placeholder, shown once the load returns no fees.
		View zanwu = costs.findViewById(R.id.ll_zanwu);
		ServerRule.waitFor(zanwu::isShown);
		// The drag goes to the whole window, because the placeholder replaces the list.
		drag(costs.getWindow().getDecorView(), 100, 400);
		Thread.sleep(500); // a refresh, had it started, answers by then
		// Runs any main-thread work left from a refresh before the state is checked.
		idle();
		assertFalse(costs.isFinishing());
		// The screen stays open with its placeholder, so the drag neither refreshed nor finished
		// it.
		assertTrue(zanwu.isShown());
	}
}
