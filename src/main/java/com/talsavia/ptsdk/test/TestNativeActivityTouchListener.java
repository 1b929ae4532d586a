package com.talsavia.ptsdk.test;

/**
 * Logs touches on TestNativeActivity's image into its text view and consumes them.
 */
class TestNativeActivityTouchListener extends TestActivityTouchListener {
	TestNativeActivityTouchListener(TestNativeActivity aActivity) {
		super(aActivity, "TestNativeActivityImage");
	}
}
