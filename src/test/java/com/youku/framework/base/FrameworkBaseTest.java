/*
 * Exercises framework pieces under Robolectric with the framework's Application. ActivityManager's
 * last activity follows resume order and falls back as activities are destroyed. A connectivity
 * broadcast reaches EventBus subscribers as a NetEvent, and StatisDatabaseHelper adds counts per
 * key in its statis table. CrashHandler writes a crash file and then passes the exception to the
 * handler installed before it. The event and crash tests undo their changes to global state in
 * finally blocks, so later tests see the bus and the default handler unchanged.
 */
package com.youku.framework.base;

import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.controller.ActivityManager;
import com.youku.framework.db.StatisDatabaseHelper;
import com.youku.framework.events.NetEvent;
import com.youku.framework.utils.CrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkBaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void lastActivityIsTheResumedOneAndFallsBackWhenItIsDestroyed() {
        // Earlier tests may have left an activity behind, so it is recorded and the end of the
        // test expects a return to it.
        Activity before = ActivityManager.getInstance().getLastActivity();
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        // After setup both activities are resumed, and the one resumed most recently counts as
        // last.
        assertSame(second.get(), ActivityManager.getInstance().getLastActivity());

        second.pause();
        first.resume();
        // Resuming first after pausing second makes first the last activity again, so the order of
        // resumes decides, not the order of creation.
        assertSame(first.get(), ActivityManager.getInstance().getLastActivity());

        first.pause().stop().destroy();
        // Destroying first falls back to second even though second is paused.
        assertSame(second.get(), ActivityManager.getInstance().getLastActivity());
        second.stop().destroy();
        assertSame(before, ActivityManager.getInstance().getLastActivity());
    }

    /**
     * EventBus of this library finds the subscriber method by its name onEvent and its parameter
     * type, so the method must stay public with that signature.
     */
    public static class NetListener {
        final List<NetEvent> events = new ArrayList<NetEvent>();

        public void onEvent(NetEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aConnectivityChangeIsPostedAsNetEvent() {
        NetListener listener = new NetListener();
        EventBus.getDefault().register(listener);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The broadcast is delivered through the main looper, so the listener has nothing
            // until the looper is idled.
            ShadowLooper.idleMainLooper();
            assertEquals(1, listener.events.size());
            assertTrue(listener.events.get(0).connected);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void statisticsAddUpPerKey() {
        // The helper receives its context through a static setter, which is called here before any
        // count is written.
        StatisDatabaseHelper.setmContext(RuntimeEnvironment.getApplication());
        // Counts may be given as strings or ints and are added per key: startup ends at 1 + 1 + 3
        // = 5, and 1_search at 1.
        StatisDatabaseHelper.incStaticValue("startup", "1");
        StatisDatabaseHelper.incStaticValue("startup", "1");
        StatisDatabaseHelper.incStaticValue("1_search", 1);
        StatisDatabaseHelper.incStaticValue("startup", 3);

        // Reads the table directly, ordered by key; "1_search" sorts before "startup" because the
        // digit comes before the letters.
        Cursor c = StatisDatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT key, value FROM statis ORDER BY key", null);
        assertTrue(c.moveToNext());
        assertEquals("1_search", c.getString(0));
        assertEquals(1, c.getInt(1));
        assertTrue(c.moveToNext());
        assertEquals("startup", c.getString(0));
        assertEquals(5, c.getInt(1));
        c.close();
    }

    @Test
    public void crashHandlerWritesTheCrashFileThenRunsThePreviousHandler() throws Exception {
        final List<Throwable> passedOn = new ArrayList<Throwable>();
        // The installed handler records what is passed on to it, and the real default handler is
        // kept so that finally can restore it.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passedOn.add(e);
            }
        });
        try {
            File dir = new File(tmp.getRoot(), "crash");
            // The directory path is given with a trailing slash; init runs after the recording
            // handler is installed, and that handler is the one expected to receive the exception
            // afterwards.
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication(), dir.getPath() + "/");
            RuntimeException boom = new RuntimeException("boom in test");
            // Calls the handler directly on the test thread instead of throwing, so the test keeps
            // running after the crash is handled.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);

            File[] files = dir.listFiles();
            // The crash must produce one file, whose text holds the exception line and a stack
            // trace that includes this test method's name.
            assertEquals(1, files.length);
            String text = new String(java.nio.file.Files.readAllBytes(files[0].toPath()), "UTF-8");
            assertTrue(text.contains("java.lang.RuntimeException: boom in test"));
            assertTrue(text.contains("crashHandlerWritesTheCrashFileThenRunsThePreviousHandler"));
            // The earlier handler receives the same exception object exactly once.
            assertEquals(1, passedOn.size());
            assertSame(boom, passedOn.get(0));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
