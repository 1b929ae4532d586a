// Stand-in for the Amazon Mobile Ads SDK, which no package registry serves: only the members the game calls.
package com.amazon.device.ads;

public class AdError {
	private final String code;
	private final String message;

	public AdError(String aCode, String aMessage) {
		code = aCode;
		message = aMessage;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
