package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap ads SDK (not served here): starting it does nothing, and no ad is ever
 * shown, so no status is ever sent.
 */
public class HeyzapAds {

	public interface OnStatusListener {
		void onShow(String tag);

		void onClick(String tag);

		void onHide(String tag);

		void onFailedToShow(String tag);

		void onAvailable(String tag);

		void onFailedToFetch(String tag);

		void onAudioStarted();

		void onAudioFinished();
	}

	public static void start(String publisherId, Activity activity) {
	}

}
