/*
 * Runs under Robolectric against the real application object, Splash and Start_Page. It checks the
 * unit ids and load state of the application's two interstitials. It launches Splash through the
 * package's launch intent and times its handoff to Start_Page on the paused main looper. It also
 * compares the banner's width with the screen width and reads Start_Page clicks back as started
 * intents.
 */
package com.obvelin.hanumanchalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start as a phone would run it: the application, Splash from the launcher, Start_Page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationLoadsBothInterstitials() {
        PreferenceManager app = (PreferenceManager) RuntimeEnvironment.getApplication();
        // The ids are crossed: interstitialAd carries the fullpage2 id and interstitialAd2 the
        // fullpage1 id.
        assertEquals("test-fullpage2", app.interstitialAd.getAdUnitId());
        assertEquals("test-fullpage1", app.interstitialAd2.getAdUnitId());
        // InterstitialAd here reports loaded as soon as loadAd runs, so this holds once both
        // loadAd calls have happened.
        assertTrue(app.interstitialAd.isLoaded() && app.interstitialAd2.isLoaded());
        assertNotNull(app.preferences);
    }

    @Test
    public void splashOpensStartPageAfterTwoAndAHalfSeconds() {
        PreferenceManager app = (PreferenceManager) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        long start = SystemClock.uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        assertEquals(1000, ((ProgressBar) splash.findViewById(R.id.barTimer)).getMax());
        assertEquals("true", app.getAdTimer());

        // Idles until 2499 ms have passed since start, counting time that setup already used. For
        // example, if setup took 10 ms, the looper advances 2489 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // One more millisecond reaches 2500 ms, by which point the handoff must have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Start_Page.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashBannerIsAsWideAsItsContainer() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = splash.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        // The banner size is built from screenWidthDp, so its width in dp matches the
        // configuration's width.
        assertEquals(splash.getResources().getConfiguration().screenWidthDp,
                ((AdView) container.getChildAt(0)).getAdSize().getWidth());
    }

    @Test
    public void startPageOpensTheChosenTrack() {
        Start_Page page = Robolectric.buildActivity(Start_Page.class).setup().get();
        int[] tracks = {R.id.track1, R.id.track3};
        String[] opts = {"1", "3"};
        for (int i = 0; i < tracks.length; i++) {
            page.findViewById(tracks[i]).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(opts[i], next.getStringExtra("opt"));
        }
    }
}
