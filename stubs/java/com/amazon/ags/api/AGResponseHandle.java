// Stand-in for the Amazon GameCircle SDK, which no package registry serves: only the members the game calls.
package com.amazon.ags.api;

/**
 * Holds a request's response, which is already there when the handle is returned.
 */
public class AGResponseHandle<T> {
	private final T response;

	public AGResponseHandle(T aResponse) {
		response = aResponse;
	}

	/**
	 * Completes at once with the response.
	 */
	public void setCallback(AGResponseCallback<T> callback) {
		callback.onComplete(response);
	}
}
