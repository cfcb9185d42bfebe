package com.garnetix.bsf;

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

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnetix.bsf.stubs.server.BsfServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
	/** started before the app, so that its version call at start reaches it */
	@ClassRule
	public static ServerRule rule = new ServerRule();

	@BeforeClass
	public static void noVersionYet() {
		MyApplication.serverVersion = null;
	}

	/** UpdateService started with the intent MainActivity.checkVersion builds, run until it stops itself. */
	private static UpdateService update() throws Exception {
		MyApplication app = MyApplication.getInstance();
		Intent intent = new Intent(app, UpdateService.class);
		intent.putExtra("app_name", app.getResources().getString(R.string.app_name));
		UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1).get();
		ServerRule.waitFor(() -> shadowOf(service).isStoppedBySelf());
		return service;
	}

	private static View notificationView() {
		MyApplication app = MyApplication.getInstance();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(manager.getNotificationChannel("update"));
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		return notification.contentView.apply(app, null);
	}

	@Test
	public void downloadsTheServersVersionAndHandsItToTheInstaller() throws Exception {
		ServerRule.waitFor(() -> "2".equals(MyApplication.serverVersion));
		update();

		View view = notificationView();
		assertEquals("体育总会 下载完成", ((TextView) view.findViewById(R.id.notificationTitle)).getText().toString());
		assertEquals("100%", ((TextView) view.findViewById(R.id.notificationPercent)).getText().toString());
		assertEquals(100, ((ProgressBar) view.findViewById(R.id.notificationProgress)).getProgress());

		Intent install = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertArrayEquals(Files.readAllBytes(Path.of("target/bsf.ap_")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void noServerNoInstaller() throws Exception {
		BsfServer gone = new BsfServer(0);
		gone.stop();
		System.setProperty("bsf.server", gone.url());
		try {
			update();
		} finally {
			System.setProperty("bsf.server", rule.server.url());
		}
		assertEquals("体育总会 下载失败",
				((TextView) notificationView().findViewById(R.id.notificationTitle)).getText().toString());
		assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
	}
}
