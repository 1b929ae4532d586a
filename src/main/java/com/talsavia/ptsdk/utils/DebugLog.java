/*
 * Formats key, touch and generic-motion events into one line each, then, only while enabled,
 * stamps the line with the time since start() and writes it to Logcat under the set tag and into
 * the given TextView.
 */
package com.talsavia.ptsdk.utils;

import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Writes input events to the log and into a view. Off until setEnabled(true).
 */
public class DebugLog {
	private static boolean sEnabled = false;
	private static String sTag = "DebugLog";
	/**
	 * Set at class load, so without a start() call times count from then.
	 */
	private static long sStartTime = SystemClock.uptimeMillis();

	/**
	 * Lines count their time from this call.
	 */
	public static void start() {
		sStartTime = SystemClock.uptimeMillis();
	}

	public static void setEnabled(boolean enabled) {
		sEnabled = enabled;
	}

	public static void setTag(String tag) {
		sTag = tag;
	}

	public static void logEvent(String name, KeyEvent event, TextView view) {
		write(name + " action=" + event.getAction() + " key=" + event.getKeyCode(), view);
	}

	public static void logEvent(String name, MotionEvent event, TextView view) {
		write(name + " action=" + event.getAction() + " x=" + event.getX() + " y="
				+ event.getY(), view);
	}

	public static void logGenericMotion(String name, MotionEvent event, TextView view) {
		write(name + " action=" + event.getAction() + " axisX="
				+ event.getAxisValue(MotionEvent.AXIS_X) + " axisY="
				+ event.getAxisValue(MotionEvent.AXIS_Y), view);
	}

	private static void write(String line, TextView view) {
		if (!sEnabled)
			return;
		// For example, start() at 1000 ms and a call at 1250 ms append +250ms.
		line = line + " +" + (SystemClock.uptimeMillis() - sStartTime) + "ms";
		Log.d(sTag, line);
		// Replaces the view's text, so it shows only the latest line.
		view.setText(line);
	}
}
