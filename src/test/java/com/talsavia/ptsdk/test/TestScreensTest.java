/*
 * Robolectric checks of the SDK's test screens: each starts a screen, sends keys, touches or
 * joystick motion, and reads what DebugLog wrote into the screen's text view, or which activity
 * the screen started. Lines end in a time stamp, so assertions match prefixes only.
 */
package com.talsavia.ptsdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talteno.flapfire.R;
import com.talsavia.ptsdk.activity.GrapeFullBaseOriginalActivity;
import com.talsavia.ptsdk.utils.DebugLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
	/**
	 * Down event at window coordinates x and y, with zero times and no meta state.
	 */
	private static MotionEvent down(float x, float y) {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
	}

	/** Touches the screen's image where it is drawn. */
	private static void touchImage(Activity activity) {
		// Aims at the centre of R.id.splash in window coordinates: an image at (100, 200) sized 80
		// by 61 is touched at (140, 230), halves rounded down.
		View image = activity.findViewById(R.id.splash);
		int[] location = new int[2];
		image.getLocationInWindow(location);
		activity.dispatchTouchEvent(down(location[0] + image.getWidth() / 2,
				location[1] + image.getHeight() / 2));
	}

	private static String text(Activity activity, int id) {
		// The view must be a TextView, or the cast throws.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens a screen as TestActivity's button does, from a started TestActivity. */
	private static <T extends Activity> T openFromTestActivity(int buttonId, Class<T> screen) {
		TestActivity main = Robolectric.setupActivity(TestActivity.class);
		main.findViewById(buttonId).performClick();
		// Takes the intent the click started, so it is checked here and then reused to build the
		// screen.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void testActivityListsHandlersAndLogsInput() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		assertEquals("com.talteno.flapfire\n", text(activity, R.id.count_down_time));

		// Action 0 is ACTION_DOWN and key 4 is KEYCODE_BACK; a true return and an unfinished
		// activity show the back press was consumed, not acted on.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(text(activity, R.id.text).startsWith("TestActivity action=0 key=4 +"));
		assertFalse(activity.isFinishing());

		// A touch away from the image reaches the activity's own logging, while one on the image
		// is logged by the image's listener.
		activity.dispatchTouchEvent(down(300, 400));
		assertTrue(text(activity, R.id.text).startsWith("TestActivity action=0 x=300.0 y=400.0"));
		touchImage(activity);
		assertTrue(text(activity, R.id.text).startsWith("TestActivityImage action=0"));
	}

	@Test
	public void testActivityButtonOpensTheOriginalScreen() {
		openFromTestActivity(R.id.check_version_button_out, TestOriginalActivity.class);
	}

	@Test
	public void testActivity2OpensFullOriginalOnlyOnTouchOutsideItsImage() {
		TestActivity2 activity = openFromTestActivity(R.id.skip_button, TestActivity2.class);
		// The image listener consumes the touch, so nothing is started.
		touchImage(activity);
		assertTrue(text(activity, R.id.text).startsWith("TestActivity2Image action=0"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A down outside the image opens GrapeFullBaseOriginalActivity, while the MOVE and UP of
		// the same gesture start nothing more.
		activity.dispatchTouchEvent(down(300, 400));
		assertTrue(text(activity, R.id.text).startsWith("TestActivity2 action=0"));
		assertEquals(GrapeFullBaseOriginalActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 310, 400, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 310, 400, 0));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void testNativeActivityLogsTouches() {
		TestNativeActivity activity = openFromTestActivity(R.id.check_version_button,
				TestNativeActivity.class);
		// Image touches and screen touches log under different names.
		touchImage(activity);
		assertTrue(text(activity, R.id.text).startsWith("TestNativeActivityImage action=0"));
		activity.dispatchTouchEvent(down(300, 400));
		assertTrue(text(activity, R.id.text).startsWith("TestNativeActivity2 action=0"));
	}

	@Test
	public void testOriginalActivityLogsKeysAndJoystickAndKeepsBack() {
		TestOriginalActivity activity = Robolectric.setupActivity(TestOriginalActivity.class);
		// Down then up of back: the view keeps only the last line, action 1 (ACTION_UP), and the
		// screen stays open.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(text(activity, R.id.tips).startsWith("TestOriginalActivity action=1 key=4"));
		assertFalse(activity.isFinishing());

		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, 0.5f);
		coords.setAxisValue(MotionEvent.AXIS_Y, -1f);
		MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
		// One-pointer joystick move with X at 0.5 and Y at -1, which the screen logs as generic
		// motion with action 2, ACTION_MOVE.
		MotionEvent joystick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] { properties },
				new MotionEvent.PointerCoords[] { coords }, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_JOYSTICK, 0);
		activity.dispatchGenericMotionEvent(joystick);
		assertTrue(text(activity, R.id.tips).startsWith("TestOriginalActivity action=2 axisX=0.5 axisY=-1.0"));
	}

	@Test
	public void debugLogWritesNothingWhileDisabled() {
		TestOriginalActivity activity = Robolectric.setupActivity(TestOriginalActivity.class);
		// While disabled, DebugLog returns before touching the view, so the tips view stays empty;
		// the finally block turns logging back on for tests that follow in the same process.
		DebugLog.setEnabled(false);
		try {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
			assertEquals("", text(activity, R.id.tips));
		} finally {
			DebugLog.setEnabled(true);
		}
	}
}
