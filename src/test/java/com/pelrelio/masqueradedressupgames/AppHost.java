package com.pelrelio.masqueradedressupgames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the system's part for the app under Robolectric, which starts nothing by itself: it runs
 * the app's own service and activities as the app asks for them, lets the clock and the app's
 * threads run, and delivers the user's input. The start (Launcher) and the tests use it.
 */
public class AppHost {

	public final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication system = shadowOf(app);
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public ServiceController<BackgroundAudioService> service;
	private boolean serviceStarted;
	private Set<ServiceConnection> bound = new HashSet<>();
	/** Intents for other apps (share chooser, browser): recorded, not run. */
	public final List<Intent> otherApps = new ArrayList<>();
	/** What the gallery received from the app's first save. */
	public final ByteArrayOutputStream gallery = new ByteArrayOutputStream();
	private int shots;
	/** An exception that ended one of the app's threads: on a device that closes the app. */
	private volatile Throwable crash;

	public AppHost() {
		// The handler only records the crash; settle throws it on the test's thread at its next
		// step.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
		// An unbind doesn't call the screen's onServiceDisconnected; on a device that comes only
		// when the service dies.
		system.setUnbindServiceCallsOnServiceDisconnected(false);
		// Lets MediaPlayer.create prepare R.raw.music: a 2000 ms track with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app.getPackageName() + "/" + R.raw.music), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Only bytes written to row 1 of the images table land in gallery, hence only the first
		// save is captured.
		shadowOf(app.getContentResolver()).registerOutputStream(
				Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
		// the system's networks have their type names
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network that isn't Wi-Fi is named MOBILE.
		for (NetworkInfo info : network.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	/** Starts the app as its launcher icon does. */
	public void start() {
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the app and waits out the splash's timeline. */
	public void launch() {
		start();
		// The start button shows after six seconds; the extra 500 ms is margin.
		settle(6500);
	}

	/** Brings up the activity that this intent names, on top of the others. */
	public void open(Intent intent) {
		bringUp(intent);
		// 300 ms lets the new screen bind the service and run its posted work.
		settle(300);
	}

	/** The app's state file, as the screens read and write it. */
	public String state(String name) throws IOException {
		try (FileInputStream in = app.openFileInput(name)) {
			return new String(in.readAllBytes());
		}
	}

	public void setState(String name, String value) throws IOException {
		try (FileOutputStream out = app.openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(value.getBytes());
		}
	}

	/** The resource a drawable was made from. */
	public static int art(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private ActivityController<? extends Activity> top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1);
	}

	public Activity front() {
		return stack.isEmpty() ? null : top().get();
	}

	public <T extends View> T view(String idName) {
		return front().findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
	}

	public void tap(String idName) {
		click(view(idName), idName);
	}

	/** Taps the open picker's item at this position (0 is the remove item of a clothes category). */
	public void tapItem(int position) {
		// The picker's scroll view holds one layout whose children are the items.
		ViewGroup items = (ViewGroup) ((ViewGroup) view("mScrollViewImage")).getChildAt(0);
		click(items.getChildAt(position), "item " + position);
	}

	private void click(View v, String name) {
		// isShown needs the view and all its parents visible; a view the user can't see throws
		// instead of being clicked.
		if (v == null || !v.isShown()) {
			throw new IllegalStateException(name + " is not on the screen");
		}
		v.performClick();
		settle(300);
	}

	public void back() {
		// Both halves are sent because the activity acts on the back key's up.
		front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle(300);
	}

	/** A key that closes the system dialogs (reason homekey, recentapps, lock, globalactions). */
	public void systemKey(String reason) {
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		settle(300);
	}

	/** The home key: the system's broadcast, then the app goes to the background. */
	public void home() {
		systemKey("homekey");
		if (!stack.isEmpty()) {
			// The screen stays on the stack, paused and stopped, so returnToApp can bring it back.
			top().pause().stop();
		}
		settle(300);
	}

	public void returnToApp() {
		top().restart().resume();
		settle(300);
	}

	/** An incoming call rings every listener of the live screens, then it ends. */
	public void call() {
		// Screens can share one TelephonyManager; an identity set sets each manager's state once
		// per step.
		Set<TelephonyManager> phones = Collections.newSetFromMap(new IdentityHashMap<>());
		for (ActivityController<? extends Activity> c : stack) {
			phones.add((TelephonyManager) c.get().getSystemService(Context.TELEPHONY_SERVICE));
		}
		// Ringing, then idle, with a settle after each so the listeners see both states.
		for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_IDLE}) {
			for (TelephonyManager phone : phones) {
				shadowOf(phone).setCallState(state);
			}
			settle(300);
		}
	}

	/**
	 * Lets the app's threads and the clock run for about this long, doing what the app asks; fails
	 * if one of its threads crashed.
	 */
	public void settle(long millis) {
		// Steps of 50 ms: real sleep lets the app's threads run while the looper's clock moves.
		// settle(120) runs 3 steps, 150 ms.
		for (long t = 0; t < millis; t += 50) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The non-short-circuit | runs both every pass; the loop ends only when neither
			// changed anything.
			while (services() | activities()) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (crash != null) {
				throw new AssertionError("the app crashed", crash);
			}
		}
	}

	private boolean services() {
		// Connections not seen on the last call count as new binds.
		Set<ServiceConnection> now = new HashSet<>(system.getBoundServiceConnections());
		int binds = 0;
		for (ServiceConnection c : now) {
			if (!bound.contains(c)) {
				binds++;
			}
		}
		boolean changed = !now.equals(bound);
		bound = now;
		// Robolectric records a bind as a start too.
		int starts = -binds;
		Intent intent;
		while ((intent = system.getNextStartedService()) != null) {
			starts++;
			// Only the first intent builds the service; later ones reuse that instance.
			if (service == null) {
				service = Robolectric.buildService(BackgroundAudioService.class, intent).create();
				// Registers the binder so later bindService calls receive this instance.
				system.setComponentNameAndServiceForBindService(
						new ComponentName(app, BackgroundAudioService.class), service.get().onBind(intent));
			}
		}
		for (; starts > 0; starts--) {
			service.startCommand(0, 0);
			serviceStarted = true;
			changed = true;
		}
		while (system.getNextStoppedService() != null) {
			serviceStarted = false;
			changed = true;
		}
		// Destroyed only when neither started nor bound; service goes back to null, which the exit
		// tests check.
		if (service != null && !serviceStarted && bound.isEmpty()) {
			service.destroy();
			service = null;
			// Later binds get no binder from the destroyed service.
			system.setComponentNameAndServiceForBindService(null, null);
		}
		return changed;
	}

	private boolean activities() {
		List<Intent> started = new ArrayList<>();
		Intent intent;
		while ((intent = system.getNextStartedActivity()) != null) {
			// Inserting at the front brings the drained intents up in reverse of the order the
			// shadow hands them out.
			started.add(0, intent);
		}
		for (Intent i : started) {
			// Only this package's activities are run; intents for other apps are just recorded.
			if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) {
				bringUp(i);
			} else {
				System.out.println("for another app: " + i + " " + i.getExtras());
				otherApps.add(i);
			}
		}
		ActivityController<? extends Activity> finished = top();
		// Only the top screen is checked here; a lower screen that finishes is dropped by bringUp.
		if (finished == null || !finished.get().isFinishing()) {
			return !started.isEmpty();
		}
		// The finished screen is torn down fully, then the one below is restarted and resumed.
		finished.pause().stop().destroy();
		stack.remove(finished);
		if (!stack.isEmpty()) {
			top().restart().resume();
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	private void bringUp(Intent intent) {
		// The new screen is set up between the pause and the stop of the one below it.
		ActivityController<? extends Activity> below = top();
		if (below != null) {
			below.pause();
		}
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			stack.add(Robolectric.buildActivity(type, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		if (below != null) {
			below.stop();
			// A screen that finished itself while starting the next one is destroyed and removed.
			if (below.get().isFinishing()) {
				below.destroy();
				stack.remove(below);
			}
		}
	}

	/** Saves a picture of the front screen under target/screens and returns its name. */
	public String screenshot(String name) throws IOException {
		// The counter rises even when the app is closed. The third shot of Second_Screen_Activity
		// is 03-Second_Screen_Activity.png.
		File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
		file.getParentFile().mkdirs();
		if (front() == null) {
			return "(the app is closed)";
		}
		View root = front().getWindow().getDecorView();
		// createBitmap throws if the decor view has zero width or height.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

}
