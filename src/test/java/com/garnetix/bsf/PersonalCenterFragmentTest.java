/*
 * Tests the main screen's bottom tabs and its back-key exit prompt, the personal centre's user
 * data and feedback, and logout from settings, against the ServerRule's server. Each screen a
 * click opens is taken from Screens.started, and asynchronous results are awaited with waitFor
 * before they are asserted.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.dialog;
import static com.garnetix.bsf.Screens.click;
import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.tab;
import static com.garnetix.bsf.Screens.text;
import static com.garnetix.bsf.Screens.type;
import static com.garnetix.bsf.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.utils.ScreenUtils;
import com.garnetix.bsf.webService.WebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Jobs 7 and 25: the main screen's tabs and exit, the personal centre, feedback, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public ServerRule rule = new ServerRule();

	private static Activity centre() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Opens the personal-centre tab of a fresh MainActivity; callers log in first so the tab
		// has a user to load.
		tab(main, R.id.tv_my_sport);
		return main;
	}

	@Test
	public void aLoggedInUserStartsOnTheMainScreenWhoseTabsSwapAndBackAsksBeforeExiting() throws Exception {
		rule.loggedIn("13800000301");
		Robolectric.buildActivity(GuidanceAcitity.class).setup();
		Activity main = started();
		assertTrue(main instanceof MainActivity);
		// The three arrays are parallel: index i pairs a tab view with its drawable name part and
		// the fragment class it must show.
		int[] tabs = { R.id.tv_olympic_winter, R.id.tv_academician, R.id.tv_information_notice, R.id.tv_my_sport, R.id.tv_competition };
		String[] names = { "olympic", "academician", "information_notice", "personal_center", "competition" };
		Class<?>[] pages = { OlympicWinterFragment.class, AcademicianFragment.class, InformationFragment.class,
				PersonalCenterFragment.class, CompetitionFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// the tab's loading dialog keeps the user on it until its data is in
			waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(pages[i], ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_fragment).getClass());
			for (int j = 0; j < tabs.length; j++) {
				// The clicked tab must use its _yellow drawable and every other tab its _white
				// one. For i = 0, tv_olympic_winter expects bottom_olympic_yellow and
				// tv_academician expects bottom_academician_white.
				String background = "bottom_" + names[j] + (i == j ? "_yellow" : "_white");
				// Compares resource ids: the name is resolved through getIdentifier, and the
				// shadow reports the id each background was created from.
				assertEquals(main.getResources().getIdentifier(background, "drawable", main.getPackageName()),
						shadowOf(main.findViewById(tabs[j]).getBackground()).getCreatedFromResId());
			}
		}

		// a press of the back key, down and up, asks and leaves the screen open
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出应用？", shadowOf(ask).getMessage());
		// The negative button dismisses the question and keeps the activity open. The second press
		// goes straight to onKeyDown, and its positive button must finish the activity once the
		// looper runs.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void thePersonalCentreShowsTheUsersDataAndTakesFeedback() throws Exception {
		String user_id = rule.loggedIn("13800000302");
		String now = ScreenUtils.getDateTime();
		// Uploads 1500 steps spanning the single instant now; the centre must show them as the
		// user's total, at level 1.
		StepCountingTest.upload(user_id, now, now, "1500");
		Activity main = centre();
		waitFor(() -> "小张".equals(text(main, R.id.tv_name)));
		assertEquals("1500步", text(main, R.id.tv_total_step));
		assertEquals("1级", text(main, R.id.tv_level));
		// the welcome message is unread
		assertTrue(main.findViewById(R.id.tv_message).isShown());
		assertEquals("1", text(main, R.id.tv_message));

		click(main, R.id.tv_feedback);
		Activity feedback = started();
		// Finishing with an empty field is refused with a dialog. Only the typed text is then sent
		// and stored by the server for this user.
		click(feedback, R.id.tv_finish);
		assertEquals("请您输入您的意见", dialog());
		type(feedback, R.id.et_feedback, "希望多办几场冬泳比赛");
		click(feedback, R.id.tv_finish);
		waitFor(feedback::isFinishing);
		assertEquals(Arrays.asList("希望多办几场冬泳比赛"), rule.server.feedback(user_id));

		click(main, R.id.tv_aboutus);
		assertEquals("关于我们", text(started(), R.id.tv_title));
	}

	@Test
	public void logoutUploadsTodaysStepsClearsTheUserAndReturnsToTheChoice() throws Exception {
		String user_id = rule.loggedIn("13800000303");
		String now = ScreenUtils.getDateTime();
		// These steps are kept only on the device, stored as start,end,count. The server's total
		// becomes 300 only if logout uploads them.
		SPFUtil.setStep(context, now + "," + now + ",300");
		Activity main = centre();
		click(main, R.id.tv_finish);
		Activity settings = started();
		click(settings, R.id.tv_exit);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity choice = started();
		assertTrue(choice instanceof LoginRegistActivity);
		assertFalse(choice.isFinishing());
		assertTrue(settings.isFinishing());
		// Logout must finish both settings and main, leaving the login/register choice as the only
		// live screen. It must also clear the stored login state and the user id.
		assertTrue(main.isFinishing());
		assertFalse(SPFUtil.getLoginState(context));
		assertEquals("", SPFUtil.getUser_id(context));
		assertEquals("300", WebService.getInstance().queryUserInfo(user_id).getData().getTotal_step());
	}
}
