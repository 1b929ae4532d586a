/*
 * Robolectric tests that drive GameActivity and the native engine together. Each test seeds the
 * saved preferences, starts the activity, and plays the GL thread's part by calling the renderer
 * callbacks by hand. It then feeds touches, keys and frames and checks the engine's scene, saved
 * scores, sounds, dialogs, started intents, log lines and ad visibility. Private fields are
 * reached by reflection.
 */
package com.talteno.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdLayout;
import com.talteno.dot_JNILib;
import com.talteno.flapfire.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Screen size handed to onSurfaceChanged; touches are placed relative to it, at the centre or
	 * a corner 10 px in.
	 */
	private static final int WIDTH = 480, HEIGHT = 800;
	/** Steps from the start of a round until the bird falls, passing one pipe on the way. */
	private static final int ROUND_STEPS = 90;

	private GameActivity activity;

	@Before
	public void resetEngine() {
		// The engine library is loaded once for the whole run, so its state is reset per test.
		dot_JNILib.exit();
		// The same resume GameView.onResume makes, so a pause left by an earlier test does not
		// stall the engine; leftover output events are also dropped.
		dot_JNILib.resume(-1, -1);
		dot_JNILib.resetOutputEvent();
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.RSM_NAME, 0);
	}

	private ActivityController<GameActivity> start(int score, int playCount, int rated) {
		// commit() writes synchronously, so the values are stored before setup() creates the
		// activity that reads them.
		prefs().edit().putInt("score", score).putInt("playcount", playCount).putInt("rated", rated)
				.commit();
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class)
				.setup();
		activity = controller.get();
		// The GPU's part: the surface comes up, then the first frame.
		activity.mView.onSurfaceCreated(null, null);
		activity.mView.onSurfaceChanged(null, WIDTH, HEIGHT);
		// One frame lets the engine reach its first scene and the activity handle what it outputs.
		frames(1);
		return controller;
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++)
			activity.mView.onDrawFrame(null);
	}

	private void touch(int x, int y) {
		// Both go through dispatchTouchEvent, so GameView.onTouchEvent forwards the down and the
		// up; the frame after lets the engine act on them.
		activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.mView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}

	/** From the main menu: starts a round, flaps once, and lets the bird fall with a score of 1. */
	private void playRound() {
		touch(WIDTH / 2, HEIGHT / 2);
		touch(WIDTH / 2, HEIGHT / 2);
		frames(ROUND_STEPS);
	}

	private boolean key(int action, int keyCode) {
		return activity.dispatchKeyEvent(new KeyEvent(action, keyCode));
	}

	private static boolean logged(String text) {
		// True when any captured log message, of any tag, contains text.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.contains(text))
				return true;
		return false;
	}

	private static Object get(Object object, Class<?> type, String name) throws Exception {
		// getDeclaredField searches only type itself, so type must be the declaring class; object
		// is null for a static field.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	private static void set(Object object, Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(object, value);
	}

	private ShadowSoundPool soundPool() throws Exception {
		// The pool is private to SoundManager, so it is read by reflection and wrapped in its
		// Robolectric shadow to query what was played.
		return shadowOf((android.media.SoundPool) get(activity.mSoundManager, SoundManager.class,
				"mSoundPool"));
	}

	@Test
	public void startReadsPreferencesAndCountsThePlay() {
		// Two saved plays become three once the activity starts, while the saved score of 7 stays
		// and becomes the high score.
		start(7, 2, 0);
		assertEquals(7, activity.getHighScore());
		assertEquals(3, prefs().getInt("playcount", 0));
		assertEquals(7, prefs().getInt("score", 0));
		ViewGroup.LayoutParams params = activity.mView.getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
		assertTrue(activity.mView.isShown());
	}

	@Test
	public void rendererFeedsTheEngineAndHandsOnItsEvents() throws Exception {
		start(5, 0, 0);
		// onSurfaceChanged passed the activity's high score of 5 to the engine; the first frame
		// leaves it in scene 1, the main menu.
		assertEquals(5, dot_JNILib.getHighScore());
		assertEquals(1, dot_JNILib.getSceneId());
		touch(WIDTH / 2, HEIGHT / 2);
		assertTrue(soundPool().wasResourcePlayed(R.raw.sfx_swooshing));
		// The touch's swoosh was played, and no output events are left after the frame's
		// processGameEvent.
		assertEquals(0, dot_JNILib.getOutputEventCount());
	}

	@Test
	public void touchAndKeysReachTheEngineAndBackInMainMenuKillsTheApp() {
		start(0, 0, 0);
		touch(WIDTH / 2, HEIGHT / 2);
		// The touch starts a round, scene 2.
		assertEquals(2, dot_JNILib.getSceneId());
		// Back in play returns to the main menu and leaves the app running.
		assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		assertEquals(1, dot_JNILib.getSceneId());
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Back in the main menu moves to scene 0 and ends the process.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals(0, dot_JNILib.getSceneId());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void secondKeyDownBeforeItsKeyUpIsIgnored() {
		start(0, 0, 0);
		// The first space down starts a round, as a touch does.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
		assertEquals(2, dot_JNILib.getSceneId());
		dot_JNILib.resetOutputEvent();
		// Without a key up in between, the repeated down is dropped and the engine outputs
		// nothing; after the up, the next down yields one event.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
		assertEquals(0, dot_JNILib.getOutputEventCount());
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
		assertEquals(1, dot_JNILib.getOutputEventCount());
	}

	@Test
	public void soundEventsPlayTheFiveSoundsWithThePointSoundAtAThird() throws Exception {
		// Robolectric's music stream starts muted: a user's is at 9 of 15.
		RuntimeEnvironment.getApplication().getSystemService(AudioManager.class)
				.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		start(0, 0, 0);
		playRound();
		ShadowSoundPool pool = soundPool();
		for (int sound : new int[] { R.raw.sfx_swooshing, R.raw.sfx_wing, R.raw.sfx_point,
				R.raw.sfx_hit, R.raw.sfx_die })
			assertTrue(pool.wasResourcePlayed(sound));
		float wing = pool.getResourcePlaybacks(R.raw.sfx_wing).get(0).leftVolume;
		float point = pool.getResourcePlaybacks(R.raw.sfx_point).get(0).leftVolume;
		// A volume of 9 of 15 gives 0.6 for the wing; the point sound at a third of that is 0.2.
		assertEquals(0.6, wing, 0.0001);
		assertEquals(0.2, point, 0.0001);
	}

	@Test
	public void newHighScoreIsSavedAndSubmitted() {
		start(0, 0, 0);
		playRound();
		// The round ends in scene 3; its score of 1 beats the saved 0, so it is kept, saved and
		// submitted, as the log line shows.
		assertEquals(3, dot_JNILib.getSceneId());
		assertEquals(1, activity.getHighScore());
		assertEquals(1, prefs().getInt("score", 0));
		assertTrue(logged("submited successfully."));
	}

	@Test
	public void lowerEngineHighScoreIsIgnored() {
		start(5, 0, 0);
		// Zeroing the engine's record lets the round's score of 1 become the engine's high score,
		// yet 1 is below the saved 5, so the activity keeps 5 and submits nothing.
		dot_JNILib.setHighScore(0);
		playRound();
		assertEquals(1, dot_JNILib.getHighScore());
		assertEquals(5, activity.getHighScore());
		assertEquals(5, prefs().getInt("score", 0));
		assertFalse(logged("submited"));
	}

	@Test
	public void leaderboardButtonShowsTheLeaderboards() {
		start(0, 0, 0);
		playRound();
		// After a centre touch, a touch near the bottom-left corner opens the leaderboards,
		// listing the submitted 1.
		touch(WIDTH / 2, HEIGHT / 2);
		touch(10, HEIGHT - 10);
		// The stand-in's overlay lists each leaderboard with its best score.
		assertTrue(ShadowLog.getLogsForTag("LeaderboardsClient").get(0).msg.endsWith(": 1"));

		// With no games client, the same touch only logs that fact.
		activity.agsClient = null;
		touch(10, HEIGHT - 10);
		assertTrue(logged("agsClient==NULL"));
	}

	@Test
	public void rateButtonOpensTheStorePage() {
		start(0, 0, 0);
		// In the main menu, a touch near the bottom-right corner opens a web store page.
		touch(WIDTH - 10, HEIGHT - 10);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http", intent.getData().getScheme());
	}

	@Test
	public void ratingPromptYesSavesAndOpensTheStorePage() {
		// Four saved plays become five on start, which prompts; yes then leaves six saved plays
		// and opens the store page.
		start(0, 4, 0);
		playRound();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work the click queued before checking.
		ShadowLooper.idleMainLooper();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals(6, prefs().getInt("playcount", 0));
	}

	@Test
	public void ratingPromptNoDismisses() {
		// Fourteen plays become fifteen, another prompting count; no closes the dialog and starts
		// nothing.
		start(0, 14, 0);
		playRound();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void ratingPromptOnlyOnListedPlaysWhileNotRated() {
		// Six plays do not prompt, nor do thirty once rated is 1.
		start(0, 5, 0);
		playRound();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		resetEngine();
		start(0, 29, 1);
		playRound();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void lifecycleReachesViewEngineAndGamesClient() {
		// A pause halts the engine, so frames leave the round in scene 2; resume brings a new
		// games client.
		ActivityController<GameActivity> controller = start(0, 0, 0);
		Object client = activity.agsClient;
		touch(WIDTH / 2, HEIGHT / 2);
		controller.pause();
		frames(ROUND_STEPS);
		assertEquals(2, dot_JNILib.getSceneId());
		controller.resume();
		assertNotSame(client, activity.agsClient);

		// Undoes the pause's effect on the engine, so that only onStop halts it.
		controller.pause();
		dot_JNILib.resume(-1, -1);
		controller.stop();
		frames(ROUND_STEPS);
		assertEquals(2, dot_JNILib.getSceneId());
		// Once started and resumed, the same frames let the bird fall and end the round in scene
		// 3.
		controller.start().resume();
		frames(ROUND_STEPS);
		assertEquals(3, dot_JNILib.getSceneId());
		controller.pause().stop().destroy();
	}

	@Test
	public void adsShowInMenusAndHideInPlay() throws Exception {
		set(null, GameActivity.class, "ENABLE_AMZN_SERVICE", true);
		try {
			start(0, 0, 0);
			// With ads enabled, the banner is attached and shown in the main menu, then hidden
			// once a round starts.
			AdLayout ad = (AdLayout) get(activity, GameActivity.class, "adView");
			assertNotNull(ad.getParent());
			assertEquals(View.VISIBLE, ad.getVisibility());
			long loadedAt = (Long) get(activity, GameActivity.class, "lastTime");

			touch(WIDTH / 2, HEIGHT / 2);
			assertEquals(View.INVISIBLE, ad.getVisibility());

			// Game over within 30 s shows the same ad again.
			frames(ROUND_STEPS);
			assertEquals(View.VISIBLE, ad.getVisibility());
			assertEquals(loadedAt, get(activity, GameActivity.class, "lastTime"));

			// After 30 s, the main menu loads a new one.
			set(activity, GameActivity.class, "lastTime", loadedAt - 30);
			touch(WIDTH / 2, HEIGHT / 2);
			// Backdating lastTime by 30 makes the ad 30 s old, so the touch that returns to the
			// main menu reloads it and stamps a time no earlier than before.
			assertTrue((Long) get(activity, GameActivity.class, "lastTime") >= loadedAt);
		} finally {
			set(null, GameActivity.class, "ENABLE_AMZN_SERVICE", false);
		}
	}
}
