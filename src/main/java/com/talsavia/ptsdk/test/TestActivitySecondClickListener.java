/*
 * Reuses the first button's listener with TestNativeActivity as the screen to start.
 */
package com.talsavia.ptsdk.test;

/**
 * Opens TestNativeActivity from TestActivity.
 */
class TestActivitySecondClickListener extends TestActivityFirstClickListener {
	TestActivitySecondClickListener(TestActivity aActivity) {
		super(aActivity, TestNativeActivity.class);
	}
}
