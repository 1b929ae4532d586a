package com.talteno;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. Keeps the application context for classes that have none of their own.
 */
public class GameApplication extends Application {
	private static Context sContext;

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Ends the app's own process.
	 */
	public static void killApp(boolean killSafely) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
