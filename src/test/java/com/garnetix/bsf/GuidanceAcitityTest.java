/*
 * Walks the first-run and account flows on Robolectric: splash to guide to the login or register
 * choice, registration with an SMS code, login with the image code, and password reset. Tests type
 * into fields, click, then read either the inline alert or the server's dialog. Screens.started
 * hands over each newly launched screen. Codes come from the rule's server, which keeps the last
 * one sent to each phone; wrongCode derives a code that differs from it. The main looper's clock
 * is advanced to run the resend countdown.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.awaitDialog;
import static com.garnetix.bsf.Screens.click;
import static com.garnetix.bsf.Screens.started;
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
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.garnetix.bsf.ui.BPUtil;
import com.garnetix.bsf.utils.SPFUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Jobs 1–4: the start, logging in, registering and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceAcitityTest {
	/**
	 * Application context, whose "user" shared preferences hold the first-start flag and the login
	 * state.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public ServerRule rule = new ServerRule();

	/** A code other than the one sent. */
	private String wrongCode(String phone) {
		// Returns "111111" when the code sent was "000000", and "000000" otherwise, so the result
		// never equals the code sent.
		return "000000".equals(rule.server.lastCode(phone)) ? "111111" : "000000";
	}

	@Test
	public void aFreshInstallGoesThroughTheGuideAndRegisters() throws Exception {
		// With empty preferences the splash screen opens the guide and finishes itself.
		Activity splash = Robolectric.buildActivity(GuidanceAcitity.class).setup().get();
		Activity guide = started();
		assertTrue(guide instanceof WelcomeGuideActivity);
		assertTrue(splash.isFinishing());
		// the guide shows once: the next start routes by login state
		assertTrue(context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("first", false));
		ViewPager pages = (ViewPager) guide.findViewById(R.id.view_pager);
		// The start button is on page index 2; idling lets the page change settle before the
		// click.
		pages.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		click(guide, R.id.start_btn);
		Activity choice = started();
		assertTrue(choice instanceof LoginRegistActivity);
		click(choice, R.id.tv_regist);
		Activity regist = started();

		click(regist, R.id.tv_agreement);
		assertEquals("用户协议", text(started(), R.id.tv_title));

		type(regist, R.id.et_login_phone, "13800000101");
		click(regist, R.id.tv_verification_code);
		View codeButton = regist.findViewById(R.id.tv_verification_code);
		// Requesting a code disables the button once the server answers, and a 120 second
		// countdown starts.
		waitFor(() -> !codeButton.isEnabled());
		assertEquals("120秒后重新获取", text(regist, R.id.tv_verification_code));
		// Advancing the looper's clock by the whole 120 seconds runs the countdown out and enables
		// the button again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
		assertTrue(codeButton.isEnabled());
		assertEquals("重新获取验证码", text(regist, R.id.tv_verification_code));

		type(regist, R.id.et_login_password, "abc123");
		type(regist, R.id.et_login_password_affirm, "abc123");
		// A wrong code gets past the local checks, and the server refuses it in a dialog.
		type(regist, R.id.et_verification_code, wrongCode("13800000101"));
		((CheckBox) regist.findViewById(R.id.login_passed)).setChecked(true);
		click(regist, R.id.tv_affirm);
		assertEquals("验证码已过期", awaitDialog());
		type(regist, R.id.et_verification_code, rule.server.lastCode("13800000101"));
		click(regist, R.id.tv_affirm);
		Activity profile = started();
		assertTrue(profile instanceof PersonalMessageActivity);
		assertEquals("13800000101", text(profile, R.id.tv_phone));
		// A new account's nickname is the phone number with its middle four digits masked.
		assertEquals("138****0101", text(profile, R.id.et_nickname));
	}

	@Test
	public void registerRefusesEachBadInput() throws Exception {
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// field, text typed, the refusal shown (none: type on)
		String[][] steps = { { "0", "", "手机号码不能为空" }, { "0", "12345678901", "手机号码有误，请您重新输入" },
				{ "0", "13800000102", "密码不能为空" }, { "1", "abc123", null }, { "2", "密码1", "密码不能包含中文字符和空格！" },
				{ "2", "abc12", "请您输入6-20位字符" }, { "2", "abc124", "密码不一致，请您重新输入！" }, { "2", "abc123", "验证码不能为空" },
				{ "3", "123456", "请您勾选“用户协议和客户协议”" } };
		int[] fields = { R.id.et_login_phone, R.id.et_login_password, R.id.et_login_password_affirm, R.id.et_verification_code };
		for (String[] step : steps) {
			type(regist, fields[Integer.parseInt(step[0])], step[1]);
			if (step[2] != null) {
				click(regist, R.id.tv_affirm);
				assertEquals(step[2], text(regist, R.id.tv_alert));
			}
		}

		// a phone already registered gets no code; no server, no code either
		rule.register("13800000103", "abc123");
		type(regist, R.id.et_login_phone, "13800000103");
		click(regist, R.id.tv_verification_code);
		assertEquals("用户信息已存在", awaitDialog());
		rule.server.stop();
		click(regist, R.id.tv_verification_code);
		assertEquals("网络异常，请稍后重试", awaitDialog());
		// After a failed code request the button is enabled again, not left counting down.
		assertTrue(regist.findViewById(R.id.tv_verification_code).isEnabled());
		// nor a registration: the loading dialog goes and says why
		((CheckBox) regist.findViewById(R.id.login_passed)).setChecked(true);
		click(regist, R.id.tv_affirm);
		assertEquals("网络异常，请稍后重试", awaitDialog());
		// The failed registration closes its loading dialog before the error dialog shows.
		assertFalse(Screens.loading());
	}

	@Test
	public void logsInWithPhonePasswordAndTheImageCode() throws Exception {
		// Creates the account, then clears the local login so that a real login is needed.
		String user_id = rule.loggedIn("13800000104");
		SPFUtil.SharedClear(context);
		Activity choice = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
		click(choice, R.id.tv_login);
		Activity login = started();
		// Each row is the expected alert, then the phone to type; the password is still empty, so
		// the third row gets past the phone check and stops on the password.
		String[][] refused = { { "手机号码不能为空", "" }, { "请您输入正确的手机号码", "1380000" }, { "密码不能为空", "13800000104" } };
		for (String[] step : refused) {
			type(login, R.id.et_login_phone, step[1]);
			click(login, R.id.tv_login_login);
			assertEquals(step[0], text(login, R.id.tv_alert));
		}
		type(login, R.id.et_login_password, "wrong123");
		// after four refusals the image code is asked for too
		for (int i = 0; i < 4; i++) {
			assertFalse(login.findViewById(R.id.ll_verification_code).isShown());
			click(login, R.id.tv_login_login);
			assertEquals("用户名与密码不匹配", awaitDialog());
		}
		assertTrue(login.findViewById(R.id.ll_verification_code).isShown());
		// The correct password is now refused locally, because the image code is empty.
		type(login, R.id.et_login_password, "pw123456");
		click(login, R.id.tv_login_login);
		assertEquals("验证码不能为空", text(login, R.id.tv_alert));
		type(login, R.id.et_verification_code, "0000");
		click(login, R.id.tv_login_login);
		assertEquals("验证码有误，请您重新输入！", text(login, R.id.tv_alert));
		// a tap draws a new code; case is ignored
		String shown = BPUtil.getCode();
		click(login, R.id.iv_verification_code);
		// Tapping the image draws a different code; typing it in lowercase is still accepted.
		assertFalse(shown.equalsIgnoreCase(BPUtil.getCode()));
		type(login, R.id.et_verification_code, BPUtil.getCode().toLowerCase());
		click(login, R.id.tv_login_login);

		Activity main = started();
		assertTrue(main instanceof MainActivity);
		assertEquals("LOGIN", main.getIntent().getStringExtra("FROM"));
		assertTrue(SPFUtil.getLoginState(context));
		assertEquals(user_id, SPFUtil.getUser_id(context));
		assertEquals("小张", SPFUtil.getNick_name(context));
		// MainActivity syncs the steps first, then binds the step service
		waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
		// exiting the app from the main screen closes the choice it came from too
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Confirming the exit dialog also finishes the choice screen that led to login.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(choice.isFinishing());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheCode() throws Exception {
		rule.loggedIn("13800000106");
		SPFUtil.SharedClear(context);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.tv_login_forget_password);
		Activity find = started();
		// An unregistered phone is refused by the server before any code is sent.
		type(find, R.id.et_login_phone, "13800000107");
		click(find, R.id.tv_verification_code);
		assertEquals("用户不存在", awaitDialog());
		type(find, R.id.et_login_phone, "13800000106");
		click(find, R.id.tv_verification_code);
		View codeButton = find.findViewById(R.id.tv_verification_code);
		waitFor(() -> !codeButton.isEnabled());
		type(find, R.id.et_login_password, "new123");
		// The mismatched confirmation is caught locally, so the wrong code is not yet sent to the
		// server.
		type(find, R.id.et_login_password_affirm, "new124");
		type(find, R.id.et_verification_code, wrongCode("13800000106"));
		click(find, R.id.tv_affirm);
		assertEquals("密码不一致，请您重新输入！", text(find, R.id.tv_alert));
		type(find, R.id.et_login_password_affirm, "new123");
		click(find, R.id.tv_affirm);
		assertEquals("短信验证码已过期", awaitDialog());
		type(find, R.id.et_verification_code, rule.server.lastCode("13800000106"));
		click(find, R.id.tv_affirm);
		assertEquals("找回密码成功!", awaitDialog());
		// A successful reset finishes the reset screen and returns to login, where the new
		// password then works.
		assertTrue(find.isFinishing());

		type(login, R.id.et_login_phone, "13800000106");
		type(login, R.id.et_login_password, "new123");
		click(login, R.id.tv_login_login);
		assertTrue(started() instanceof MainActivity);
		waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
	}
}
