package com.garnetix.bsf;

import static com.garnetix.bsf.AcademicianFragmentTest.associationsTab;
import static com.garnetix.bsf.AcademicianFragmentTest.next;
import static com.garnetix.bsf.AcademicianFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garnetix.bsf.ui.UGallery;
import com.garnetix.bsf.webService.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** An association's home: its activities, its join state, joining, the review's answers, its rules. */
@RunWith(RobolectricTestRunner.class)
public class CompetitionActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Fills the form's ID and e-mail (name and phone come from the profile) and sends it. */
	private static void apply(ApplyJionWriteInformationActivity form, String id, String email) {
		((EditText) form.findViewById(R.id.et_id_number)).setText(id);
		((EditText) form.findViewById(R.id.et_email)).setText(email);
		form.findViewById(R.id.tv_apply).performClick();
	}

	/** tv_ruhui_huifei: the join state asked of the server, and the screen it opens. */
	private static Intent joinState(Activity home) throws Exception {
		home.findViewById(R.id.tv_ruhui_huifei).performClick();
		ServerRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return next();
	}

	@Test
	public void joiningFromTheAssociationsHome() throws Exception {
		String user_id = rule.loggedIn("13900000201");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		associationsTab(main).performItemClick(null, 2, 2);
		ActivityController<CompetitionActivity> controller = Robolectric.buildActivity(CompetitionActivity.class, next())
				.setup();
		CompetitionActivity home = controller.get();
		UGallery gallery = (UGallery) home.findViewById(R.id.gallery);
		ServerRule.waitFor(() -> gallery.getAdapter() != null);
		assertEquals("田径协会", text(home, R.id.tv_title));
		assertEquals("城市半程马拉松", text(home, R.id.tv_competition_title));
		assertEquals("市体育中心", text(home, R.id.tv_address));
		assertTrue(home.findViewById(R.id.tv_apply).isClickable());
		assertEquals(R.drawable.qsrh, background(home.findViewById(R.id.tv_ruhui_huifei)));

		// not a member: the form, prefilled from the profile
		ApplyJionWriteInformationActivity form = open(ApplyJionWriteInformationActivity.class, joinState(home));
		assertEquals("张三", text(form, R.id.et_real_name));
		assertEquals("13900000201", text(form, R.id.et_phone));
		apply(form, "11010519491231002X", "zhang@bsf.example");
		ServerRule.waitFor(() -> form.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);

		// waiting for the federation's review
		Activity waiting = open(ApplyJionActivity.class, joinState(home));
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.rl_checking).getVisibility());

		// refused, with the reason; applying again
		rule.server.audit(user_id, "2", false, "身份证号与姓名不符");
		Activity refused = open(ApplyJionActivity.class, joinState(home));
		assertEquals(View.VISIBLE, refused.findViewById(R.id.rl_failure).getVisibility());
		assertEquals("身份证号与姓名不符", text(refused, R.id.tv_audit_description));
		refused.findViewById(R.id.tv_submit_again).performClick();
		ApplyJionWriteInformationActivity again = open(ApplyJionWriteInformationActivity.class, next());
		apply(again, "11010519491231002X", "");
		ServerRule.waitFor(() -> again.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
		assertEquals("1", WebService.getInstance().isJoinAssociation(user_id, "2").getIs_join_association());

		// accepted: the page says so and leads to the fees
		rule.server.audit(user_id, "2", true, "");
		Activity passed = open(ApplyJionActivity.class, joinState(home));
		assertEquals(View.VISIBLE, passed.findViewById(R.id.rl_pass).getVisibility());
		passed.findViewById(R.id.tv_affirm_pass).performClick();
		assertEquals("2", open(AssociationCostActivity.class, next()).getIntent().getStringExtra("ASSOCIATIONID"));

		// back on the home, it knows the member: its button opens the fees directly
		controller.pause().resume();
		ServerRule.waitFor(() -> background(home.findViewById(R.id.tv_ruhui_huifei)) == R.drawable.jnhf);
		home.findViewById(R.id.tv_ruhui_huifei).performClick();
		assertEquals(AssociationCostActivity.class.getName(), next().getComponent().getClassName());
	}

	private static String dialog() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
	}

	@Test
	public void theFormChecksEachFieldAndTheServersAnswer() throws Exception {
		rule.loggedIn("13900000202");
		Intent intent = new Intent(MyApplication.getInstance(), ApplyJionWriteInformationActivity.class);
		intent.putExtra("ASSOCIATIONID", "3");
		ApplyJionWriteInformationActivity form = open(ApplyJionWriteInformationActivity.class, intent);
		EditText name = (EditText) form.findViewById(R.id.et_real_name), phone = (EditText) form.findViewById(R.id.et_phone);
		String[][] cases = { { "张", "13900000202", "11010519491231002X", "", "请您输入真实姓名(请您输入2~5个汉字)" },
				{ "张三", "", "11010519491231002X", "", "手机号码不能为空" },
				{ "张三", "1390000020", "11010519491231002X", "", "请您输入正确的手机号" },
				{ "张三", "13900000202", "110105194912310021", "", "请您输入有效的18位身份证号码！" },
				{ "张三", "13900000202", "11010519491231002X", "zhang@", "请您输入正确的邮箱地址" } };
		for (String[] c : cases) {
			name.setText(c[0]);
			phone.setText(c[1]);
			apply(form, c[2], c[3]);
			assertEquals(c[4], text(form, R.id.tv_alert));
		}
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, ShadowDialog.getLatestDialog());

		// the server out of reach: the default error
		rule.server.stop();
		apply(form, "11010519491231002X", "");
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(form.getString(R.string.default_error), dialog());
		assertEquals(View.GONE, form.findViewById(R.id.rl_success).getVisibility());
	}

	@Test
	public void theRulesPageShowsTheAssociationsRulesOrNone() throws Exception {
		rule.loggedIn("13900000203");
		for (String association : new String[] { "2", "3" }) {
			Intent intent = new Intent(MyApplication.getInstance(), ApplyJionWriteInformationActivity.class);
			intent.putExtra("ASSOCIATIONID", association);
			open(ApplyJionWriteInformationActivity.class, intent).findViewById(R.id.tv_rule).performClick();
			AssociationRuleActivity rules = open(AssociationRuleActivity.class, next());
			assertEquals("协会准则", text(rules, R.id.tv_title));
			WebView page = (WebView) rules.findViewById(R.id.webview);
			View none = rules.findViewById(R.id.ll_zanwu);
			ServerRule.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null || none.getVisibility() == View.VISIBLE);
			if (association.equals("2")) {
				assertEquals("<p>会员应按时缴纳会费，参加训练时注意安全。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
			} else {
				assertEquals(null, shadowOf(page).getLastLoadDataWithBaseURL());
			}
		}
	}
}
