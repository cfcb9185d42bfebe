package cn.sharesdk.wechat.moments;

/** Stand-in for a ShareSDK platform's name (outside code that no registry serves; own code). */
public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
