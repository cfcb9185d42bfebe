/*
 * Thin wrappers over Android Log whose output depends on the mutable static DEBUG flag, which can
 * be flipped at run time.
 */
package com.garnetix.bsf.utils;

import android.util.Log;

/** 日志，发布时把 DEBUG 设为 false 即可关闭 */
public class MLog {
	public static boolean DEBUG = true;

	public static void i(String tag, String msg) {
		if (DEBUG) {
			// String.valueOf turns a null message into the text "null".
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, int msg) {
		i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
