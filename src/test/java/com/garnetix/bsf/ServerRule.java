/*
 * A JUnit rule that starts a fresh BsfServer before each test or class and points the app at it
 * through the bsf.server and bsf.html system properties, clearing them afterwards. Around a single
 * test it also binds StepService by hand; as a class rule that is left to the test. register and
 * loggedIn create users through WebService on that server, and waitFor is the polling loop the
 * other helpers rely on to let worker threads and main-looper messages finish.
 */
package com.garnetix.bsf;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garnetix.bsf.entity.User;
import com.garnetix.bsf.pedometer.StepService;
import com.garnetix.bsf.stubs.server.BsfServer;
import com.garnetix.bsf.utils.SPFUtil;
import com.garnetix.bsf.webService.WebService;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Tests' support: the server replacement on a free port of 127.0.0.1 around each test, users on it,
 * and the step service bound as Android binds it (Robolectric hands out no binder by itself).
 */
public class ServerRule extends ExternalResource {
	public BsfServer server;
	public StepService stepService;
	/**
	 * Set in apply before before() runs, so before() knows whether it wraps one test or a whole
	 * class.
	 */
	private boolean aroundTest;

	@Override
	public Statement apply(Statement base, Description description) {
		aroundTest = description.isTest();
		return super.apply(base, description);
	}

	/** As a @ClassRule it starts before the app (whose version call at start then reaches it); binds nothing. */
	@Override
	protected void before() throws Exception {
		// Port 0 lets the server take any free port; url() and port() then give the one it got.
		server = new BsfServer(0);
		System.setProperty("bsf.server", server.url());
		System.setProperty("bsf.html", "http://127.0.0.1:" + server.port());
		// Only around a single test is the application already up here, so only then can the
		// service be built.
		if (aroundTest) {
			bindStepService();
		}
	}

	public void bindStepService() {
		Context app = RuntimeEnvironment.getApplication();
		// A real StepService created through Robolectric; its binder is registered with the shadow
		// application so the app's bindService calls get it.
		stepService = Robolectric.buildService(StepService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, StepService.class), stepService.onBind(new Intent(app, StepService.class)));
	}

	@Override
	protected void after() {
		server.stop();
		System.clearProperty("bsf.server");
		System.clearProperty("bsf.html");
	}

	/** Registers a phone with its identify code; gives the user id. */
	public String register(String phone, String password) {
		WebService.getInstance().sendIdentifyCode(phone, "0");
		// The identify code is read back from the server, which recorded the code it sent to this
		// phone.
		return WebService.getInstance().register(phone, password, password, server.lastCode(phone)).getUser_id();
	}

	/** A registered user with a complete profile, stored as logged in, as LoginActivity stores it. */
	public String loggedIn(String phone) {
		String user_id = register(phone, "pw123456");
		// Fills in the profile so login returns the names, sex and run target stored below.
		WebService.getInstance().completeUserInfo(user_id, "张三", "小张", "0", "", phone, "", "110000", "110101",
				"1990-1-1", "175", "65", "8000");
		User.Data data = WebService.getInstance().login(phone, "pw123456").getData();
		Context context = RuntimeEnvironment.getApplication();
		SPFUtil.setUser_id(context, user_id);
		SPFUtil.setLogin_name(context, phone);
		SPFUtil.setNick_name(context, data.getNick_name());
		SPFUtil.setUser_name(context, data.getUser_name());
		SPFUtil.setSex(context, data.getSex());
		SPFUtil.setRun_target(context, data.getRun_target());
		SPFUtil.setLoginState(context, true);
		// The "first" flag in the "user" preferences is stored as true here alongside the login
		// state.
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("first", true).commit();
		return user_id;
	}

	/** Runs the main looper until the condition holds (worker threads and their handlers), at most 10 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds of 50 ms give the 10 s limit; the looper is idled before each check, so
		// messages posted by workers are handled first.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met in 10 s");
	}
}
