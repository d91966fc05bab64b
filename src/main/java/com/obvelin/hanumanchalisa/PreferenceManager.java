/*
 * Application subclass that holds ad state shared by the activities, which reach it by casting
 * getApplicationContext(). onCreate starts loading two interstitials and opens the
 * "hanumanchalisa_pref" shared preferences. The adTimer string acts as a gate:
 * MainActivity.showfullpagead shows an ad only when it equals "true", sets it to "false", and
 * calls startAdTimer, which sets it back to "true" 35 s later.
 */
package com.obvelin.hanumanchalisa;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PreferenceManager extends Application{

    public InterstitialAd interstitialAd;
    public InterstitialAd interstitialAd2;
    /**
     * Holds "true" while an interstitial may be shown. It stays null until a caller sets it;
     * Splash sets "true".
     */
    public String adTimer;

    public SharedPreferences preferences;
    public SharedPreferences.Editor prefEditor;

    public String getAdTimer() {
        return adTimer;
    }

    public PreferenceManager instance;

    public void setAdTimer(String adTimer) {
        this.adTimer = adTimer;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before onCreate, so the secondary dex files are there when its classes load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read by the delayed runnable in startAdTimer.
        instance = this;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.fullpage2));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);

        // This is the interstitial that MainActivity shows and reloads after it closes.
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getResources().getString(R.string.fullpage1));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd2.loadAd(adRequest2);

        preferences = getSharedPreferences("hanumanchalisa_pref", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.apply();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void startAdTimer(){
        // The Handler binds to the calling thread's looper, which is the main thread when
        // showfullpagead calls this.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                instance.setAdTimer("true");
            }
        },35000);
    }
}
