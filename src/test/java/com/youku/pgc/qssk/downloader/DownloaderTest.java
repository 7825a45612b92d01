/*
 * Drives the video download flow end to end: a download entry is built from the stub server's
 * stream data, submitted through the selection popup, and its task is followed by the download
 * manager until its slice files are saved. The manager is a singleton reset for each test, and a
 * second after creation it loads stored tasks on its executor, so startApp idles the looper for
 * that second and waits for the first completed job. Some tests hold a slice object as a lock to
 * stop workers between slices, then pause, go offline or restart the manager. Outcomes are checked
 * in the manager's lists, the task fields, the content-provider row, the saved files compared byte
 * for byte with the server, and the intents the download centre starts.
 */
package com.youku.pgc.qssk.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.video.CloudVideoResps;
import com.youku.pgc.qssk.downloader.core.Task;
import com.youku.pgc.qssk.downloader.core.Worker;
import com.youku.pgc.qssk.downloader.modle.BelneLiaVideoUrlFactory;
import com.youku.pgc.qssk.downloader.modle.DownloadData;
import com.youku.pgc.qssk.downloader.core.EStat;
import com.youku.pgc.qssk.downloader.view.DownloadActivity;
import com.youku.pgc.qssk.downloader.view.DownloadSelectWindow;
import com.youku.pgc.qssk.downloader.view.VodplayerActivity;
import com.youku.pgc.qssk.media.playurl.PlayerUtils;
import com.youku.pgc.utils.PathUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.pgc.qssk.Application.class)
public class DownloaderTest {

    /**
     * The application context, used for system services, broadcasts and the content resolver.
     */
    private Context app;
    private Manager manager;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Starts each test online over Wi-Fi; passing false removes the active network entirely.
        online(true);
        // the host's storage figures for the download centre's storage line
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        startApp();
    }

    private void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The manager as the app's start creates it (a new one for each test or restart); a second later it loads the stored tasks. */
    private void startApp() throws Exception {
        // Clearing the static instance makes getInstance build a new manager, which is how a
        // restart is simulated.
        Manager.instance = null;
        manager = Manager.getInstance(app);
        // Advancing the main looper by one second runs the delayed load of stored tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The first completed executor job is the load, so after this the restored tasks are in
        // the manager.
        TestServer.waitFor(() -> ((ThreadPoolExecutor) manager.executorService).getCompletedTaskCount() >= 1);
    }

    /** The entry of the detail bar's picker, built as CommentDetailBarView builds it from the player's cached streams. */
    private DownloadData entry(String videoId, String title) throws Exception {
        // Asks the player for the video's play data and waits until the response is cached.
        PlayerUtils.requestPlayUrl(videoId, new Handler());
        TestServer.waitFor(() -> PlayerUtils.getPlayData(videoId) != null);
        CloudVideoResps.StreamResp streams = PlayerUtils.getPlayData(videoId).getStream();
        String path = PathUtils.getDownloadVideoPath() + videoId + "/";
        PathUtils.mkdir(path);
        // Each video gets its own directory under the download path, named after the video id.
        DownloadData data = new DownloadData(videoId, title, path, BelneLiaVideoUrlFactory.class.getName());
        for (CloudVideoResps.Stream stream : streams.getDownloadStream()) {
            DownloadData.StreamData streamData = new DownloadData.StreamData(stream.post_url, stream.duration);
            for (CloudVideoResps.Slice slice : stream.slices) {
                streamData.addSlice(new DownloadData.StreamSlice(slice.duration, slice.play_url, slice.file_size,
                        Integer.valueOf(slice.seq_no)), true);
            }
            // Streams are keyed by quality ordinal, which is why tests read datas.get(2).
            data.addData(stream.quality.ordinal(), streamData);
        }
        return data;
    }

    /** Opens the picker with the entry and taps its row. */
    private Task submit(DownloadData data) throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        List<DownloadData> list = new ArrayList<DownloadData>();
        list.add(data);
        // Shows the picker anchored on the content view with the single entry.
        new DownloadSelectWindow().show(detail.findViewById(android.R.id.content), list, 800);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) popup.getContentView().findViewById(R.id.listViewSelect);
        // Tapping the first row submits the entry; the toast confirms it was added to the cache
        // list.
        rows.getAdapter().getView(0, null, rows).performClick();
        assertEquals("成功添加至缓存列表", ShadowToast.getTextOfLatestToast());
        // The task id is the entry's id, here the video id.
        return manager.getTaskByTaskid(data.id);
    }

    /** The task is in the finished list and has stopped as complete. */
    private void finished(Task task) throws Exception {
        // A task counts as finished once it is in the finished list and reports complete.
        TestServer.waitFor(() -> manager.Downloadedlist.contains(task) && task.isComplete());
    }

    /** Every download worker has ended or waits for a lock that the test holds. */
    private static boolean workersWaitForTest() {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        // Returns false as soon as any thread running Worker code is not blocked on a lock the
        // test thread owns; a thread not waiting for any lock reports owner -1, so a running
        // worker makes this false.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().equals(Worker.class.getName())
                        && threads.getThreadInfo(t.getKey().getId()).getLockOwnerId() != Thread.currentThread().getId()) {
                    return false;
                }
            }
        }
        return true;
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Reads until read returns -1 at the end of the stream; a zero-length read would also
            // stop the loop.
            for (int n; (n = in.read(b)) > 0;) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Each slice file holds exactly the bytes the server serves for it. */
    private static void assertSlicesSaved(Task task) throws Exception {
        DownloadData.StreamData stream = task.streamData;
        // All slices must be present, matching the stream's slice count, before the files are
        // compared.
        assertEquals(stream.getSlices().size(), stream.sliceNum);
        for (DownloadData.StreamSlice slice : stream.getSlices()) {
            File file = new File(task.downloadData.getSaveFilePath(slice.seqNo));
            assertEquals(slice.fileSize, file.length());
            // Fetches each slice again from the server and compares it with the saved file.
            assertArrayEquals(get(slice.url), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void aSubmittedTaskDownloadsEverySliceAndEndsInTheFinishedList() throws Exception {
        Task task = submit(entry("v1001", "海边的一天"));
        finished(task);

        // Quality 2 is the one the download picked and the one the pause tests read from datas.
        assertEquals(2, task.downloadQuality);
        assertEquals(100, task.progress);
        assertEquals(task.streamData.fileSize, task.done);
        // The finished task has left the downloading list.
        assertTrue(manager.Downloadinglist.isEmpty());
        assertSlicesSaved(task);
    }

    @Test
    public void aTaskSubmittedBeforeTheStoredTasksLoadDownloads() throws Exception {
        // a fresh start: the picker is tapped within the first second, before the delayed load
        Manager.instance = null;
        manager = Manager.getInstance(app);
        Task task = submit(entry("v1001", "海边的一天"));
        finished(task);
        assertSlicesSaved(task);
    }

    @Test
    public void aSliceOneBytePastTheReadBufferDownloadsEveryByte() throws Exception {
        // Adds a video with a single slice; the test expects it to download as 10241 bytes.
        TestServer.get().table("videos").put(new JSONObject(
                "{\"id\": \"v10241\", \"slices\": [1.0], \"qualities\": [0], \"formats\": [\"ts\", \"mp4\"], \"rate\": 10241}"));
        Task task = submit(entry("v10241", "一个分片"));
        finished(task);

        assertEquals(10241, task.done);
        assertSlicesSaved(task);
    }

    /** The download centre on a tab, after its list has been laid out. */
    private DownloadActivity centre(int tab) {
        // The tab index selects the list: the tests use 0 for finished tasks and 1 for tasks still
        // downloading.
        Intent intent = new Intent(app, DownloadActivity.class).putExtra(DownloadActivity.EXTRA_INDEX, tab);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tapRow(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Lays the list out at 480 by 800 so it has child views for performItemClick to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Cursor row(String taskid) {
        // Reads the task's row straight from the task content provider.
        return app.getContentResolver().query(Task.uri, null, "taskid=?", new String[] {taskid}, null);
    }

    @Test
    public void pauseStopsTheDownloadAndResumeContinuesFromWhereItStopped() throws Exception {
        DownloadData data = entry("v1001", "海边的一天");
        // The stream at quality ordinal 2, the one the task downloads.
        DownloadData.StreamData stream = data.datas.get(2);
        DownloadActivity centre;
        Task task;
        // holding the second slice (the lock its file is written under) stops the download after the first slice
        synchronized (stream.getSlices().get(1)) {
            task = submit(data);
            // Waits until the first slice is counted in done and every worker is blocked on the
            // test's lock, so the pause lands between slices.
            TestServer.waitFor(() -> task.done == stream.getSlices().get(0).fileSize && workersWaitForTest());
            centre = centre(1);
            // Tapping the downloading row while the worker is blocked pauses the task.
            tapRow(centre, R.id.listVwDownloading, 0);
        }
        assertTrue(task.isPause());
        // Gives the released worker time to reach the pause, so a worker that kept writing would
        // change done.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stream.getSlices().get(0).fileSize, task.done);
        try (Cursor c = row("v1001")) {
            assertTrue(c.moveToFirst());
            // The paused state and the bytes done so far are stored in the task's row.
            assertEquals(EStat.STAT_PAUSE.ordinal(), c.getInt(c.getColumnIndex("stat")));
            assertEquals(task.done, c.getLong(c.getColumnIndex("done")));
        }

        // A second tap on the same row resumes, and the task finishes from where it stopped.
        tapRow(centre, R.id.listVwDownloading, 0);
        finished(task);
        assertEquals(stream.fileSize, task.done);
        assertSlicesSaved(task);
    }

    @Test
    public void aTaskRestoredAfterARestartRefreshesItsUrlsAndCompletes() throws Exception {
        DownloadData data = entry("v1001", "海边的一天");
        DownloadData.StreamData stream = data.datas.get(2);
        Task before;
        synchronized (stream.getSlices().get(1)) {
            before = submit(data);
            TestServer.waitFor(() -> before.done == stream.getSlices().get(0).fileSize && workersWaitForTest());
            // the network drops after the first slice
            online(false);
            // The connectivity broadcast makes the manager notice the lost network and move the
            // task to waiting for it.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(before.isDownloadWaitNet());
        // the process ends: its receiver goes with it
        manager.netWorkHelper.unWork();

        startApp();
        // The reloaded task is a new object with the stored done count, but no slice list, so it
        // must fetch fresh URLs before it resumes.
        Task task = manager.getTaskByTaskid("v1001");
        assertTrue(task != before);
        assertEquals(before.done, task.done);
        assertTrue(task.streamData.getSlices().isEmpty());
        online(true);
        // Going online again triggers the URL refresh and the rest of the download.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        finished(task);

        // A positive refresh time shows the URLs were fetched again after the restart.
        assertTrue(task.lastRrefreshUrlTime > 0);
        assertEquals(task.streamData.sliceNum, task.streamData.getSlices().size());
        assertEquals(task.streamData.fileSize, task.done);
        assertSlicesSaved(task);
    }

    @Test
    public void deletingAFinishedTaskRemovesItItsRowAndItsFiles() throws Exception {
        Task task = submit(entry("v1001", "海边的一天"));
        finished(task);
        DownloadActivity centre = centre(0);

        // The edit button turns on selection; the row tap selects the task and delete-all removes
        // the selected tasks.
        centre.findViewById(R.id.ttVwEdit).performClick();
        tapRow(centre, R.id.listVwDownloaded, 0);
        centre.findViewById(R.id.ttVwDelAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.Downloadedlist.isEmpty());
        assertEquals(null, manager.getTaskByTaskid("v1001"));
        try (Cursor c = row("v1001")) {
            assertFalse(c.moveToFirst());
        }
        // Deletion removes the task's save directory with its slice files and sets the manager's
        // done count to 0.
        assertFalse(new File(task.downloadData.saveDir).exists());
        assertEquals(0, manager.done);
    }

    @Test
    public void aFinishedTaskPlaysItsSlicesOffline() throws Exception {
        Task task = submit(entry("v1001", "海边的一天"));
        finished(task);
        DownloadActivity centre = centre(0);

        tapRow(centre, R.id.listVwDownloaded, 0);

        // Tapping a finished row starts the offline player instead of a download.
        Intent play = shadowOf(centre).getNextStartedActivity();
        assertEquals(VodplayerActivity.class.getName(), play.getComponent().getClassName());
        String dir = task.downloadData.saveDir;
        // The player gets one file per slice, named by sequence number in the save directory,
        // along with each slice's duration and the title.
        assertArrayEquals(new String[] {dir + "1.mp4", dir + "2.mp4"}, play.getStringArrayExtra("paths"));
        assertArrayEquals(new double[] {3.0, 2.0}, play.getDoubleArrayExtra("durs"), 0);
        assertEquals("海边的一天", play.getStringExtra("name"));
    }
}
