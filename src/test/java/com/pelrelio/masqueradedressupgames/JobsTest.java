/*
 * Drives the app end to end through AppHost: each test starts from a fresh launch whose splash
 * wait has already run, taps views by their id names, and checks the front screen, the service's
 * player, the state files and the drawables the screens were given. The toChooser and toDressUp
 * helpers chain taps so a test reaches the chooser, or the dressing screen with whatever model the
 * chooser preselects. Every tap, key or call lets the host settle, so each assert sees the screens
 * and the service after every start, bind and finish the app asked for.
 */
package com.pelrelio.masqueradedressupgames;

import static com.pelrelio.masqueradedressupgames.AppHost.art;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** One test a job, each started from the launcher as a user starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

	/**
	 * A new host per test, so its stack, recorded intents and gallery stream start empty each
	 * time.
	 */
	private AppHost host;

	/**
	 * Runs before each test: launch opens the launcher intent and waits 6500 ms, so every test
	 * begins on the splash with its start button shown.
	 */
	@Before
	public void launch() {
		host = new AppHost();
		host.launch();
	}

	private void toChooser() {
		host.tap("startBtn");
	}

	/**
	 * The chooser's mRlayoutTip opens the dressing screen for the model it shows.
	 */
	private void toDressUp() {
		toChooser();
		host.tap("mRlayoutTip");
	}

	@Test
	public void launchPlaysTheMusicAndTheStartButtonOpensTheChooser() {
		assertTrue(host.front() instanceof SplashActivity);
		// host.service is set only once the app has started or bound the service, so this also
		// proves the splash brought it up.
		assertTrue(host.service.get().provPly());
		assertEquals(View.VISIBLE, host.view("startBtn").getVisibility());
		toChooser();
		assertTrue(host.front() instanceof Second_Screen_Activity);
		assertTrue(host.service.get().provPly());
	}

	@Test
	public void musicButtonPausesAndPlaysOnTheChooserAndTheDressUpScreen() throws Exception {
		toChooser();
		// The music button's art shows the state: music_pressed while playing, music_normal once
		// paused.
		assertEquals(R.drawable.music_pressed, art(host.view("BtnMusic").getBackground()));
		host.tap("BtnMusic");
		assertFalse(host.service.get().provPly());
		// The pause is written as mushover "0", which the service's onStartCommand reads, so a
		// later start leaves the music off.
		assertEquals("0", host.state("mushover"));
		assertEquals(R.drawable.music_normal, art(host.view("BtnMusic").getBackground()));
		host.tap("mRlayoutTip");
		// The paused state carries over to the dressing screen's button.
		assertEquals(R.drawable.music_normal, art(host.view("BtnMusic").getBackground()));
		host.tap("BtnMusic");
		assertTrue(host.service.get().provPly());
		assertEquals("1", host.state("mushover"));
		assertEquals(R.drawable.music_pressed, art(host.view("BtnMusic").getBackground()));
	}

	@Test
	public void homeKeyPausesTheMusicAndTheReturnStartsTheServiceAgain() throws Exception {
		toChooser();
		// home sends the homekey broadcast, then pauses and stops the top screen.
		host.home();
		assertFalse(host.service.get().provPly());
		assertEquals("1", host.state("prosaohome"));
		assertEquals("0", host.state("mushover"));
		host.returnToApp();
		assertEquals("0", host.state("prosaohome"));
		// Returning sets prosaohome back to "0", but the music stays paused because mushover is
		// still "0".
		assertFalse(host.service.get().provPly());
		assertEquals(R.drawable.music_normal, art(host.view("BtnMusic").getBackground()));
	}

	@Test
	public void incomingCallPausesTheMusic() throws Exception {
		toChooser();
		// call rings and then idles every live screen's TelephonyManager; after the call ends the
		// music is still paused.
		host.call();
		assertFalse(host.service.get().provPly());
		assertEquals("0", host.state("mushover"));
		assertEquals(R.drawable.music_normal, art(host.view("BtnMusic").getBackground()));
	}

	@Test
	public void modelButtonSelectsItsModel() {
		toChooser();
		// mdlBtnN picks model N+1: mdlBtn2 puts choose_model_3 in the tag of mRlayoutTip, gets the
		// pressed art, and the preselected mdlBtn0 drops back to btn_icn_choice_1.
		host.tap("mdlBtn2");
		assertEquals(R.drawable.choose_model_3, host.view("mRlayoutTip").getTag());
		assertEquals(R.drawable.choose_model_3_pressed, art(host.view("mdlBtn2").getBackground()));
		assertEquals(R.drawable.btn_icn_choice_1, art(host.view("mdlBtn0").getBackground()));
	}

	@Test
	public void infoOpensAndTheBackKeyReturnsWithTheSameModel() {
		toChooser();
		host.tap("mdlBtn3");
		host.tap("BtnInfo");
		assertTrue(host.front() instanceof Info_Activity);
		TextView title = host.view("textView1");
		// The title has a bold typeface other than the default.
		assertTrue(title.getTypeface() != Typeface.DEFAULT && title.getTypeface().isBold());
		assertTrue(((TextView) host.view("privacyLink")).getMovementMethod() instanceof LinkMovementMethod);
		ViewGroup banner = host.view("linearLayout444");
		// With the host's networks online the banner container is shown and holds an AdView first;
		// RulesTest checks the offline branch.
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);
		// back sends key down and up; the host finishes Info and resumes the chooser under it.
		host.back();
		assertTrue(host.front() instanceof Second_Screen_Activity);
		assertEquals(R.drawable.choose_model_4, host.view("mRlayoutTip").getTag());
	}

	@Test
	public void exitButtonStopsTheMusicAndCloses() throws Exception {
		toChooser();
		host.tap("mdlBtn1");
		host.tap("BtnExit");
		assertNull(host.front());
		// A null service means the app both stopped it and dropped its binding, since only then
		// does the host destroy it.
		assertNull(host.service);
		assertEquals("0", host.state("aclnFile"));
	}

	@Test
	public void itemGoesOnItsSegmentAndTheLastCategoryPicksTheBackdrop() {
		toChooser();
		host.tap("mdlBtn1");
		host.tap("mRlayoutTip");
		assertTrue(host.front() instanceof DressUpMod2_Activity);
		// mdlBtn1 picked the second model, so the girl is model_2.
		assertEquals(R.drawable.model_2, art(host.view("mRlayoutGirl").getBackground()));
		host.tap("KatBut2");
		// Three items: the remove item at 0 and two clothes.
		assertEquals(3, ((ViewGroup) ((ViewGroup) host.view("mScrollViewImage")).getChildAt(0)).getChildCount());
		host.tapItem(2);
		// In a clothes category the position is the item's number: KatBut2, position 2 gives
		// item_3_2 on segment2.
		assertEquals(R.drawable.item_3_2, art(((ImageView) host.view("segment2")).getDrawable()));
		host.tap("KatBut7");
		host.tapItem(1);
		// In the last category positions are one behind the drawable names: item 1 gives
		// backdrop_2.
		assertEquals(R.drawable.backdrop_2, art(host.view("mRlayoutMainBackGround").getBackground()));
		host.back();
		assertTrue(host.front() instanceof Second_Screen_Activity);
		assertEquals(R.drawable.choose_model_2, host.view("mRlayoutTip").getTag());
	}

	@Test
	public void doneSavesTheDressedModelAndShowsIt() {
		toDressUp();
		host.tap("KatBut0");
		host.tapItem(2);
		host.tap("mBtnDone");
		assertTrue(host.front() instanceof Done_Activity);
		// Done saved a PNG named after app_name in external storage.
		Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
				host.app.getString(R.string.app_name) + ".png").getPath());
		// holds compares exact ARGB values; parseColor of a six-digit colour is opaque, so only
		// opaque pixels can match.
		assertTrue(holds(saved, Color.parseColor("#C0C0C0")));
		assertFalse(holds(saved, Color.parseColor("#FFD700")));
		assertFalse(holds(saved, Color.parseColor("#B0C4DE")));
		// The done screen's background has the saved picture's width, so it shows that file.
		assertEquals(saved.getWidth(), host.view("mRlayoutDoneMain").getBackground().getIntrinsicWidth());
	}

	/**
	 * Returns on the first match; a miss costs width times height getPixel calls.
	 */
	private static boolean holds(Bitmap picture, int colour) {
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				if (picture.getPixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void doneScreenTogglesItsBarSavesSharesAndGoesBack() {
		toDressUp();
		host.tap("mBtnDone");
		// Tapping mRlayoutDoneMain toggles the top bar; after save and share the bar is hidden
		// again, so the test shows it before each button, or tap would throw.
		host.tap("mRlayoutDoneMain");
		assertEquals(View.GONE, host.view("mRlayoutDoneTopButtons").getVisibility());
		host.tap("mRlayoutDoneMain");
		host.tap("mBtnSave");
		byte[] png = host.gallery.toByteArray();
		// Bytes 1 to 3 of a PNG signature spell PNG.
		assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
		assertEquals("Photo is Successfully Downloaded", ShadowToast.getTextOfLatestToast());
		host.tap("mRlayoutDoneMain");
		host.tap("mBtnShare");
		// Share goes to another app, so the host only recorded the chooser; its wrapped intent
		// streams the saved app_name.png.
		Intent chooser = host.otherApps.get(host.otherApps.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Uri png2 = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(png2.getPath().endsWith(host.app.getString(R.string.app_name) + ".png"));
		host.tap("mRlayoutDoneMain");
		host.tap("mBtnBackFromDone");
		assertTrue(host.front() instanceof DressUpMod2_Activity);
		// Back from done returns to the dressing screen with its done button, play area and first
		// category button shown again.
		assertEquals(View.VISIBLE, host.view("mBtnDone").getVisibility());
		assertEquals(View.VISIBLE, host.view("OblastGm").getVisibility());
		assertEquals(View.VISIBLE, host.view("KatBut0").getVisibility());
	}

	@Test
	public void moreButtonsOpenTheMoreAppsLink() {
		toDressUp();
		host.tap("mBtnMore");
		host.tap("mBtnDone");
		host.tap("mBtnMoreFromDone");
		// Both more buttons, on the dressing and done screens, each recorded one browser intent
		// for more_apps_link.
		assertEquals(2, host.otherApps.size());
		for (Intent browser : host.otherApps) {
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals(host.app.getString(R.string.more_apps_link), browser.getDataString());
		}
	}

}
