/*
 * Connectivity checks read the active network from ConnectivityManager afresh on each call. A
 * missing service and no active network both count as offline.
 */
package com.youku.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.youku.framework.base.Application;

/**
 * The network state; the forms without a Context use the running Application.
 */
public class NetWorkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service gives null here, so both checks return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasInternet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is connected but is not Wi-Fi, such as mobile data, returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean hasInternet() {
        return hasInternet(Application.getInstance());
    }

    public static boolean isWifi() {
        return isWifi(Application.getInstance());
    }
}
