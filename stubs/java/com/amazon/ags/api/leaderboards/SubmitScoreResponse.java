// Stand-in for the Amazon GameCircle SDK, which no package registry serves: only the members the game calls.
package com.amazon.ags.api.leaderboards;

public class SubmitScoreResponse {
	private final String error;

	public SubmitScoreResponse(String aError) {
		error = aError;
	}

	public boolean isError() {
		return error != null;
	}

	public String getError() {
		return error;
	}
}
