package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the banner sizes the app asks for.
 */
public class AdSize {

	/**
	 * Sizes here carry no width or height.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();

}
