package com.belnelia.sdk.opentools.player;

import com.belnelia.sdk.opentools.player.entity.PlayerInfo;

/**
 * Loads the player logo into the logo view.
 */
class LogoLoadTask implements Runnable {
    final VODPlayer player;
    final PlayerInfo info;

    LogoLoadTask(VODPlayer player, PlayerInfo info) {
        this.player = player;
        this.info = info;
    }

    @Override
    public void run() {
        player.networkImageView.setImageUrl(info.logo_url, player.imageLoader);
    }
}
