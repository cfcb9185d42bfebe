/*
 * Drives the enrolment form end to end on Robolectric against the test server that ServerRule
 * runs, with a logged-in user set before every test. Helpers fetch an activity from the server
 * list and open the form with it. They then pick dialog items, tap submit and capture any toast,
 * and wait for the background submission to start its result screen. Each test checks how the form
 * is laid out, then walks the refusals in the order the form checks them. It then follows the
 * outcome (success, unpaid failure, server refusal, no network) through to the server's stored
 * enrolment.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.awaitDialog;
import static com.garnetix.bsf.Screens.text;
import static com.garnetix.bsf.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.garnetix.bsf.entity.Competition;
import com.garnetix.bsf.entity.MyApply;
import com.garnetix.bsf.entity.Pay;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.webService.WebService;

/** The enrolment form against the server replacement: activity 2 is free, 1 paid, 3 for members only. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionApplyActivityTest {
	/**
	 * Application context, used both to build intents and to read the logged-in user id from
	 * SPFUtil.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void logIn() {
		// Registers and logs in the account so that SPFUtil holds a user id; the activity list and
		// enrolment queries below depend on it.
		server.loggedIn("13800000021");
	}

	/**
	 * Linear search of the server's activity list for this user, with an empty second filter
	 * argument. It returns null when no id matches, and the form would then receive a null extra.
	 */
	private Competition.Activity activity(String id) {
		for (Competition.Activity a : WebService.getInstance().queryActivityList(SPFUtil.getUser_id(context), "")
				.getActivity_list()) {
			if (id.equals(a.getActivity_id())) {
				return a;
			}
		}
		return null;
	}

	/** The form as its callers start it, once the enrolment parameters have come. */
	private CompetitionApplyActivity form(String id) throws Exception {
		return form(new Intent(context, CompetitionApplyActivity.class).putExtra("ACTIVITYLIST", activity(id)));
	}

	/**
	 * setup() takes the form through create, start and resume. Its parameters then load in the
	 * background, so the helper waits until either the form body or the no-enrolment notice is
	 * visible; the members-only test relies on the second.
	 */
	private CompetitionApplyActivity form(Intent intent) throws Exception {
		CompetitionApplyActivity form = Robolectric.buildActivity(CompetitionApplyActivity.class, intent).setup().get();
		ServerRule.waitFor(() -> form.findViewById(R.id.sv_apply).getVisibility() == View.VISIBLE
				|| form.findViewById(R.id.tv_zanwu).getVisibility() == View.VISIBLE);
		return form;
	}

	/**
	 * The field opens a list dialog on click; the item is chosen by index on the latest dialog, so
	 * that dialog must already be showing when performClick returns.
	 */
	private static void pick(Activity activity, int id, int item) {
		activity.findViewById(id).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Taps submit; the refusal it shows, if any. */
	private static String submit(Activity form) {
		// Clearing old toasts first means a null result shows that this tap raised no refusal, not
		// that an earlier toast went unnoticed.
		ShadowToast.reset();
		form.findViewById(R.id.tv_pay).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static Intent result(Activity form) throws Exception {
		// Submission finishes off the main thread, so this waits with peek (which leaves the
		// intent queued), then consumes it with get.
		ServerRule.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		return shadowOf(form).getNextStartedActivity();
	}

	@Test
	public void freeEnrolmentSucceedsWithoutPaymentOnceTheDisclaimerIsAccepted() throws Exception {
		// the detail screen's tv_apply opens the form for its activity
		Intent detailIntent = new Intent(context, CompetitionDetailActivity.class).putExtra("ACTIVITYLIST", activity("2"));
		CompetitionDetailActivity detail = Robolectric.buildActivity(CompetitionDetailActivity.class, detailIntent)
				.setup().get();
		detail.findViewById(R.id.tv_apply).performClick();
		// Consumes the intent the detail screen started, so it can be rebuilt as a real form
		// below.
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(CompetitionApplyActivity.class.getName(), intent.getComponent().getClassName());
		CompetitionApplyActivity form = form(intent);
		// free, one type (chosen already), no sessions or team; name, ID number and sex
		assertEquals(View.GONE, form.findViewById(R.id.ll_price).getVisibility());
		assertEquals("个人", text(form, R.id.et_apply_type));
		assertEquals(View.GONE, ((View) form.findViewById(R.id.et_batch1).getParent()).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.rl_team).getVisibility());
		assertEquals(View.GONE, ((View) form.findViewById(R.id.et_contact_phone).getParent()).getVisibility());
		// the user's name and sex are filled in already
		assertEquals("张三", text(form, R.id.et_name));
		// The ID number is checked before the disclaimer: with both missing, only the ID refusal
		// shows.
		assertEquals("请填写身份证号", submit(form));
		type(form, R.id.et_id, "11010519491231002X");
		assertEquals("请阅读并同意免责声明", submit(form));
		form.findViewById(R.id.tv_mianze).performClick();
		// The disclaimer link opens a screen whose SIGN extra is MIANZE.
		assertEquals("MIANZE", shadowOf(form).getNextStartedActivity().getStringExtra("SIGN"));

		form.findViewById(R.id.cb_state).performClick();
		// With every check passed no toast appears, and the free activity goes straight to the
		// success screen with no payment.
		assertNull(submit(form));
		intent = result(form);
		assertEquals(PayResultSuccessActivity.class.getName(), intent.getComponent().getClassName());
		// A free enrolment sends pay_type 4099 to the success screen, which then hides its pay
		// block.
		assertEquals(4099, intent.getIntExtra("pay_type", 0));
		assertEquals("冬泳邀请赛", intent.getStringExtra("NAME"));
		PayResultSuccessActivity success = Robolectric.buildActivity(PayResultSuccessActivity.class, intent).setup()
				.get();
		assertEquals("报名成功", text(success, R.id.tv_title));
		assertEquals(View.GONE, success.findViewById(R.id.ll_pay).getVisibility());
		// home closes the screens of the enrolment
		success.findViewById(R.id.tv_home_page).performClick();
		// Home on the success screen finishes the success screen, the form and the detail screen
		// together.
		assertTrue(success.isFinishing() && form.isFinishing() && detail.isFinishing());
		// Status "1" on the server marks this enrolment as complete without payment.
		assertEquals("1", enrolment().getOrder_status());
	}

	@Test
	public void paidEnrolmentRefusesMissingFieldsAndFailsWhenUnpaid() throws Exception {
		// Makes the payment step report unpaid, so the paid flow must end on the failure screen.
		PayTask.answerPaid(false);
		CompetitionApplyActivity form = form("1");
		assertEquals("80.00", text(form, R.id.tv_price_one));
		// Ticking the disclaimer first keeps its refusal from hiding the field refusals tested
		// next.
		form.findViewById(R.id.cb_state).performClick();
		assertEquals("请选择报名类型", submit(form));
		pick(form, R.id.et_apply_type, 1);
		assertEquals("健康跑", text(form, R.id.et_apply_type));
		// sessions go three levels deep: each level must be chosen
		assertEquals("请选择场次", submit(form));
		pick(form, R.id.et_batch1, 0);
		pick(form, R.id.et_batch2, 0);
		// Two of the three session levels are still not enough; the refusal repeats until the
		// third is chosen.
		assertEquals("请选择场次", submit(form));
		pick(form, R.id.et_batch3, 1);
		assertEquals("B区", text(form, R.id.et_batch3));
		type(form, R.id.et_id, "11010519491231002X");
		assertEquals("请填写紧急联系人", submit(form));
		type(form, R.id.et_contact_name, "王五");
		type(form, R.id.et_contact_phone, "1390000");
		assertEquals("请输入正确的手机号", submit(form));
		type(form, R.id.et_contact_phone, "13900000000");
		// Changing only the final check character breaks the 18-digit check while keeping the
		// length, so the format refusal is what gets tested.
		type(form, R.id.et_id, "110105194912310021");
		assertEquals("请输入有效的18位身份证号码", submit(form));
		type(form, R.id.et_id, "11010519491231002X");

		assertNull(submit(form));
		Intent intent = result(form);
		assertEquals(PayResultFailureActivity.class.getName(), intent.getComponent().getClassName());
		// The unpaid order travels to the failure screen as a Pay extra that carries its total.
		assertEquals("80.00", ((Pay) intent.getSerializableExtra("PAY")).getData().getOrder_total());
		PayResultFailureActivity failure = Robolectric.buildActivity(PayResultFailureActivity.class, intent).setup()
				.get();
		assertEquals(View.VISIBLE, failure.findViewById(R.id.ll_pay).getVisibility());
		assertTrue(text(failure, R.id.tv_order_total).contains("80.00"));
		failure.findViewById(R.id.tv_home_page).performClick();
		assertTrue(failure.isFinishing() && form.isFinishing());
		// the server keeps the enrolment, unpaid
		assertEquals("城市半程马拉松", enrolment().getActivity_name());
		// The enrolment stays on the server with status "0", that is, not paid.
		assertEquals("0", enrolment().getOrder_status());
	}

	@Test
	public void aRefusedOrFailedSubmissionShowsWhy() throws Exception {
		CompetitionApplyActivity form = form("2");
		type(form, R.id.et_id, "11010519491231002X");
		form.findViewById(R.id.cb_state).performClick();
		// meanwhile another user takes the last place
		WebService.getInstance().addActivityEnroll(server.register("13800000022", "pw123456"), "2", "21", null, null,
				"李四", "11010519491231002X", "1", null, null);
		assertNull(submit(form));
		// The server's refusal comes as a dialog, not a toast.
		assertEquals("报名人数已满", awaitDialog());
		// With the server stopped, the same submission fails with the app's default error text,
		// and no result screen starts.
		server.server.stop();
		submit(form);
		assertEquals(context.getString(R.string.default_error), awaitDialog());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** The user's latest enrolment as the server keeps it. */
	private MyApply.Enroll enrolment() {
		// Page "1" with size "20"; the first entry is taken as the latest enrolment.
		return WebService.getInstance().queryActivityEnrollList(SPFUtil.getUser_id(context), "1", "20").getEnroll_list()
				.get(0);
	}

	@Test
	public void membersOnlyActivityAsksToJoinFirst() throws Exception {
		CompetitionApplyActivity form = form("3");
		// Activity 3 is members-only: the form body stays hidden, and the notice names the
		// association to join.
		assertEquals(View.GONE, form.findViewById(R.id.sv_apply).getVisibility());
		assertTrue(text(form, R.id.tv_zanwu).contains("羽毛球协会"));
	}
}
