package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap ads SDK (not served here): an interstitial that is never available.
 */
public class InterstitialAd {

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
	}

	public static boolean isAvailable() {
		return false;
	}

	public static void display(Activity activity, String tag) {
	}

}
