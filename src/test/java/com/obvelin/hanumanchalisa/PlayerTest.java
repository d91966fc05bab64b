/*
 * Drives MainActivity under Robolectric with the "opt" extra that Start_Page sends. It checks the
 * title and audio source for each track, the sync between tabs and lyrics pages, and the
 * play/pause and repeat icons. It also covers audio-focus handling, release of the player on each
 * exit path, and the 35-second gate on the pause interstitial. ShadowMediaPlayer needs media info
 * for a data source before a player can use it, which the @Before method supplies. open then runs
 * the full create-start-resume cycle.
 */
package com.obvelin.hanumanchalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The player screen as Start_Page opens it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void giveMediaInfo() {
        // Robolectric's resetter clears the provider after each test.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * buildActivity supplies the component, so the intent only needs the extra.
     */
    private static MainActivity open(String opt) {
        Intent intent = new Intent().putExtra("opt", opt);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads back the resource id the drawable was created from, so icons compare as R.drawable
     * ids.
     */
    private static int shownIcon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensTheChosenTrack() {
        MainActivity chalisa = open("1");
        assertEquals("Hanuman Chalisa", chalisa.titleText.getText().toString());
        // getSourceResId is the raw resource handed to the player, which ties "1" to
        // R.raw.hanumanchalisa.
        assertEquals(R.raw.hanumanchalisa, shadowOf(chalisa.mediaPlayer).getSourceResId());
        MainActivity stuti = open("3");
        assertEquals("Hanuman Stuti", stuti.titleText.getText().toString());
        assertEquals(R.raw.stuti, shadowOf(stuti.mediaPlayer).getSourceResId());
    }

    @Test
    public void tabsAndPagerShowTheTracksLyrics() {
        String[] opts = {"2", "3"};
        int[] lyrics = {R.array.aarti, R.array.stuti};
        for (int i = 0; i < opts.length; i++) {
            MainActivity activity = open(opts[i]);
            TabLayout tabs = activity.findViewById(R.id.tabs);
            ViewPager pager = activity.vp;
            // Selecting tab 2 must move the pager to item 2. The fragment is then found under the
            // tag FragmentPagerAdapter gives it: "android:switcher:" plus the pager id and the
            // position.
            tabs.getTabAt(2).select();
            idle();
            assertEquals(2, pager.getCurrentItem());
            TextView page = (TextView) ((ViewGroup) activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView()).getChildAt(0);
            // Page 2 must show the third entry of the track's own array, aarti for "2" and stuti
            // for "3".
            assertEquals(activity.getResources().getStringArray(lyrics[i])[2], page.getText().toString());
            // Checks the reverse direction: moving the pager to 3 must select tab 3.
            pager.setCurrentItem(3);
            idle();
            assertEquals(3, tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void playButtonPlaysAndPauses() {
        MainActivity activity = open("1");
        // The first click starts playback and swaps in the pause icon; the second pauses and
        // restores the play icon.
        activity.playButton.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, shownIcon(activity.playButton));
        activity.playButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shownIcon(activity.playButton));
    }

    @Test
    public void repeatTogglesAndDecidesWhatTheEndOfTheTrackDoes() {
        MainActivity activity = open("2");
        activity.repeatButton.performClick();
        assertEquals("Repeat ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_white_24dp, shownIcon(activity.repeatButton));
        activity.playButton.performClick();
        // With repeat on, the player is still playing after 1500 ms of looper time, so reaching
        // the end of the track does not stop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.mediaPlayer.isPlaying());

        activity.repeatButton.performClick();
        assertEquals("Repeat OFF", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_black_24dp, shownIcon(activity.repeatButton));
        // With repeat off, another 1000 ms ends playback: the player stops, the play icon returns
        // and readyToPlay is true again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, shownIcon(activity.playButton));
        assertTrue(activity.readyToPlay);
    }

    @Test
    public void audioFocusStartsPausesAndReleases() {
        MainActivity activity = open("1");
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // This is the listener MainActivity passed with its audio focus request; calling it
        // directly simulates focus changes.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audio).getLastAudioFocusRequest().listener;
        MediaPlayer player = activity.mediaPlayer;
        activity.playButton.performClick();
        // A transient loss pauses and the following gain resumes, but only because playback was
        // running when focus was lost.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player.isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(player.isPlaying());
        // Paused by the user: the end of a transient loss leaves it paused.
        activity.playButton.performClick();
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(player.isPlaying());
        // A permanent loss releases the player (state END) and clears the field. After that,
        // neither a play click nor a new gain may bring a player back.
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertNull(activity.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        activity.playButton.performClick();
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertNull(activity.mediaPlayer);
    }

    @Test
    public void backAndUpReleaseThePlayerAndFinish() {
        MainActivity back = open("1");
        MediaPlayer player = back.mediaPlayer;
        // Back and the Up item must both release the player and finish.
        back.onBackPressed();
        MainActivity up = open("2");
        MediaPlayer upPlayer = up.mediaPlayer;
        shadowOf(up).clickMenuItem(android.R.id.home);
        for (MainActivity activity : new MainActivity[] {back, up}) {
            assertNull(activity.mediaPlayer);
            assertTrue(activity.isFinishing());
        }
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(upPlayer).getState());
        // Destroyed without Back, as on rotation.
        ActivityController<MainActivity> rotated =
                Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("opt", "3")).setup();
        // Kept before destroy, since releasing clears the activity's field.
        MediaPlayer rotatedPlayer = rotated.get().mediaPlayer;
        // Destroy alone, with no Back, must still release the player.
        rotated.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(rotatedPlayer).getState());
    }

    @Test
    public void interstitialShowsAtMostOncePer35Seconds() {
        MainActivity activity = open("1");
        PreferenceManager app = activity.app;
        // The gate was never set: the pause only logs.
        activity.playButton.performClick();
        activity.playButton.performClick();
        assertTrue(app.interstitialAd2.isLoaded());
        // The newest log entry has the tag "Error" and the ad is still loaded, which shows the
        // pause took the logging branch and showed nothing.
        assertEquals("Error", ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).tag);

        // Opens the gate. The next pause shows interstitialAd2, which marks it not loaded, and
        // then closes the gate by setting it to "false".
        app.setAdTimer("true");
        activity.playButton.performClick();
        activity.playButton.performClick();
        assertFalse(app.interstitialAd2.isLoaded());
        assertEquals("false", app.getAdTimer());
        // Idling runs the posted onAdClosed, after which the ad is loaded again.
        idle();
        assertTrue(app.interstitialAd2.isLoaded());

        // Inside the 35-second window a pause shows nothing, so the ad stays loaded.
        activity.playButton.performClick();
        activity.playButton.performClick();
        assertTrue(app.interstitialAd2.isLoaded());
        // After 35 seconds the gate is back to "true".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertEquals("true", app.getAdTimer());
    }
}
