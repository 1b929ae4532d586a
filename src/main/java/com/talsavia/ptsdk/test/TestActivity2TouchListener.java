package com.talsavia.ptsdk.test;

/**
 * Logs touches on TestActivity2's image into its text view and consumes them.
 */
class TestActivity2TouchListener extends TestActivityTouchListener {
	TestActivity2TouchListener(TestActivity2 aActivity) {
		super(aActivity, "TestActivity2Image");
	}
}
