/*
 * Launch screen: it shows a progress bar and a banner ad, then opens Start_Page after 2.5 s and
 * finishes. Setting the shared ad gate to "true" here lets the first pause, completion or exit in
 * MainActivity show an interstitial. The delayed launch runs through the handler field so
 * onDestroy can cancel it.
 */
package com.obvelin.hanumanchalisa;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Splash extends Activity {
    public FrameLayout adContainer;
    public AdView bannerAdView;
    public PreferenceManager app;
    public ProgressBar timerBar;
    public Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        app=(PreferenceManager)getApplicationContext();
        // Opens the interstitial gate on each launch through this screen, whatever state a
        // previous timer left it in.
        app.setAdTimer("true");

        timerBar=findViewById(R.id.barTimer);

        // Upper bound for the bar's progress value.
        timerBar.setMax(1000);
        int colorProgressBar = Color.parseColor("#fffe471f");
        // setIndeterminateTintList exists only from API 21, so older devices keep the default
        // tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            timerBar.setIndeterminateTintList(ColorStateList.valueOf(colorProgressBar));
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // Deferred until after layout, so initBannerAd can read the container's measured width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        initBannerAd();
                    }
                });
        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(Splash.this,Start_Page.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so back from Start_Page does
                // not return here.
                finish();
            }
        },2500);
    }
    @Override
    public void onDestroy() {
        // Leaving before the 2.5 s pass must not open Start_Page afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Sizes and loads the banner the same way MainActivity does: it falls back to the screen width
     * when the container reports 0, converts pixels to dp, and lets the SDK choose the anchored
     * height.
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
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // For example, 720 px at density 2.0 gives a width of 360 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAdView.setAdSize(adSize);
        final AdRequest.Builder adRequestBuilder=new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        final AdRequest adRequest=adRequestBuilder.build();
        bannerAdView.loadAd(adRequest);
    }
}
