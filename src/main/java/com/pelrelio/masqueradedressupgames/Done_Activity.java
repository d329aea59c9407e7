/*
 * Shows the finished picture as the screen background, reading it from a PNG at the external
 * storage root named after the app. It lets the user save a capture of that screen to the gallery
 * or share the file through a chooser. Background music runs in BackgroundAudioService, and the
 * activity binds to it to get a reference for pausing. Home, sleep, ringing and off-hook events
 * use that reference once binding completes. Two private files act as flags across lifecycle
 * steps: home and sleep events set "prosaohome" to 1 and "mushover" to 0 and stop the service, and
 * onStart or onResume, on reading 1, writes 0 back and starts the service again.
 */
package com.pelrelio.masqueradedressupgames;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Done_Activity extends Activity implements View.OnClickListener {

	Dialog mDialog1;
	Bitmap bitmap;
	RelativeLayout mRlayoutDoneMain;
	LinearLayout mRlayoutTop;
	Button mBtnBack, mBtnMore, mBtnSave, mBtnShare;
	Bitmap bmpImage;
	String path;
	Uri uri;
	private Handler handler;
	private ProgressDialog pd;
	HomeWatcher mHomeWatcher = new HomeWatcher(this);
	public BackgroundAudioService mServ;
	/**
	 * Set as soon as bindService is called, not when the connection arrives; doUnbindService
	 * checks it so that both the back paths and onDestroy can call it without unbinding twice,
	 * which would make unbindService throw.
	 */
	private boolean mIsBound = false;
	private boolean wasPlayingBeforePhoneCall = false;
	private TelephonyManager telephonyManager;
	/**
	 * Top-bar state: 1 while the bar and pozadGore are shown, 0 while they are hidden; it starts
	 * at 1, so the first tap on the picture hides them.
	 */
	int op = 1;
	RelativeLayout pozadGore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("Prolaz");
		setContentView(R.layout.done_screen);

		System.out.println("Prolaz 0");
		mRlayoutDoneMain = (RelativeLayout) findViewById(R.id.mRlayoutDoneMain);
		System.out.println("Prolaz 4");

		// The same path, the external storage root plus the app name plus ".png", is rebuilt in
		// MMS, email and facebook, so the picture shown here is the file they share; decodeFile
		// returns null when the file is missing or can't be decoded.
		path = Environment.getExternalStorageDirectory() + File.separator
				+ getString(R.string.app_name) + ".png";

		bitmap = BitmapFactory.decodeFile(path);

		Drawable d = new BitmapDrawable(bitmap);

		mRlayoutDoneMain.setBackgroundDrawable(d);

		mRlayoutDoneMain.setOnClickListener(this);

		System.out.println("Prolaz 6");

		mRlayoutTop = (LinearLayout) findViewById(R.id.mRlayoutDoneTopButtons);

		mBtnBack = (Button) findViewById(R.id.mBtnBackFromDone);
		System.out.println("Prolaz 9");
		mBtnBack.setOnClickListener(this);

		System.out.println("Prolaz 10");
		mBtnMore = (Button) findViewById(R.id.mBtnMoreFromDone);
		mBtnMore.setClickable(true);
		System.out.println("Prolaz 11");

		System.out.println("Prolaz 12");
		mBtnSave = (Button) findViewById(R.id.mBtnSave);
		System.out.println("Prolaz 13");
		mBtnSave.setOnClickListener(this);

		System.out.println("Prolaz 14");
		mBtnShare = (Button) findViewById(R.id.mBtnShare);
		System.out.println("Prolaz 15");
		mBtnShare.setOnClickListener(this);

		System.out.println("Prolaz");

		pozadGore = (RelativeLayout) findViewById(R.id.pozadGore);

		// Binding is asynchronous, so mServ stays null until onServiceConnected runs; the home,
		// sleep and call callbacks below skip the pause until then.
		doBindService();
		if (telephonyManager != null) {
			// Disable the Listener
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}

		// Get the current State of Phone...In Call OR Ringing OR Idle
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			// Start Listen for Phone State Changes...!
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}

		// All four callbacks do the same thing: pause through the service if it is connected, set
		// prosaohome to 1 and mushover to 0, then stop the service, so that onStart or onResume
		// later reads the 1 and starts the music again.
		mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				System.out.println("Izasao iz APP");
				if (mServ != null) mServ.pauseMusic();

				write("1", "prosaohome");
				write("0", "mushover");

				// A service that is still bound with BIND_AUTO_CREATE keeps running after
				// stopService, and this activity stays bound until back or onDestroy.
				stopService(new Intent(Done_Activity.this,
						BackgroundAudioService.class));

			}

			@Override
			public void onHomeLongPressed() {

				System.out.println("Izasao iz APP DUGIM");
				if (mServ != null) mServ.pauseMusic();

				write("1", "prosaohome");
				write("0", "mushover");

				stopService(new Intent(Done_Activity.this,
						BackgroundAudioService.class));
			}

			@Override
			public void onSleepPressed() {

				System.out.println("Izasao iz APP KRATKIM SLEEP");

				if (mServ != null) mServ.pauseMusic();

				write("1", "prosaohome");
				write("0", "mushover");

				stopService(new Intent(Done_Activity.this,
						BackgroundAudioService.class));
			}

			@Override
			public void onSleepLongPressed() {

				System.out.println("Izasao iz APP DUGIM SLEEP");

				if (mServ != null) mServ.pauseMusic();

				write("1", "prosaohome");
				write("0", "mushover");

				stopService(new Intent(Done_Activity.this,
						BackgroundAudioService.class));

			}
		});
		mHomeWatcher.startWatch();
	}

	@Override
	public void onClick(View v) {
		if (v == mRlayoutDoneMain) {
			// Tapping the picture toggles the top bar
			if (op == 0) {
				pozadGore.setVisibility(View.VISIBLE);
				mRlayoutTop.setVisibility(View.VISIBLE);
				op = 1;
			} else {
				pozadGore.setVisibility(View.GONE);
				mRlayoutTop.setVisibility(View.GONE);
				op = 0;
			}
		} else if (v == mBtnBack) {
			// Unbinding before finish clears mIsBound, so the doUnbindService call in onDestroy
			// skips unbindService.
			doUnbindService();
			this.finish();

		} else if (v == mBtnSave) {
			// Setting op to 0 along with hiding the bar keeps the toggle in step, so the next tap
			// on the picture shows the bar again.
			mRlayoutTop.setVisibility(View.GONE);
			pozadGore.setVisibility(View.GONE);
			op = 0;

			pd = ProgressDialog.show(Done_Activity.this, "Please Wait",
					"Loading......", true, false);
			// handlerdownload takes its turn after this click, with the dialog up: it closes the
			// dialog, captures by loadBitmapFromView and writes the gallery entry, on the main thread.
			handlerdownload.sendEmptyMessage(0);

		} else if (v == mBtnShare) {
			// Same hide and op reset as for save, before the chooser opens.
			mRlayoutTop.setVisibility(View.GONE);
			pozadGore.setVisibility(View.GONE);
			op = 0;

			facebook();

		}
	}

	/**
	 * Draws the view at its current size into a new bitmap with 4 bytes per pixel, so the view
	 * must already be laid out, because a width or height of 0 makes createBitmap throw; at 1080
	 * by 1920 pixels the result takes 1080 × 1920 × 4 = 8,294,400 bytes.
	 */
	public static Bitmap loadBitmapFromView(RelativeLayout v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		v.draw(c);
		return b;
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the
	 * main looper after the current click handler has returned.
	 */
	private Handler handlerdownload = new Handler() {
		public void handleMessage(Message msg) {
			pd.dismiss();
			bmpImage = loadBitmapFromView(mRlayoutDoneMain);
			downloadImageinphone(bmpImage);
		}
	};

	/**
	 * Adds a gallery row titled with the app name, then streams the bitmap into it as PNG, where
	 * the quality value 100 has no effect because PNG is lossless; a failure to open or write the
	 * stream ends in the "not Downloaded" toast and is not rethrown.
	 */
	private void downloadImageinphone(Bitmap b) {
		String filename = getString(R.string.app_name);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, filename);
		values.put(MediaStore.Images.Media.DATE_ADDED, System
				.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

		// insert can return null; that fails as a missing file before anything is written.
		uri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		try {
			if (uri == null) {
				throw new FileNotFoundException("no gallery entry");
			}
			OutputStream outStream = getContentResolver().openOutputStream(uri);

			b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			Log.d("done", "done");
			Toast.makeText(this, "Photo is Successfully Downloaded",
					Toast.LENGTH_LONG).show();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "Photo is not Downloaded", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "Photo is not Downloaded", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Sends the shared PNG as a file URI with empty address and body extras; alertdialog calls
	 * this from a worker thread.
	 */
	public void MMS() {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		String filepath = Environment.getExternalStorageDirectory()
				+ File.separator + getString(R.string.app_name) + ".png";
		intent.putExtra("address", "");
		intent.putExtra("sms_body", "");
		Uri uri1 = Uri.fromFile(new File(filepath));
		intent.putExtra(Intent.EXTRA_STREAM, uri1);
		intent.setType("image/*");
		startActivity(intent);
	}

	public void email() {

		// Email is offered only when a network is active and connected; otherwise the toast is
		// shown and no chooser opens.
		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected() == true)

		{
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			String filepath = Environment.getExternalStorageDirectory()
					+ File.separator + getString(R.string.app_name) + ".png";
			File mFile = new File(filepath);
			emailIntent.setType("*/*");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"This is Email from Dress Up Girl Application");
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
					Uri.fromFile(mFile));
			try {
				// The catch covers the case where no installed app can receive the send.
				startActivity(Intent.createChooser(emailIntent,
						"Send your email in:"));
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(this, "There are no email clients installed.",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Network Not Available",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the same external PNG through a chooser; unlike email, this path does no network
	 * check.
	 */
	public void facebook() {
		String path = Environment.getExternalStorageDirectory()
				+ File.separator + getString(R.string.app_name) + ".png";
		File file = new File(path);

		Uri imageUri = Uri.fromFile(file);

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		// setFlags replaces every existing flag, so the two grants come afterwards through
		// addFlags to keep NEW_TASK set as well.
		sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		sharingIntent.setType("image/*");
		startActivity(Intent.createChooser(sharingIntent, "Share image to: "));

	}

	public void ShowMessage(final String title, final String message) {
		handler.post(new Runnable() {
			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(
						Done_Activity.this);
				final AlertDialog a = b.create();
				a.setTitle(title);
				a.setMessage(message);
				a.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						a.dismiss();
					}
				});
				a.show();
			}
		});
	}

	public void alertdialog(int item) {
		final CharSequence[] items = {

		"Facebook", "Email", "MMS" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Share Via");
		builder.setNegativeButton("CANCEL", null);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int item) {

				// The tapped row index picks the target: 0 is facebook, 1 is email, 2 is MMS.
				if (item == 0) {
					facebook();

				} else if (item == 1) {
					email();

				} else if (item == 2) {
					final ProgressDialog pd = ProgressDialog.show(
							Done_Activity.this, "Please Wait", "Loading......",
							true, false);
					// For MMS, a progress dialog is shown and then dismissed by the worker thread
					// once MMS returns.
					new Thread(new Runnable() {

						@Override
						public void run() {
							MMS();
							pd.dismiss();
						}
					}).start();
				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Opens the link stored in the more_apps_link string resource in whatever app handles
	 * ACTION_VIEW for it.
	 */
	public void moreApps(View v) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(getString(R.string.more_apps_link)));
		startActivity(browserIntent);
	}

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("onStart");
		// onStart and onResume both run on a normal start; whichever reads prosaohome as 1 first
		// writes 0 before starting the service, so the other reads 0 and doesn't start it a second
		// time.
		String sprosaoValue = read("prosaohome");
		if (Integer.valueOf(sprosaoValue.toString()) == 1) {
			write("0", "prosaohome");
			Intent music = new Intent();
			music.setClass(this, BackgroundAudioService.class);
			startService(music);
		}
	}

	protected void onResume() {
		super.onResume();

		String sprosaoValue = read("prosaohome");
		if (Integer.valueOf(sprosaoValue.toString()) == 1) {
			write("0", "prosaohome");
			Intent music = new Intent();
			music.setClass(this, BackgroundAudioService.class);
			startService(music);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back unbinds and finishes here, and the key event is then still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doUnbindService();
			Done_Activity.this.finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	private ProgressDialog myProgressDialog = null;
	/**
	 * Fills mServ when the bind completes and clears it if the connection is lost; that is why
	 * every use of mServ in this class checks for null first.
	 */
	private ServiceConnection Scon = new ServiceConnection() {

		public void onServiceConnected(ComponentName name, IBinder binder) {
			mServ = ((BackgroundAudioService.RadioBinder) binder).getService();
		}

		public void onServiceDisconnected(ComponentName name) {
			mServ = null;
		}
	};

	void doBindService() {
		bindService(new Intent(this, BackgroundAudioService.class), Scon,
				Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	void doUnbindService() {
		if (mIsBound) {
			unbindService(Scon);
			mIsBound = false;
		}
	}

	PhoneStateListener phoneStateListener = new PhoneStateListener() {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing and off-hook both set mushover to 0 and pause the player directly; the idle
			// state does not resume playback.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				write("0", "mushover");
				if (mServ != null) mServ.mediaPlayer.pause();
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				if (wasPlayingBeforePhoneCall) {
				}
			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				write("0", "mushover");
				if (mServ != null) mServ.mediaPlayer.pause();
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	/**
	 * Reads a whole private file into a string, with the buffer sized from available(); a missing
	 * file is caught and the method returns the empty starting string.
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

	public void write(String cont, String fileName) {

		try {

			// MODE_PRIVATE replaces the file's content on each call, so each flag file holds only
			// the last value written, such as "1" or "0".
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);

			fos.write(cont.getBytes());
			fos.close();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the three registrations made in onCreate: the home watcher, the service binding
		// and the call-state listener.
		mHomeWatcher.stopWatch();
		doUnbindService();
		if (telephonyManager != null) {
			// Disable the Listener
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
	}

}
