// Stand-in for the Amazon GameCircle SDK, which no package registry serves: only the members the game calls.
package com.amazon.ags.api.player;

public class PlayerClient {
	/**
	 * Nobody signs in here.
	 */
	public boolean isSignedIn() {
		return false;
	}
}
