package com.pelrelio.masqueradedressupgames;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app's music. It loops the track from res/raw and plays it on start when the saved mushover
 * value is 1. The screens bind to it for the music button, and it tells them what it does with
 * the MODE_CREATED, PLAYING and STOPPED broadcasts.
 */
public class BackgroundAudioService extends Service {

	public MediaPlayer mediaPlayer;
	private final IBinder mBinder = new RadioBinder();

	public class RadioBinder extends Binder {
		BackgroundAudioService getService() {
			return BackgroundAudioService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = MediaPlayer.create(this, R.raw.music);
		mediaPlayer.setLooping(true);
		// Sent only after the player exists and loops, so a screen that reacts to MODE_CREATED can
		// already call playMusic or pauseMusic.
		sendBroadcast(new Intent("MODE_CREATED"));
	}

	/**
	 * Every start follows mushover: "1" plays, anything else leaves the music as it is.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (read("mushover").equals("1")) {
			playMusic();
		}
		// START_STICKY makes the system restart the service after killing it, and that start reads
		// mushover again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void playMusic() {
		mediaPlayer.start();
		sendBroadcast(new Intent("PLAYING"));
	}

	public void pauseMusic() {
		// A paused or stopped player is left as it is, so STOPPED goes out only when the music
		// really pauses.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			sendBroadcast(new Intent("STOPPED"));
		}
	}

	public boolean provPly() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void onDestroy() {
		// After release the player can't be used again; the next onCreate builds a new one.
		mediaPlayer.stop();
		mediaPlayer.release();
		sendBroadcast(new Intent("STOPPED"));
		super.onDestroy();
	}

	/**
	 * Returns the whole file as text, or "" when it is missing.
	 */
	public String read(String fName) {
		String content = "";
		try {
			FileInputStream fis = openFileInput(fName);
			byte[] input = new byte[fis.available()];
			while (fis.read(input) != -1) {
			}
			fis.close();
			content = new String(input);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

}
