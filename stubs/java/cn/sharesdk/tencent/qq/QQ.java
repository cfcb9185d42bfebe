package cn.sharesdk.tencent.qq;

/** Stand-in for a ShareSDK platform's name (outside code that no registry serves; own code). */
public class QQ {
	public static final String NAME = "QQ";
}
