package com.belnelia.sdk.opentools.player;

public interface VODPlayerStatListener {
    void onPlayerStat(int what, int errCode);
}
