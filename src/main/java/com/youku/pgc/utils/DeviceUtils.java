package com.youku.pgc.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /**
     * Fills DeviceInfo from the context's display. The TelephonyManager is the application's; no
     * phone data is part of the profile.
     */
    public static void getProfile(Context context, TelephonyManager telephonyManager) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DeviceInfo.pixW = dm.widthPixels;
        DeviceInfo.pixH = dm.heightPixels;
    }
}
