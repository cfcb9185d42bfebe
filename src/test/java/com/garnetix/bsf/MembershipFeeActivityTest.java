package com.garnetix.bsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnetix.bsf.entity.Pay;
import com.garnetix.bsf.ui.XListView;

@RunWith(RobolectricTestRunner.class)
public class MembershipFeeActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Before
	public void setUp() {
		rule.loggedIn("13900000001");
	}

	@After
	public void tearDown() {
		PayTask.answerPaid(false);
	}

	/** The fee screen as the pay button of the association's first (unpaid) fee opens it. */
	private MembershipFeeActivity open(String association_id) throws Exception {
		Intent intent = new Intent(MyApplication.getInstance(), AssociationCostActivity.class);
		intent.putExtra("ASSOCIATIONID", association_id);
		AssociationCostActivity costs = Robolectric.buildActivity(AssociationCostActivity.class, intent).setup().get();
		XListView list = (XListView) costs.findViewById(R.id.listView_cost);
		ServerRule.waitFor(() -> list.getAdapter() != null);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		rows.getView(0, null, list).findViewById(R.id.tv_pay).performClick();
		MembershipFeeActivity activity = Robolectric
				.buildActivity(MembershipFeeActivity.class, shadowOf(costs).getNextStartedActivity()).setup().get();
		ServerRule.waitFor(() -> activity.findViewById(R.id.tv_pay).isEnabled());
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Pays and opens the result screen it leads to. */
	private static Activity pay(MembershipFeeActivity activity, Class<? extends Activity> result) throws Exception {
		activity.findViewById(R.id.tv_pay).performClick();
		ServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(result.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(result, intent).setup().get();
	}

	@Test
	public void unpaidThenPaid() throws Exception {
		MembershipFeeActivity activity = open("1");
		assertEquals("体育总会", text(activity, R.id.tv_name));
		assertEquals("100.00", text(activity, R.id.tv_cost_total));
		assertEquals("年费", text(activity, R.id.tv_dues_type));

		// the payment stand-in answers unpaid
		Activity failure = pay(activity, PayResultFailureMembershipActivity.class);
		assertEquals("体育总会", text(failure, R.id.tv_order_name));
		assertEquals("2026-01-01", text(failure, R.id.tv_time_start));
		assertEquals("2026-12-31", text(failure, R.id.tv_time_end));
		assertEquals("年费", text(failure, R.id.tv_type));
		assertEquals("￥100.00", text(failure, R.id.tv_order_total));
		Pay order = (Pay) failure.getIntent().getSerializableExtra("PAY");

		// paying again pays the same order
		PayTask.answerPaid(true);
		Activity success = pay(activity, PayResultSuccessMembershipActivity.class);
		assertEquals("￥100.00", text(success, R.id.tv_order_total));
		assertEquals(order.getData().getOrder_id(),
				((Pay) success.getIntent().getSerializableExtra("PAY")).getData().getOrder_id());

		// the result screen's home closes the pay flow
		success.findViewById(R.id.tv_home_page).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void orderRefusedShowsWhy() throws Exception {
		// 田径协会's fees are for its members only
		MembershipFeeActivity activity = open("2");
		activity.findViewById(R.id.tv_pay).performClick();
		ServerRule.waitFor(() -> "请先加入田径协会".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
