// Stand-in for the Amazon GameCircle SDK, which no package registry serves: only the members the game calls.
package com.amazon.ags.api;

import android.app.Activity;
import android.util.Log;

import com.amazon.ags.api.leaderboards.LeaderboardsClient;
import com.amazon.ags.api.player.PlayerClient;

import java.util.EnumSet;

/**
 * A local games client: nobody signs in, and leaderboards live in memory until release().
 */
public class AmazonGamesClient {
	private static AmazonGamesClient sClient;

	private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();
	private final PlayerClient playerClient = new PlayerClient();

	/**
	 * The client is ready at once: the callback gets it before this returns.
	 */
	public static void initialize(Activity activity, AmazonGamesCallback callback,
			EnumSet<AmazonGamesFeature> features) {
		if (sClient == null)
			sClient = new AmazonGamesClient();
		callback.onServiceReady(sClient);
	}

	public static void release() {
		sClient = null;
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return leaderboardsClient;
	}

	public PlayerClient getPlayerClient() {
		return playerClient;
	}

	public void showSignInPage() {
		Log.i("AmazonGamesClient", "sign-in page");
	}
}
