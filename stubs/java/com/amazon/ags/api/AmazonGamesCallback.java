// Stand-in for the Amazon GameCircle SDK, which no package registry serves: only the members the game calls.
package com.amazon.ags.api;

public interface AmazonGamesCallback {
	void onServiceReady(AmazonGamesClient client);

	void onServiceNotReady(AmazonGamesStatus status);
}
