/*
 * Hosts the native game in a full-screen view and connects it to the activity lifecycle, key
 * input, sound effects, saved stats, optional banner ads and an online leaderboard. Each public
 * lifecycle override runs its matching on...GameActivity method, which calls super, and then
 * forwards the same event to Kiwi. processGameEvent drains the engine's output queue and turns
 * each GameEvent code into an ad change, a SoundManager sound, a score save and submit, the
 * leaderboard overlay or a store page. High score, play count and rated flag live in fields and
 * saveRSM writes all three to the private preferences file named by RSM_NAME. agsClient stays null
 * until the games service reports ready.
 */
package com.talteno.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AGResponseHandle;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.leaderboards.SubmitScoreResponse;
import com.amazon.ags.api.player.PlayerClient;
import com.amazon.android.Kiwi;
import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.talteno.GameApplication;
import com.talteno.dot_JNILib;
import com.talteno.flapfire.R;
import com.talsavia.ptsdk.O0.O.O;
import com.talsavia.ptsdk.activity.GrapeBaseActivity;

import java.util.EnumSet;

public class GameActivity extends GrapeBaseActivity {
	static final String TAG = "DOTENGINE";

	public static final String RSM_NAME = "flapfire";
	
	/**
	 * Minimum number of seconds between fresh ad loads; DisplayAd compares it with lastTime, which
	 * is also in seconds.
	 */
	private static final int AD_REFESH_RATE = 30;

	private static final String APP_KEY = "YOUR_AMAZON_APP_KEY";

	// change this flag to TRUE if you wnat to enable Amazon ADS or LeaderBoard
	private static boolean ENABLE_AMZN_SERVICE=false;	
	
	/**
	 * Set only by GamesCallback.onServiceReady; while it is null, showLeaderBoard and submitScore
	 * only log or do nothing.
	 */
	AmazonGamesClient agsClient;
	/**
	 * Requested on every initialize in onResumeGameActivity; only leaderboards are asked for.
	 */
	EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet
			.of(AmazonGamesFeature.Leaderboards);

	private static final String LEADERBOARD_ID = "flappy_bird_hs";

	GameView mView;

	TextView mTextInfo;

	private FrameLayout adContainer;

	/**
	 * Holds an entry under O.O while a press is in progress; onKeyDown acts only when the entry is
	 * absent, and onKeyUp removes it.
	 */
	private SparseArray<Integer> isPressing;

	public SoundManager mSoundManager;

	private AdLayout adView;

	/**
	 * Best score known on the Java side, stored under the key "score".
	 */
	private int mHighScore = 0;
	/**
	 * Counts launches; onCreate adds one and the rating Runnable adds one, and showRating checks
	 * it against fixed milestones.
	 */
	private int mPlayCount = 0;
	/**
	 * Becomes 1 once the user accepts the rating dialog; any non-zero value stops further prompts.
	 */
	private int mRated = 0;
	/**
	 * Time in seconds of the last ad load request or successful load; starting at zero makes the
	 * first DisplayAd load at once, since now minus 0 is at least 30.
	 */
	private long lastTime = 0;

	/**
	 * Builds the sound manager, the game view and the stats, then the layout; the play count is
	 * raised and saved straight away, so a launch counts even if no game is played.
	 */
	protected void onCreateGameActivity(Bundle icicle) {
		super.onCreate(icicle);
		Log.i(TAG, "GameActivity.onCreate");
		mSoundManager = new SoundManager(this);
		mView = new GameView(getApplication(), this);
		// Load high score
		SharedPreferences settings = getSharedPreferences(RSM_NAME, MODE_PRIVATE);
		// Missing keys default to 0, so a first launch starts with no score, no plays and not
		// rated.
		mHighScore = settings.getInt("score", 0);
		mPlayCount = settings.getInt("playcount", 0);
		mRated = settings.getInt("rated", 0);
		mPlayCount++;

		saveRSM();
		RelativeLayout relativeLayout = new RelativeLayout(this);
		// The root fills the window, and the game view is centred inside the relative layout.
		FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// RelativeLayout params do not keep the FrameLayout gravity, which is why the
		// CENTER_IN_PARENT rule is added.
		RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mView, surfaceViewLayoutParams);

		// The ad view is created here but is not added to adContainer until AdListener.onAdLoaded;
		// only the empty container goes into the layout now.
		if (ENABLE_AMZN_SERVICE) {

			AdRegistration.enableLogging(true);
			AdRegistration.enableTesting(true);

			try {
				AdRegistration.setAppKey(APP_KEY);
			} catch (Exception e) {
				Log.e(TAG, "Exception thrown: " + e.toString());
				return;
			}

			adContainer = new FrameLayout(this);

			adView = new AdLayout(this);
			final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			adView.setLayoutParams(layoutParams);
			adView.setListener(new AdListener());
			relativeLayout.addView(adContainer);
		}

		// onKeyDown and onKeyUp read this map, so it must exist before key input arrives.
		isPressing = new SparseArray<Integer>();

		setContentView(relativeLayout, relativeLayoutLayoutParams);

	}

	/**
	 * Fill-parent params with centre gravity, used as the size template for the game view.
	 */
	protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		return layoutParams;
	}

	protected void onStartGameActivity() {

		Log.d(TAG, "com.talteno.game.GameActivity.onStart");

		super.onStart();

	}

	protected void onStopGameActivity() {

		super.onStop();

		Log.d(TAG, "com.talteno.game.GameActivity.onStop");

		// Stops the native engine each time the activity is stopped.
		dot_JNILib.stop();
	}

	protected void onDestroyGameActivity() {

		super.onDestroy();

		Log.d(TAG, "com.talteno.game.GameActivity.onDestroy");

		// adView exists only when ads were enabled and set up in onCreate.
		if (adView != null)
			adView.destroy();
	}

	protected void onPauseGameActivity() {

		super.onPause();

		Log.d(TAG, "com.talteno.game.GameActivity.onPause");

		// Pause the GLSurfaceView
		mView.onPause();

		// Releases the games client on each pause once it has been ready; onResumeGameActivity
		// initializes it again.
		if (agsClient != null)
			AmazonGamesClient.release();

	}

	protected void onResumeGameActivity() {

		super.onResume();

		Log.d(TAG, "com.talteno.game.GameActivity.onResume");

		mView.onResume();

		// Runs on every resume, so GamesCallback.onServiceReady can fire again and replace
		// agsClient.
		AmazonGamesClient.initialize(this, new GamesCallback(), myGameFeatures);

	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, "com.talteno.game.GameActivity.onBackPressed");

		super.onBackPressed();
	}

	/**
	 * Returns mView's result for the first key-down of a press and false for repeats;
	 * super.onKeyDown is never called.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		Log.d("FKEY", "com.talteno.game.GameActivity.onKeyDown " + keyCode
				+ " - " + O.O);

		// Only the first key-down is handled until the matching key-up
		if (isPressing.get(O.O) == null) {
			isPressing.put(O.O, 0);

			// Back on scene id 1 tells the engine to exit and then kills the application through
			// GameApplication.killApp.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& dot_JNILib.getSceneId() == 1) {
				dot_JNILib.exit();
				GameApplication.killApp(true);
			}

			result = mView.onKeyDown(keyCode, event);
		}

		return result;
	}

	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Removing the marker lets the next key-down be handled; the event still goes on to super.
		if (isPressing.get(O.O) != null) {
			isPressing.remove(O.O);
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Fetches the array only when the count is positive and walks only the first eventCount
	 * entries. It then clears the queue every time, so each event is handled once. For example,
	 * events [3, 6] show the ad, may prompt for a rating, then play the die sound.
	 */
	public void processGameEvent() {
		int eventCount = dot_JNILib.getOutputEventCount();
		if (eventCount > 0) {
			int[] events = dot_JNILib.getOutputEvents();
			for (int i = 0; i < eventCount; i++) {
				Log.d(TAG, String.format("Event %d = %d", i, events[i]));

				// Codes not listed here fall to default and are dropped, but resetOutputEvent
				// still clears them.
				switch (events[i]) {
				case GameEvent.GAME_EVENT_MAINMENU:
					DisplayAd();
					break;
				case GameEvent.GAME_EVENT_GAMEPLAY:
					DismissAd();
					break;
				case GameEvent.GAME_EVENT_GAMEOVER:
					DisplayAd();
					showRating();
					break;
				case GameEvent.GAME_EVENT_SOUND_SWOOSH:
					mSoundManager.play(SoundManager.SOUND_SWOOSHING);
					break;
				case GameEvent.GAME_EVENT_SOUND_COIN:
					mSoundManager.play(SoundManager.SOUND_POINT);
					break;
				case GameEvent.GAME_EVENT_SOUND_WING:
					mSoundManager.play(SoundManager.SOUND_WING);
					break;
				case GameEvent.GAME_EVENT_SOUND_HIT:
					mSoundManager.play(SoundManager.SOUND_HIT);
					break;
				case GameEvent.GAME_EVENT_SOUND_DIE:
					mSoundManager.play(SoundManager.SOUND_DIE);
					break;
				case GameEvent.ENGINE_EVENT_NEW_SCORE:
					// Saves and submits only when the engine's score beats the stored one: engine
					// 12 against stored 10 saves and submits 12, while engine 8 against 10 does
					// nothing.
					int score = dot_JNILib.getHighScore();
					if (score > mHighScore) {
						Log.i(TAG, "Save HS score=" + score + " hs="
								+ mHighScore);
						mHighScore = score;
						submitScore(mHighScore);
						saveRSM();
					}
					break;
				case GameEvent.ENGINE_EVENT_LEADERBOARD:
					showLeaderBoard();
					break;
				case GameEvent.ENGINE_EVENT_RATE_BUTTON:
					// Opens the store page in whatever app handles a VIEW intent for that address.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("http://www.amazon.com/gp/mas/dl/android?p=com.talteno.flappybird"));
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
		dot_JNILib.resetOutputEvent();
	}

	/**
	 * Clears the preferences file and writes all three stats again, so any other keys in it are
	 * dropped; commit writes synchronously on the calling thread.
	 */
	private void saveRSM() {
		// Save High Score
		SharedPreferences settings = getSharedPreferences(RSM_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.putInt("score", mHighScore);
		editor.putInt("playcount", mPlayCount);
		editor.putInt("rated", mRated);
		editor.commit();
	}

	/**
	 * Prompts only when the user has never rated and the play count is exactly 5, 15, 30, 50 or
	 * 100. For example, at count 5 the dialog shows and the Runnable raises the count to 6, so
	 * later game-overs in the same session skip it. That increase is saved only if saveRSM runs
	 * afterwards.
	 */
	private void showRating() {
		if (mRated == 0
				&& (mPlayCount == 5 || mPlayCount == 15 || mPlayCount == 30
						|| mPlayCount == 50 || mPlayCount == 100)) {
			Runnable r = new Runnable() {

				@Override
				public void run() {
					mPlayCount++;
					new AlertDialog.Builder(GameActivity.this)
							.setTitle("Rate Flappy Birds")
							.setMessage(
									"If you enjoy playing Flappy Birds Family, would you mind taking a moment to rate it? Thank you for your support!")
							.setPositiveButton(android.R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Setting mRated to 1 and saving blocks every later
											// prompt, including after a restart.
											mRated = 1;
											saveRSM();
											// Open the store page
											Intent i = new Intent(
													Intent.ACTION_VIEW);
											i.setData(Uri
													.parse("http://www.amazon.com/gp/mas/dl/android?p=com.talteno.flappybird"));
											startActivity(i);
										}
									})
							.setNegativeButton(android.R.string.no,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// do nothing and it will dismiss
										}
									}).setIcon(R.drawable.ic_launcher).show();
				}
			};
			// Posted to the UI thread, which the dialog needs, so showRating can be called from
			// any thread.
			runOnUiThread(r);
		}
	}

	private void showBackpressConfirm() {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "Show backpressed confirm: paused game");

				dot_JNILib.pause();

				new AlertDialog.Builder(GameActivity.this)
						.setTitle("Quit Game")
						.setMessage(
								"If you enjoy playing Flappy Birds Family, would you mind taking a moment to rate it? Thank you for your support!")
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Switch scene
										if (dot_JNILib.getSceneId() == 1) {
											dot_JNILib.exit();
											GameApplication.killApp(true);
										} else {
											Log.d(TAG, "Back to main menu");

											dot_JNILib.resetOutputEvent();

											mView.onKeyDown(KeyEvent.KEYCODE_BACK,
													null);
											dot_JNILib.resume(-1, -1);
											// make sure every Scene event
											// is CLEARED!!!!!!
											dot_JNILib.resetOutputEvent();
										}
									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dot_JNILib.resume(-1, -1);
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								dot_JNILib.resume(-1, -1);
							}
						}).setIcon(R.drawable.ic_launcher);
			}
		};
		runOnUiThread(r);
	}

	/**
	 * Hides the ad view without destroying it, so DisplayAd can show it again without a reload
	 * inside the refresh interval.
	 */
	public void DismissAd() {
		if (ENABLE_AMZN_SERVICE) {
			runOnUiThread(new Runnable() {
				public void run() {
					adView.setVisibility(View.INVISIBLE);
					Log.i(TAG, "DismissAd " + lastTime);
				}
			});
		}
	}

	/**
	 * With lastTime 100, the current ad is simply made visible at second 125. At 130 or later,
	 * lastTime moves to now, the view is detached and a new load starts, and onAdLoaded attaches
	 * it again.
	 */
	public void DisplayAd() {
		if (ENABLE_AMZN_SERVICE) {
			runOnUiThread(new Runnable() {
				public void run() {
					long curTime = System.currentTimeMillis() / 1000;
					Log.i(TAG, "DisplayAd " + (curTime - lastTime) + ", "
							+ dot_JNILib.isPlayingState());
					// Load a fresh ad only after the refresh interval
					if (curTime - lastTime >= AD_REFESH_RATE) {
						lastTime = curTime;

						// Detached before loading, because onAdLoaded adds it to the container and
						// a view that already has a parent cannot be added again.
						adContainer.removeView(adView);
						adView.loadAd();
					} else {
						adView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	/**
	 * Opens the overlay only when the games client is ready; otherwise it just logs.
	 */
	public void showLeaderBoard() {

		Log.d(TAG, "com.talteno.game.GameActivity.showLeaderBoard");

		if (agsClient != null)
			agsClient.getLeaderboardsClient().showLeaderboardsOverlay();
		else
			Log.d(TAG,
					"com.talteno.game.GameActivity.showLeaderBoard agsClient==NULL");
	}

	/**
	 * The submission is asynchronous, and its result only reaches the log; a failed submit is not
	 * retried.
	 */
	public void submitScore(long score) {

		Log.d(TAG, "com.talteno.game.GameActivity.submitScore");

		if (agsClient != null) {

			LeaderboardsClient lbClient = agsClient.getLeaderboardsClient();

			AGResponseHandle<SubmitScoreResponse> handle = lbClient
					.submitScore(LEADERBOARD_ID, score);

			handle.setCallback(new AGResponseCallback<SubmitScoreResponse>() {
				@Override
				public void onComplete(SubmitScoreResponse result) {
					if (result.isError())
						Log.i(TAG, "submited failed. " + result.getError());
					else
						Log.i(TAG, "submited successfully.");
				}
			});

		}
	}

	/**
	 * Java-side best score, which can lag behind the engine until an ENGINE_EVENT_NEW_SCORE is
	 * processed.
	 */
	public int getHighScore() {
		return mHighScore;
	}

	/**
	 * Receives the games service result after each initialize; on success it keeps the client for
	 * leaderboard calls and shows the sign-in page to a player who is not signed in.
	 */
	class GamesCallback implements AmazonGamesCallback {
		@Override
		public void onServiceReady(final AmazonGamesClient amazonGamesClient) {
			Log.i("GameCircle Flap", "AmazonGamesClient is ready "
					+ amazonGamesClient);

			agsClient = amazonGamesClient;
			PlayerClient player = amazonGamesClient.getPlayerClient();
			if (player != null && player.isSignedIn()) {
				// If the player is already signed in
			} else {
				// This shows the sign-in page
				amazonGamesClient.showSignInPage();
			}

		}

		/**
		 * agsClient keeps its earlier value here, so leaderboard calls stay skipped if it was
		 * never set.
		 */
		@Override
		public void onServiceNotReady(AmazonGamesStatus status) {

			// AmazonGamesClient could not be initialized
			Log.i("GameCircle Flap", "AmazonGamesClient is not ready. "
					+ status);

		}
	}

	public void setInfoText(String text) {
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Kiwi handles the result first; super runs only when Kiwi does not take it.
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		// All setup happens in onCreateGameActivity, which calls super.onCreate itself.
		onCreateGameActivity(icicle);

	}

	@Override
	public Dialog onCreateDialog(final int id) {

		// Dialog ids that Kiwi recognises get Kiwi's dialog; all other ids go to the default
		// handling.
		final Dialog dialog = Kiwi.onCreateDialog(this, id);
		if (dialog != null)
			return dialog;

		return super.onCreateDialog(id);
	}

	@Override
	public Dialog onCreateDialog(final int id, final Bundle args) {

		// Only the id is passed to Kiwi; args go only to the super call.
		final Dialog dialog = Kiwi.onCreateDialog(this, id);
		if (dialog != null)
			return dialog;

		return super.onCreateDialog(id, args);
	}

	@Override
	public void onDestroy() {
		onDestroyGameActivity();
		Kiwi.onDestroy(this);
	}

	@Override
	public void onPause() {
		onPauseGameActivity();
		Kiwi.onPause(this);
	}

	@Override
	public void onResume() {
		onResumeGameActivity();
		Kiwi.onResume(this);
	}

	@Override
	public void onStart() {
		onStartGameActivity();
		Kiwi.onStart(this);
	}

	@Override
	public void onStop() {
		onStopGameActivity();
		Kiwi.onStop(this);
	}

	/**
	 * A newly loaded ad is attached and the refresh clock restarts. The listener makes it visible
	 * only when the engine is not playing, so an ad that finishes loading mid-game is not shown by
	 * this code.
	 */
	class AdListener extends DefaultAdListener {
		@Override
		public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
			Log.i(TAG, adProperties.getAdType().toString()
					+ " ad loaded successfully.");

			// Restarting the clock at load completion makes the 30-second interval count from when
			// the ad arrived rather than from the request.
			lastTime = System.currentTimeMillis() / 1000;
			adContainer.addView(adView);
			if (!dot_JNILib.isPlayingState()) {
				adView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onAdFailedToLoad(final Ad ad, final AdError error) {
			Log.w(TAG, "Ad failed to load. Code: " + error.getCode()
					+ ", Message: " + error.getMessage());
			// lastTime was already set by DisplayAd before loadAd, so no new load starts until the
			// interval passes.
			adView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAdExpanded(final Ad ad) {
			Log.i(TAG, "Ad expanded.");
		}

		@Override
		public void onAdCollapsed(final Ad ad) {
			Log.i(TAG, "Ad collapsed.");
		}
	}
}
