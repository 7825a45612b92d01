/*
 * Android helpers that store the database-initialised flag in the private "emoticons" preferences
 * and read screen width and dp-to-pixel conversions from the display metrics.
 */
package com.youku.emoticons.utils;

import android.content.Context;

public class Utils {
    private static final String PREFS = "emoticons";
    private static final String KEY_INIT_DB = "isInitDb";

    public static void setIsInitDb(Context context, boolean isInitDb) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_INIT_DB, isInitDb).apply();
    }

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
