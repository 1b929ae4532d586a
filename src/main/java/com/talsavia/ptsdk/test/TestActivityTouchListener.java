/*
 * Touch listener that writes each touch on a view through DebugLog into the activity's R.id.text
 * view under a fixed name, TestActivityImage by default; subclasses supply their own screen and
 * name.
 */
package com.talsavia.ptsdk.test;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talteno.flapfire.R;
import com.talsavia.ptsdk.utils.DebugLog;

/**
 * Logs touches on a screen's image into the screen's text view and consumes them.
 */
class TestActivityTouchListener implements View.OnTouchListener {
	private final Activity activity;
	private final String name;

	TestActivityTouchListener(TestActivity aActivity) {
		this(aActivity, "TestActivityImage");
	}

	TestActivityTouchListener(Activity aActivity, String aName) {
		activity = aActivity;
		name = aName;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		DebugLog.logEvent(name, event, (TextView) activity.findViewById(R.id.text));
		// Returning true consumes the touch, so it does not reach the activity's own handling.
		return true;
	}
}
