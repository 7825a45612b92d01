package com.youku.pgc.qssk.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.youku.pgc.qssk.Application;
import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.video.CloudVideoResps;
import com.youku.pgc.qssk.downloader.core.Task;
import com.youku.pgc.qssk.downloader.modle.BelneLiaVideoUrlFactory;
import com.youku.pgc.qssk.downloader.modle.DownloadData;
import com.youku.pgc.qssk.downloader.view.DownloadActivity;
import com.youku.pgc.qssk.downloader.view.DownloadSelectWindow;
import com.youku.pgc.qssk.downloader.view.VodplayerActivity;
import com.youku.pgc.qssk.media.playurl.PlayerUtils;
import com.youku.pgc.utils.PathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads as the app makes them: the player's stream reply fills the play cache, the video
 * detail bar builds the picker's entry from it, the picker submits the task to the Manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTest {
    private Context app;
    private Manager manager;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        manager = restart();
    }

    /**
     * A new process: the Manager is created and loads the saved tasks a second later (the one the
     * Application made may be left from an earlier test in this JVM).
     */
    private Manager restart() throws Exception {
        Manager.instance = null;
        Manager m = Manager.getInstance(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestServer.waitFor(() -> m.netWorkHelper != null);
        return m;
    }

    /** The picker entry of a video, built from the cached stream reply as the detail bar builds it. */
    private List<DownloadData> pickerEntry(String videoId, String title) throws Exception {
        PlayerUtils.requestPlayUrl(videoId, new Handler());
        TestServer.waitFor(() -> PlayerUtils.getPlayData(videoId) != null);
        String path = PathUtils.getDownloadVideoPath() + videoId + "/";
        PathUtils.mkdir(path);
        DownloadData data = new DownloadData(videoId, title, path, BelneLiaVideoUrlFactory.class.getName());
        for (CloudVideoResps.Stream stream : PlayerUtils.getPlayData(videoId).getStream().getDownloadStream()) {
            DownloadData.StreamData streamData = new DownloadData.StreamData(stream.post_url, stream.duration);
            for (CloudVideoResps.Slice slice : stream.slices) {
                streamData.addSlice(new DownloadData.StreamSlice(slice.duration, slice.play_url, slice.file_size,
                        Integer.valueOf(slice.seq_no)), true);
            }
            data.addData(stream.quality.ordinal(), streamData);
        }
        List<DownloadData> list = new ArrayList<DownloadData>();
        list.add(data);
        return list;
    }

    private Task submit(String videoId, String title) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadSelectWindow window = new DownloadSelectWindow();
        window.show(activity.getWindow().getDecorView(), pickerEntry(videoId, title), 800);
        window.onItemClick(null, null, 0, 0);
        return manager.getTaskByTaskid(videoId);
    }

    private static byte[] fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0;) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void assertSlicesDownloaded(Task task) throws Exception {
        for (DownloadData.StreamSlice slice : task.streamData.getSlices()) {
            File file = new File(task.downloadData.getSaveFilePath(slice.seqNo));
            assertEquals(slice.fileSize, file.length());
            assertArrayEquals(fetch(slice.url), Files.readAllBytes(file.toPath()));
        }
    }

    private Cursor row(String videoId) {
        return app.getContentResolver().query(Task.uri, null, "taskid=?", new String[] {videoId}, null);
    }

    @Test
    public void aSubmittedTaskDownloadsEverySliceAndEndsInTheFinishedList() throws Exception {
        Task task = submit("v1001", "海边的一天");
        TestServer.waitFor(() -> manager.Downloadedlist.contains(task));

        assertEquals(2, task.downloadQuality);
        assertEquals(2, task.streamData.getSlices().size());
        assertSlicesDownloaded(task);
        assertEquals(100, task.progress);
        assertFalse(manager.Downloadinglist.contains(task));
    }

    @Test
    public void pauseStopsTheDownloadAndResumeContinuesWhereItStopped() throws Exception {
        Task task = submit("v1003", "一小时的旅行");
        while (task.done == 0) {
            Thread.yield();
        }
        manager.pauseTask("v1003", true);
        long paused = task.done;
        Thread.sleep(300);
        assertTrue(task.isPause());
        assertEquals(paused, task.done);
        assertTrue(paused < task.streamData.fileSize);

        manager.startTask("v1003");
        TestServer.waitFor(() -> manager.Downloadedlist.contains(task));
        assertEquals(task.streamData.fileSize, task.done);
        assertSlicesDownloaded(task);
    }

    @Test
    public void aTaskRestoredAfterARestartRefreshesItsUrlsAndCompletes() throws Exception {
        Task before = submit("v1003", "一小时的旅行");
        while (before.done == 0) {
            Thread.yield();
        }
        manager.pauseTask("v1003", true);
        long paused = before.done;

        manager = restart();
        TestServer.waitFor(() -> manager.getTaskByTaskid("v1003") != null);
        Task task = manager.getTaskByTaskid("v1003");
        assertTrue(task != before && manager.Downloadinglist.contains(task));
        assertTrue(task.done > 0 && task.done <= paused);
        assertEquals(0L, (long) task.lastRrefreshUrlTime);

        manager.startTask("v1003");
        TestServer.waitFor(() -> manager.Downloadedlist.contains(task));
        assertTrue(task.lastRrefreshUrlTime > 0);
        assertEquals(task.streamData.fileSize, task.done);
        assertSlicesDownloaded(task);
    }

    private DownloadActivity openDownloadCentre() {
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("index", 0);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aFinishedTaskInTheDownloadCentrePlaysItsSliceFiles() throws Exception {
        Task task = submit("v1001", "海边的一天");
        TestServer.waitFor(() -> manager.Downloadedlist.contains(task));
        DownloadActivity activity = openDownloadCentre();

        tapRow((ListView) activity.findViewById(R.id.listVwDownloaded), 0);

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VodplayerActivity.class.getName(), play.getComponent().getClassName());
        assertArrayEquals(new String[] {task.downloadData.saveDir + "1.mp4", task.downloadData.saveDir + "2.mp4"},
                play.getStringArrayExtra("paths"));
        assertArrayEquals(new double[] {3.0, 2.0}, play.getDoubleArrayExtra("durs"), 0);
        assertEquals("海边的一天", play.getStringExtra("name"));
    }

    @Test
    public void deletingInTheDownloadCentreRemovesTheTaskItsRowAndItsFiles() throws Exception {
        Task task = submit("v1002", "城市夜景");
        TestServer.waitFor(() -> manager.Downloadedlist.contains(task));
        Cursor c = row("v1002");
        assertEquals(1, c.getCount());
        c.close();
        DownloadActivity activity = openDownloadCentre();

        activity.findViewById(R.id.ttVwEdit).performClick();
        tapRow((ListView) activity.findViewById(R.id.listVwDownloaded), 0);
        activity.findViewById(R.id.ttVwDelAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(manager.getTaskByTaskid("v1002"));
        assertFalse(manager.Downloadedlist.contains(task));
        c = row("v1002");
        assertEquals(0, c.getCount());
        c.close();
        assertFalse(new File(task.downloadData.saveDir).exists());
    }
}
