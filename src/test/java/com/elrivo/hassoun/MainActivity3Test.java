/*
 * Robolectric tests drive MainActivity3 through its song list, buttons, seek bar, time label and
 * back key, then check the player, the labels and the ad log. Each test builds BehindTheCheck and
 * gives every song path a 4,000,000 ms duration so ShadowMediaPlayer can prepare any of them. Each
 * helper idles the main looper after clicking or seeking, so posted work, including the stub
 * interstitial's load callback, has run before any assertion. The player is read by reflection
 * from MainActivity3's static mp field, so each read sees whichever player the activity holds at
 * that moment.
 */
package com.elrivo.hassoun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {
    /** Test-only: answers the package name that the check in onCreate expects. */
    public static class BehindTheCheck extends MainActivity3 {
        /**
         * Joins the three inherited packageNamePart fields; without this override,
         * startedAsBuiltStopsAtThePackageCheck shows onCreate failing with a NullPointerException.
         */
        @Override
        public String getPackageName() {
            return packageNamePart1 + packageNamePart2 + packageNamePart3;
        }
    }

    /**
     * Track duration in milliseconds; the seek bar's max must equal it, and naxtward clamps to it.
     */
    private static final int LENGTH = 4000000;
    private ActivityController<BehindTheCheck> controller;
    private MainActivity3 activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(BehindTheCheck.class).setup();
        activity = controller.get();
        // Registered after setup, with zero preparation delay, unlike slow(), which adds a delay.
        for (Song song : activity.fullsongpath) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.Path), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        }
    }

    private static MediaPlayer mp() {
        // Static, so one value outlives an activity instance; the recreate test checks that the
        // old player reaches END.
        return ReflectionHelpers.getStaticField(MainActivity3.class, "mp");
    }

    private void assertPlays(int index) {
        assertEquals(DataSource.toDataSource(activity.fullsongpath.get(index).Path), shadowOf(mp()).getDataSource());
        assertTrue(mp().isPlaying());
    }

    /**
     * Re-registers the track with a 10,000 ms preparation delay, so its prepare completes only
     * after ten seconds of looper time.
     */
    private void slow(int index) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.fullsongpath.get(index).Path), new ShadowMediaPlayer.MediaInfo(LENGTH, 10000));
    }

    private void pick(int row) {
        ListView list = activity.findViewById(R.id.listView);
        // Null view, with position and id both equal to row.
        list.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void seek(int position) {
        // Moves the player directly, bypassing the activity's own controls.
        mp().seekTo(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean adsLogged(String start) {
        // Matches the messages that the stub AdView and InterstitialAd log under the Ads tag.
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.startsWith(start));
    }

    private String time() {
        return ((TextView) activity.findViewById(R.id.time)).getText().toString();
    }

    @Test
    public void startedAsBuiltStopsAtThePackageCheck() {
        NullPointerException stop = assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(MainActivity3.class).setup());
        // A top stack frame of onCreate shows the exception is raised in onCreate itself, not in
        // code it calls.
        assertEquals("onCreate", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void opensWithTheTwentyTitlesInOrderAndLoadsTheBanner() {
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(20, list.getAdapter().getCount());
        for (int i = 0; i < 20; i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.textView);
            assertEquals(activity.fullsongpath.get(i).Titles, row.getText().toString());
        }
        assertEquals("ariana grande - thank u next", activity.fullsongpath.get(0).Titles);
        assertEquals("Polo G Feat Lil Tjay - Pop Out", activity.fullsongpath.get(19).Titles);
        assertTrue(adsLogged("AdView asked to load"));
    }

    @Test
    public void pickingARowPlaysItAndAStreamThatCannotOpenKeepsTheIndex() {
        slow(7);
        long tapped = SystemClock.uptimeMillis();
        pick(7);
        // Under 10,000 ms of uptime shows the item click returned without waiting for the slow
        // prepare; the idle below then lets the prepare finish.
        assertTrue(SystemClock.uptimeMillis() - tapped < 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertPlays(7);
        MediaPlayer seven = mp();
        assertEquals(LENGTH, ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
        assertTrue(adsLogged("InterstitialAd shown"));

        // Opening track 12 throws; after the old player is released, next plays 8, which shows the
        // current index stayed at 7.
        ShadowMediaPlayer.addException(DataSource.toDataSource(activity.fullsongpath.get(12).Path), new IOException("unreachable"));
        pick(12);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(seven).getState());
        click(R.id.next);
        assertPlays(8);
    }

    @Test
    public void playPausesAPlayingTrackAndResumesAPausedOne() {
        click(R.id.next);
        ImageButton play = activity.findViewById(R.id.play);
        click(R.id.play);
        assertFalse(mp().isPlaying());
        assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Cleared so the interstitial check below counts only the resume.
        ShadowLog.clear();
        click(R.id.play);
        assertTrue(mp().isPlaying());
        assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(adsLogged("InterstitialAd shown"));
    }

    @Test
    public void nextPlaysTheFollowingTrackAndWrapsToTheFirst() {
        pick(18);
        click(R.id.next);
        assertPlays(19);
        slow(0);
        long tapped = SystemClock.uptimeMillis();
        click(R.id.next);
        // Wrapping from 19 to 0 must also return before the slow prepare completes.
        assertTrue(SystemClock.uptimeMillis() - tapped < 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertPlays(0);
    }

    @Test
    public void buckPlaysThePreviousTrackAndWrapsToTheLast() {
        // With nothing picked, buck is expected to play 19, so the activity starts at index 0 and
        // wraps backward.
        click(R.id.buck);
        assertPlays(19);
        click(R.id.buck);
        assertPlays(18);
    }

    @Test
    public void naxtwardSkipsFiveSecondsOrToTheEnd() {
        pick(0);
        click(R.id.play);
        seek(1000);
        // 1000 + 5000 = 6000.
        click(R.id.naxtward);
        assertEquals(6000, mp().getCurrentPosition());
        seek(LENGTH - 2000);
        // LENGTH − 2000 + 5000 would pass the end, so the position stops at LENGTH.
        click(R.id.naxtward);
        assertEquals(LENGTH, mp().getCurrentPosition());
    }

    @Test
    public void backwardGoesBackFiveSecondsOrToTheStart() {
        pick(0);
        click(R.id.play);
        seek(7000);
        // 7000 − 5000 = 2000.
        click(R.id.backward);
        assertEquals(2000, mp().getCurrentPosition());
        // 2000 − 5000 would be −3000, so the position stops at 0.
        click(R.id.backward);
        assertEquals(0, mp().getCurrentPosition());
    }

    @Test
    public void seekBarShowsTheTimeSeeksOnReleaseAndFollowsThePlayer() throws InterruptedException {
        pick(0);
        click(R.id.play);
        SeekBar bar = activity.findViewById(R.id.seekBar);
        // 65,000 ms is 65 s, shown as minutes:seconds.
        bar.setProgress(65000);
        assertEquals("1:05", time());
        // 3,725,000 ms is 1 h 2 min 5 s; when hours are shown, minutes are not zero-padded but
        // seconds are.
        bar.setProgress(3725000);
        assertEquals("1:2:05", time());
        // The seek happens only on release, and this line calls the release handler directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3725000, mp().getCurrentPosition());

        seek(100000);
        // A background thread copies the player position to the bar, so this polls in real time,
        // up to 50 × 100 ms, instead of idling the looper once.
        for (int i = 0; i < 50 && bar.getProgress() != 100000; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(100000, bar.getProgress());
    }

    @Test
    public void backKeyPausesAndFinishes() {
        pick(0);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(mp().isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatingReleasesThePlayerAndEndsTheSeekBarThread() throws InterruptedException {
        pick(0);
        MediaPlayer old = mp();
        // mythread1 is an inner class, and this$0 is its reference to the enclosing activity, so
        // the filter picks only this activity's thread.
        Thread thread = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof MainActivity3.mythread1 && ReflectionHelpers.getField(t, "this$0") == activity)
                .findFirst().get();
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        // Waits up to 3 s for the thread to stop after recreate.
        thread.join(3000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void clickingTheTimeCountsDownFromTheBar() {
        pick(0);
        click(R.id.play);
        // The bar is set as well, because the countdown starts from the bar and the background
        // thread may not have copied the position yet.
        seek(65500);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(65500);
        // 65,500 ms shows as 1:05 with the half second dropped, and each idled second of looper
        // time lowers it by one.
        click(R.id.time);
        assertEquals("1:05", time());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1:04", time());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1:03", time());
    }
}
