/*
 * Stand-in for the umeng analytics SDK (an analytics service that cannot be had here): it keeps
 * the settings the app gives it and sends nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {
    static String appkey;
    static String channel;
    static boolean encrypt;

    public static void setAppkey(Context context, String key) {
        appkey = key;
    }

    public static void setChannel(String name) {
        channel = name;
    }

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
