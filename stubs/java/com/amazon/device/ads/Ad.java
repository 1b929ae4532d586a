// Stand-in for the Amazon Mobile Ads SDK, which no package registry serves: only the members the game calls.
package com.amazon.device.ads;

public interface Ad {
}
