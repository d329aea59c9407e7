package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Play services' advertising id (not served here). It answers as a device
 * without Google Play services does: the id can't be had.
 */
public class AdvertisingIdClient {

	public static class Info {
		public String getId() {
			return null;
		}
	}

	/**
	 * Skips the real main-thread check.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("Google Play services is not available");
	}

}
