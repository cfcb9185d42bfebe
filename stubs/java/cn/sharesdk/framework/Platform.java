package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform (outside code that no registry serves; own code written from
 * the app's calls). share() hands the content to {@link ShareSDK}, which keeps and shows it.
 */
public class Platform {

	private final Context context;
	private final String name;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	/**
	 * Nothing is sent here, since ShareSDK.share only records and toasts the content, whereas
	 * ShareSDK's own Platform.share posts it to the platform.
	 */
	public void share(ShareParams sp) {
		ShareSDK.share(context, name, sp);
	}

	/** Whether the platform's own client app is installed. */
	public boolean isClientValid() {
		String pkg = "SinaWeibo".equals(name) ? "com.sina.weibo"
				: "QQ".equals(name) ? "com.tencent.mobileqq" : "com.tencent.mm";
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Single sign-on has no meaning without the platform's client. */
	public void SSOSetting(boolean disabled) {
	}

	public static class ShareParams {
		public final HashMap<String, Object> params;

		public ShareParams() {
			this(new HashMap<String, Object>());
		}

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}

		public void setImagePath(String path) {
			params.put("imagePath", path);
		}

		public void setSite(String site) {
			params.put("site", site);
		}
	}
}
