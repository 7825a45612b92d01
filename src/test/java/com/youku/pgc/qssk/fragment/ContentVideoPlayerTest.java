/*
 * Checks that the content video fragment turns a video id into a stream through the test server
 * and plays it. It also checks that an id the server rejects shows the failure text in both the
 * notice and a toast without creating any player. setUp starts the shared server, simulates Wi‑Fi
 * and records every MediaPlayer created. open() wraps a minimal post JSON into a
 * CommunityVideoDto, attaches the fragment to a bare FragmentActivity and advances the main looper
 * by 600 ms.
 */
package com.youku.pgc.qssk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belnelia.sdk.opentools.player.PlayerHost;
import com.youku.pgc.qssk.Application;
import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityVideoDto;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PlayerHost.ShadowSurfaceViewWithSurface.class)
public class ContentVideoPlayerTest {
    /**
     * JUnit makes a new test instance per test, so this list starts empty for each one; the create
     * listener set in setUp appends to it.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    @Before
    public void setUp() {
        // Called before any request goes out; the returned server is not kept here.
        TestServer.get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private FragmentActivity open(String videoId) throws Exception {
        // video_url carries a bare id ("v1001" or "v404"), so the fragment must ask the server for
        // the real stream before anything plays.
        JSONObject post = new JSONObject().put("id", "m1").put("type", 2).put("title", "海边的一天").put("video_url", videoId);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ContentVideoPlayer.getInstance(CommunityVideoDto.getInstance(post))).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    @Test
    public void fetchesTheVideosStreamFromTheServerAndPlaysIt() throws Exception {
        // The expected stream URL is built from the cloud.server system property, so it follows
        // whatever server address the run is configured with.
        String m3u8 = "http://" + System.getProperty("cloud.server") + "/video/v1001/ts/2/index.m3u8";
        // Registered before open(), because the fragment starts fetching and preparing within the
        // 600 ms that open() advances.
        PlayerHost.addMedia(m3u8, 5000);
        open("v1001");
        // The lookup completes asynchronously, so this polls until the first player exists and
        // reports playing.
        TestServer.waitFor(() -> !players.isEmpty() && players.get(0).isPlaying());

        assertEquals(DataSource.toDataSource(m3u8), shadowOf(players.get(0)).getDataSource());
    }

    @Test
    public void aVideoTheServerDoesNotKnowShowsTheFailureNotice() throws Exception {
        FragmentActivity activity = open("v404");
        // The notice and its message view belong to the player library's R class, not the app's.
        View notice = activity.findViewById(com.belnelia.sdk.opentools.player.R.id.layout_notice);
        TestServer.waitFor(() -> notice.getVisibility() == View.VISIBLE);

        String failure = activity.getString(R.string.play_url_fetch_failure);
        assertEquals(failure, ((TextView) notice.findViewById(com.belnelia.sdk.opentools.player.R.id.ttVwErrmsg)).getText().toString());
        // The same failure string must appear in the notice and as the most recent toast.
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        // A failed lookup must not create any MediaPlayer at all.
        assertTrue(players.isEmpty());
    }
}
