/*
 * Checks the single rules under the jobs, each test building its own host but launching nothing in
 * setUp, so a test can catch the splash mid-way or drive the service or HomeWatcher without any
 * screen. Timed tests use start and settle steps whose sums fix the moment checked. Others go
 * straight to a screen with host.open and an intent, or reach past the host into a screen's
 * fields, the process's open files, or a service controller of their own.
 */
package com.pelrelio.masqueradedressupgames;

import static com.pelrelio.masqueradedressupgames.AppHost.art;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	private AppHost host;

	@Before
	public void setUp() {
		// Only builds the host: each test chooses start, launch or no app at all.
		host = new AppHost();
	}

	@Test
	public void splashShowsTheSpinnerAfterThreeSecondsAndTheStartButtonAfterSix() {
		// start settles 300 ms, so the checks fall at about 1.8 s, 4.3 s and 7.3 s: before the
		// three-second mark, between three and six, and after six.
		host.start();
		host.settle(1500);
		assertEquals(View.INVISIBLE, host.view("animImg").getVisibility());
		host.settle(2500);
		assertEquals(View.VISIBLE, host.view("animImg").getVisibility());
		assertEquals(View.INVISIBLE, host.view("startBtn").getVisibility());
		host.settle(3000);
		assertEquals(View.GONE, host.view("animImg").getVisibility());
		assertEquals(View.VISIBLE, host.view("startBtn").getVisibility());
	}

	@Test
	public void homeDuringTheSplashsWaitClosesItWithoutACrash() throws Exception {
		host.start();
		host.settle(1000);
		// Home at about 1.3 s stops the splash; its timeline then runs out with the screen in the
		// background.
		host.home();
		host.settle(6000);
		// The splash ended up finished, and settle's crash check shows that no thread threw on the
		// way.
		assertNull(host.front());
		assertEquals("1", host.state("prosaohome"));
	}

	@Test
	public void startButtonOnlyClosesTheSplashAfterHomeOrSleep() throws Exception {
		host.launch();
		host.setState("prosaohome", "1");
		host.tap("startBtn");
		// With prosaohome "1" the start button closes the app instead of opening the chooser.
		assertNull(host.front());
	}

	@Test
	public void tipmodPreselectsTheModelOnTheChooserAndTheDressUpScreen() {
		host.launch();
		int[] choices = {R.drawable.choose_model_1, R.drawable.choose_model_1, R.drawable.choose_model_2,
				R.drawable.choose_model_3, R.drawable.choose_model_4, R.drawable.choose_model_5};
		int[] pressed = {R.drawable.choose_model_1_pressed, R.drawable.choose_model_1_pressed,
				R.drawable.choose_model_2_pressed, R.drawable.choose_model_3_pressed,
				R.drawable.choose_model_4_pressed, R.drawable.choose_model_5_pressed};
		int[] models = {R.drawable.model_1, R.drawable.model_1, R.drawable.model_2,
				R.drawable.model_3, R.drawable.model_4, R.drawable.model_5};
		// A missing TIPMOD (tipmod 0) and 1 both give the first model and N gives model N; TIPMOD
		// 3 shows choose_model_3, presses mdlBtn2 and dresses model_3.
		for (int tipmod = 0; tipmod <= 5; tipmod++) {
			Intent chooser = new Intent(host.app, Second_Screen_Activity.class);
			if (tipmod > 0) {
				chooser.putExtra("TIPMOD", tipmod);
			}
			host.open(chooser);
			assertEquals(choices[tipmod], host.view("mRlayoutTip").getTag());
			// The pressed button is max(0, tipmod-1), so tipmod 0 and 1 both press mdlBtn0.
			assertEquals(pressed[tipmod], art(host.view("mdlBtn" + Math.max(0, tipmod - 1)).getBackground()));
			// The copied intent hands the dressing screen the same TIPMOD extra.
			host.open(new Intent(chooser).setClass(host.app, DressUpMod2_Activity.class));
			assertEquals(models[tipmod], art(host.view("mRlayoutGirl").getBackground()));
		}
	}

	@Test
	public void theModelIsKeptThroughInfoAndDressUpAndBack() {
		host.launch();
		host.tap("startBtn");
		// mdlBtn4 picks the fifth model, which must survive Info's own back button, the dressing
		// screen and its mBtnBack.
		host.tap("mdlBtn4");
		host.tap("BtnInfo");
		host.tap("BtnInfoBack");
		assertEquals(R.drawable.choose_model_5, host.view("mRlayoutTip").getTag());
		host.tap("mRlayoutTip");
		assertEquals(R.drawable.model_5, art(host.view("mRlayoutGirl").getBackground()));
		host.tap("mBtnBack");
		assertTrue(host.front() instanceof Second_Screen_Activity);
		assertEquals(R.drawable.choose_model_5, host.view("mRlayoutTip").getTag());
	}

	/**
	 * The shared way to the dressing screen; it returns the live activity so a test can read its
	 * fields.
	 */
	private DressUpMod2_Activity dressUp() {
		host.launch();
		host.tap("startBtn");
		host.tap("mRlayoutTip");
		return (DressUpMod2_Activity) host.front();
	}

	@Test
	public void secondTapOrBackdropTapClosesThePickerAndClearsTheFlags() {
		DressUpMod2_Activity screen = dressUp();
		host.tap("KatBut1");
		assertEquals(View.VISIBLE, host.view("mScrollViewImage").getVisibility());
		assertEquals(R.drawable.category_2_pressed, art(host.view("KatBut1").getBackground()));
		host.tap("KatBut3");
		// kategswitch holds one flag per category, 8 in all: opening KatBut3 while KatBut1 is open
		// moves the single 1 to index 3 and puts KatBut1 back to normal art.
		assertArrayEquals(new int[] {0, 0, 0, 1, 0, 0, 0, 0}, screen.kategswitch);
		assertEquals(R.drawable.category_2_normal, art(host.view("KatBut1").getBackground()));
		host.tap("KatBut3");
		assertEquals(View.GONE, host.view("mScrollViewImage").getVisibility());
		// A second tap on the open category hides the picker and zeroes every flag.
		assertArrayEquals(new int[8], screen.kategswitch);
		assertEquals(R.drawable.category_4_normal, art(host.view("KatBut3").getBackground()));
		host.tap("KatBut7");
		assertEquals(R.drawable.category_background_pressed, art(host.view("KatBut7").getBackground()));
		// A tap on the backdrop closes the open picker the same way.
		host.tap("mRlayoutMainBackGround");
		assertEquals(View.GONE, host.view("mScrollViewImage").getVisibility());
		assertArrayEquals(new int[8], screen.kategswitch);
	}

	@Test
	public void stateFilesAreClosedOnceRead() throws IOException {
		dressUp();
		// Four taps open and close the picker twice, reading state files each time.
		for (int tap = 0; tap < 4; tap++) {
			host.tap("KatBut1");
		}
		// The fd links resolve to real paths, so the files dir is made canonical or a linked path
		// would never match.
		Path files = host.app.getFilesDir().getCanonicalFile().toPath();
		List<String> open = new ArrayList<>();
		// Needs a JVM on Linux, where /proc/self/fd lists each open descriptor as a link to its
		// file.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds) {
				// A descriptor that closes between listing and reading its link is skipped.
				try {
					Path file = Files.readSymbolicLink(fd);
					if (file.startsWith(files)) {
						open.add(file.getFileName().toString());
					}
				} catch (IOException closedMeanwhile) {
				}
			}
		}
		assertEquals(List.of(), open);
	}

	@Test
	public void removeClearsOnlyItsOwnSegment() {
		dressUp();
		host.tap("KatBut2");
		host.tapItem(2);
		host.tap("KatBut0");
		host.tapItem(0);
		// The remove item of KatBut0 clears segment0 only.
		assertNull(((ImageView) host.view("segment0")).getDrawable());
		// segment1 keeps item_2_1, which nothing in this test put there.
		assertEquals(R.drawable.item_2_1, art(((ImageView) host.view("segment1")).getDrawable()));
		assertEquals(R.drawable.item_3_2, art(((ImageView) host.view("segment2")).getDrawable()));
	}

	@Test
	public void homeWatcherTellsEachKeyByTheBroadcastsReason() {
		final List<String> calls = new ArrayList<>();
		HomeWatcher watcher = new HomeWatcher(host.app);
		watcher.setOnHomePressedListener(new OnHomePressedListener() {
			public void onHomePressed() {
				calls.add("home");
			}

			public void onHomeLongPressed() {
				calls.add("home long");
			}

			public void onSleepPressed() {
				calls.add("sleep");
			}

			public void onSleepLongPressed() {
				calls.add("sleep long");
			}
		});
		watcher.startWatch();
		// One call per known reason, in order; "dream" matches no reason and calls nothing.
		for (String reason : new String[] {"homekey", "recentapps", "lock", "globalactions", "dream"}) {
			host.systemKey(reason);
		}
		watcher.stopWatch();
		// After stopWatch a homekey reaches no one, so the list stays at four.
		host.systemKey("homekey");
		assertEquals(List.of("home", "home long", "sleep", "sleep long"), calls);
	}

	@Test
	public void keysAndCallsBeforeTheServiceConnectsCrashNoScreen() throws Exception {
		host.launch();
		// the screens opened from here on are left waiting for their binding
		shadowOf(host.app).declareComponentUnbindable(new ComponentName(host.app, BackgroundAudioService.class));
		String[] ways = {"startBtn", "BtnInfo", "BtnInfoBack", "mRlayoutTip", "mBtnDone"};
		Class<?>[] screens = {Second_Screen_Activity.class, Info_Activity.class, Second_Screen_Activity.class,
				DressUpMod2_Activity.class, Done_Activity.class};
		for (int i = 0; i < ways.length; i++) {
			host.tap(ways[i]);
			assertEquals(screens[i], host.front().getClass());
			host.home();
			assertEquals("1", host.state("prosaohome"));
			host.returnToApp();
			// mushover is set to "1" before each call so the "0" after it shows the call wrote it
			// on this screen.
			host.setState("mushover", "1");
			host.call();
			assertEquals("0", host.state("mushover"));
		}
	}

	@Test
	public void servicePlaysOnStartOnlyWhenMushoverIsOneAndReleasesThePlayerWhenStopped() throws Exception {
		// A controller of its own, outside the host, so the test calls onStartCommand directly;
		// the start ids are not read, and each start rereads mushover.
		ServiceController<BackgroundAudioService> controller = Robolectric.buildService(BackgroundAudioService.class).create();
		BackgroundAudioService service = controller.get();
		host.setState("mushover", "0");
		controller.startCommand(0, 1);
		assertFalse(service.provPly());
		host.setState("mushover", "1");
		controller.startCommand(0, 2);
		assertTrue(service.provPly());
		// The player loops, as onCreate sets it.
		assertTrue(service.mediaPlayer.isLooping());
		service.pauseMusic();
		assertFalse(service.provPly());
		service.playMusic();
		assertTrue(service.provPly());
		controller.destroy();
		// destroy runs onDestroy, whose stop then release leave the shadow player in END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.mediaPlayer).getState());
	}

	@Test
	public void exitByTheBackKeyResetsTheCounters() throws Exception {
		host.launch();
		host.tap("startBtn");
		host.tap("mdlBtn1");
		host.setState("adcol_vred", "3");
		host.setState("jednptda", "2");
		// By now aclnFile is "1", and the two other counters are set by hand.
		assertEquals("1", host.state("aclnFile"));
		// back from the chooser closes the app and its service, and all three counters are reset
		// to "0".
		host.back();
		assertNull(host.front());
		assertNull(host.service);
		for (String counter : new String[] {"aclnFile", "adcol_vred", "jednptda"}) {
			assertEquals("0", host.state(counter));
		}
	}

	@Test
	public void infoHidesTheBannerOffline() {
		host.launch();
		host.tap("startBtn");
		ConnectivityManager network = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network the host named is marked disconnected before Info opens, so its banner
		// container is GONE.
		for (NetworkInfo info : network.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		host.tap("BtnInfo");
		assertEquals(View.GONE, host.view("linearLayout444").getVisibility());
	}

}
