package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

/**
 * Stand-in for the Supersonic mediation SDK (not served here): one agent that never has an
 * interstitial ready and sends no events.
 */
public class SupersonicFactory {

	private static final Supersonic AGENT = new Supersonic() {
		public void setInterstitialListener(InterstitialListener listener) {
		}

		public void initInterstitial(Activity activity, String appKey, String userId) {
		}

		public void loadInterstitial() {
		}

		public boolean isInterstitialReady() {
			return false;
		}

		public void showInterstitial(String placement) {
		}

		public void onPause(Activity activity) {
		}

		public void onResume(Activity activity) {
		}
	};

	public static Supersonic getInstance() {
		return AGENT;
	}

}
