package com.belnelia.sdk.opentools.player.auth;

public interface VideoAuthCallback {
    void onAuthComplete(Object result);

    void onError(String error);
}
