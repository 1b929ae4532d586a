// Stand-in for the Amazon Mobile Ads SDK, which no package registry serves: only the members the game calls.
package com.amazon.device.ads;

import android.app.Activity;
import android.view.View;

/**
 * A banner view that loads no content: every load reports a loaded banner.
 */
public class AdLayout extends View implements Ad {
	private DefaultAdListener listener;

	public AdLayout(Activity activity) {
		super(activity);
	}

	public void setListener(DefaultAdListener aListener) {
		listener = aListener;
	}

	public void loadAd() {
		listener.onAdLoaded(this, new AdProperties("BANNER"));
	}

	public void destroy() {
	}
}
