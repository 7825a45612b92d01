package com.youku.framework.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.youku.framework.events.NetEvent;
import com.youku.framework.utils.NetWorkUtils;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's Application: keeps the running instance for getInstance(), and posts a
 * NetEvent on EventBus whenever the network connection changes.
 */
public class Application extends android.app.Application {
    private static Application sInstance;

    public static Application getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky broadcast delivered on registration is the current state, not a change.
                if (!isInitialStickyBroadcast()) {
                    EventBus.getDefault().post(new NetEvent(NetWorkUtils.hasInternet(context)));
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
