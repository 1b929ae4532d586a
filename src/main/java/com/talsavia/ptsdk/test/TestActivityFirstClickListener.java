/*
 * Click listener that starts one fixed activity from TestActivity: the one-argument constructor
 * picks TestActivity2, and subclasses pass another class through the two-argument one.
 */
package com.talsavia.ptsdk.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens a screen from TestActivity: TestActivity2 for the first button.
 */
class TestActivityFirstClickListener implements View.OnClickListener {
	private final TestActivity activity;
	private final Class<? extends Activity> target;

	TestActivityFirstClickListener(TestActivity aActivity) {
		this(aActivity, TestActivity2.class);
	}

	TestActivityFirstClickListener(TestActivity aActivity, Class<? extends Activity> aTarget) {
		activity = aActivity;
		target = aTarget;
	}

	@Override
	public void onClick(View view) {
		// An explicit intent, with the stored activity as its context.
		activity.startActivity(new Intent(activity, target));
	}
}
