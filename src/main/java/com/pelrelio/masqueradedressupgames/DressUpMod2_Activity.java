/*
 * Runs an editing screen that stacks chosen layer images onto segment ImageViews over a model
 * picture, with a row of category buttons and one scrolling panel of item icons. onCreate reads
 * counts and the category-to-segment map from resources, binds the music service and wires the
 * buttons. onClick then loads a category's resource arrays through praviGru, fills the panel, and
 * routes each item tap to the segment given by jeu_segmentu. Small private text files carry the
 * music state, a home-exit flag and a tap counter across activities and restarts. The done buttons
 * try up to three interstitial sources in turn; the shown ad's close callback, or the no-ad path,
 * calls OpenPreviewActivity, which snapshots the scene to a PNG and starts Done_Activity.
 */
package com.pelrelio.masqueradedressupgames;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * All per-screen state lives in fields shared by onCreate, onClick, the helpers and many anonymous
 * listeners. Those listeners read fields such as elementi_sl, defaultItem and mServ when a tap
 * arrives, not when the listener is created, so a tap always uses whatever the field holds at that
 * moment.
 */
public class DressUpMod2_Activity extends Activity implements View.OnClickListener
{
    /**
     * Number of segment ImageViews looked up by the ids segment0 to segment(n-1). It is read from
     * a string resource in onCreate and parsed as a decimal integer.
     */
    Integer nbroj_segmenata;
    /**
     * Number of category buttons in use. Index nbroj_kategorodece - 1 is always routed to the
     * background picker in onClick. With a value of 6, buttons 0 to 4 are item categories and
     * button 5 changes the backdrop.
     */
    Integer nbroj_kategorodece;
    int i = 0;
    Bitmap bitmap;
    Bitmap bmpImage;
    /**
     * Static, so the most recent capture made by loadBitmapFromView stays referenced from the
     * class even after the activity that made it is gone.
     */
    static Bitmap b;
    int j = 0;
    int k = 0;
    int l = 0;
    int m = 0;
    /**
     * Value of the TIPMOD extra. It picks which model drawable fills mRlayoutGirl and is handed
     * back unchanged in TIPMOD when returning to Second_Screen_Activity.
     */
    int izabraomod;
    /**
     * One ImageView per segment. A selection in category index k is drawn into
     * mImageViewSegment[jeu_segmentu[k]], so several categories can share one segment if their map
     * entries are equal.
     */
    ImageView[] mImageViewSegment;
    /**
     * Category buttons KatBut0 to KatBut(maks_brko-1), indexed from 0. onClick identifies the
     * tapped button by comparing the view reference against these entries.
     */
    Button[] katdugmad;
    Button mBtnBack, mBtnDone, mBtnDone2, mBtnMore, btnMusic;
    int ap;
    Intent mInBack;
    ScrollView mScrollViewImage;
    RelativeLayout mRlayoutBackGround, mRlayoutGirl, OblastGm,OblastDm;
    ImageView defaultItem;
    /**
     * Scratch TypedArray reused by praviGru. Each obtainTypedArray result is recycled right after
     * its ids are copied out, before ar is reassigned.
     */
    TypedArray ar;
    /**
     * Item ImageViews of the panel that is currently open. The array is rebuilt each time a
     * category opens, and each view's id is set to its index so a tap can find its layer.
     */
    ImageView[] mImages;
    /**
     * kategswitch marks each category panel as open (1) or closed (0), and the opening paths clear
     * every entry before setting one, so at most one entry is 1. elementi_sl/elementi_ic hold
     * layer and icon ids of the loaded category, elementi_pozad_bg/elementi_ikone_bg the
     * backgrounds and their icons, jeu_segmentu the segment per category.
     */
    int[] kategswitch, elementi_sl, elementi_ic, elementi_bris, elementi_ikone_bg, jeu_segmentu, elementi_pozad_bg;
    /**
     * Length given to katdugmad. onCreate hides buttons nbroj_kategorodece to maks_brko - 1, so
     * only the first nbroj_kategorodece stay on screen.
     */
    Integer maks_brko;
    int len;
    /**
     * Loop index shared by every panel-building loop. Because it is a field, it has already run to
     * the end of the loop by the time an item is tapped, which is why each item listener reads the
     * index back from v.getId().
     */
    int floop = 0;
    /**
     * Created during field initialisation with this activity as its context. onCreate attaches the
     * listener and starts watching; onDestroy stops it.
     */
    HomeWatcher mHomeWatcher = new HomeWatcher(this);
    /**
     * Public, so other classes can reach the bound service; inside this class it is assigned only
     * by the two Scon callbacks.
     */
    public BackgroundAudioService mServ;
    /**
     * True from the bindService call until doUnbindService runs. This lets doUnbindService call
     * unbindService at most once per bind, even though several exit paths call it.
     */
    private boolean mIsBound = false;
    private boolean wasPlayingBeforePhoneCall = false;
    /**
     * Kept so that onDestroy can unregister phoneStateListener from the same manager it was
     * registered with.
     */
    private TelephonyManager telephonyManager;

    //AdMob Preview Ad
    public InterstitialAd intAdPreview;

    //Supersonic Mediation Services
    private Supersonic mMediationAgent;

    /**
     * Set to IntPreview only when a done button shows a Supersonic interstitial. The Supersonic
     * close and show-failed callbacks test it to decide whether to open the preview after the ad.
     */
    private Constants.SupersonicEnum supersonicEnum;


    /**
     * The ad SDK setup runs first, so loading begins before any view is touched. Then come the
     * music binding and the call listener, then the resource-driven counts, views and listeners,
     * and last the model image. The counts must be read before initializeSegments, initKatButtons
     * and skloniButtons, which use them as sizes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout that must contain the segmentN and KatButN ids and the other
        // findViewById targets. Every lookup below depends on this call running first.
        setContentView(R.layout.glavna);

        AdMobIntPreviewInit();

        // Either initialises Supersonic interstitials or, when an earlier instance in the same
        // process already did, only requests the next interstitial.
        SupersonicInit();

        // Starts the Heyzap SDK and registers the listener that opens the preview when the
        // preview-tagged Heyzap interstitial is hidden.
        LoadHeyzap();

            /*SERVISI ZA MUSIC BACKGROUND*/
        doBindService();
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Registers for call-state changes, so that a ringing or active call pauses the music and
        // marks it off; see phoneStateListener.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
            /* GLAVNI PART APLIKACIJE */
        mInBack = getIntent();
        // A missing TIPMOD extra yields 0, which the model selection at the end of onCreate treats
        // the same as 1.
        izabraomod = mInBack.getIntExtra("TIPMOD", 0);
        // These three counts live in string resources and are parsed with Integer.valueOf. Each
        // resource must therefore hold a plain decimal integer, or onCreate throws
        // NumberFormatException.
        nbroj_segmenata = Integer.valueOf(getResources().getString(R.string.broj_segmenata));
        nbroj_kategorodece = Integer.valueOf(getResources().getString(R.string.broj_kategorodece));
        maks_brko = Integer.valueOf(getResources().getString(R.string.maksimalnokategod));

        // pripada_segmentu maps a category index to a segment index and must have at least
        // nbroj_kategorodece entries. For example, if its entry 2 is 4, items chosen in the third
        // category are drawn into segment4.
        int[] jeus = getResources().getIntArray(R.array.pripada_segmentu);
        jeu_segmentu = new int[nbroj_kategorodece];
        int i;
        for (i = 0; i < nbroj_kategorodece; i++) {
            jeu_segmentu[i] = jeus[i];
        }

        // Every category starts with its panel closed, so the first tap on any category button
        // takes the opening path.
        kategswitch = new int[nbroj_kategorodece];
        for (i = 0; i < nbroj_kategorodece; i++) {
            kategswitch[i] = 0;
        }
        mScrollViewImage = (ScrollView) findViewById(R.id.mScrollViewImage);
        mRlayoutBackGround = (RelativeLayout) findViewById(R.id.mRlayoutMainBackGround);
        // Tapping the backdrop closes whichever panel is open; see the first branch of onClick.
        mRlayoutBackGround.setOnClickListener(this);
        // The segment views must be looked up after setContentView. They are the targets that
        // every item tap draws into.
        mImageViewSegment = initializeSegments(nbroj_segmenata);
        mBtnBack = (Button) findViewById(R.id.mBtnBack);
        mBtnBack.setOnClickListener(this);
        mBtnMore = (Button) findViewById(R.id.mBtnMore);
        // This button gets no OnClickListener here, so it is not routed through onClick; moreApps
        // has the (View) signature that an android:onClick layout attribute expects.
        mBtnMore.setClickable(true);
        btnMusic = (Button) findViewById(R.id.BtnMusic);
        btnMusic.setOnClickListener(this);
        // mushover holds 1 or 0 for the music icon state and is written by the music button, the
        // home watcher and the call listener. The icon is restored from it so that it matches the
        // last saved state, and the file must already hold a decimal integer.
        String smusValue = read("mushover");
        final int imusValue = Integer.valueOf(smusValue.toString());
        if (imusValue == 1) {
            btnMusic.setBackgroundResource(R.drawable.music_pressed);
        } else {
            btnMusic.setBackgroundResource(R.drawable.music_normal);
        }

        // Listeners are set on all maks_brko buttons, including those hidden next by
        // skloniButtons. Views with visibility GONE receive no touches, so only the visible
        // buttons ever reach onClick.
        katdugmad = initKatButtons(maks_brko);
        for (i = 0; i < maks_brko; i++) {
            katdugmad[i].setOnClickListener(this);
        }
        // Hides KatBut buttons from index nbroj_kategorodece up to maks_brko - 1. For example,
        // with 6 and 15, KatBut6 to KatBut14 are hidden.
        skloniButtons(nbroj_kategorodece, maks_brko);
        mBtnDone = (Button) findViewById(R.id.mBtnDone);
        mBtnDone.setOnClickListener(this);
        // Both done buttons share one branch in onClick, so either one starts the same
        // ad-then-preview sequence.
        mBtnDone2 = (Button) findViewById(R.id.mBtnDone2);
        mBtnDone2.setOnClickListener(this);
        mRlayoutGirl = (RelativeLayout) findViewById(R.id.mRlayoutGirl);
        // OblastGm and OblastDm are hidden by OpenPreviewActivity before the capture and shown
        // again in onRestart.
        OblastGm =(RelativeLayout)findViewById(R.id.OblastGm);
        OblastDm = (RelativeLayout)findViewById(R.id.RlayContDole);

    /*-----------DETEKCIJA KLIKA DUGME APLIKACIJE--------*/
            /*TO DETECT HOME BUTTON PRESS(APP TO BACKGROUND) ---SERVISI ZA MUSIC BACKGROUND*/
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            // All four watcher callbacks do the same work. They pause through the service when it
            // is connected, set prosaohome to 1, record the music as off in mushover, reset the
            // icon and stop the service. onStart or onResume later sees prosaohome = 1 and starts
            // the service again.
            @Override
            public void onHomePressed() {
                System.out.println("Izasao iz APP");
                if (mServ != null) mServ.pauseMusic();
                // prosaohome = 1 is the flag onStart and onResume look for; they clear it back to
                // 0 and start the music service once.
                write("1", "prosaohome");
                write("0", "mushover");
                btnMusic.setBackgroundResource(R.drawable.music_normal);
                // Pauses the service's player field directly as well as through pauseMusic. Both
                // calls check mServ, because it is null whenever the service is not connected.
                if (mServ != null) mServ.mediaPlayer.pause();
                // stopService does not end the binding made with BIND_AUTO_CREATE; a service with
                // such a bound client keeps running until it is unbound.
                stopService(new Intent(DressUpMod2_Activity.this, BackgroundAudioService.class));
            }

            @Override
            public void onHomeLongPressed() {
                System.out.println("Izasao iz APP DUGIM");
                if (mServ != null) mServ.pauseMusic();
                write("1", "prosaohome");
                write("0", "mushover");
                btnMusic.setBackgroundResource(R.drawable.music_normal);
                if (mServ != null) mServ.mediaPlayer.pause();
                stopService(new Intent(DressUpMod2_Activity.this, BackgroundAudioService.class));
            }

            @Override
            public void onSleepPressed() {
                // The sleep-key callbacks repeat the home steps, so turning the screen off also
                // stops the service and records the music as off.
                System.out.println("Izasao iz APP KRATKIM SLEEP");
                if (mServ != null) mServ.pauseMusic();
                write("1", "prosaohome");
                write("0", "mushover");
                btnMusic.setBackgroundResource(R.drawable.music_normal);
                if (mServ != null) mServ.mediaPlayer.pause();
                stopService(new Intent(DressUpMod2_Activity.this, BackgroundAudioService.class));
            }

            @Override
            public void onSleepLongPressed() {
                System.out.println("Izasao iz APP DUGIM SLEEP");
                if (mServ != null) mServ.pauseMusic();
                write("1", "prosaohome");
                write("0", "mushover");
                btnMusic.setBackgroundResource(R.drawable.music_normal);
                if (mServ != null) mServ.mediaPlayer.pause();
                stopService(new Intent(DressUpMod2_Activity.this, BackgroundAudioService.class));
            }
        });
        // Starts listening for the system keys; onDestroy calls stopWatch to end it.
        mHomeWatcher.startWatch();

        // TIPMOD 0 and 1 both select model_1, and 2 to 5 select model_2 to model_5. Any other
        // value leaves mRlayoutGirl with the background it got from the layout.
        if(izabraomod == 1 || izabraomod ==0)
        {
            mRlayoutGirl.setBackgroundDrawable(null);
            mRlayoutGirl.setBackgroundResource(R.drawable.model_1);
        }

        else if (izabraomod==2)
        {
            mRlayoutGirl.setBackgroundDrawable(null);
            mRlayoutGirl.setBackgroundResource(R.drawable.model_2);
        }
        else if (izabraomod==3)
        {
            mRlayoutGirl.setBackgroundDrawable(null);
            mRlayoutGirl.setBackgroundResource(R.drawable.model_3);
        }
        else if (izabraomod==4){
            mRlayoutGirl.setBackgroundDrawable(null);
            mRlayoutGirl.setBackgroundResource(R.drawable.model_4);

        } else if (izabraomod==5)
        {
            mRlayoutGirl.setBackgroundDrawable(null);
            mRlayoutGirl.setBackgroundResource(R.drawable.model_5);
        }

    }


    /**
     * Dispatches by comparing v against each known view in turn. Branch k for a category button
     * also requires k != nbroj_kategorodece - 1, so the last visible button always falls through
     * to the background branch. A back-button tap evaluates katdugmad[0] to katdugmad[14] on the
     * way, so katdugmad needs at least 15 entries.
     */
    @Override
    public void onClick(View v) {
        // Backdrop tap: closes the open panel, if any, and marks every category closed, so the
        // next tap on any category button opens its panel.
        if (v == mRlayoutBackGround) {
            // Nothing happens when no panel is showing.
            if (mScrollViewImage.getVisibility() == View.VISIBLE) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                mScrollViewImage.setVisibility(View.GONE);
                ap = 0;

                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
            }
        } else if (v == katdugmad[0] && 0 != nbroj_kategorodece - 1) {

            // Category 1, index 0. Each tap adds one to aclnFile through doIncr12, resets every
            // button to its normal image and shows this one pressed. kategswitch[0] then decides
            // between opening and closing the panel.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[0].setBackgroundResource(R.drawable.category_1_pressed);
            // 0 means this panel is closed (possibly with another one open), so the tap opens it.
            // 1 means this panel is the one showing, so the tap closes it.
            if (kategswitch[0] == 0) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                // Loads elementi_sl and elementi_ic for category 1 before the loop below reads
                // their lengths.
                praviGru(1);
                LinearLayout ll = new LinearLayout(this);
                // Clears the previous panel first. A ScrollView accepts only one direct child, so
                // the new LinearLayout can be added only after the old content is gone.
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                // The first row is a remove entry: tapping it empties this category's segment
                // instead of adding a layer. defaultItem is a field, so its listener acts on the
                // remove view built most recently.
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        // The remove entry switches to a different image once tapped; then the
                        // category's segment image is cleared.
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[0]].setImageDrawable(null);
                    }
                });
                // One ImageView per icon. View i shows elementi_ic[i] and, when tapped, draws
                // elementi_sl[i], so each elementi_N array and its eikone_N array must line up
                // index by index.
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                // Requests a scroll to the top, so a newly opened panel starts at its first icon
                // rather than where the previous panel was left.
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    // The id doubles as the item index. Ids 0, 1, 2 and so on repeat across
                    // panels, which is harmless because each panel replaces the previous one.
                    mImages[floop].setId(floop);
                    // Example: tapping the third icon (id 2) clears segment jeu_segmentu[0] and
                    // sets it to elementi_sl[2]. elementi_sl is read at tap time, so it is
                    // whatever praviGru loaded last.
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12();
                            mImageViewSegment[jeu_segmentu[0]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[0]].setImageResource(elementi_sl[v.getId()]); //layer stavljenje
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]); // ikona stavljena
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-1 is:- " + kategswitch[0]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                // Marks every category closed and then only this one open, which keeps at most one
                // kategswitch entry at 1.
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[0] = 1;
            } else {
                // Second tap on the same button: hides the panel, drops the loaded arrays through
                // brisiGru and puts the button back to its normal image, replacing the pressed
                // image set just above.
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                System.out.println("P-kateg-1 is:- " + kategswitch[0]);
                mScrollViewImage.setVisibility(View.GONE);
                // From here elementi_sl and elementi_ic stay null until the next category is
                // opened.
                brisiGru(1);
                kategswitch[0] = 0;
                katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            }
        } else if (v == katdugmad[1] && 1 != nbroj_kategorodece - 1) {
            // Category 2, index 1: the same open and close steps as index 0. Here praviGru(2)
            // loads elementi_2 and eikone_2, and both the items and the remove entry act on
            // segment jeu_segmentu[1].
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_pressed);
            if (kategswitch[1] == 0) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                praviGru(2);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[1]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setId(floop);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12();
                            mImageViewSegment[jeu_segmentu[1]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[1]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-2 is:- " + kategswitch[1]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[1] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(2);
                System.out.println("P-kateg-2 is:- " + kategswitch[1]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[1] = 0;
                katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            }
        } else if (v == katdugmad[2] && 2 != nbroj_kategorodece - 1) {
            // Category 3, index 2. praviGru(3) runs here before the enter animation starts; both
            // happen before the panel is filled and shown, so the order makes no visible
            // difference. Items draw into segment jeu_segmentu[2].
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_pressed);
            if (kategswitch[2] == 0) {
                praviGru(3);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[2]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12();
                            mImageViewSegment[jeu_segmentu[2]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[2]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg3 is:- " + kategswitch[2]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[2] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(3);
                System.out.println("P-kateg3 is:- " + kategswitch[2]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[2] = 0;
                katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            }
        } else if (v == katdugmad[3] && 3 != nbroj_kategorodece - 1) {
            // Category 4, index 3, backed by elementi_4 and eikone_4. The branch is skipped when
            // nbroj_kategorodece is 4, because index 3 is then the background button and the tap
            // goes to the last branch instead.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_pressed);
            if (kategswitch[3] == 0) {
                praviGru(4);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[3]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12();
                            mImageViewSegment[jeu_segmentu[3]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[3]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-4 is:- " + kategswitch[3]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[3] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(4);
                System.out.println("P-kateg-4 is:- " + kategswitch[3]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[3] = 0;
                katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            }
        } else if (v == katdugmad[4] && 4 != nbroj_kategorodece - 1) {
            // Category 5, index 4, reading elementi_5 and eikone_5 and drawing into
            // jeu_segmentu[4]. With nbroj_kategorodece = 5 this index belongs to the background
            // button instead.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_pressed);
            if (kategswitch[4] == 0) {
                praviGru(5);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[4]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_sl.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("Getting id is:- " + v.getId());
                            doIncr12();
                            mImageViewSegment[jeu_segmentu[4]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[4]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-5 is:- " + kategswitch[4]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[4] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(5);
                System.out.println("P-kateg-5 is:- " + kategswitch[4]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[4] = 0;
                katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            }
        } else if (v == katdugmad[5] && 5 != nbroj_kategorodece - 1) {
            // Category 6, index 5, with layers from elementi_6 and icons from eikone_6. Its item
            // listener calls doIncr12 before logging, an order that does not change the result.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_pressed);
            if (kategswitch[5] == 0) {
                praviGru(6);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[5]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[5]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[5]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-6 is:- " + kategswitch[5]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[5] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(6);
                System.out.println("P-kateg-6 is:- " + kategswitch[5]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[5] = 0;
                katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            }
        } else if (v == mBtnDone|| v == mBtnDone2) {

            // The done buttons try interstitial sources in a fixed order: AdMob if already loaded,
            // else Heyzap if it has an ad, else Supersonic if ready. The preview then opens from
            // that ad's close callback. Only when none of the three has an ad does the preview
            // open at once.
            if(intAdPreview.isLoaded()) {intAdPreview.show();}
            else if
            (com.heyzap.sdk.ads.InterstitialAd.isAvailable()){ com.heyzap.sdk.ads.InterstitialAd.display (this, Constants.HEYZAP_PREVIEW);}
            else if
            (mMediationAgent.isInterstitialReady()){ supersonicEnum = Constants.SupersonicEnum.IntPreview; mMediationAgent.showInterstitial("3");}
            else{OpenPreviewActivity(); }

        } else if (v == btnMusic) {
            // Music toggle: counts the tap, then pauses or plays depending on provPly(). It saves
            // the new state to mushover, so the icon shown after a restart or by the other
            // callbacks matches it.
            doIncr12();
            if (mServ.provPly()) {
                mServ.pauseMusic();
                btnMusic.setBackgroundResource(R.drawable.music_normal);
                write("0", "mushover");
            } else {
                btnMusic.setBackgroundResource(R.drawable.music_pressed);
                mServ.playMusic();
                write("1", "mushover");
            }
        } else if (v == katdugmad[6] && 6 != nbroj_kategorodece - 1) {
            // Category 7, index 6. This branch sits after the done and music branches, which does
            // not matter, because each branch compares v to a different view.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_pressed);
            if (kategswitch[6] == 0) {
                praviGru(7);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[6]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[6]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[6]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-7 is:- " + kategswitch[6]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[6] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(7);
                System.out.println("P-kateg-7 is:- " + kategswitch[6]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[6] = 0;
                katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            }
        } else if (v == katdugmad[7] && 7 != nbroj_kategorodece - 1) {
            // Category 8, index 7: praviGru(8) loads elementi_8 and eikone_8, selections land in
            // segment jeu_segmentu[7], and closing the panel restores category_8_normal.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_pressed);
            if (kategswitch[7] == 0) {
                praviGru(8);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[7]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_sl.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[7]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[7]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg 8  is:- " + kategswitch[7]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[7] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(8);
                System.out.println("P-kateg 8  is:- " + kategswitch[7]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[7] = 0;
                katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
            }
        } else if (v == katdugmad[8] && 8 != nbroj_kategorodece - 1) {
            // Category 9, index 8, tied to segment jeu_segmentu[8]. This branch is reached only
            // when nbroj_kategorodece is at least 10, since with 9 the button at index 8 is the
            // background button, and with fewer it is hidden.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[8].setBackgroundResource(R.drawable.category_9_pressed);
            if (kategswitch[8] == 0) {
                praviGru(9);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[8]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_sl.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[8]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[8]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-9 is:- " + kategswitch[8]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[8] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(9);
                System.out.println("P-kateg-9 is:- " + kategswitch[8]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[8] = 0;
                katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
            }
        } else if (v == katdugmad[9] && 9 != nbroj_kategorodece - 1) {
            // Category 10, index 9, using elementi_10 and eikone_10 and drawing into
            // jeu_segmentu[9].
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[9].setBackgroundResource(R.drawable.category_10_pressed);
            if (kategswitch[9] == 0) {
                praviGru(10);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[9]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_sl.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[9]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[9]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-10 is:- " + kategswitch[9]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[9] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(10);
                System.out.println("P-kateg-9 is:- " + kategswitch[9]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[9] = 0;
                katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
            }
        } else if (v == katdugmad[10] && 10 != nbroj_kategorodece - 1) {
            // Category 11, index 10. As in the earlier categories, each tap on the button, an item
            // or the remove entry adds one to aclnFile through doIncr12.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[10].setBackgroundResource(R.drawable.category_11_pressed);
            if (kategswitch[10] == 0) {
                praviGru(11);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[10]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[10]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[10]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg11 is:- " + kategswitch[10]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[10] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(11);
                System.out.println("P-kateg11 is:- " + kategswitch[10]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[10] = 0;
                katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
            }
        } else if (v == katdugmad[11] && 11 != nbroj_kategorodece - 1) {
            // Category 12, index 11, reading elementi_12 and eikone_12. Its pressed image is
            // category_12_pressed and its segment is jeu_segmentu[11].
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[11].setBackgroundResource(R.drawable.category_12_pressed);
            if (kategswitch[11] == 0) {
                praviGru(12);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[11]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setId(floop);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[11]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[11]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-12 is:- " + kategswitch[11]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[11] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(12);
                System.out.println("P-kateg-12 is:- " + kategswitch[11]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[11] = 0;
                katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
            }
        } else if (v == katdugmad[12] && 12 != nbroj_kategorodece - 1) {
            // Category 13, index 12, with items from elementi_13 and eikone_13 drawn into segment
            // jeu_segmentu[12].
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[12].setBackgroundResource(R.drawable.category_13_pressed);
            if (kategswitch[12] == 0) {
                praviGru(13);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[12]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[12]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[12]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg13 is:- " + kategswitch[12]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[12] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(13);
                System.out.println("P-kateg13 is:- " + kategswitch[12]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[12] = 0;
                katdugmad[12].setBackgroundResource(R.drawable.category_13_normal);
            }
        } else if (v == katdugmad[13] && 13 != nbroj_kategorodece - 1) {
            // Category 14, index 13: praviGru(14) fills the arrays, and the remove entry clears
            // segment jeu_segmentu[13].
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[13].setBackgroundResource(R.drawable.category_14_pressed);
            if (kategswitch[13] == 0) {
                praviGru(14);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[13]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_ic.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ic.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[13]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[13]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-14 is:- " + kategswitch[13]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[13] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(14);
                System.out.println("P-kateg-14 is:- " + kategswitch[13]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[13] = 0;
                katdugmad[13].setBackgroundResource(R.drawable.category_14_normal);
            }
        } else if (v == katdugmad[14] && 14 != nbroj_kategorodece - 1) {
            // Category 15, index 14, is the highest index with its own branch, so at most 15 item
            // categories are handled. Each needs matching elementi_N and eikone_N arrays and an
            // entry in pripada_segmentu.
            doIncr12();
            normDrawDown(nbroj_kategorodece);
            katdugmad[14].setBackgroundResource(R.drawable.category_15_pressed);
            if (kategswitch[14] == 0) {
                praviGru(15);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                defaultItem = new ImageView(this);
                defaultItem.setImageResource(R.drawable.remove_normal);
                ll.addView(defaultItem);
                defaultItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("Getting id is:- " + v.getId());
                        doIncr12();
                        defaultItem.setImageResource(R.drawable.btn_icn_remove);
                        mImageViewSegment[jeu_segmentu[14]].setImageDrawable(null);
                    }
                });
                mImages = new ImageView[elementi_sl.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_sl.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mImageViewSegment[jeu_segmentu[14]].setImageDrawable(null);
                            mImageViewSegment[jeu_segmentu[14]].setImageResource(elementi_sl[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ic[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg-15 is:- " + kategswitch[14]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[14] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                brisiGru(15);
                System.out.println("P-kateg-15 is:- " + kategswitch[14]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[14] = 0;
                katdugmad[14].setBackgroundResource(R.drawable.category_15_normal);
            }
        } else if (v == katdugmad[nbroj_kategorodece - 1]) {
            // Background category. Unlike the item categories, the button tap is not counted
            // through doIncr12 and the panel has no remove entry. Each icon replaces the
            // background of mRlayoutBackGround.
            normDrawDown(nbroj_kategorodece);
            katdugmad[nbroj_kategorodece - 1].setBackgroundResource(R.drawable.category_background_pressed);
            if (kategswitch[nbroj_kategorodece - 1] == 0) {
                // bgintrst must hold a decimal integer; otherwise Integer.valueOf throws before
                // the panel opens.
                String sbgint = read("bgintrst");
                int ibgint = Integer.valueOf(sbgint.toString());
                // Passing nbroj_kategorodece makes praviGru skip every item branch and load
                // pozadine_kat and pozadine_ikone_kat instead.
                praviGru(nbroj_kategorodece);
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_enter);
                mScrollViewImage.startAnimation(anim);
                LinearLayout ll = new LinearLayout(this);
                mScrollViewImage.removeAllViews();
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(0, 22, 0, 0);
                // Sized by the icon array. Icon i selects elementi_pozad_bg[i], so pozadine_kat
                // and pozadine_ikone_kat must pair up by index.
                mImages = new ImageView[elementi_ikone_bg.length];
                mScrollViewImage.addView(ll);
                mScrollViewImage.fullScroll(ScrollView.FOCUS_UP);
                for (floop = 0; floop < elementi_ikone_bg.length; floop++) {
                    mImages[floop] = new ImageView(this);
                    mImages[floop].setId(floop);
                    mImages[floop].setPadding(0, 20, 0, 0);
                    mImages[floop].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doIncr12();
                            System.out.println("Getting id is:- " + v.getId());
                            mRlayoutBackGround.setBackgroundDrawable(null);
                            // Example: tapping the second icon (id 1) sets the backdrop to
                            // elementi_pozad_bg[1].
                            mRlayoutBackGround.setBackgroundResource(elementi_pozad_bg[v.getId()]);
                        }
                    });
                    mImages[floop].setImageResource(elementi_ikone_bg[floop]);
                    ll.addView(mImages[floop]);
                }
                System.out.println("P-kateg posl backgr is:- " + kategswitch[nbroj_kategorodece - 1]);
                mScrollViewImage.setVisibility(View.VISIBLE);
                ap = 0;
                for (int i = 0; i < nbroj_kategorodece; i++) {
                    kategswitch[i] = 0;
                }
                kategswitch[nbroj_kategorodece - 1] = 1;
            } else {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.angle_exit);
                mScrollViewImage.startAnimation(anim);
                // brisiGru clears only the item arrays; the background arrays stay loaded after
                // this panel closes.
                brisiGru(nbroj_kategorodece);
                System.out.println("P-kateg poslednja backgr is:- " + kategswitch[nbroj_kategorodece - 1]);
                mScrollViewImage.setVisibility(View.GONE);
                kategswitch[nbroj_kategorodece - 1] = 0;
                katdugmad[nbroj_kategorodece - 1].setBackgroundResource(R.drawable.category_background_normal);
            }
        } else if (v == mBtnBack ) {
            // Back button: counts the tap in aclnFile, releases the music binding, and starts
            // Second_Screen_Activity with the same TIPMOD value that arrived.
            Pov12za1();
            Intent mInBack = new Intent(this, Second_Screen_Activity.class);
            doUnbindService();
            // CLEAR_TOP removes any activities above an existing Second_Screen_Activity in the
            // task, and finish() removes this one, so going back does not return here.
            mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mInBack.putExtra("TIPMOD", izabraomod);
            startActivity(mInBack);
            finish();
        }

    }

    /*POTREBNE FUNKCIJE ZA RAD SA APLIKACIJOM*/
    public ImageView[] initializeSegments(int x) {
        // Collects the views whose ids are named segment0 to segment(x-1), resolved by name
        // through getIdentifier. Adding a segment therefore means adding an id with the next
        // number to the layout and raising broj_segmenata.
        Resources res = getResources();
        ImageView[] mImageViewSegment = new ImageView[x];
        for (int i = 0; i < x; i++) {
            final String b = "segment" + i;
            mImageViewSegment[i] = (ImageView) findViewById(res.getIdentifier(b, "id", getPackageName()));
        }
        return mImageViewSegment;
    }

    /**
     * Same lookup-by-name pattern for KatBut0 to KatBut(x-1); the returned array is indexed by the
     * number in the id.
     */
    public Button[] initKatButtons(int x) {
        Resources res = getResources();
        Button[] katdugmad = new Button[x];
        for (int i = 0; i < x; i++) {
            final String b = "KatBut" + i;
            katdugmad[i] = (Button) findViewById(res.getIdentifier(b, "id", getPackageName()));
        }
        return katdugmad;
    }

    /**
     * Hides the buttons KatBut x to KatBut y-1 by id name; nothing happens when x >= y.
     */
    public void skloniButtons(int x, int y) {
        Resources res = getResources();
        for (int i = x; i < y; i++) {
            final String b = "KatBut" + i;
            findViewById(res.getIdentifier(b, "id", getPackageName())).setVisibility(View.GONE);
        }
    }

    /**
     * Treats a device with no telephony radio as a tablet. getPhoneType() returning
     * PHONE_TYPE_NONE gives true, and every other type gives false.
     */
    public boolean isTabletDevice() {
        TelephonyManager telephony = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        int type = telephony.getPhoneType();
        if (type == TelephonyManager.PHONE_TYPE_NONE) {
            return true; // is tablet
        }
        return false;
    }

    /**
     * Resets the first bktgup buttons to their numbered normal images, then gives the button at
     * index nbroj_kategorodece - 1 its background-normal image. Example: with 6, buttons 0 to 5
     * get category_1 to category_6_normal, and button 5 is then overwritten. For values outside 4
     * to 15, only that last step runs.
     */
    public void normDrawDown(int bktgup) {
        if (bktgup == 4) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
        } else if (bktgup == 5) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
        } else if (bktgup == 6) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
        } else if (bktgup == 7) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
        } else if (bktgup == 8) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
        } else if (bktgup == 9) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
            katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
        } else if (bktgup == 10) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
            katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
            katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
        } else if (bktgup == 11) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
            katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
            katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
            katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
        } else if (bktgup == 12) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
            katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
            katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
            katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
            katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
        } else if (bktgup == 13) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
            katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
            katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
            katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
            katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
            katdugmad[12].setBackgroundResource(R.drawable.category_13_normal);
        } else if (bktgup == 14) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
            katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
            katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
            katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
            katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
            katdugmad[12].setBackgroundResource(R.drawable.category_13_normal);
            katdugmad[13].setBackgroundResource(R.drawable.category_14_normal);
        } else if (bktgup == 15) {
            katdugmad[0].setBackgroundResource(R.drawable.category_1_normal);
            katdugmad[1].setBackgroundResource(R.drawable.category_2_normal);
            katdugmad[2].setBackgroundResource(R.drawable.category_3_normal);
            katdugmad[3].setBackgroundResource(R.drawable.category_4_normal);
            katdugmad[4].setBackgroundResource(R.drawable.category_5_normal);
            katdugmad[5].setBackgroundResource(R.drawable.category_6_normal);
            katdugmad[6].setBackgroundResource(R.drawable.category_7_normal);
            katdugmad[7].setBackgroundResource(R.drawable.category_8_normal);
            katdugmad[8].setBackgroundResource(R.drawable.category_9_normal);
            katdugmad[9].setBackgroundResource(R.drawable.category_10_normal);
            katdugmad[10].setBackgroundResource(R.drawable.category_11_normal);
            katdugmad[11].setBackgroundResource(R.drawable.category_12_normal);
            katdugmad[12].setBackgroundResource(R.drawable.category_13_normal);
            katdugmad[13].setBackgroundResource(R.drawable.category_14_normal);
            katdugmad[14].setBackgroundResource(R.drawable.category_15_normal);
        }

        // Runs after the ladder, so the background button always ends with its own normal image,
        // even when the ladder just gave it a numbered one.
        katdugmad[nbroj_kategorodece - 1].setBackgroundResource(R.drawable.category_background_normal);
    }

    /**
     * Loads the layer ids of group rbgrp (category index plus one) from elementi_N and the icon
     * ids from eikone_N. Each item branch also requires rbgrp != nbroj_kategorodece, so that group
     * falls to the background branch. Example: with 6 categories, praviGru(3) loads
     * elementi_3/eikone_3 and praviGru(6) loads the backgrounds.
     */
    public void praviGru(int rbgrp) {
        if (rbgrp == 1 && 1 != nbroj_kategorodece) {

            // getResourceId(i, 0) yields 0 for an entry that is not a resource reference, so every
            // entry of these arrays must name a drawable.
            ar = getResources().obtainTypedArray(R.array.elementi_1);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            // Recycled before ar is reassigned, so each obtainTypedArray call is paired with
            // exactly one recycle.
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_1);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 2 && 2 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_2);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_2);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 3 && 3 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_3);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_3);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 4 && 4 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_4);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_4);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 5 && 5 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_5);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_5);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 6 && 6 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_6);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_6);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 7 && 7 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_7);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_7);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 8 && 8 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_8);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_8);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 9 && 9 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_9);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_9);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        }
        else if (rbgrp == 10 && 10 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_10);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_10);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 11 && 11 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_11);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_11);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 12 && 12 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_12);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_12);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 13 && 13 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_13);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_13);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 14 && 14 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_14);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_14);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        } else if (rbgrp == 15 && 15 != nbroj_kategorodece) {
            ar = getResources().obtainTypedArray(R.array.elementi_15);
            len = ar.length();
            elementi_sl = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_sl[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.eikone_15);
            len = ar.length();
            elementi_ic = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ic[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        }
        // ------------------------------BACKGROUNDOVI
        else if (rbgrp == nbroj_kategorodece) {
            // Reached only when rbgrp equals nbroj_kategorodece. It fills the background images
            // and their icons and leaves elementi_sl and elementi_ic with whatever they held
            // before.
            ar = getResources().obtainTypedArray(R.array.pozadine_kat);
            len = ar.length();
            elementi_pozad_bg = new int[len];
            int i;
            for (i = 0; i < len; i++) {
                elementi_pozad_bg[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
            ar = getResources().obtainTypedArray(R.array.pozadine_ikone_kat);
            len = ar.length();
            elementi_ikone_bg = new int[len];
            for (i = 0; i < len; i++) {
                elementi_ikone_bg[i] = ar.getResourceId(i, 0);
            }
            ar.recycle();
        }
    }

    /**
     * Ignores rbgrp and drops both item arrays; onClick calls it whenever a category panel closes.
     * The background arrays are not touched.
     */
    public void brisiGru(int rbgrp) {
        elementi_sl = null;
        elementi_ic = null;
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. mServ is filled in later, when
     * Scon.onServiceConnected arrives, not by the time this method returns.
     */
    void doBindService() {
        // Establish a connection with the service.
        bindService(new Intent(DressUpMod2_Activity.this,
                        BackgroundAudioService.class), Scon,
                Context.BIND_AUTO_CREATE);
        // Set immediately, before the connection exists, so doUnbindService still unbinds even if
        // it runs before onServiceConnected.
        mIsBound = true;
    }

    /**
     * Called from the back button, the back key, the preview path and onDestroy. The mIsBound
     * check keeps the later calls from unbinding a second time.
     */
    void doUnbindService() {
        if (mIsBound) {
            // Detach our existing connection.
            unbindService(Scon);
            mIsBound = false;

        }
    }

    /**
     * mServ is only valid between connect and disconnect. The music button assumes it is set; the
     * home, sleep and call callbacks pause through it only when it is.
     */
    private ServiceConnection Scon = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The service's onBind must return a BackgroundAudioService.RadioBinder for this cast
            // to succeed.
            mServ = ((BackgroundAudioService.RadioBinder) binder).getService();
        }

        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process goes away unexpectedly, not on a
            // normal unbind. After it runs, the mServ null checks elsewhere skip pausing.
            mServ = null;
        }
    };

    /**
     * Ringing and off-hook both record the music as off, show the normal icon and pause the
     * service's player when connected. Idle does nothing, so the music stays paused after the call
     * ends.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {

            if (state == TelephonyManager.CALL_STATE_RINGING) {
                //Incoming call: Pause music
                write("0", "mushover");
                btnMusic.setBackgroundResource(R.drawable.music_normal);

                if (mServ != null) mServ.mediaPlayer.pause();
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (wasPlayingBeforePhoneCall) {
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                //A call is dialing, active or on hold
                {
                    write("0", "mushover");
                    btnMusic.setBackgroundResource(R.drawable.music_normal);

                    if (mServ != null) mServ.mediaPlayer.pause();
                }
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Overwrites the private file fileName with the bytes of cont in the platform default charset;
     * MODE_PRIVATE replaces earlier content instead of appending. Errors are printed and otherwise
     * ignored, and the caller is not told.
     */
    public void write(String cont, String fileName) {
        FileOutputStream fos;
        try {
            fos = openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(cont.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole private file into a String. Example: a file holding the two bytes "12" gives
     * available() = 2; the first read fills the buffer, the second returns -1, and "12" is
     * returned. On a missing file or read error, the stack trace is printed and content keeps its
     * initial value.
     */
    public String read(String fileName) {
        String content = "";
        FileInputStream fis;
        try {
            fis = openFileInput(fileName);
            // Sizes the buffer from available(), which for a local file is the number of bytes
            // still to read. Callers parse the result with Integer.valueOf, so every file they
            // read must exist and hold a decimal integer.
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
     * Writes b as a PNG named after the app_name string at the root of external storage;
     * OpenPreviewActivity calls it with each capture. Failures are printed and not reported to the
     * caller.
     */
    public void downloadTempImage(Bitmap b) {

        File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name) + ".png");
        // A file: Uri, so the ContentResolver stream opened below writes straight to that path.
        Uri startDir = Uri.fromFile(file);

        if (!file.exists()) {
            try {
                file.getParentFile().createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            OutputStream outStream = getContentResolver().openOutputStream(
                    startDir);
            // PNG is lossless, so the encoder ignores the quality argument 100.
            b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }// downloadTempImage

    /**
     * Draws v into a new ARGB_8888 bitmap of the same size, stores it in the static field b and
     * returns it. v must already be laid out, since createBitmap rejects a width or height of 0.
     * At 4 bytes per pixel, a 720 × 1280 view needs 3,686,400 bytes.
     */
    public static Bitmap loadBitmapFromView(RelativeLayout v) {
        b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // draw renders the view and its children as they stand at this moment, including their
        // current visibility.
        v.draw(c);
        return b;

    }

    /**
     * Opens the more_apps_link string in whichever app handles ACTION_VIEW for that Uri; the View
     * parameter is not used.
     */
    public void moreApps(View v) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_link)));
        startActivity(browserIntent);

    }

    /**
     * Returns true if any network whose type name is WIFI or MOBILE (compared ignoring case) is
     * both connected and available. With no ConnectivityManager, or no such network, it returns
     * false.
     */
    public boolean isOnline() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName()
                        .equalsIgnoreCase("MOBILE"))
                        && ni.isConnected() && ni.isAvailable()) {
                    connected = true;
                }
            }
        }
        return connected;
    }

    /**
     * Adds one to the counter stored in aclnFile and writes it back as text, for example "7"
     * becomes "8". aclnFile and jednptda must both hold decimal integers, or Integer.valueOf
     * throws. Called on category, item, remove and music taps.
     */
    void doIncr12() {

        String aclnValue = read("aclnFile");
        int aclnValueInt = Integer.valueOf(aclnValue.toString());
        aclnValueInt += 1;
        aclnValue = Integer.toString(aclnValueInt);
        write(aclnValue, "aclnFile");

        String sintrJdnpt = read("jednptda");
        int iintrJdnpt = Integer.valueOf(sintrJdnpt.toString());
        System.out.println("Vrednost Onst. Du2 je:- " + aclnValueInt);

    }

    /**
     * Reads and logs the aclnFile value without changing it; onStart calls it. jednptda is parsed
     * too, so it must also hold a decimal integer.
     */
    void do12Onst() {
        String aclnValue = read("aclnFile");
        int aclnValueInt = Integer.valueOf(aclnValue.toString());

        String sintrJdnpt = read("jednptda");
        int iintrJdnpt = Integer.valueOf(sintrJdnpt.toString());
        System.out.println("Vrednost je:- " + aclnValueInt);
    }

    /**
     * The same one-step increment of aclnFile as doIncr12, without reading jednptda; the back
     * button uses it.
     */
    void Pov12za1() {
        String aclnValue = read("aclnFile");
        int aclnValueInt = Integer.valueOf(aclnValue.toString());
        aclnValueInt += 1;
        aclnValue = Integer.toString(aclnValueInt);
        write(aclnValue, "aclnFile");

    }

    /**
     * If prosaohome is 1, a home or sleep key stopped the music service when the app was left. The
     * flag is reset to 0, the service is started again and the icon is refreshed from mushover.
     * Because the flag is reset first, onResume, which runs next and repeats the check, finds 0
     * and does not start the service again.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart");
        String sprosaoValue = read("prosaohome");
        int iprosaoValue = Integer.valueOf(sprosaoValue.toString());

        if (iprosaoValue == 1) {
            write("0", "prosaohome");
            Intent music = new Intent();
            music.setClass(this, BackgroundAudioService.class);
            // startService on a service that is already running does not create a second instance;
            // it delivers another start request to the same one.
            startService(music);
            String smusValue = read("mushover");
            int imusValue = Integer.valueOf(smusValue.toString());
            if (imusValue == 1) {
                btnMusic.setBackgroundResource(R.drawable.music_pressed);
            } else {
                btnMusic.setBackgroundResource(R.drawable.music_normal);
            }
        }

        // Logs the current aclnFile value on every start, whether or not the music was restarted.
        do12Onst();

    }

    /**
     * Forwards the lifecycle change to the Supersonic agent. The null check covers a pause that
     * arrives before SupersonicInit has assigned the agent.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediationAgent != null) mMediationAgent.onPause(this);
    }

    /**
     * Repeats the prosaohome check from onStart, for a resume that did not pass through onStart.
     * When onStart has just run, the flag is already 0 and nothing is restarted.
     */
    @Override
    protected void onResume() {
        if (mMediationAgent != null) mMediationAgent.onResume(this);
        super.onResume();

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
            } else {
                btnMusic.setBackgroundResource(R.drawable.music_normal);

            }
        }
    }

    /**
     * Shows again the controls that OpenPreviewActivity hid. That method does not finish this
     * activity, so returning to it goes through onRestart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mBtnDone.setVisibility(View.VISIBLE);
        OblastDm.setVisibility(View.VISIBLE);
        btnMusic.setVisibility(View.VISIBLE);
        OblastGm.setVisibility(View.VISIBLE);
        for (int i = 0; i < nbroj_kategorodece; i++) {
            katdugmad[i].setVisibility(View.VISIBLE);
        }
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnMore.setVisibility(View.VISIBLE);
    }


    /**
     * The back key does the same as the on-screen back button, except that it does not count the
     * tap through Pov12za1. Every key event, back included, is still passed on to super.onKeyDown
     * afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mInBack = new Intent(this, Second_Screen_Activity.class);
            doUnbindService();
            mInBack.putExtra("TIPMOD", izabraomod);
            mInBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mInBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mInBack);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tears down what onCreate set up: the home watcher, the service binding and the call
     * listener, so none of them keeps calling into the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHomeWatcher.stopWatch();
        doUnbindService();
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Creates the AdMob interstitial for the done buttons from the ad unit id in the AdMobIntExit
     * string. Loading starts at once, so isLoaded() can already be true when done is tapped.
     */
    private void AdMobIntPreviewInit() {
        intAdPreview = new InterstitialAd(this);
        intAdPreview.setAdUnitId(getString(R.string.AdMobIntExit));
        AdRequest adReq1 = new AdRequest.Builder().build();
        intAdPreview.loadAd(adReq1);
        // When the ad closes, a new request starts before the preview opens, so a later done tap
        // can find a loaded ad again.
        intAdPreview.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adReq1 = new AdRequest.Builder().build();
                intAdPreview.loadAd(adReq1);
                OpenPreviewActivity();
                super.onAdClosed();
            }
        });
    }

    /**
     * Wires the Supersonic interstitial listener, then either initialises the SDK or, when
     * Constants.SupersonicIsInit shows an earlier instance already did, only asks for the next
     * interstitial. The flag is static in Constants, so it persists across activity instances in
     * one process.
     */
    private void SupersonicInit() {
        mMediationAgent = SupersonicFactory.getInstance();
        String mUserId = Constants.USER_ID;
        String mAppKey = getString(R.string.SupersonicID);
        InterstitialListener mInterstitialListener = new InterstitialListener() {
            @Override
            public void onInterstitialInitSuccess() {
                // Recorded before the first load, so later instances of this activity take the
                // load-only path.
                Constants.SupersonicIsInit = true;
                mMediationAgent.loadInterstitial();
            }

            @Override
            public void onInterstitialInitFailed(SupersonicError supersonicError) {

            }

            @Override
            public void onInterstitialReady() {
                //Interstitial is loaded and ready to be displayed
            }

            @Override
            public void onInterstitialLoadFailed(SupersonicError supersonicError) {

            }

            @Override
            public void onInterstitialShowSuccess() {

            }

            @Override
            public void onInterstitialShowFailed(SupersonicError supersonicError) {

                //In case our Preview Button is pressed do this actions
                if (supersonicEnum == Constants.SupersonicEnum.IntPreview) {
                    //If it failed load a new ad and open the Preview
                    mMediationAgent.loadInterstitial();
                    // OpenPreviewActivity changes views and starts an activity, which must happen
                    // on the main thread. This callback is not assumed to arrive there, so the
                    // call is posted with runOnUiThread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            OpenPreviewActivity();
                        }
                    });
                } else {
                    //If it failed load a new ad and leave user to click the button again
                    mMediationAgent.loadInterstitial();
                }

            }

            @Override
            public void onInterstitialClick() {

            }

            @Override
            public void onInterstitialClose() {

                //In case our Preview Button is pressed do this actions
                if (supersonicEnum == Constants.SupersonicEnum.IntPreview) {
                    //Load a new ad and open the Preview
                    mMediationAgent.loadInterstitial();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            OpenPreviewActivity();
                        }
                    });
                } else {
                    //Load a new ad
                    mMediationAgent.loadInterstitial();
                }
            }

            @Override
            public void onInterstitialOpen() {

            }
        };


        // The listener is registered before init or load is requested, so the init-success and
        // later callbacks reach it.
        mMediationAgent.setInterstitialListener(mInterstitialListener);

        if (!Constants.SupersonicIsInit) {
            //If it's the first time initialize the interstitial
            mMediationAgent.initInterstitial(this, mAppKey, mUserId);
        } else {
            //If it's not the first time just load the next interstitial
            mMediationAgent.loadInterstitial();
        }
    }

    /**
     * Hides the controls and the item panel, captures mRlayoutBackGround, writes the PNG, releases
     * the music binding and starts Done_Activity. The hiding comes before the capture because
     * drawing renders current visibility, so any hidden control inside mRlayoutBackGround is left
     * out of the image.
     */
    private void OpenPreviewActivity() {

        //Hide all the object in the UI
        mBtnDone.setVisibility(View.GONE);
        mBtnBack.setVisibility(View.GONE);
        mBtnMore.setVisibility(View.GONE);
        btnMusic.setVisibility(View.GONE);
        OblastGm.setVisibility(View.GONE);
        OblastDm.setVisibility(View.GONE);
        // Only the first nbroj_kategorodece buttons are hidden here; the rest were already hidden
        // in onCreate.
        for (int i = 0; i < nbroj_kategorodece; i++) {
            katdugmad[i].setVisibility(View.GONE);
        }
        mScrollViewImage.setVisibility(View.GONE);
        bitmap = null;
        // Needs mRlayoutBackGround to have a non-zero size; once a done button has been tapped,
        // the screen has been laid out.
        bmpImage = loadBitmapFromView(mRlayoutBackGround);
        downloadTempImage(bmpImage);
        System.out.println("Bitmap is:- " + bmpImage);
        Intent mInDone = new Intent(this, Done_Activity.class);
        doUnbindService();
        mInDone.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mInDone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mInDone);
    }

    /**
     * Starts the Heyzap SDK with the HeyzapID string and sets its status listener. Only onHide
     * acts: it opens the preview when the hidden ad's tag equals Constants.HEYZAP_PREVIEW, the tag
     * the done branch displays with.
     */
    private void LoadHeyzap() {
        HeyzapAds.start(getString(R.string.HeyzapID), this);

        HeyzapAds.OnStatusListener listener = new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String s) {
                //Interstitial was Shown
            }

            @Override
            public void onClick(String s) {
                //Interstitial was Clicked
            }

            @Override
            public void onHide(String s) {
                //Interstitial was Closed

                if (s.equalsIgnoreCase(Constants.HEYZAP_PREVIEW)) {
                    OpenPreviewActivity();
                }

            }

            @Override
            public void onFailedToShow(String s) {

            }

            @Override
            public void onAvailable(String s) {

            }

            @Override
            public void onFailedToFetch(String s) {

            }

            @Override
            public void onAudioStarted() {

            }

            @Override
            public void onAudioFinished() {

            }

        };

        // Registered through a static method on the Heyzap InterstitialAd class, not on an ad
        // instance.
        com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(listener);

    }
}
