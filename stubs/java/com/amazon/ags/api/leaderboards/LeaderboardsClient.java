// Stand-in for the Amazon GameCircle SDK, which no package registry serves: only the members the game calls.
package com.amazon.ags.api.leaderboards;

import android.util.Log;

import com.amazon.ags.api.AGResponseHandle;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each leaderboard's best score in memory.
 */
public class LeaderboardsClient {
	private final Map<String, Long> bestScores = new HashMap<String, Long>();

	public AGResponseHandle<SubmitScoreResponse> submitScore(String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best)
			bestScores.put(leaderboardId, score);
		return new AGResponseHandle<SubmitScoreResponse>(new SubmitScoreResponse(null));
	}

	public void showLeaderboardsOverlay() {
		for (Map.Entry<String, Long> entry : bestScores.entrySet())
			Log.i("LeaderboardsClient", entry.getKey() + ": " + entry.getValue());
	}
}
