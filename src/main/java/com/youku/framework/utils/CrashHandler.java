package com.youku.framework.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception to a file in the crash folder it is given, then hands the
 * exception on to the handler that was installed before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler sInstance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private String mCrashPath;

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context, String crashPath) {
        mContext = context;
        mCrashPath = crashPath;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** The file written, "crash_<time>.log" in the crash folder, or null when it failed. */
    File saveCrashInfo(Thread thread, Throwable ex) {
        File dir = new File(mCrashPath);
        dir.mkdirs();
        File file = new File(dir, "crash_" + com.belnelia.sdk.utils.TimeUtils.getDateTime() + ".log");
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(file));
            out.println("time=" + com.belnelia.sdk.utils.TimeUtils.getCurrentTimeInString());
            out.println("package=" + mContext.getPackageName());
            out.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            out.println("thread=" + thread.getName());
            ex.printStackTrace(out);
            return file;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return null;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
}
