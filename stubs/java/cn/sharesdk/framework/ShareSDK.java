package cn.sharesdk.framework;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the ShareSDK sharing library, outside code that no registry serves. Own code,
 * written from the app's calls. Nothing leaves the device: each share is kept in
 * {@link #lastPlatform}/{@link #lastShare} and shown in a toast.
 */
public class ShareSDK {

	private static Context context;
	/** The platform and the content of the latest share. */
	public static String lastPlatform;
	public static Platform.ShareParams lastShare;

	public static void initSDK(Context ctx) {
		// Only keeps the application context, whereas ShareSDK's own initSDK also sets up the SDK.
		context = ctx.getApplicationContext();
	}

	public static Platform getPlatform(String name) {
		return new Platform(context, name);
	}

	static void share(Context ctx, String platform, Platform.ShareParams sp) {
		lastPlatform = platform;
		lastShare = sp;
		Object what = sp.params.containsKey("text") ? sp.params.get("text") : sp.params.get("imagePath");
		Toast.makeText(ctx, "分享到" + platform + "：" + what, Toast.LENGTH_LONG).show();
	}
}
