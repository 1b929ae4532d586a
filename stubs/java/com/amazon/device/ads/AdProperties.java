// Stand-in for the Amazon Mobile Ads SDK, which no package registry serves: only the members the game calls.
package com.amazon.device.ads;

public class AdProperties {
	private final String adType;

	public AdProperties(String aAdType) {
		adType = aAdType;
	}

	public String getAdType() {
		return adType;
	}
}
