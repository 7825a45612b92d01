package com.belnelia.sdk.opentools.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.framework.utils.NetWorkUtils;

/**
 * Network changes reach the player's notice handling.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final VODPlayer player;

    ConnectivityReceiver(VODPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        player.handleNotice(NetWorkUtils.hasInternet(context), intent.getAction());
    }
}
