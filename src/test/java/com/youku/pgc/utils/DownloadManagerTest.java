/*
 * Robolectric test that DownloadManager fetches a file from the test server into a path whose
 * parent folders do not exist yet. The Handler records each message's what code, the test waits
 * until a finish or failure code arrives, and then it checks the outcome and the saved bytes.
 */
package com.youku.pgc.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.youku.framework.base.Application;
import com.youku.pgc.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubserver.FileRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    @Test
    public void aFileSavedIntoNewFoldersTellsTheHandlerItFinished() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] body = new byte[5000];
        // A fixed seed gives the same 5000 bytes on every run.
        new Random(1).nextBytes(body);
        FileRoutes.put("/files/dm/pack.zip", body);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "emoticon/new/pack.zip");
        final List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };

        new DownloadManager().download("http://127.0.0.1:" + TestServer.get().port() + "/files/dm/pack.zip",
                file.getPath(), handler);
        // Waiting for either code lets a failed download end the wait early instead of running
        // into the timeout.
        TestServer.waitFor(() -> messages.contains(DownloadManager.DOWNLOAD_FINISH)
                || messages.contains(DownloadManager.DOWNLOAD_FAILED));

        // The last message must be the finish code, and the file must hold exactly the served
        // bytes.
        assertEquals(DownloadManager.DOWNLOAD_FINISH, (int) messages.get(messages.size() - 1));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }
}
