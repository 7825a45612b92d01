/*
 * Reads the screen width, height and density from the context's DisplayMetrics for pixel
 * conversions and half-screen tests.
 */
package com.youku.framework.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Whether x lies in the right half of the screen. */
    public static boolean isRight(Context context, int x) {
        // A point exactly on the midline, for example x=540 on a screen 1080 px wide, is neither
        // right nor left.
        return x > getWidthPx(context) / 2;
    }

    public static boolean isLeft(Context context, int x) {
        return x < getWidthPx(context) / 2;
    }
}
