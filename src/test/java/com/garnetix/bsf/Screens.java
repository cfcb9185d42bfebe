/*
 * Helpers shared by the tests for driving screens as a user would and reading what they show.
 * started() and awaitDialog() build on ServerRule.waitFor, so they keep idling the main looper
 * while worker threads finish, and fail after 10 s. The text, rows, dialog and pulling helpers
 * read views by the app's resource ids, and online() and drag() change the environment the screens
 * react to.
 */
package com.garnetix.bsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** Tests' support: the screens the app starts, typing, texts and rows, and the message dialog it shows. */
public class Screens {
	/** The next screen the app started (from an activity, a fragment or a worker's handler), built as Android would. */
	static Activity started() throws Exception {
		// A one-element array holds the intent, because the lambda can only assign into an
		// effectively final variable.
		Intent[] next = new Intent[1];
		// Each poll takes the next started intent off the shadow application's queue, so an intent
		// read here is consumed for the other helpers.
		ServerRule.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Builds the named activity with the app's own intent and runs it through create, start
		// and resume, so its extras reach it as on a device.
		return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
				next[0]).setup().get();
	}

	/** The activity the app started last, not built (from an activity, a fragment or a thread). */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** A fragment shown in a bare FragmentActivity. */
	static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Adds the fragment into the activity's content view; executePendingTransactions then
		// applies the commit at once, so the fragment's views exist on return.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	/** Switches MainActivity's tab as a user can: once the shown tab's loading dialog is gone. */
	static void tab(Activity main, int id) throws Exception {
		// Also passes when no dialog was ever shown.
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		main.findViewById(id).performClick();
		// Runs whatever the tab switch posted to the main looper before the caller reads the new
		// tab.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A list's rows, without its headers and footers (an XListView always has both). */
	static ListAdapter rows(ListView list) {
		// The cast holds only for lists that have headers or footers, which is why the comment
		// ties it to XListView.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The text of the message dialog showing (ScreenUtils.createAlertDialog's layout), or null. */
	static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog without a dialog_content view, such as the loading dialog, also gives null.
		TextView content = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.dialog_content);
		return content == null ? null : content.getText().toString();
	}

	/** Waits for the message dialog a worker's answer brings, gives its text and closes it with its button. */
	static String awaitDialog() throws Exception {
		ServerRule.waitFor(() -> dialog() != null);
		String text = dialog();
		// Clicks the dialog's button view so the dialog goes as a user would close it; the text is
		// read before that.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_txt).performClick();
		return text;
	}

	/** Whether ScreenUtils' loading dialog is showing. */
	static boolean loading() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The loading dialog is told apart from the others by its loadingImageView.
			if (dialog.isShowing() && dialog.findViewById(R.id.loadingImageView) != null) {
				return true;
			}
		}
		return false;
	}

	/** Whether the list shows a refresh or a load-more under way (its header's or footer's spinner). */
	static boolean pulling(View list) {
		// Both spinners must be part of the view tree passed in, or findViewById returns null and
		// this throws.
		return list.findViewById(R.id.xlistview_header_progressbar).getVisibility() == View.VISIBLE
				|| list.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.VISIBLE;
	}

	/** The network as Android reports it: connected, or none at all. */
	static void online(boolean on) {
		// Offline is modelled as no active network at all rather than a disconnected one.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** A finger drag on the view, from one height to another, then the animations. */
	public static void drag(View view, float fromY, float toY) {
		// All events share one down time; each move is 10 ms after the last, stepping a tenth of
		// the way, and the up comes 120 ms after the down, at the end point.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, toY, 0));
		// Runs a second of main looper time so the list's pull and scroll-back animations finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
