/*
 * An info screen that shows text in a bundled font, a clickable privacy link and a banner ad,
 * while keeping the background music service in step with the app. Small private files act as
 * flags shared across activities: "prosaohome" is set to "1" when the user leaves through the home
 * or sleep key, and a later onStart or onResume that finds "1" resets it and restarts the music
 * service. "mushover" is written "0" whenever music is paused for a call or exit, and "aclnFile"
 * holds a counter. The back button and the back key both unbind from the service and return to
 * Second_Screen_Activity, passing back the TIPMOD extra this screen received.
 */
package com.pelrelio.masqueradedressupgames;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Info_Activity extends Activity implements View.OnClickListener {

	/**
	 * Watches for home and sleep key presses. It is started at the end of onCreate and stopped in
	 * onDestroy.
	 */
	HomeWatcher mHomeWatcher = new HomeWatcher(this);
	private AdView adView;
	/**
	 * Set by Scon once binding completes and cleared on disconnect, so every use checks it for
	 * null.
	 */
	public BackgroundAudioService mServ;
	
	Button[] buttons;
	/**
	 * The TIPMOD extra this screen was opened with (0 when absent). It is sent back unchanged when
	 * returning to Second_Screen_Activity.
	 */
	int odaklesi;
	private TelephonyManager telephonyManager;
	private boolean mIsBound = false;
	private boolean wasPlayingBeforePhoneCall = false;
	public Typeface tf;
	int i=0;
	int j=0;
	int k=0;
	int l=0;
	int m=0;
	RelativeLayout mRlayoutBackGround, mRlayoutSplash;
	Button mBtnBack;
	Intent mInBack;
	Bitmap bitmap, bmpImage;
	// modeli slika:
	public  int[] bgSlikeModel;
	Integer nbroj_modela;
	static Bitmap b;
	ImageView[] mImages;
	 
	int floop=0;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			setContentView(R.layout.info_act);
		
		
		// Binding is asynchronous, so mServ stays null until Scon.onServiceConnected runs.
		doBindService();

		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}

		// The model count comes from a string resource and is parsed as an integer. It sizes
		// bgSlikeModel.
		nbroj_modela = Integer.valueOf(getResources().getString(R.string.broj_modela));
		Integer.valueOf(getResources().getString(R.string.maksimalnibm));
		 bgSlikeModel = new int[nbroj_modela];
		 
		// Resolves drawables named by 1-based position into 0-based slots. For a count of 3, slots
		// 0..2 get the ids of choose_model_1, choose_model_2 and choose_model_3, and getIdentifier
		// gives 0 for any name with no such drawable.
		for(int i=0; i<nbroj_modela; i++){
			int curPos=i+1;
			String pozSlikeID = "choose_model_"+curPos;
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			bgSlikeModel[i]=pozResID;
		}
		mRlayoutSplash = (RelativeLayout) findViewById(R.id.mRlayoutSplash);
		mRlayoutSplash.setOnClickListener(this);
		
		mBtnBack = (Button) findViewById(R.id.BtnInfoBack);
		mBtnBack.setOnClickListener(this);
		mInBack = getIntent();
		odaklesi = mInBack.getIntExtra("TIPMOD", 0);
		
		
		// The four callbacks do the same work. Each pauses music, writes "1" to prosaohome so the
		// next onStart or onResume restarts the service, writes "0" to mushover and stops the
		// service.
		mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				System.out.println("Izasao iz APP");

				if (mServ != null) mServ.pauseMusic();
				write("1", "prosaohome");
				write("0", "mushover");
				stopService(new Intent(Info_Activity.this,
						BackgroundAudioService.class));
			}

			@Override
			public void onHomeLongPressed() {
				System.out.println("Izasao iz APP DUGIM");

				if (mServ != null) mServ.pauseMusic();
				write("1", "prosaohome");
				write("0", "mushover");
				stopService(new Intent(Info_Activity.this,
						BackgroundAudioService.class));
			}

			@Override
			public void onSleepPressed() {
				System.out.println("Izasao iz APP KRATKIM SLEEP");

				if (mServ != null) mServ.pauseMusic();
				write("1", "prosaohome");
				write("0", "mushover");
				stopService(new Intent(Info_Activity.this,
						BackgroundAudioService.class));
			}

			@Override
			public void onSleepLongPressed() {
				System.out.println("Izasao iz APP DUGIM SLEEP");

				if (mServ != null) mServ.pauseMusic();
				write("1", "prosaohome");
				write("0", "mushover");
				stopService(new Intent(Info_Activity.this,
						BackgroundAudioService.class));
			}

		});
		mHomeWatcher.startWatch();

		adView = new AdView(this);

		// Devices with no phone radio get SMART_BANNER, the rest get the fixed BANNER size.
		boolean tablet = isTabletDevice();

		if (!tablet) {

			adView.setAdSize(AdSize.BANNER);

		} else {

			adView.setAdSize(AdSize.SMART_BANNER);

		}

		adView.setAdUnitId(getString(R.string.AdMobBanner));
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.linearLayout444);
		layout.addView(adView);

		// An ad is requested only when a Wi-Fi or mobile network is up. Otherwise its container is
		// hidden, so no empty space is left on screen.
		if (isOnline()) {

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			if (layout.getVisibility() == RelativeLayout.GONE) {

				layout.setVisibility(RelativeLayout.VISIBLE);

			}

		} else {


			if (layout.getVisibility() == RelativeLayout.VISIBLE) {

				layout.setVisibility(RelativeLayout.GONE);

			}

		}

		tf = Typeface.createFromAsset(getAssets(),
				 "fonts/GOTHIC.TTF");
		
		TextView textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTypeface(tf, Typeface.BOLD);
		TextView textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setTypeface(tf, Typeface.BOLD);
		TextView textView3 = (TextView) findViewById(R.id.textView3);
		textView3.setTypeface(tf, Typeface.BOLD);
		TextView textView4 = (TextView) findViewById(R.id.textView4);
		textView4.setTypeface(tf, Typeface.BOLD);
		
		TextView privacyTitle = (TextView) findViewById(R.id.privacyTitle);
		privacyTitle.setTypeface(tf, Typeface.BOLD);

		TextView privacyText = (TextView) findViewById(R.id.privacyLink);
		privacyText.setClickable(true);
		// LinkMovementMethod lets taps on links inside the privacy text be followed.
		privacyText.setMovementMethod(LinkMovementMethod.getInstance());
		privacyText.setTypeface(tf, Typeface.BOLD);
	
	}

	public void onClick(View v) {
		if (v == mRlayoutBackGround) {
			
		} else if (v == mBtnBack) {
			// The back button increments the aclnFile counter before leaving, which the back key
			// path does not do.
			Pov12za1();
			Intent mInBack = new Intent(this, Second_Screen_Activity.class);
			doUnbindService();
			// CLEAR_TOP brings back an existing Second_Screen_Activity and drops what sits above
			// it, rather than stacking a new copy.
			mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mInBack.putExtra("TIPMOD", odaklesi);
			startActivity(mInBack);
			finish();
		}
		
	}

	public void izborMod(View v) {

	}
	  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		// Same exit as the back button, but without the counter increment. The event is still
		// passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			doUnbindService();
		
			Intent mInBack = new Intent(this, Second_Screen_Activity.class);
			mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mInBack.putExtra("TIPMOD", odaklesi);
			startActivity(mInBack);
			finish();
			
		}

		return super.onKeyDown(keyCode, event);

	}


	/**
	 * Reads the whole file into a buffer sized by available() and decodes it with the platform
	 * charset. It returns "" when the file is missing or reading fails.
	 */
	public String read(String fName) {
		String content = "";
		byte[] input;
		try {
			FileInputStream fis = openFileInput(fName);
			input = new byte[fis.available()];

			while (fis.read(input) != -1) {
			}
			fis.close();

			content += new String(input);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * MODE_PRIVATE replaces the file's previous contents, so each file holds only the last value
	 * written. Errors are printed and otherwise ignored.
	 */
	public void write(String cont, String fName) {
		try {
			FileOutputStream fos = openFileOutput(fName, MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * A ringing or active call writes "0" to mushover and pauses the service's player directly.
	 * Returning to idle does nothing here.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {

				// Incoming call: Pause music
				write("0", "mushover");
				if (mServ != null) mServ.mediaPlayer.pause();
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				if (wasPlayingBeforePhoneCall) {

				}

			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

				// A call is dialing, active or on hold
				write("0", "mushover");
				if (mServ != null) mServ.mediaPlayer.pause();
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	private ServiceConnection Scon = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mServ = ((BackgroundAudioService.RadioBinder) binder).getService();

		}

		public void onServiceDisconnected(ComponentName name) {
			mServ = null;
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onStart");

		String sprosaoValue = read("prosaohome");
		// A "1" means the user left through home or sleep, which stopped the service. Resetting
		// the flag to "0" first stops onResume from starting it a second time in the same return.
		if (Integer.valueOf(sprosaoValue.toString()) == 1) {
			write("0", "prosaohome");

			Intent music = new Intent();
			music.setClass(this, BackgroundAudioService.class);
			startService(music);
		}

		do12Onst();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats the onStart check for a return path that reaches onResume after the flag was set
		// again.
		String sprosaoValue = read("prosaohome");
		if (Integer.valueOf(sprosaoValue.toString()) == 1) {
			write("0", "prosaohome");

			Intent music = new Intent();
			music.setClass(this, BackgroundAudioService.class);
			startService(music);
		}
	}

	/**
	 * Looks up buttons by generated id name. For 2 it finds mdlBtn0 and mdlBtn1.
	 */
	public Button[] initializeButtons(int numberOfButtons) {
		Resources res = getResources();
		Button[] buttons = new Button[numberOfButtons];
		for (int i = 0; i < numberOfButtons; i++) {
			String b = "mdlBtn" + i;
			buttons[i] = (Button) findViewById(res.getIdentifier(b, "id",
					getPackageName()));
		}
		return buttons;
	}

	/**
	 * Returns true if any network of type WIFI or MOBILE is both connected and available. Other
	 * types are ignored, and a missing ConnectivityManager gives false.
	 */
	public boolean isOnline() {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();

			for (NetworkInfo ni : netInfo) {

				if ((ni.getTypeName().equalsIgnoreCase("WIFI")))
					if (ni.isConnected() && ni.isAvailable())

						connected = true;

				if ((ni.getTypeName().equalsIgnoreCase("MOBILE")))
					if (ni.isConnected() && ni.isAvailable())
						connected = true;

			}
		}
		return connected;
	}

	/**
	 * Adds one to the counter stored as text, so "4" is rewritten as "5", and logs the new value.
	 */
	void doIncr12() {
		
		String  aclnValue= read("aclnFile");
		int aclnValueInt = (Integer.valueOf(aclnValue.toString()));
		aclnValueInt = aclnValueInt+1;
		aclnValue = Integer.toString(aclnValueInt);
		write(aclnValue, "aclnFile");
		
	  	String sintrJdnpt = read("jednptda");
		Integer.valueOf(sintrJdnpt.toString());
		
		System.out.println("Vrednost Onst. Du2 je:- " + aclnValueInt);

	}
	
	 /**
	  * Only reads and logs the counter. Nothing is written.
	  */
	 void do12Onst() {
		 
			String  aclnValue= read("aclnFile");
			int aclnValueInt = (Integer.valueOf(aclnValue.toString()));
			String sintrJdnpt = read("jednptda");
			Integer.valueOf(sintrJdnpt.toString());
		 
		 	System.out.println("Vrednost je:- " +aclnValueInt); 
	        
	 }
	 
	/**
	 * Adds one to the aclnFile counter without logging.
	 */
	void Pov12za1() {
		String  aclnValue= read("aclnFile");
		int aclnValueInt = (Integer.valueOf(aclnValue.toString()));
		aclnValue = Integer.toString(aclnValueInt+1);
		write(aclnValue, "aclnFile");
		
	 
		
	}
	
	/**
	 * A device is treated as a tablet when it reports no phone type.
	 */
	public boolean isTabletDevice() {
		    TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		    int type = telephony.getPhoneType();
		    return (type==TelephonyManager.PHONE_TYPE_NONE);
		}
	
	/**
	 * BIND_AUTO_CREATE creates the service if it is not running. mIsBound is set at once, so an
	 * unbind can happen before the connection arrives.
	 */
	void doBindService() {
		bindService(new Intent(this, BackgroundAudioService.class), Scon,
				Context.BIND_AUTO_CREATE);
		mIsBound = true;

	}

	void doUnbindService() {

		// The guard keeps unbindService to one call per bind, since unbinding a connection that is
		// not registered throws IllegalArgumentException.
		if (mIsBound) {

			unbindService(Scon);
			mIsBound = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the key watcher, drops the service binding and unregisters the call listener, so
		// none of them outlive the activity.
		mHomeWatcher.stopWatch();
		doUnbindService();

		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}

	}

	
	}
