package com.pelrelio.masqueradedressupgames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's close-system-dialogs broadcast and tells its OnHomePressedListener which
 * key closed them: home (short or long press) or sleep (short or long press).
 */
public class HomeWatcher {

	private Context mContext;
	private OnHomePressedListener mListener;

	// The system's "reason" extra for each key press.
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			// A broadcast with no listener set or no reason extra does nothing, and so does any
			// reason not named below (for example "dream").
			if (mListener == null || reason == null) {
				return;
			}
			if (reason.equals("homekey")) {
				mListener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				mListener.onHomeLongPressed();
			} else if (reason.equals("lock")) {
				mListener.onSleepPressed();
			} else if (reason.equals("globalactions")) {
				mListener.onSleepLongPressed();
			}
		}
	};

	/**
	 * Only keeps the context: the screens create their watcher before they have a base context.
	 */
	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		// Each startWatch registers the receiver again, so it must be paired with exactly one
		// stopWatch.
		mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void stopWatch() {
		// Unregistering a receiver that isn't registered throws IllegalArgumentException, so
		// stopWatch must follow a startWatch.
		mContext.unregisterReceiver(mReceiver);
	}

}
