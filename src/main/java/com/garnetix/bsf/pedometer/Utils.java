/*
 * Stateless, lazily created singleton; because getInstance is synchronized, concurrent first calls
 * share one instance.
 */
package com.garnetix.bsf.pedometer;

/**
 * 计步器工具类（单例）。
 */
public class Utils {

	private static Utils instance;

	private Utils() {
	}

	public static synchronized Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}
}
