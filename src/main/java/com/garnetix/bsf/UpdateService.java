/*
 * Downloads a newer app package, shows its progress in a notification, hands the file to the
 * system installer and then stops itself. onStartCommand builds the notification and starts
 * runDownload on a new thread. That thread asks WebService for the version, streams the file into
 * apkFile and reports PROGRESS, DOWNLOAD_OK or DOWNLOAD_FAIL to handler. handler runs on the
 * service's main thread, redraws the notification through showProgress and ends the service.
 * app_name, apkFile, builder and notificationManager are set in onStartCommand before the thread
 * starts, and all later steps read them.
 */
package com.garnetix.bsf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.garnetix.bsf.entity.Version;
import com.garnetix.bsf.webService.WebService;

/**
 * 下载服务器上的新版本，通知栏显示进度，下载完交给系统安装，然后停止。
 * 由 MainActivity.checkVersion 启动，extra "app_name" 是应用名。
 */
public class UpdateService extends Service {

	/**
	 * One fixed id, so every notify call replaces the same notification instead of adding new
	 * ones.
	 */
	private static final int NOTIFICATION_ID = 0x1234;
	private static final String CHANNEL_ID = "update";
	/**
	 * Message codes sent from the download thread to handler.
	 */
	private static final int PROGRESS = 1;
	private static final int DOWNLOAD_OK = 2;
	private static final int DOWNLOAD_FAIL = 3;

	private String app_name;
	private File apkFile;
	private NotificationManager notificationManager;
	private Notification.Builder builder;
	/**
	 * Set true on the first start and never cleared; the instance ends through stopSelf on success
	 * or failure, and a new instance starts at false.
	 */
	private boolean downloading;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 已在下载时不再开始第二次
		if (downloading) {
			// A second start while a download runs is ignored. START_NOT_STICKY means the system
			// does not restart the service on its own after killing it.
			return START_NOT_STICKY;
		}
		downloading = true;
		app_name = intent.getStringExtra("app_name");
		// Written to the app's external files folder as "<app_name>.apk". A later download with
		// the same name overwrites the file, because FileOutputStream truncates it.
		apkFile = new File(getExternalFilesDir(null), app_name + ".apk");

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From Android O a notification must belong to a channel, so a low-importance channel is
		// created and tied to the builder; older systems use the constructor without a channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// Ongoing keeps the user from swiping the notification away while the download runs;
		// handler clears it before the final update.
		builder.setSmallIcon(R.drawable.ic_notification).setOngoing(true);
		showProgress(" 正在下载", 0);

		new Thread(runDownload).start();
		return START_NOT_STICKY;
	}

	/** 每次用新的 RemoteViews，免得旧的操作越积越多 */
	private void showProgress(String state, int percent) {
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_item);
		views.setImageViewResource(R.id.notificationImage, R.drawable.ic_notification);
		views.setTextViewText(R.id.notificationTitle, app_name + state);
		views.setTextViewText(R.id.notificationPercent, percent + "%");
		// The maximum is 100, so the percent value maps straight onto the bar; the last argument
		// keeps the bar determinate.
		views.setProgressBar(R.id.notificationProgress, 100, percent, false);
		notificationManager.notify(NOTIFICATION_ID, builder.setContent(views).build());
	}

	/** 查询新版本的下载地址并下载，进度以百分比发给 handler */
	Runnable runDownload = new Runnable() {
		@Override
		public void run() {
			// A network call, so it runs here on the download thread. A null reply, or a result
			// code other than BaseBean's success value "0", goes straight to DOWNLOAD_FAIL.
			Version version = WebService.getInstance().queryVersion();
			if (version == null || !"0".equals(version.getResult_code())) {
				handler.sendEmptyMessage(DOWNLOAD_FAIL);
				return;
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(version.getDownload_url()).openConnection();
				// HttpURLConnection returns -1 when the server sends no length. In that case the
				// check below never sends PROGRESS and the bar stays at 0 until the end.
				int total = conn.getContentLength();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(apkFile);
				byte[] buffer = new byte[8192];
				int count = 0, len, percent = 0;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					count += len;
					// 每增加一个百分点才刷新通知
					if (total > 0 && count * 100L / total > percent) {
						// count * 100L is computed in long. For example, 5,000,000 bytes read out
						// of 20,000,000 gives 25, and that value is sent only once it passes the
						// last percent sent.
						percent = (int) (count * 100L / total);
						handler.obtainMessage(PROGRESS, percent, 0).sendToTarget();
					}
				}
				out.close();
				in.close();
				conn.disconnect();
				handler.sendEmptyMessage(DOWNLOAD_OK);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while connecting or copying is reported as DOWNLOAD_FAIL, so the
				// notification leaves its downloading state.
				handler.sendEmptyMessage(DOWNLOAD_FAIL);
			}
		}
	};

	/**
	 * Built with no Looper argument during service construction, so it runs on the service's main
	 * thread; all notification updates and startActivity happen here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS:
				showProgress(" 正在下载", msg.arg1);
				break;
			case DOWNLOAD_OK:
				// Ongoing is cleared before the final notify so the user can dismiss the finished
				// notification.
				builder.setOngoing(false);
				showProgress(" 下载完成", 100);
				Intent install = new Intent(Intent.ACTION_VIEW);
				// The package-archive MIME type routes the file to the system installer. NEW_TASK
				// is required because a Service has no task of its own to start an activity in.
				install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
				// Stops only after the installer intent is sent; the notification stays showing
				// "download complete".
				stopSelf();
				break;
			case DOWNLOAD_FAIL:
				builder.setOngoing(false);
				showProgress(" 下载失败", 0);
				stopSelf();
				break;
			}
		}
	};
}
