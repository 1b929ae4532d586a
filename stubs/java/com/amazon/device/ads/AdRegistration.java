// Stand-in for the Amazon Mobile Ads SDK, which no package registry serves: only the members the game calls.
package com.amazon.device.ads;

/**
 * Keeps the ad settings.
 */
public class AdRegistration {
	static boolean sLogging;
	static boolean sTesting;
	static String sAppKey;

	public static void enableLogging(boolean enable) {
		sLogging = enable;
	}

	public static void enableTesting(boolean enable) {
		sTesting = enable;
	}

	public static void setAppKey(String appKey) {
		sAppKey = appKey;
	}
}
