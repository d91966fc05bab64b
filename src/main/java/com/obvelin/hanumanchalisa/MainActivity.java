/*
 * Plays one of three bundled audio tracks, picked by the "opt" intent extra, alongside a four-tab
 * pager (Hindi, English, Gujarati, Tamil) with play/pause and repeat buttons. The play listener,
 * the completion listener and onAudioFocusChange share the mediaPlayer field and the readyToPlay
 * flag. When readyToPlay is true, the button shows the play icon and the track is not meant to be
 * running. Leaving by back or the up arrow, tapping pause, and reaching the end without repeat all
 * call showfullpagead. That method reads and closes the ad gate held by the application-wide
 * PreferenceManager. An anchored adaptive banner is built after layout and is paused, resumed and
 * destroyed along with the activity.
 */
package com.obvelin.hanumanchalisa;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Set to null after release in onBackClick, onDestroy or on permanent focus loss, which is why
     * the click and focus handlers check it for null first.
     */
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public ImageView playButton,repeatButton;
    /**
     * Set to 1 after a play tap and to 0 after a pause tap.
     */
    public int playState;
    /**
     * When true, the next tap starts playback. A focus gain also reads it, to resume only if the
     * user had been playing.
     */
    public boolean readyToPlay = true;
    public TextView titleText;
    public Toolbar toolbar;
    public PreferenceManager app;
    public FrameLayout adContainer;
    public AdView bannerAdView;
    /**
     * Static, so it keeps the last "opt" selection and can be reached without an instance.
     */
    public static String val;
    /**
     * Boxed Boolean starting at false; it is unboxed wherever it is tested in an if.
     */
    public Boolean repeatEnabled=false;
    public ViewPager vp;

    /**
     * The player is stopped and released before finish() so the audio does not outlive the screen.
     * finish() only requests closing, so showfullpagead still runs afterwards.
     */
    public void onBackClick(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
        showfullpagead();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display awake while the user reads or listens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The application object must be a PreferenceManager, or this cast throws
        // ClassCastException.
        app=(PreferenceManager)getApplicationContext();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers initBannerAd until after layout, so adContainer.getWidth() returns the
        // measured width rather than 0.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        initBannerAd();
                    }
                });
        //instantiate audio manager
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting focus on the music stream. Later changes arrive in onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        getIntent().getStringExtra("ver");

        repeatButton=findViewById(R.id.ivRepeat);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        titleText=findViewById(R.id.tvtitle);
        vp = findViewById(R.id.viewpager);
        //attach the tab with the view pager
        final ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        //set Audio
        val=getIntent().getExtras().getString("opt");

        // A string switch compares with equals. For example, "2" shows R.string.shivaarti and
        // loads R.raw.aarti.
        switch (val) {
            case "1":
                titleText.setText(getResources().getString(R.string.shivchalisa));
                // MediaPlayer.create returns an already prepared player, so the play listener can
                // call start() directly.
                mediaPlayer = MediaPlayer.create(this, R.raw.hanumanchalisa);
                break;
            case "2":
                titleText.setText(getResources().getString(R.string.shivaarti));
                mediaPlayer = MediaPlayer.create(this, R.raw.aarti);
                break;
            case "3":
                titleText.setText(getResources().getString(R.string.shivmaha));
                mediaPlayer = MediaPlayer.create(this, R.raw.stuti);
                break;
        }

        // Tab taps move the pager, and the page-change listener added further down moves the tab
        // on swipes, keeping the two in step both ways.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //adding tabs to tablayout
        TabLayout.Tab hindi = tabLayout.newTab();
        TabLayout.Tab english = tabLayout.newTab();
        TabLayout.Tab gujarati = tabLayout.newTab();
        TabLayout.Tab tamil= tabLayout.newTab();
        hindi.setText("Hindi");
        english.setText("English");
        gujarati.setText("Gujarati");
        tamil.setText("Tamil");

        // Tab positions 0 to 3 double as pager page indices through
        // setCurrentItem(tab.getPosition()).
        tabLayout.addTab(hindi, 0);
        tabLayout.addTab(english, 1);
        tabLayout.addTab(gujarati, 2);
        tabLayout.addTab(tamil, 3);
        // White is used for the tab text and the selection indicator alike.
        ColorStateList csl = ContextCompat.getColorStateList(this, R.color.white);
        tabLayout.setTabTextColors(csl);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.white));
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");

        //initialising the pause button
        playButton=findViewById(R.id.ivPlay);
        playButton.setOnClickListener(playClickListener);
        repeatButton.setOnClickListener(repeatClickListener);


        //Replay when repeat is on, otherwise reset the play button when audio gets over
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(repeatEnabled){
                    // Calling start() on a player that has completed plays from the beginning
                    // again. readyToPlay stays false, so the pause icon remains correct.
                    mediaPlayer.start();
                }
                else {
                    // Resets the button so the next tap plays again from the start, and offers an
                    // interstitial at the natural end.
                    playButton.setImageResource(R.drawable.ic_play);
                    readyToPlay=true;
                    showfullpagead();
                }
            }
        });
    }

    /**
     * toggles repeat mode and updates the repeat button
     *
     * */
    public View.OnClickListener repeatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A white icon marks repeat on and a black icon marks it off. The flag is read only
            // when the track completes.
            if(repeatEnabled){
                repeatButton.setImageResource(R.drawable.ic_repeat_black_24dp);
                repeatEnabled=false;
                Toast.makeText(getApplicationContext(),"Repeat OFF",Toast.LENGTH_SHORT).show();
            }
            else {
                repeatButton.setImageResource(R.drawable.ic_repeat_white_24dp);
                repeatEnabled=true;
                Toast.makeText(getApplicationContext(),"Repeat ON",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * sets the state of the Play/Pause button and plays/pauses the media player
     *
     * */
    public View.OnClickListener playClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Trace: the first tap, with readyToPlay true, starts playback and sets it false. The
            // second tap pauses, sets it true again and may show an interstitial.
            if (readyToPlay) {
                // The player may already have been released after a permanent focus loss. In that
                // case the tap only updates the icon and the flags.
                if (mediaPlayer != null) mediaPlayer.start();
                playButton.setImageResource(R.drawable.ic_pause);
                readyToPlay = false;
                playState = 1;
            } else {
                if (mediaPlayer != null) mediaPlayer.pause();
                playButton.setImageResource(R.drawable.ic_play);
                readyToPlay = true;
                playState = 0;
                showfullpagead();
            }
        }
    };

    /**
     * Resumes, pauses or releases the audio based on audio focus changes
     * */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes only when the user had been playing, so a focus gain while paused stays
                // silent.
                if (mediaPlayer != null && !readyToPlay) mediaPlayer.start();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer != null) mediaPlayer.pause();
                break;
            // A duck-able loss is treated like a transient loss: playback pauses instead of being
            // lowered in volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer != null) mediaPlayer.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (mediaPlayer != null) {
                    // Release and null on permanent loss, so the null checks elsewhere skip the
                    // player.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow takes the same path as the back key.
        if (id == android.R.id.home) {
            onBackClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        // Covers exits other than back. After onBackClick the field is already null, so the player
        // is not released twice.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Gives up focus so this listener is not called once the activity is gone.
        audioManager.abandonAudioFocus(this);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (bannerAdView != null) {
            // The banner pauses and resumes with the activity lifecycle.
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /**
     * Builds an anchored adaptive banner whose width, in dp, matches the ad container.
     */
    public final void initBannerAd() {
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // A width of 0 means the container has not been measured yet, so the full screen width in
        // pixels is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Converts pixels to dp. For example, 1080 px at density 2.75 gives 392.7, which the cast
        // truncates to 392.
        int adWidth = (int) (adWidthPixels / density);
        // The SDK picks the banner height for the current orientation from this dp width.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAdView.setAdSize(adSize);
        final AdRequest.Builder adRequestBuilder=new AdRequest.Builder();
        // Registers a device id so that device is served test ads.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest=adRequestBuilder.build();
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Shows at most one interstitial per 35 s. The "true" gate is switched to "false" even when no
     * ad is loaded, and startAdTimer restores it later. If adTimer was never set, equals throws and
     * the catch only logs it.
     */
    public void showfullpagead(){
        try {
            if (app.getAdTimer().equals("true")) {
                app.setAdTimer("false");
                app.startAdTimer();
                if (app.interstitialAd2.isLoaded()) {
                    app.interstitialAd2.show();
                }
            }
            // The listener is set on every call, even when the gate is closed. onAdClosed loads a
            // fresh ad so the next show has one ready.
            app.interstitialAd2.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest=new AdRequest.Builder().build();
                    app.interstitialAd2.loadAd(adRequest);
                }
            });
        }
        catch (Exception e)
        {
            // Any exception is only logged, and the screen carries on without an ad.
            Log.e("Error",String.valueOf(e));
        }
    }
}
