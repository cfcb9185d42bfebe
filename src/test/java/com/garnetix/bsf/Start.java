/*
 * Runs the whole app once from its launcher screen, outside the test run, and prints each screen
 * it reaches. Each loop round takes the next intent the app started, builds that activity as
 * Android would, and prints its class with the texts of its shown views. The walk stops when no
 * new activity is started within about 5 s, so a screen that waits for user input ends the run.
 */
package com.garnetix.bsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the app in Robolectric, its host here, against the server replacement.
 * It launches GuidanceAcitity, lets its timer fire, starts each activity the app starts, as Android
 * would, and prints each screen it comes to: its class and visible texts. Not part of the test run;
 * `mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** started before the app, so that its version call at start reaches it */
	@ClassRule
	public static ServerRule rule = new ServerRule();

	@Test
	public void start() throws Exception {
		// The class rule binds nothing, so the step service is bound here before the first screen
		// needs it.
		rule.bindStepService();
		print(Robolectric.buildActivity(GuidanceAcitity.class).setup().get());
		// Each built activity may start the next one through a timer or a worker thread, which
		// nextStarted waits for.
		for (Intent next = nextStarted(); next != null; next = nextStarted()) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			print(Robolectric.buildActivity(type, next).setup().get());
		}
	}

	/** The next activity the app started, waiting a few seconds for timers and worker threads. */
	private static Intent nextStarted() throws InterruptedException {
		// 50 rounds of idle plus 100 ms give about 5 s before giving up.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		// Null ends the walk in start().
		return null;
	}

	private static void print(Activity screen) {
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("== " + screen.getClass().getSimpleName() + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view's whole subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out of the printed line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
