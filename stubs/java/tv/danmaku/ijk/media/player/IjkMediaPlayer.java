/*
 * Stand-in for ijkplayer's IjkMediaPlayer (a native player): options are accepted and ignored,
 * playback goes to android.media.MediaPlayer. setDataSourceList plays the given slice files one
 * after another as one video, with positions and seeks across the whole list; when its first file
 * is missing, the error listener hears of it once the player prepares.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int IJK_LOG_ERROR = 6;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private String[] urls;
    /** Start of each slice in ms; the last entry is the total. */
    private long[] starts;
    private int slice;
    /** Prepared callbacks still due from slice switches; they are not the player's own. */
    private int switchPrepares;
    private boolean looping;
    private boolean missing;

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDataSourceList(String[] urls, double[] durations) throws IOException {
        this.urls = urls;
        starts = new long[urls.length + 1];
        for (int i = 0; i < urls.length; i++) {
            starts[i + 1] = starts[i] + (long) (durations[i] * 1000);
        }
        slice = 0;
        missing = !new File(urls[0]).isFile();
        if (!missing) setDataSource(urls[0]);
    }

    @Override
    public void prepareAsync() {
        if (!missing) {
            super.prepareAsync();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (onError != null) onError.onError(IjkMediaPlayer.this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        });
    }

    private void playSlice(int index, long offset, boolean play) {
        try {
            mp.reset();
            mp.setDataSource(urls[index]);
            switchPrepares++;
            mp.prepare();
            slice = index;
            mp.seekTo((int) offset);
            if (play) mp.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void handlePrepared() {
        if (switchPrepares > 0) {
            switchPrepares--;
        } else {
            super.handlePrepared();
        }
    }

    @Override
    protected void handleCompletion() {
        if (urls != null && slice + 1 < urls.length) {
            playSlice(slice + 1, 0, true);
        } else if (looping) {
            if (urls != null) playSlice(0, 0, true);
            else mp.start();
        } else {
            super.handleCompletion();
        }
    }

    @Override
    public long getCurrentPosition() {
        return urls == null ? super.getCurrentPosition() : starts[slice] + super.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return urls == null ? super.getDuration() : starts[urls.length];
    }

    @Override
    public void seekTo(long msec) {
        if (urls == null) {
            super.seekTo(msec);
            return;
        }
        int index = 0;
        while (index + 1 < urls.length && msec >= starts[index + 1]) index++;
        if (index == slice) {
            super.seekTo(msec - starts[index]);
        } else {
            playSlice(index, msec - starts[index], isPlaying());
        }
    }

    @Override
    public void reset() {
        urls = null;
        missing = false;
        switchPrepares = 0;
        super.reset();
    }
}
