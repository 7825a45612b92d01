/*
 * Drives the player screen under Robolectric with shadowed media players and a simulated online
 * Wi‑Fi state. It checks that sliced local files play one after another with their summed duration
 * shown, and that a missing file brings up the error notice. Every test goes through play(), which
 * captures the intent built by the static startMe helper on a host activity, builds the real
 * screen from it and advances the main looper so preparation can run.
 */
package com.youku.pgc.qssk.downloader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belnelia.sdk.opentools.player.PlayerHost;
import com.youku.pgc.qssk.Application;
import com.youku.framework.utils.ContentUtils;
import com.belnelia.sdk.opentools.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PlayerHost.ShadowSurfaceViewWithSurface.class)
public class VodplayerActivityTest {

    /**
     * Robolectric's application context; its files directory holds the media files the tests
     * create or delete.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void online() {
        // Runs before each test and sets a connected Wi‑Fi network on the shadowed
        // ConnectivityManager, so any connectivity check in the player screen sees the device
        // online.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Starts the player screen as the download centre does, then lets it prepare. */
    private static VodplayerActivity play(String[] paths, double[] durs) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VodplayerActivity.startMe(list, paths, durs, "下载的视频");
        // startMe only records a started intent on the host, so the screen is built from exactly
        // the extras startMe put into it.
        Intent intent = shadowOf(list).getNextStartedActivity();
        VodplayerActivity activity = Robolectric.buildActivity(VodplayerActivity.class, intent).setup().get();
        // 100 ms of simulated main-looper time lets callbacks posted during setup, such as player
        // preparation, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void playsTheDownloadedSlicesOneAfterAnotherAndShowsTheirTotalDuration() throws Exception {
        String[] paths = PlayerHost.addFiles(app.getFilesDir(), 3000, 2000);
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Collects each MediaPlayer created while the screen runs; the last one created is taken
        // to be the player in use.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        VodplayerActivity activity = play(paths, new double[] {3, 2});

        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(paths[0]), shadowOf(player).getDataSource());
        // The total shown is the sum of the slice durations passed to play(): 3 + 2 = 5 seconds,
        // formatted by the same ContentUtils helper.
        assertEquals(ContentUtils.formatDurTime(5),
                ((TextView) activity.findViewById(R.id.full_play_alltime)).getText().toString());

        // 3500 ms of simulated time runs past the first slice's 3 seconds; the same player must
        // then be playing the second path and report position 3, the point where the first slice
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(paths[1]), shadowOf(player).getDataSource());
        assertEquals(3, activity.vodPlayer.getCurrentPosition());
    }

    @Test
    public void aRemovedFileShowsThePlayersErrorNotice() throws Exception {
        File removed = new File(app.getFilesDir(), "1.mp4");
        // Deleting first ensures the path points at nothing, whatever an earlier run left in the
        // files directory.
        removed.delete();

        VodplayerActivity activity = play(new String[] {removed.getPath()}, new double[] {3});

        View notice = activity.findViewById(R.id.layout_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // The notice text is compared literally, so any change to the player's error string breaks
        // this test.
        assertEquals("播放失败,点击重试", ((TextView) notice.findViewById(R.id.ttVwErrmsg)).getText().toString());
    }
}
