// Stand-in for the Amazon app store's Kiwi lifecycle hooks, which no package registry serves:
// it consumes no result, supplies no dialog, and its other hooks do nothing.
package com.amazon.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

public class Kiwi {
	public static boolean onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		return false;
	}

	public static Dialog onCreateDialog(Activity activity, int id) {
		return null;
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}
}
