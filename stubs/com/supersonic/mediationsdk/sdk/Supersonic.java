package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

/**
 * Stand-in for the Supersonic mediation SDK (not served here): the calls the screens make.
 */
public interface Supersonic {
	void setInterstitialListener(InterstitialListener listener);

	void initInterstitial(Activity activity, String appKey, String userId);

	void loadInterstitial();

	boolean isInterstitialReady();

	void showInterstitial(String placement);

	void onPause(Activity activity);

	void onResume(Activity activity);
}
