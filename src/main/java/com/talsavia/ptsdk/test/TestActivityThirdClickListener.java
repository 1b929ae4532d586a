/*
 * Reuses the first button's listener with TestOriginalActivity as the screen to start.
 */
package com.talsavia.ptsdk.test;

/**
 * Opens TestOriginalActivity from TestActivity.
 */
class TestActivityThirdClickListener extends TestActivityFirstClickListener {
	TestActivityThirdClickListener(TestActivity aActivity) {
		super(aActivity, TestOriginalActivity.class);
	}
}
