/*
 * Puts fixed text into the activity's mTextInfo when run, so the update can be posted to the UI
 * thread.
 */
package com.talteno.game;

class SetInfoTextRunnable implements Runnable {
	final GameActivity activity;
	final String text;

	SetInfoTextRunnable(GameActivity aActivity, String aText) {
		activity = aActivity;
		text = aText;
	}

	public void run() {
		activity.mTextInfo.setText(text);
	}
}
