package com.belnelia.sdk.opentools.player.controller;

public interface PlayerEventListener {
    void onEvent(int eventType, Object... args);
}
