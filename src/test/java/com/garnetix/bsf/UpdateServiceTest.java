/*
 * Covers the app update flow against the server replacement: MyApplication stores the server's
 * version in the static serverVersion, MainActivity shows an upgrade dialog when it is above the
 * app's own, and UpdateService downloads the package, shows progress in a notification and starts
 * the installer. The class rule starts the server before the application so the version call at
 * start reaches it. update() runs the service until it stops itself, and notificationView()
 * inflates the posted notification's layout so its texts can be read.
 */
package com.garnetix.bsf;

import static com.garnetix.bsf.Screens.started;
import static com.garnetix.bsf.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.garnetix.bsf.stubs.server.BsfServer;

/** The version update: MyApplication asks the server's version at start, MainActivity offers it, UpdateService gets it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
	/** started before the app, so that its version call at start reaches it */
	@ClassRule
	public static ServerRule rule = new ServerRule();

	/**
	 * serverVersion is static and may hold a value from earlier tests in the same JVM.
	 */
	@BeforeClass
	public static void noVersionYet() {
		MyApplication.serverVersion = null;
	}

	/** UpdateService started with this intent, run until it stops itself. */
	private static UpdateService update(Intent intent) throws Exception {
		// startCommand runs onStartCommand with flags 0 and start id 1; the download then runs
		// until the service calls stopSelf.
		UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
		ServerRule.waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	private static View notificationView() {
		MyApplication app = MyApplication.getInstance();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification must be posted on the "update" channel.
		assertNotNull(manager.getNotificationChannel("update"));
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// Inflates the notification's remote views so their texts and progress can be read like
		// ordinary views.
		return notification.contentView.apply(app, null);
	}

	@Test
	public void aHigherVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		// the data file's version 2 is above the manifest's versionCode 1
		MyApplication app = MyApplication.getInstance();
		rule.bindStepService();
		rule.loggedIn("13800000081");
		// Waits for the version call the application made at start.
		ServerRule.waitFor(() -> "2".equals(MyApplication.serverVersion));
		Robolectric.buildActivity(GuidanceAcitity.class).setup();
		started();
		// The upgrade dialog is checked on the MainActivity that GuidanceAcitity started.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("软件升级", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		// Other services, such as the step service, may have been started first, so intents are
		// taken off the queue until UpdateService's.
		while (!UpdateService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(app).getNextStartedService();
		}
		update(start);

		View view = notificationView();
		assertEquals("体育总会 下载完成", text(view, R.id.notificationTitle));
		assertEquals("100%", text(view, R.id.notificationPercent));
		assertEquals(100, ((ProgressBar) view.findViewById(R.id.notificationProgress)).getProgress());
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		// The installer's file must match the package file the build leaves in target, byte for
		// byte.
		assertArrayEquals(Files.readAllBytes(Path.of("target/bsf.ap_")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	@LazyApplication(LazyLoad.ON)
	public void anEqualVersionIsNotOffered() throws Exception {
		// The server is set to report version 1 before the lazily created application asks for it.
		rule.server.version("1");
		try {
			rule.loggedIn("13800000082"); // the app starts here and asks the version
			rule.bindStepService();
			ServerRule.waitFor(() -> "1".equals(MyApplication.serverVersion));
		} finally {
			// Restores version 2 for the other tests, which share the class rule's server.
			rule.server.version("2");
		}
		Robolectric.buildActivity(MainActivity.class).setup();
		// No upgrade dialog for an equal version.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noServerNoInstaller() throws Exception {
		// A server started and stopped at once gives a URL with no server behind it.
		BsfServer gone = new BsfServer(0);
		gone.stop();
		System.setProperty("bsf.server", gone.url());
		Intent intent = new Intent(MyApplication.getInstance(), UpdateService.class).putExtra("app_name", "体育总会");
		try {
			update(intent);
		} finally {
			// Points the app back at the class rule's server even if update() fails.
			System.setProperty("bsf.server", rule.server.url());
		}
		assertEquals("体育总会 下载失败", text(notificationView(), R.id.notificationTitle));
		// A failed download starts no installer.
		assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
	}
}
