package com.youku.framework.utils;

/**
 * The app's log, gated by its own level (the player SDK's Log keeps a separate one). Messages
 * below the level are dropped; LEVEL_NONE silences all.
 */
public class Log {
    public final static int LEVEL_VERBOSE = 0;
    public final static int LEVEL_DEBUG = 1;
    public final static int LEVEL_INFO = 2;
    public final static int LEVEL_WARNING = 3;
    public final static int LEVEL_ERROR = 4;
    public final static int LEVEL_NONE = 5;

    private static int level = LEVEL_VERBOSE;

    public static void setLogLevel(int newLevel) {
        level = newLevel;
    }

    public static void d(String tag, String msg) {
        if (level <= LEVEL_DEBUG) android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (level <= LEVEL_INFO) android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (level <= LEVEL_ERROR) android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (level <= LEVEL_ERROR) android.util.Log.e(tag, msg, tr);
    }
}
