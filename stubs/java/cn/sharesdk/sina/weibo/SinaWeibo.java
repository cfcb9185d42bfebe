package cn.sharesdk.sina.weibo;

/** Stand-in for a ShareSDK platform's name (outside code that no registry serves; own code). */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
