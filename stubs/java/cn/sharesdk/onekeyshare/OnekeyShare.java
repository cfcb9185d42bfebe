package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * Stand-in for ShareSDK's one-click share panel (outside code that no registry serves; own code
 * written from the app's calls). show() shares the collected content under the name
 * "OnekeyShare" through ShareSDK, which keeps and shows it.
 */
public class OnekeyShare {

	private final Platform.ShareParams sp = new Platform.ShareParams();

	public void setTitle(String title) {
		sp.params.put("title", title);
	}

	public void setTitleUrl(String url) {
		sp.params.put("titleUrl", url);
	}

	public void setText(String text) {
		sp.params.put("text", text);
	}

	public void setViewToShare(View view) {
		sp.params.put("viewToShare", view);
	}

	public void setUrl(String url) {
		sp.params.put("url", url);
	}

	public void setComment(String comment) {
		sp.params.put("comment", comment);
	}

	public void setSite(String site) {
		sp.setSite(site);
	}

	public void setSiteUrl(String url) {
		sp.params.put("siteUrl", url);
	}

	public void disableSSOWhenAuthorize() {
	}

	/**
	 * Ignores the context and shares at once, whereas ShareSDK's OnekeyShare shows a panel for
	 * picking the platform.
	 */
	public void show(Context context) {
		ShareSDK.getPlatform("OnekeyShare").share(sp);
	}
}
