package com.garnetix.bsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garnetix.bsf.entity.AssociationCost;
import com.garnetix.bsf.entity.Pay;
import com.garnetix.bsf.stubs.server.BsfServer;
import com.garnetix.bsf.webService.WebService;

@RunWith(RobolectricTestRunner.class)
public class MembershipFeeActivityTest {
	private BsfServer server;
	private String user_id;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		user_id = TestServer.register(server, MyApplication.getInstance(), "13900000001");
	}

	@After
	public void tearDown() {
		PayTask.answerPaid(false);
		TestServer.stop(server);
	}

	/** The screen for an unpaid fee, as AssociationCostActivity's pay button opens it. */
	private MembershipFeeActivity open(String association_id) throws Exception {
		AssociationCost.Cost cost = WebService.getInstance()
				.queryAssociationCostList(user_id, association_id, "0", "1", "10").getCost_list().get(0);
		assertEquals("0", cost.getCost_status());
		Intent intent = new Intent(MyApplication.getInstance(), MembershipFeeActivity.class);
		intent.putExtra("COSTID", cost.getCost_id());
		intent.putExtra("ASSOCIATIONID", association_id);
		MembershipFeeActivity activity = Robolectric.buildActivity(MembershipFeeActivity.class, intent).setup().get();
		TestServer.waitFor(() -> activity.findViewById(R.id.tv_pay).isEnabled());
		return activity;
	}

	private static String text(MembershipFeeActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void unpaidThenPaid() throws Exception {
		MembershipFeeActivity activity = open("1");
		assertEquals("体育总会", text(activity, R.id.tv_name));
		assertEquals("￥100.00", text(activity, R.id.tv_cost_total));
		assertEquals("年费", text(activity, R.id.tv_dues_type));

		// the payment stand-in answers unpaid
		activity.findViewById(R.id.tv_pay).performClick();
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent failure = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayResultFailureMembershipActivity.class.getName(), failure.getComponent().getClassName());
		Pay pay = (Pay) failure.getSerializableExtra("PAY");
		assertEquals("100.00", pay.getData().getOrder_total());
		assertEquals("体育总会", failure.getStringExtra("NAME"));
		assertEquals("2026-01-01", failure.getStringExtra("TIMESTART"));
		assertEquals("2026-12-31", failure.getStringExtra("TIMEEND"));
		assertEquals("年费", failure.getStringExtra("TYPE"));

		// paying again uses the same order
		PayTask.answerPaid(true);
		activity.findViewById(R.id.tv_pay).performClick();
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent success = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayResultSuccessMembershipActivity.class.getName(), success.getComponent().getClassName());
		assertEquals(pay.getData().getOrder_id(), ((Pay) success.getSerializableExtra("PAY")).getData().getOrder_id());

		// the result screens close the pay flow
		MyApplication.getInstance().exitPay();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void orderRefusedShowsWhy() throws Exception {
		// 田径协会's fees are for its members only
		MembershipFeeActivity activity = open("2");
		activity.findViewById(R.id.tv_pay).performClick();
		TestServer.waitFor(() -> "请先加入田径协会".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
