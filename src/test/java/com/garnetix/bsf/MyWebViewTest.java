/*
 * Runs MyWebView under Robolectric for the page chosen by the SIGN extra ABOUTUS, against the
 * ServerRule's local server. Online, the WebView must load that server's aboutUs.html, which the
 * test then fetches itself. Offline, the screen must still show its title bar and a network prompt
 * whose confirm button leads to the wireless settings.
 */
package com.garnetix.bsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void aboutUsLoadsItsPageFromTheServerReplacement() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebView.class).putExtra("SIGN", "ABOUTUS");
		MyWebView activity = Robolectric.buildActivity(MyWebView.class, intent).setup().get();
		// Drains the main looper's pending tasks, so any load queued during setup has reached the
		// WebView before its last loaded URL is read.
		shadowOf(Looper.getMainLooper()).idle();

		String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:" + rule.server.port() + "/bsfhtml/aboutUs.html", url);
		// Requests the same URL over a real connection, so the assertions cover the served page
		// and not only the address.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<title>关于我们</title>"));
	}

	@Test
	public void aboutUsOfflineShowsTitleAndNetworkPrompt() {
		// offline: no page is loaded, the network prompt offers the settings
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebView.class).putExtra("SIGN", "ABOUTUS");
		MyWebView activity = Robolectric.buildActivity(MyWebView.class, intent).setup().get();

		assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_head).getVisibility());

		// ShadowDialog gives the most recently created dialog, here the network prompt raised
		// during setup; clicking confim must both dismiss it and start the settings screen.
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.confim).performClick();
		assertFalse(prompt.isShowing());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
