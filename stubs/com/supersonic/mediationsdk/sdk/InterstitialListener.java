package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.logger.SupersonicError;

/**
 * Stand-in for the Supersonic mediation SDK (not served here): the interstitial events.
 */
public interface InterstitialListener {
	void onInterstitialInitSuccess();

	void onInterstitialInitFailed(SupersonicError supersonicError);

	void onInterstitialReady();

	void onInterstitialLoadFailed(SupersonicError supersonicError);

	void onInterstitialShowSuccess();

	void onInterstitialShowFailed(SupersonicError supersonicError);

	void onInterstitialClick();

	void onInterstitialClose();

	void onInterstitialOpen();
}
