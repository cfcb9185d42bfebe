/*
 * Walks a user through joining an association from CompetitionActivity against the rule's server,
 * using rule.server.audit to set the review outcome, and checks the join form's own validation.
 * joinState clicks the join button and returns the screen it opens. That screen differs with the
 * state the server reports: the form, a waiting view, a refusal with its reason, or a pass that
 * leads to the fees. The button's background shows the known state: qsrh before joining and jnhf
 * once the user is a member.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.AcademicianFragmentTest.associationsTab;
import static com.garnetix.bsf.Screens.awaitDialog;
import static com.garnetix.bsf.Screens.dialog;
import static com.garnetix.bsf.Screens.idle;
import static com.garnetix.bsf.Screens.next;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.text;
import static com.garnetix.bsf.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garnetix.bsf.webService.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An association's home: its activities, its join state, joining, the review's answers, its rules. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private static int background(Activity activity, int id) {
		// Compares the resource id that the background drawable was created from, which
		// Robolectric's shadow records.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Fills the form's ID and e-mail (name and phone come from the profile) and sends it. */
	private static void apply(Activity form, String id, String email) {
		type(form, R.id.et_id_number, id);
		type(form, R.id.et_email, email);
		form.findViewById(R.id.tv_apply).performClick();
	}

	private static void applied(Activity form) throws Exception {
		// Sends a valid ID and e-mail, then waits for the success panel that shows the server
		// accepted the application.
		apply(form, "11010519491231002X", "zhang@bsf.example");
		ServerRule.waitFor(() -> form.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
	}

	/** tv_ruhui_huifei: the join state asked of the server, and the screen it opens. */
	private static Activity joinState(Activity home) throws Exception {
		home.findViewById(R.id.tv_ruhui_huifei).performClick();
		return started();
	}

	@Test
	public void joiningFromTheAssociationsHome() throws Exception {
		String user_id = rule.loggedIn("13900000201");
		// Position 2 is the first association in the grid; next() yields the intent for its home.
		associationsTab(Robolectric.buildActivity(MainActivity.class).setup().get()).performItemClick(null, 2, 2);
		ActivityController<CompetitionActivity> controller = Robolectric.buildActivity(CompetitionActivity.class, next())
				.setup();
		CompetitionActivity home = controller.get();
		// The adapter on the activities gallery marks the home as loaded.
		ServerRule.waitFor(() -> home.<android.widget.Gallery>findViewById(R.id.gallery).getAdapter() != null);
		assertEquals("田径协会", text(home, R.id.tv_title));
		assertEquals("城市半程马拉松", text(home, R.id.tv_competition_title));
		assertEquals("市体育中心", text(home, R.id.tv_address));
		assertTrue(home.findViewById(R.id.tv_apply).isClickable());
		assertEquals(R.drawable.qsrh, background(home, R.id.tv_ruhui_huifei));

		// not a member: the form, prefilled from the profile
		Activity form = joinState(home);
		// Name and phone come prefilled from the logged-in user's profile.
		assertEquals("张三", text(form, R.id.et_real_name));
		assertEquals("13900000201", text(form, R.id.et_phone));
		applied(form);

		// waiting for the federation's review
		Activity waiting = joinState(home);
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.rl_checking).getVisibility());

		// refused, with the reason; applying again
		rule.server.audit(user_id, "2", false, "身份证号与姓名不符");
		Activity refused = joinState(home);
		assertEquals(View.VISIBLE, refused.findViewById(R.id.rl_failure).getVisibility());
		assertEquals("身份证号与姓名不符", text(refused, R.id.tv_audit_description));
		refused.findViewById(R.id.tv_submit_again).performClick();
		// The resubmission goes through a new form; the flag check after it reads the join state
		// straight from WebService, not from a screen.
		applied(started());
		assertEquals("1", WebService.getInstance().isJoinAssociation(user_id, "2").getIs_join_association());

		// accepted: the page says so and leads to the fees
		rule.server.audit(user_id, "2", true, "");
		Activity passed = joinState(home);
		assertEquals(View.VISIBLE, passed.findViewById(R.id.rl_pass).getVisibility());
		passed.findViewById(R.id.tv_affirm_pass).performClick();
		assertEquals("2", ((AssociationCostActivity) started()).getIntent().getStringExtra("ASSOCIATIONID"));

		// back on the home, it knows the member: its button opens the fees directly
		controller.pause().resume();
		ServerRule.waitFor(() -> background(home, R.id.tv_ruhui_huifei) == R.drawable.jnhf);
		home.findViewById(R.id.tv_ruhui_huifei).performClick();
		// A member's button opens the fees directly, without the state screen.
		assertEquals(AssociationCostActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void theFormChecksEachFieldItsRulesAndTheServersAnswer() throws Exception {
		rule.loggedIn("13900000202");
		// Opened directly with association id 3, skipping the home.
		Activity form = Robolectric.buildActivity(ApplyJionWriteInformationActivity.class,
				new Intent(MyApplication.getInstance(), ApplyJionWriteInformationActivity.class).putExtra("ASSOCIATIONID", "3"))
				.setup().get();
		// Each case breaks one field and names the alert it must raise; the fields are checked in
		// order: name, phone, ID, e-mail.
		String[][] cases = { { "张", "13900000202", "11010519491231002X", "", "请您输入真实姓名(请您输入2~5个汉字)" },
				{ "张三", "", "11010519491231002X", "", "手机号码不能为空" },
				{ "张三", "1390000020", "11010519491231002X", "", "请您输入正确的手机号" },
				{ "张三", "13900000202", "110105194912310021", "", "请您输入有效的18位身份证号码！" },
				{ "张三", "13900000202", "11010519491231002X", "zhang@", "请您输入正确的邮箱地址" } };
		// The same form is reused, so every field is typed again in each case.
		for (String[] c : cases) {
			type(form, R.id.et_real_name, c[0]);
			type(form, R.id.et_phone, c[1]);
			apply(form, c[2], c[3]);
			assertEquals(c[4], text(form, R.id.tv_alert));
		}
		// After idling there is still no dialog, so each invalid case was rejected before any
		// request.
		idle();
		assertNull(dialog());

		// the association's rules: 游泳协会 has none
		form.findViewById(R.id.tv_rule).performClick();
		Activity rules = started();
		assertEquals("协会准则", text(rules, R.id.tv_title));
		// With no rules, the ll_zanwu panel shows and nothing is loaded into the web view.
		ServerRule.waitFor(() -> rules.findViewById(R.id.ll_zanwu).getVisibility() == View.VISIBLE);
		assertNull(shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());

		// the server out of reach: the default error
		rule.server.stop();
		// A valid ID with an empty e-mail passes the checks, so the request reaches the stopped
		// server.
		apply(form, "11010519491231002X", "");
		assertEquals(form.getString(R.string.default_error), awaitDialog());
		// After the failure the success panel stays gone.
		assertEquals(View.GONE, form.findViewById(R.id.rl_success).getVisibility());
	}
}
