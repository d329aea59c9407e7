package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the ad events a screen listens to.
 * The stand-in never shows an ad, so no event is ever sent.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

}
