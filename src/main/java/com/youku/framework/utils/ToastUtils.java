/*
 * Every overload ends in show(Context, CharSequence, int), which creates and shows a new Toast on
 * each call; when no duration is given, LENGTH_SHORT is used.
 */
package com.youku.framework.utils;

import android.content.Context;
import android.widget.Toast;

import com.youku.framework.base.Application;

/**
 * Short messages on screen; the forms without a Context use the running Application.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        show(Application.getInstance(), text, duration);
    }

    public static void show(String text) {
        show(Application.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The string resource is resolved first, so an unknown id throws
        // Resources.NotFoundException before any toast is made.
        show(Application.getInstance().getString(resId));
    }
}
