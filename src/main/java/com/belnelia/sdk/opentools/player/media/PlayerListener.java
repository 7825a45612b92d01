package com.belnelia.sdk.opentools.player.media;

public interface PlayerListener {
    void onStatus(int stat, int what, int extra);
}
