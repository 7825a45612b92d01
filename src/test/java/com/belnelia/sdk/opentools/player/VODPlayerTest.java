/*
 * Robolectric tests that drive VODPlayer inside a plain Activity. Media is registered through
 * PlayerHost, the network reads as connected Wi-Fi, and every shadowed MediaPlayer created is
 * recorded in players, so current() is the newest one. The tests cover a stream list fetched from
 * the test server, pause, resume and seek across slice files, the detached surface texture
 * preference, re-preparing after the surface is lost, defaults with nothing set, and switching
 * quality from the popup. Time passes only through idle, which advances the main looper.
 */
package com.belnelia.sdk.opentools.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belnelia.sdk.opentools.player.entity.PlayData;
import com.belnelia.sdk.opentools.player.entity.Settings;
import com.belnelia.sdk.opentools.player.entity.Video;
import com.belnelia.sdk.opentools.player.entity.VideoLists;
import com.belnelia.sdk.opentools.player.media.YKMediaPlayer;
import com.youku.pgc.qssk.Application;
import com.youku.pgc.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SurfaceView shadow comes from PlayerHost, so the player's holder hands out a real Surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PlayerHost.ShadowSurfaceViewWithSurface.class)
public class VODPlayerTest {
    /**
     * Filled in creation order by the create listener; the last entry is the player in use.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private Activity activity;
    private VODPlayer vodPlayer;

    @Before
    public void setUp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network report connected Wi-Fi for every test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Records each MediaPlayer as Robolectric creates it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        vodPlayer = new VODPlayer(activity, true);
        // Sets the player view as the activity content so it is attached and can be searched for
        // views.
        activity.setContentView(vodPlayer.getPlayerView());
    }

    private static Video video(String quality, String url) {
        Video video = new Video();
        video.quality = quality;
        video.url = url;
        return video;
    }

    private void idle(long ms) {
        // Advances the main looper's clock and runs the tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MediaPlayer current() {
        // Fails with an index error if no player has been created yet.
        return players.get(players.size() - 1);
    }

    @Test
    public void playVideoByIdGetsTheStreamListFromTheServerAndPlaysItWhenTheTipIsTapped() throws Exception {
        TestServer.get();
        // Builds the stream URL from the cloud.server system property, then registers it below so
        // the shadow player can prepare it.
        String m3u8 = "http://" + System.getProperty("cloud.server") + "/video/v1001/ts/2/index.m3u8";
        PlayerHost.addMedia(m3u8, 5000);
        vodPlayer.playVideo("c1", "v1001", "海边的一天");
        View tips = vodPlayer.getPlayerView().findViewById(R.id.layoutConfigTips);
        // The request is asynchronous, so the test waits until the tips layout becomes visible.
        TestServer.waitFor(() -> tips.getVisibility() == View.VISIBLE);
        // The three quality labels must arrive in this order.
        assertEquals(Arrays.asList("标清", "高清", "超清"), Arrays.asList(vodPlayer.getPlayData().qualitySet));

        tips.performClick();
        // Tapping the tips starts playback; the test waits until the newest player is running.
        TestServer.waitFor(() -> !players.isEmpty() && current().isPlaying());
        assertEquals(DataSource.toDataSource(m3u8), shadowOf(current()).getDataSource());
        // The quality button shows the last, highest label of the three.
        assertEquals("超清", ((Button) vodPlayer.getPlayerView().findViewById(R.id.full_hd)).getText().toString());
        // The server's player_info puts the logo bottom-left.
        RelativeLayout.LayoutParams logo = (RelativeLayout.LayoutParams) vodPlayer.networkImageView.getLayoutParams();
        // ALIGN_PARENT_BOTTOM is set to TRUE in the logo's layout rules.
        assertEquals(RelativeLayout.TRUE, logo.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    /** Plays two slice files of 10 s each and gives their paths. */
    private String[] playSlices() throws Exception {
        // Creates two empty files named 1.mp4 and 2.mp4, each registered as 10000 ms long.
        String[] paths = PlayerHost.addFiles(activity.getFilesDir(), 10000, 10000);
        Video video = new Video();
        video.paths = paths;
        // Slice lengths are given in seconds, 10 each.
        video.durs = new double[] {10, 10};
        VideoLists lists = new VideoLists();
        lists.addVideo(video);
        lists.isAutoPlay = true;
        assertTrue(vodPlayer.playVideo(lists));
        // 100 ms lets the first slice prepare and start.
        idle(100);
        assertTrue(current().isPlaying());
        return paths;
    }

    @Test
    public void pauseResumeAndSeekActOnTheMediaPlayerAcrossSlices() throws Exception {
        String[] paths = playSlices();
        MediaPlayer player = current();
        // 10 + 10 seconds of slices gives a total of 20.
        assertEquals(20, vodPlayer.getTotalDuration());

        vodPlayer.pauseVideo();
        assertFalse(player.isPlaying());
        vodPlayer.resumeVideo();
        assertTrue(player.isPlaying());
        // The player's network receiver is registered again.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).stream().anyMatch(r -> r instanceof ConnectivityReceiver));

        // 15 s lies past the first 10 s slice, so the same player switches to the second file; the
        // asserts check paths[1] and a position of 15.
        vodPlayer.seekTo(15);
        idle(100);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(paths[1]), shadowOf(player).getDataSource());
        assertEquals(15, vodPlayer.getCurrentPosition());
    }

    @Test
    public void slicesPlayWithTheDetachedSurfaceTextureSettingOn() throws Exception {
        // commit writes synchronously, so the preference is set before playback starts.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.pref_key_enable_detached_surface_texture), true).commit();
        String[] paths = playSlices();
        assertEquals(DataSource.toDataSource(paths[0]), shadowOf(current()).getDataSource());
    }

    @Test
    public void aFinishedVideoWhoseSurfaceWasLostIsReleasedAndPreparedAgainOnResume() {
        // Selects the Android MediaPlayer backend for this test.
        new Settings(activity).setPlayerType(Settings.PV_PLAYER__AndroidMediaPlayer);
        PlayerHost.addMedia("http://127.0.0.1/sd.m3u8", 1000);
        VideoLists lists = new VideoLists();
        lists.addVideo(video("标清", "http://127.0.0.1/sd.m3u8"));
        lists.isAutoPlay = true;
        vodPlayer.playVideo(lists);
        // 2000 ms is past the 1000 ms length, so the video has ended.
        idle(2000);
        MediaPlayer first = current();
        // The end of the video stops the player.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(first).getState());

        // The holder is the fake one from the SurfaceView shadow, which keeps its registered
        // callbacks.
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) surfaceView(vodPlayer.getPlayerView()).getHolder();
        // Iterates over a copy so callbacks that add or remove themselves cannot break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
        // Resume happens while the surface is gone; the surface comes back only afterwards.
        vodPlayer.resumeVideo();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        idle(100);
        // END means the old player was released; the new player must reuse the same source.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertNotSame(first, current());
        assertEquals(DataSource.toDataSource("http://127.0.0.1/sd.m3u8"), shadowOf(current()).getDataSource());
    }

    private static SurfaceView surfaceView(View view) {
        // Depth-first search that returns the first SurfaceView found, or null if there is none.
        if (view instanceof SurfaceView) return (SurfaceView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SurfaceView found = surfaceView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void playDataAndPlayerCopeWithNothingSetYet() {
        // An empty PlayData has no valid quality and gives null.
        assertNull(new PlayData().getValidQuality());
        // Creating and destroying a player that was never prepared must not throw.
        new YKMediaPlayer("http://127.0.0.1/sd.m3u8", new Settings(activity)).destroy();
    }

    @Test
    public void pickingAQualityInThePopupPlaysThatQualitysStream() {
        PlayerHost.addMedia("http://127.0.0.1/sd.m3u8", 60000);
        PlayerHost.addMedia("http://127.0.0.1/hd.m3u8", 60000);
        VideoLists lists = new VideoLists();
        lists.addVideo(video("标清", "http://127.0.0.1/sd.m3u8"));
        lists.addVideo(video("高清", "http://127.0.0.1/hd.m3u8"));
        lists.isAutoPlay = true;
        vodPlayer.playVideo(lists);
        idle(100);
        MediaPlayer sd = current();
        assertEquals(DataSource.toDataSource("http://127.0.0.1/sd.m3u8"), shadowOf(sd).getDataSource());

        // Switches to landscape before tapping the quality button.
        vodPlayer.changeOrientation(VODPlayer.Orientation_land);
        vodPlayer.getPlayerView().findViewById(R.id.full_hd).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Each quality item in the popup is tagged with its label.
        View item = popup.getContentView().findViewWithTag("高清");
        item.performClick();
        idle(100);

        MediaPlayer hd = current();
        assertEquals(DataSource.toDataSource("http://127.0.0.1/hd.m3u8"), shadowOf(hd).getDataSource());
        assertTrue(hd.isPlaying());
        // The standard-quality player is released once the switch is done.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sd).getState());
        assertFalse(popup.isShowing());
    }
}
