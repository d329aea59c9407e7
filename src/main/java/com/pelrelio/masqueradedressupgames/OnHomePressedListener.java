/*
 * Callbacks for short and long home and sleep presses.
 */
package com.pelrelio.masqueradedressupgames;

public interface OnHomePressedListener {
	
	public void onHomePressed();
	public void onHomeLongPressed();
	public void onSleepPressed();
	public void onSleepLongPressed(); 

}
