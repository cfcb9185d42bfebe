package com.garnetix.bsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Tests' support: the screens the app starts, typing, and the message dialog it shows. */
class Screens {
	/** The next screen the app started (from an activity, a fragment or a worker's handler), built as Android would. */
	static Activity started() throws Exception {
		Intent[] next = new Intent[1];
		ServerRule.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class),
				next[0]).setup().get();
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

	/** The text of the message dialog showing (ScreenUtils.createAlertDialog's layout), or null. */
	static String dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView content = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.dialog_content);
		return content == null ? null : content.getText().toString();
	}

	/** Waits for the message dialog a worker's answer brings, gives its text and closes it with its button. */
	static String awaitDialog() throws Exception {
		ServerRule.waitFor(() -> dialog() != null);
		String text = dialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout_txt).performClick();
		return text;
	}
}
