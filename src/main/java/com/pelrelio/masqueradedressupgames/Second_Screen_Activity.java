/*
 * Runs the model-selection screen. It highlights one model among the buttons, plays background
 * music through a bound service, and sends the Info, Exit, back and model-panel actions through
 * interstitial ads before it moves on. Small internal-storage files, handled by read and write,
 * hold state shared across activities: "mushover" for the music button, "prosaohome" as the flag
 * to restart music, and "aclnFile" as a counter. Each ad path tries its ad sources in a fixed
 * order and navigates directly when none is ready; otherwise the ad's close listener does that
 * same navigation. The chosen model is kept as the panel's tag, holding its drawable id, which
 * later maps back to a "TIPMOD" extra of 1 to 5.
 */
package com.pelrelio.masqueradedressupgames;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Second_Screen_Activity extends Activity implements View.OnClickListener {
	Button mBtnMore;
	Button mBtnDone;
	Button mBtnBack;
	Intent mInBack;
	RelativeLayout mRlayoutSplash;
	RelativeLayout mRlayoutModel;
	RelativeLayout mRlayoutBackGround;
	public int[] bgSlikeModel;
	Bitmap bitmap;
	Bitmap bmpImage;
	static Bitmap b;
	Button BtnInfo;
	/**
	 * Number of model buttons actually used, parsed from a string resource in onCreate; buttons
	 * from this index up to the layout maximum are hidden.
	 */
	Integer nbroj_modela;
	Button btnMusic;
	Button btnExit;
	/**
	 * Built with this activity at construction; its listener is attached in onCreate and watching
	 * stops in onDestroy.
	 */
	HomeWatcher mHomeWatcher = new HomeWatcher(this);
	/**
	 * Set only by Scon once the bind completes and cleared on disconnect, so it is null until
	 * then.
	 */
	public BackgroundAudioService mServ;
	private Intent bindIntent;
	/**
	 * Guards unbindService. Several exit paths and onDestroy all call doUnbindService, and this
	 * flag lets only the first call act.
	 */
	private boolean mIsBound = false;
	ImageView[] mImages;
	Button[] buttons;
	private boolean wasPlayingBeforePhoneCall = false;
	private TelephonyManager telephonyManager;
	private RadioUpdateReceiver radioUpdateReceiver;
	/**
	 * Records which action a Supersonic interstitial was shown for. Its close and show-failure
	 * callbacks read it to choose between exiting, opening Info and starting dress-up.
	 */
	private Constants.SupersonicEnum supersonicEnum;
	public Supersonic mMediationAgent;
	long userInteractionTime = 0;
	 public InterstitialAd intAdInfo;
	 public InterstitialAd intAdChoose;
	    int i=0;int j=0;int k=0;int l=0;int m=0;int floop=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondact);
		// Binding is asynchronous, so mServ stays null until Scon.onServiceConnected runs.
		doBindService();
		// Drops any earlier call-state registration before registering again. On a fresh instance
		// telephonyManager is still null, so this first check does nothing.
		if (telephonyManager != null)
		      telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		    telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		    if (telephonyManager != null)
		      telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE); 
		   
		 btnMusic = (Button)findViewById(R.id.BtnMusic);
		 btnMusic.setOnClickListener(this);
	    
	    // All three ad SDKs start loading here, so an ad may be ready by the time the user taps
	    // Info, the model panel or back.
	    AdMobIntInfoInit();
	    AdMobIntChooseInit();
	    SupersonicInit();
	    LoadHeyzap();
		    
		    // Restores the music button from the stored "mushover" value: 1 shows the pressed
		    // image and any other number shows the normal one. The file must hold an integer,
		    // because read returns an empty string when the file is missing and Integer.valueOf
		    // then throws.
		    String smusValue = read("mushover");
			Integer imusValue = Integer.valueOf(smusValue.toString());
			if (imusValue == 1) {
				btnMusic.setBackgroundResource(R.drawable.music_pressed);
			}
	        else{btnMusic.setBackgroundResource(R.drawable.music_normal);}
				 
	        
		nbroj_modela=Integer.valueOf(getResources().getString(R.string.broj_modela));
		// maks_brm is how many mdlBtnN button views the layout has. For example, with broj_modela
		// 3 and maksimalnibm 5, mdlBtn3 and mdlBtn4 get listeners and are then set to GONE.
		Integer maks_brm=Integer.valueOf(getResources().getString(R.string.maksimalnibm));
		 mRlayoutSplash = (RelativeLayout)findViewById(R.id.mRlayoutSplash);
		mRlayoutSplash.setOnClickListener(this);
		mRlayoutModel = (RelativeLayout)findViewById(R.id.mRlayoutTip);
		mRlayoutModel.setOnClickListener(this);
	    BtnInfo=(Button)findViewById(R.id.BtnInfo);
	    BtnInfo.setOnClickListener(this);
	    btnExit=(Button)findViewById(R.id.BtnExit);
	    btnExit.setOnClickListener(this);
	    
        buttons = initializeButtons(maks_brm);
        for (int i = 0; i < maks_brm; i++) {
            buttons[i].setOnClickListener(this);        }
      
        // hide the buttons beyond the number of available models
        for (int i=nbroj_modela;i< maks_brm; i++) {
            buttons[i].setVisibility(View.GONE);        }
        
		    // Every home or sleep press pauses the music, stops the service, records "1" in
		    // prosaohome so the return restarts it, and records "0" in mushover so the button
		    // shows the paused state. These callbacks pause through mServ only once the service is
		    // connected.
		    mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

				@Override
				public void onHomePressed() {
					System.out.println("Izasao iz APP");
					if (mServ != null) mServ.pauseMusic();
					write("1","prosaohome");
					write("0","mushover");
					btnMusic.setBackgroundResource(R.drawable.music_normal);
					if (mServ != null) mServ.mediaPlayer.pause();
					stopService(new Intent(Second_Screen_Activity.this,
							BackgroundAudioService.class));

				}

				@Override
				public void onHomeLongPressed() {
					System.out.println("Izasao iz APP DUGIM");
					if (mServ != null) mServ.pauseMusic();
					write("1","prosaohome");
					write("0","mushover");
					btnMusic.setBackgroundResource(R.drawable.music_normal);
					if (mServ != null) mServ.mediaPlayer.pause();
					stopService(new Intent(Second_Screen_Activity.this,
							BackgroundAudioService.class));

				}

				@Override
				public void onSleepPressed() {
					System.out.println("Izasao iz APP KRATKIM SLEEP");
					if (mServ != null) mServ.pauseMusic();
					write("1","prosaohome");
					write("0","mushover");
					btnMusic.setBackgroundResource(R.drawable.music_normal);
					if (mServ != null) mServ.mediaPlayer.pause();
					stopService(new Intent(Second_Screen_Activity.this,
							BackgroundAudioService.class));

				}

				@Override
				public void onSleepLongPressed() {
					System.out.println("Izasao iz APP DUGIM SLEEP");
					if (mServ != null) mServ.pauseMusic();
					write("1","prosaohome");
					write("0","mushover");
					btnMusic.setBackgroundResource(R.drawable.music_normal);
					if (mServ != null) mServ.mediaPlayer.pause();
					stopService(new Intent(Second_Screen_Activity.this,
							BackgroundAudioService.class));

				}

			});
            
		    // From here home and sleep presses reach the listener above until stopWatch runs in
		    // onDestroy.
		    mHomeWatcher.startWatch();
	    
		  
		mInBack=getIntent();
		// TIPMOD picks the model highlighted on entry, and 0 (the default when the extra is
		// absent) is treated like 1. Any value outside 0 to 5 sets neither a background nor a tag
		// on the model panel.
		int odaklesi = mInBack.getIntExtra("TIPMOD", 0);
			
	      // Each branch first resets every used button to btn_icn_choice_N, where N is one-based,
	      // so buttons[0] gets btn_icn_choice_1. It then marks its own button pressed and stores
	      // the model drawable id as the panel tag. For TIPMOD 3, buttons[2] shows
	      // choose_model_3_pressed and the tag becomes choose_model_3.
	      if (odaklesi==1 || odaklesi==0){
				mRlayoutModel.setBackgroundResource(R.drawable.choose_model_1);
				mRlayoutModel.setTag(R.drawable.choose_model_1);
				//------- btn_choice menjanje u normal 
				for (int i = 0; i < nbroj_modela; i++) {
				String pozSlikeID="btn_icn_choice_"+(i+1);
				int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
				 buttons[i].setBackgroundResource(pozResID);
		     	}
				buttons[0].setBackgroundResource(R.drawable.choose_model_1_pressed);
			}
	      if (odaklesi==2){
				mRlayoutModel.setBackgroundResource(R.drawable.choose_model_2);
				mRlayoutModel.setTag(R.drawable.choose_model_2);
				//------- btn_choice menjanje u normal 
				for (int i = 0; i < nbroj_modela; i++) {
				String pozSlikeID="btn_icn_choice_"+(i+1);
				int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
				 buttons[i].setBackgroundResource(pozResID);
		     	}
				buttons[1].setBackgroundResource(R.drawable.choose_model_2_pressed);
			}
			
		  if (odaklesi==3){
					mRlayoutModel.setBackgroundResource(R.drawable.choose_model_3);
					mRlayoutModel.setTag(R.drawable.choose_model_3);
					//------- btn_choice menjanje u normal 
					for (int i = 0; i < nbroj_modela; i++) {
					String pozSlikeID="btn_icn_choice_"+(i+1);
					int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
					 buttons[i].setBackgroundResource(pozResID);
			     	}
					buttons[2].setBackgroundResource(R.drawable.choose_model_3_pressed);
			}
		  if (odaklesi==4){
					mRlayoutModel.setBackgroundResource(R.drawable.choose_model_4);
					mRlayoutModel.setTag(R.drawable.choose_model_4);
					//------- btn_choice menjanje u normal 
					for (int i = 0; i < nbroj_modela; i++) {
					String pozSlikeID="btn_icn_choice_"+(i+1);
					int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
					 buttons[i].setBackgroundResource(pozResID);
			     	}
					buttons[3].setBackgroundResource(R.drawable.choose_model_4_pressed);
			}
			
		  if (odaklesi==5){
					mRlayoutModel.setBackgroundResource(R.drawable.choose_model_5);
					mRlayoutModel.setTag(R.drawable.choose_model_5);
					//------- btn_choice menjanje u normal 
					for (int i = 0; i < nbroj_modela; i++) {
					String pozSlikeID="btn_icn_choice_"+(i+1);
					int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
					 buttons[i].setBackgroundResource(pozResID);
			     	}
					buttons[4].setBackgroundResource(R.drawable.choose_model_5_pressed);
			}
			 
	}
	  
	
	
	 /**
	  * Finds buttons by the resource names mdlBtn0 to mdlBtn(x-1) through getIdentifier. x must
	  * not exceed the number of such ids in the layout, because onCreate attaches a listener to
	  * every entry returned.
	  */
	 public Button[] initializeButtons(int x) {
	 		Resources res = getResources();
	 	    Button[] buttons = new Button[x];

	 	    for (int i = 0; i < x; i++) {
	 	        String b = "mdlBtn" + i;
	 	        buttons[i] = (Button) findViewById(res.getIdentifier(b, "id",
	 	                getPackageName()));
	 	    }

	 	    return buttons;
	 	}
	@Override
	public void onClick(View v) {
		
		// Dispatch compares the clicked view by identity with the stored views. A button at index
		// 5 or higher has a listener but matches no branch, so clicking it does nothing.
		if (v == mRlayoutBackGround){
			}
		else if (v == btnMusic)
		{
			
					 // Toggles on the service's provPly result. "mushover" is written to match, so
					 // onStart, onResume and the next onCreate show the same button state. The
					 // music toggle also bumps the counter through doIncr12.
					 if (mServ.provPly()==true){
						 mServ.pauseMusic();
						 btnMusic.setBackgroundResource(R.drawable.music_normal);
						 write("0","mushover");
							 
					 }
					 else {
						 btnMusic.setBackgroundResource(R.drawable.music_pressed);
						 mServ.playMusic();
						 write("1","mushover");
					 	}
					 
					 doIncr12();}
					 
		else if (v == btnExit)
		{
			// Exit tries only Supersonic. supersonicEnum is set before showing, so the listener
			// calls ExitApp both on close and on show failure.
			if (mMediationAgent.isInterstitialReady()) {
				supersonicEnum = Constants.SupersonicEnum.IntExit;
				mMediationAgent.showInterstitial("4");
			} else {
				ExitApp();
			}
		}
		else if (v == BtnInfo)
		{
					// Info tries AdMob, then Heyzap, then Supersonic. When an ad is shown, its own
					// close callback calls OpenInfoActivity; only when no ad is ready does this
					// method call it directly.
					if (intAdInfo.isLoaded()) {
						intAdInfo.show();
					} 
					else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()) {
						com.heyzap.sdk.ads.InterstitialAd.display(this,Constants.HEYZAP_INFO);
					} 
					else if (mMediationAgent.isInterstitialReady()) {
						supersonicEnum = Constants.SupersonicEnum.IntInfo;
						mMediationAgent.showInterstitial("1");
					} 
					else {
						OpenInfoActivity();

					}
					
					 
		}
		
		
		 
		 
		else if (v == buttons[1]) // Choose model 2
		{
			 // Each model button adds one to the counter, resets all used buttons to their normal
			 // images, then highlights itself and stores its model drawable id as the panel tag.
			 doIncr12();
			//------- btn_choice menjanje u normal 
			for (int i = 0; i < nbroj_modela; i++) {
			String pozSlikeID="btn_icn_choice_"+(i+1);
			int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
			 buttons[i].setBackgroundResource(pozResID);
	     	}
			buttons[1].setBackgroundResource(R.drawable.choose_model_2_pressed);
					mRlayoutModel.setBackgroundResource(R.drawable.choose_model_2);
					mRlayoutModel.setTag(R.drawable.choose_model_2);
				}
			
			
		
		else if (v == buttons[0]) // Choose model 1
		{
			 doIncr12();
			//------- btn_choice menjanje u normal 
			for (int i = 0; i < nbroj_modela; i++) {
			String pozSlikeID="btn_icn_choice_"+(i+1);
			int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
			 buttons[i].setBackgroundResource(pozResID);
	     	}
			buttons[0].setBackgroundResource(R.drawable.choose_model_1_pressed);
					mRlayoutModel.setBackgroundResource(R.drawable.choose_model_1);
					mRlayoutModel.setTag(R.drawable.choose_model_1);
				}
			
		 
			else if (v == buttons[2]) // Choose model 3
			{
				 doIncr12();
				//------- btn_choice menjanje u normal 
				for (int i = 0; i < nbroj_modela; i++) {
				String pozSlikeID="btn_icn_choice_"+(i+1);
				int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
				 buttons[i].setBackgroundResource(pozResID);
		     	}
				buttons[2].setBackgroundResource(R.drawable.choose_model_3_pressed);
						mRlayoutModel.setBackgroundResource(R.drawable.choose_model_3);
						mRlayoutModel.setTag(R.drawable.choose_model_3);
					}
			else if (v == buttons[3]) // Choose model 4
			{
				 doIncr12();
				//------- btn_choice menjanje u normal 
				for (int i = 0; i < nbroj_modela; i++) {
				String pozSlikeID="btn_icn_choice_"+(i+1);
				int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
				 buttons[i].setBackgroundResource(pozResID);
		     	}
				buttons[3].setBackgroundResource(R.drawable.choose_model_4_pressed);
						mRlayoutModel.setBackgroundResource(R.drawable.choose_model_4);
						mRlayoutModel.setTag(R.drawable.choose_model_4);
					}
			else if (v == buttons[4]) // Choose model 5
			{
				 doIncr12();
				//------- btn_choice menjanje u normal 
				for (int i = 0; i < nbroj_modela; i++) {
				String pozSlikeID="btn_icn_choice_"+(i+1);
				int pozResID = getResources().getIdentifier(pozSlikeID,"drawable", getPackageName());
				 buttons[i].setBackgroundResource(pozResID);
		     	}
				buttons[4].setBackgroundResource(R.drawable.choose_model_5_pressed);
						mRlayoutModel.setBackgroundResource(R.drawable.choose_model_5);
						mRlayoutModel.setTag(R.drawable.choose_model_5);
					}
		else if (v == mRlayoutModel) 
		{
		 // Tapping the panel adds one to the counter before any ad. The same ad order as Info
		 // follows, and it ends in StartDressUpActivity either through an ad's close callback or
		 // directly.
		 Pov12za1();
		 
		 if (intAdChoose.isLoaded()) {
			 intAdChoose.show();
			} 
			else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()) {	
				com.heyzap.sdk.ads.InterstitialAd.display(this,Constants.HEYZAP_CHOOSE_MODEL);
			} 
			else if (mMediationAgent.isInterstitialReady())
			{
				supersonicEnum = Constants.SupersonicEnum.IntChoose;
				mMediationAgent.showInterstitial("2");
			} 
			else
			{
				StartDressUpActivity();
			}
		 }
	
	
	
		 }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes what onCreate set up: home watching, the service binding and the call-state
		// listener.
		mHomeWatcher.stopWatch();
		doUnbindService();
		 if (telephonyManager != null)
		      telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		
	}
	@Override
	public void onBackPressed() {
		// Back skips AdMob and tries Heyzap, then Supersonic. Heyzap's onHide with the HEYZAP_EXIT
		// tag and the Supersonic IntExit case both end in ExitApp.
		if (com.heyzap.sdk.ads.InterstitialAd.isAvailable()) {
			com.heyzap.sdk.ads.InterstitialAd.display(this,Constants.HEYZAP_EXIT);
		} 
		else if (mMediationAgent.isInterstitialReady())
		{
			supersonicEnum = Constants.SupersonicEnum.IntExit;
			mMediationAgent.showInterstitial("4");
		} 
		else
		{
			ExitApp();
		}
		 
	}
	

	@Override
	protected void onResume() {
		
		// One receiver instance is reused across resumes; onPause unregisters it each time.
		if (radioUpdateReceiver == null) {
			radioUpdateReceiver = new RadioUpdateReceiver();
		}
		if (mMediationAgent != null) {
			mMediationAgent.onResume(this);
		}

		registerReceiver(radioUpdateReceiver, new IntentFilter(
				"MODE_CREATED"));
		registerReceiver(radioUpdateReceiver, new IntentFilter(
				"STOPPED"));
		  super.onResume();
		  // Same restart check as onStart. Because onStart runs before onResume, onStart normally
		  // clears the flag to 0 first, so the service is started once per return.
		  String sprosaoValue = read("prosaohome");
			int iprosaoValue = Integer.valueOf(sprosaoValue.toString());

			if (iprosaoValue == 1) {

				write("0", "prosaohome");
				Intent music = new Intent();
				music.setClass(this, BackgroundAudioService.class);
				startService(music);
				 
				String smusValue = read("mushover");
				int imusValue = Integer.valueOf(smusValue.toString());
				    
				if (imusValue == 1) {
					btnMusic.setBackgroundResource(R.drawable.music_pressed);
				}
		        else{btnMusic.setBackgroundResource(R.drawable.music_normal);}
					 
				  }
	}
	
	
	 /**
	  * Sizes the buffer from available(), which for a local file is the remaining byte count, and
	  * reads until end of stream. A missing file or read error prints a stack trace and returns an
	  * empty string. Bytes are decoded with the platform default charset.
	  */
	 public String read(String fileName) {
		   
		  String content = "";
		 
		  try {
		 
		   FileInputStream fis = openFileInput(fileName);
		 
		   byte[] input = new byte[fis.available()];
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
	  * MODE_PRIVATE replaces the whole file, so each file holds only the latest value written.
	  * Errors are printed and otherwise ignored.
	  */
	 public void write(String cont , String fileName)
	 {
	  
	  try
	  {
	   // If fileName is not present in application's internal memory
	   // Then it is created
	   FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE); 
	   fos.write(cont.getBytes());
	   fos.close();
	  }
	  catch (FileNotFoundException e)
	  {
	   e.printStackTrace();
	  }
	  catch (IOException e)
	  {
	   e.printStackTrace();
	  }
	 
	 }
	 

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume: Supersonic is paused and the receiver registered there is
		// unregistered.
		if (mMediationAgent != null) {
			mMediationAgent.onPause(this);
		}
		 
		if (radioUpdateReceiver != null) {
			unregisterReceiver(radioUpdateReceiver);
		}

	}
	
	@Override
	public void onStart(){
		
		 super.onStart();
		System.out.println("onStart");
		// After a home or sleep press set "prosaohome" to 1, this resets it to 0, starts the music
		// service again and restores the button from "mushover". Without the reset, every later
		// start would restart the service.
		String sprosaoValue = read("prosaohome");
		int iprosaoValue = Integer.valueOf(sprosaoValue.toString());

		if (iprosaoValue == 1) {

			write("0", "prosaohome");
			Intent music = new Intent();
			music.setClass(this, BackgroundAudioService.class);
			startService(music);
			 
			String smusValue = read("mushover");
			int imusValue = Integer.valueOf(smusValue.toString());
			    
			if (imusValue == 1) {
				btnMusic.setBackgroundResource(R.drawable.music_pressed);
			}
	        else{btnMusic.setBackgroundResource(R.drawable.music_normal);}
				 
			  }
		 // Runs on every start, whether or not music was restarted; it only reads and logs the
		 // counter.
		 do12Onst(); 
		 }
		
	void doBindService() {
		 
		// BIND_AUTO_CREATE creates the service if it is not running. mIsBound is set as soon as
		// the request is made, not when the connection arrives.
		bindService(new Intent(this, BackgroundAudioService.class),
				Scon, Context.BIND_AUTO_CREATE);
		mIsBound = true;
		}
	 
		void doUnbindService() {
		 
		// Calling unbindService for a connection that is not bound throws
		// IllegalArgumentException. The flag prevents this when a navigation path has already
		// unbound and onDestroy runs afterwards.
		if(mIsBound) {
		unbindService(Scon);
		mIsBound = false;
		}
		}

	   private ServiceConnection Scon = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
		// The binder must be BackgroundAudioService.RadioBinder, since it is cast without a check.
		mServ = ((BackgroundAudioService.RadioBinder) binder).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		mServ = null;
		}
	};

	void doIncr12() {
		// Reads "aclnFile", adds one and writes it back; for example "4" becomes "5". "jednptda"
		// is also parsed, so it too must hold an integer or Integer.valueOf throws.
		String aclnValue = read("aclnFile");
		int aclnValueInt = Integer.valueOf(aclnValue.toString());
	    aclnValueInt++;
	    aclnValue = Integer.toString(aclnValueInt);
	    write(aclnValue,"aclnFile");
	    
	    String sintrJdnpt = read("jednptda");
		int intrJednpt = Integer.valueOf(sintrJdnpt.toString());
		
		 System.out.println("Vrednost je:- "+aclnValueInt);
	}
	void do12Onst() {
		// Read-only variant: parses both files and logs the counter without changing anything.
		String aclnValue = read("aclnFile");
		int aclnValueInt = Integer.valueOf(aclnValue.toString());
		String sintrJdnpt = read("jednptda");
		int intrJednpt = Integer.valueOf(sintrJdnpt.toString());
		
		System.out.println("Vrednost Onst. SecScreen je:- "+aclnValueInt);
	
	}
	void Pov12za1() {
		// Same increment as doIncr12 but without reading "jednptda" or logging.
		String aclnValue = read("aclnFile");
		int aclnValueInt = Integer.valueOf(aclnValue.toString());
	    aclnValueInt++;
	    aclnValue = Integer.toString(aclnValueInt);
	    write(aclnValue,"aclnFile");
	}
	
	
	private void OpenInfoActivity()
	{
		// Adds to the counter and unbinds before leaving. CLEAR_TOP with NEW_TASK, followed by
		// finish, removes this screen from the back stack.
		Pov12za1();
		Intent mInInfo = new Intent(this, Info_Activity.class);
		doUnbindService();
		mInInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mInInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		 // The panel tag must already hold an Integer drawable id. A tag matching none of the five
		 // cases starts Info with no TIPMOD extra.
		 int modelDrawable = ((Integer) mRlayoutModel.getTag())
                 .intValue();
		switch (modelDrawable) {
		case R.drawable.choose_model_1: {
			mInInfo.putExtra("TIPMOD", 1);
			break;
		}

		case R.drawable.choose_model_2: {
			mInInfo.putExtra("TIPMOD", 2);
			break;
		}

		case R.drawable.choose_model_3: {
			mInInfo.putExtra("TIPMOD", 3);
			break;
		}

		case R.drawable.choose_model_4: {
			mInInfo.putExtra("TIPMOD", 4);
			break;
		}

		case R.drawable.choose_model_5: {
			mInInfo.putExtra("TIPMOD", 5);
			break;
		}
		}

		startActivity(mInInfo);
		finish();
	
	}
	private void ExitApp()
	{
		 // Resets the three shared files to 0 before leaving, so the next session starts with
		 // cleared values.
		 write("0","aclnFile");
		 write("0","adcol_vred");
		 write("0","jednptda");
		 doUnbindService();
		 Intent music = new Intent();
		 music.setClass(this, BackgroundAudioService.class);
		 // Stopping the service as well as unbinding ends the music, which unbinding alone does
		 // not do for a started service.
		 stopService(music);
		
 		finish();
	}
	
	private void StartDressUpActivity()
	{
		// Every case opens DressUpMod2_Activity and differs only in TIPMOD; for example, tag
		// choose_model_4 sends TIPMOD 4. A tag matching no case does nothing, so the screen stays.
		int modelDrawable = ((Integer) mRlayoutModel.getTag())
                .intValue();
		switch (modelDrawable) {
		case R.drawable.choose_model_1: {
			mInBack = new Intent(this, DressUpMod2_Activity.class);
			doUnbindService();
			mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mInBack.putExtra("TIPMOD", 1);
			startActivity(mInBack);
			finish();
			break;
		}

		case R.drawable.choose_model_2: {
			mInBack = new Intent(this, DressUpMod2_Activity.class);
			doUnbindService();
			mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mInBack.putExtra("TIPMOD", 2);
			startActivity(mInBack);
			finish();
			break;
		}

		case R.drawable.choose_model_3: {
			mInBack = new Intent(this, DressUpMod2_Activity.class);
			doUnbindService();
			mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mInBack.putExtra("TIPMOD", 3);
			startActivity(mInBack);
			finish();
			break;
		}

		case R.drawable.choose_model_4: {
			mInBack = new Intent(this, DressUpMod2_Activity.class);
			doUnbindService();
			mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mInBack.putExtra("TIPMOD", 4);
			startActivity(mInBack);
			finish();
			break;
		}

		case R.drawable.choose_model_5: {
			mInBack = new Intent(this, DressUpMod2_Activity.class);
			doUnbindService();
			mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mInBack.putExtra("TIPMOD", 5);
		
			startActivity(mInBack);
			finish();
			break;
		}
		}
	}	
	private void AdMobIntInfoInit()
	{
		// One ad is requested when the screen is created, and its close callback opens Info.
		intAdInfo = new InterstitialAd(this);
		intAdInfo.setAdUnitId(getString(R.string.AdMobInt12));
		AdRequest adReq1 = new AdRequest.Builder().build();
		intAdInfo.loadAd(adReq1);
		 intAdInfo.setAdListener(new AdListener() {
	             
		 @Override
		 public void onAdClosed() {
	                 //负责在关闭后跳转
		                 OpenInfoActivity();
		                 super.onAdClosed();
		             				}
			      });
	}
	private void AdMobIntChooseInit()
	{
		// Loaded once at creation; closing it starts dress-up with the current panel tag.
		intAdChoose = new InterstitialAd(this);
		intAdChoose.setAdUnitId(getString(R.string.AdMobIntBackground));
		AdRequest adReq3 = new AdRequest.Builder() .build();
		intAdChoose.loadAd(adReq3);
		 intAdChoose.setAdListener(new AdListener() {
                     
		 @Override
		 public void onAdClosed() {
			         //负责在关闭后跳转
			                 StartDressUpActivity();
			                 super.onAdClosed();
			             				}
				      });
	}
	private void SupersonicInit()
	{
		 // Constants.SupersonicIsInit is static and shared. The first activity initialises the
		 // SDK, and later ones only request a new interstitial.
		 mMediationAgent = SupersonicFactory.getInstance();
		 String mUserId =Constants.USER_ID;
		 String mAppKey = getString(R.string.SupersonicID);
		 
		 
		 InterstitialListener mInterstitialListener = new InterstitialListener() {
		
			@Override
			public void onInterstitialInitSuccess() {
				// Marks the SDK as initialised so later activities skip initInterstitial, then
				// loads the first interstitial.
				Constants.SupersonicIsInit = true;
				mMediationAgent.loadInterstitial();
			}

			@Override
			public void onInterstitialInitFailed(SupersonicError supersonicError) {
				
			}

			@Override
			public void onInterstitialReady() {
			}

			@Override
			public void onInterstitialLoadFailed(SupersonicError supersonicError) {
				
			}

			@Override
			public void onInterstitialShowSuccess() {
				
			}

			@Override
			public void onInterstitialShowFailed(SupersonicError supersonicError) {
				
				// A failed show does the same navigation as a close, so the user is never left on
				// this screen waiting for an ad. After Info, and when no action is recorded, a new
				// interstitial is requested.
				if (supersonicEnum == Constants.SupersonicEnum.IntExit) {
					ExitApp();
				} else if (supersonicEnum == Constants.SupersonicEnum.IntInfo) {
					OpenInfoActivity();
					mMediationAgent.loadInterstitial();
				} else if (supersonicEnum == Constants.SupersonicEnum.IntChoose) {
					StartDressUpActivity();
				}
				else
				{
					 mMediationAgent.loadInterstitial();
				}
				
			}

			@Override
			public void onInterstitialClick() {
				
			}

			@Override
			public void onInterstitialClose() {
				// Chooses the next step from the action recorded when the ad was shown.
				if (supersonicEnum == Constants.SupersonicEnum.IntExit) {
					ExitApp();
				} else if (supersonicEnum == Constants.SupersonicEnum.IntInfo) {
					OpenInfoActivity();
					mMediationAgent.loadInterstitial();
				} else if (supersonicEnum == Constants.SupersonicEnum.IntChoose) {
					StartDressUpActivity();
				}
				else
				{
					 mMediationAgent.loadInterstitial();
				}
			}

			@Override
			public void onInterstitialOpen() {
				
			}
		};
		
		// The listener is set before init or load, so their callbacks reach the handlers above.
		mMediationAgent.setInterstitialListener(mInterstitialListener);
		if (!Constants.SupersonicIsInit) {

			mMediationAgent.initInterstitial(this, mAppKey, mUserId);
		} else {
			mMediationAgent.loadInterstitial();
		}
		
	}
	
	private void LoadHeyzap(){
		// Start the HeyzapAds SDK.
		HeyzapAds.start(getString(R.string.HeyzapID), this);

		// Set the OnStatusListener for the InterstitialAd class.
		com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
			@Override
			public void onShow(String tag) {

			}

			@Override
			public void onClick(String tag) {
 
			}

			@Override
			public void onHide(String tag) {
				// Routes by the tag the ad was displayed with, compared case-insensitively. Hiding
				// an ad with any other tag changes nothing.
				if (tag.equalsIgnoreCase(Constants.HEYZAP_INFO)) {
					OpenInfoActivity();
				}
				else if (tag.equalsIgnoreCase(Constants.HEYZAP_CHOOSE_MODEL)) {
					StartDressUpActivity();
				} 
				else if (tag.equalsIgnoreCase(Constants.HEYZAP_EXIT)) {
					ExitApp();
				} 
			}

			@Override
			public void onFailedToShow(String tag) {
				 
			}

			@Override
			public void onAvailable(String tag) {

			}

			@Override
			public void onFailedToFetch(String tag) {
			 
			}

			@Override
			public void onAudioStarted() {

			}

			@Override
			public void onAudioFinished() {

			}
		});
		
	}
	
	

	private class RadioUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// MODE_CREATED leaves the button unchanged, and STOPPED shows the normal image.
			// onResume registers filters only for MODE_CREATED and STOPPED.
			if (intent.getAction().equals(
					"MODE_CREATED"))
			{
			
			}
			else if (intent.getAction().equals(
					"PLAYING"))
			{
				btnMusic.setBackgroundResource(R.drawable.music_pressed);
			} 
			else if (intent.getAction().equals(
					"STOPPED")) {
				
				btnMusic.setBackgroundResource(R.drawable.music_normal);
				 
			}
		}

	}
	
	/**
	 * While the phone rings or a call is active, music is paused and the paused state is saved in
	 * mushover. The pause goes through mServ only once the service is connected.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
	    @Override
	    public void onCallStateChanged(int state, String incomingNumber) {
	      // RINGING and OFFHOOK act the same. Storing 0 makes later restores in onStart and
	      // onResume show the button as not playing.
	      switch (state){
	      case TelephonyManager.CALL_STATE_RINGING:
	    	  write("0", "mushover");
				btnMusic.setBackgroundResource(R.drawable.music_normal);
			  if (mServ != null) mServ.mediaPlayer.pause();
	        break;
	      case TelephonyManager.CALL_STATE_OFFHOOK:
	    	  write("0", "mushover");
				btnMusic.setBackgroundResource(R.drawable.music_normal);
			  if (mServ != null) mServ.mediaPlayer.pause();
	        break;
	      case TelephonyManager.CALL_STATE_IDLE:  
	            if (wasPlayingBeforePhoneCall) {
	        }
	        break;
	      default:
	        break;
	      }
	      super.onCallStateChanged(state, incomingNumber);
	    };
	  };
	

}
