package com.belnelia.sdk.opentools.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnelia.sdk.platformtools.Log;

class UnlockReceiver extends BroadcastReceiver {
    final VODPlayer player;

    UnlockReceiver(VODPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("VODPlayer", "user present");
    }
}
