package com.youku.pgc.utils;

import android.content.res.Resources;

/**
 * The device profile: the screen size in pixels. DeviceUtils.getProfile fills it from the
 * application's display; until then it holds the system display's size.
 */
public class DeviceInfo {
    public static int pixW = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int pixH = Resources.getSystem().getDisplayMetrics().heightPixels;
}
