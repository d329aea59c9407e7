/*
 * A splash screen that resets the shared flag files to their starting values on every launch,
 * starts the music service and fetches the advertising id on a background thread. It then runs a
 * timed reveal that ends with a start button leading to Second_Screen_Activity. The home and sleep
 * callbacks stop the music, write "1" to prosaohome and close the splash. onPause also finishes
 * it, so the splash does not stay in the back stack.
 */
package com.pelrelio.masqueradedressupgames;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SplashActivity extends Activity {

	private ImageView animImg;
	HomeWatcher mHomeWatcher = new HomeWatcher(this);
	public BackgroundAudioService mServ;
	private boolean mIsBound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_first);

		// On the first launch only, the counters are zeroed and the preference is flipped to false
		// with commit, which writes synchronously.
		boolean firstrun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("firstrun", true);
		
		if (firstrun){
			write("0", "aclnFile");
			write("0", "adcol_vred");
			
			getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
		}

		
		// On every launch: counters zeroed, mushover "1" and prosaohome "0". With prosaohome at
		// "0", the start button proceeds instead of closing.
		write("0", "aclnFile");
		write("0", "adcol_vred");
		write("0", "jednptda");
		write("1", "mushover");
		write("0", "bgintrst");
		write("0", "prosaohome");

		Intent music = new Intent();
		music.setClass(this, BackgroundAudioService.class);
		startService(music);
		

		
		// Each callback stops the service before flagging prosaohome, so other screens restart
		// music when the user returns. It then finishes the splash.
		mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				System.out.println("Izasao iz APP");

				stopService(new Intent(SplashActivity.this,
						BackgroundAudioService.class));
				write("1", "prosaohome");

				finish();
			}

			@Override
			public void onHomeLongPressed() {
				System.out.println("Izasao iz APP DUGIM");

				stopService(new Intent(SplashActivity.this,
						BackgroundAudioService.class));
				write("1", "prosaohome");

				finish();
			}

			@Override
			public void onSleepPressed() {
				System.out.println("Izasao iz APP KRATKIM SLEEP");
				
				stopService(new Intent(SplashActivity.this,
						BackgroundAudioService.class));
				write("1", "prosaohome");

				finish();
			}

			@Override
			public void onSleepLongPressed() {
				System.out.println("Izasao iz APP DUGIM SLEEP");
				
				stopService(new Intent(SplashActivity.this,
						BackgroundAudioService.class));
				write("1", "prosaohome");

				finish();
			}

		});
		mHomeWatcher.startWatch();

		(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// getAdvertisingIdInfo blocks and may not run on the main thread, hence the
					// worker thread. On any failure Constants.USER_ID is left as it was.
					Constants.USER_ID = AdvertisingIdClient.getAdvertisingIdInfo(SplashActivity.this).getId();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		})).start();

		final PercentRelativeLayout ll_wrapper = (PercentRelativeLayout) findViewById(R.id.relativePercent);
		animImg = (ImageView) findViewById(R.id.animImg);
		// Both views start hidden, and the timed thread below reveals them in order.
		animImg.setVisibility(View.INVISIBLE);
		final ImageView startBtn = (ImageView) findViewById(R.id.startBtn);
		startBtn.setVisibility(View.INVISIBLE);
		startBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String sprosaoValue = read("prosaohome");
				// If the app was left through home or sleep since launch, the splash just closes.
				// Otherwise the flag is reset and the next screen opens.
				if (Integer.valueOf(sprosaoValue.toString()) == 1) {
					finish();
				} else {
					write("0", "prosaohome");
					Intent openstartingpoint = new Intent(SplashActivity.this, Second_Screen_Activity.class);
					startActivity(openstartingpoint);
				}
			}
		});

		// The timeline is 3 s wait, then show the layout and spinner, then 3 s more, then hide the
		// spinner and show the start button. Views are changed only through their own post, so the
		// work runs on the UI thread, and not at all once the splash has closed and let them go.
		new Thread() {
			public void run() {
				try {
					sleep(3000);
				} catch (Exception e) {

				}
				ll_wrapper.post(new Runnable() {
					public void run() {
						ll_wrapper.setVisibility(View.VISIBLE);
					}
				});
				animImg.post(new Runnable() {
					public void run() {
						animImg.setVisibility(View.VISIBLE);
						StartLoadAnim();
					}
				});
				try {
					sleep(3000);
				} catch (Exception e) {

				}
				animImg.post(new Runnable() {
					public void run() {
						animImg.setAnimation(null);
						animImg.setVisibility(View.GONE);
					}
				});
				startBtn.post(new Runnable() {
					public void run() {
						startBtn.setVisibility(View.VISIBLE);
					}
				});
			}
		}.start();
	}


	@Override
    protected void onPause() {
        super.onPause();

        // Finishing here means any move away, including to the next screen, closes the splash for
        // good.
        mHomeWatcher.stopWatch();
        finish();
    }

	// Functions
	public String read(String fName) {
		// Returns the file's whole text, or "" when it is missing or unreadable.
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

	public void write(String cont, String fName) {
		// Overwrites the file with the given text. Failures are printed only.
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
	
	void doBindService() {
		// The binding is asynchronous, so mServ is set later by Scon.
		bindService(new Intent(this, BackgroundAudioService.class), Scon, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}
	
	void doUnbindService() {
		// Unbinds at most once per bind.
		if (mIsBound) {
			unbindService(Scon);
			mIsBound = false;
		}
	}
	
	private ServiceConnection Scon = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mServ = ((BackgroundAudioService.RadioBinder) binder).getService();
		}
		
		public void onServiceDisconnected(ComponentName name) {
			mServ = null;
		}
	};

	public void StartLoadAnim() {
		// Spins the image about its own centre, one full turn every 700 ms, repeating until the
		// animation is cleared.
		RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(700);
		animImg.startAnimation(anim);
	}

}
