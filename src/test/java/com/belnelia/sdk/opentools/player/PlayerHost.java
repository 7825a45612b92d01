package com.belnelia.sdk.opentools.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of playback under Robolectric: a SurfaceView whose holder hands out a valid
 * Surface, and media info for the sources a test plays.
 */
public class PlayerHost {

    /** Registers a playable source of the given length (ms) that is prepared at once. */
    public static void addMedia(String source, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Writes the slice files 1.mp4, 2.mp4 … in dir, each a playable source of the given length (ms). */
    public static String[] addFiles(File dir, int... durationsMs) throws IOException {
        String[] paths = new String[durationsMs.length];
        for (int i = 0; i < paths.length; i++) {
            File f = new File(dir, (i + 1) + ".mp4");
            f.createNewFile();
            paths[i] = f.getPath();
            addMedia(paths[i], durationsMs[i]);
        }
        return paths;
    }

    @Implements(SurfaceView.class)
    public static class ShadowSurfaceViewWithSurface extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }
}
