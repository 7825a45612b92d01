/*
 * Keeps one application-wide Toast, created on the main thread by init, and reuses it in show by
 * replacing its text and duration. show relies on the task that init posts having already run.
 */
package com.belnelia.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;

    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context.getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(ToastUtils.context, "", Toast.LENGTH_SHORT);
            }
        });
    }

    public static void show(CharSequence show, int duration) {
        toast.setText(show);
        toast.setDuration(duration);
        toast.show();
    }
}
