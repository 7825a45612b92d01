package com.belnelia.sdk.openapi;

/**
 * SDK abilities an app may be granted; abid is the group id the server lists.
 */
public enum ESDKAbility {
    ABILITY_VOD("vod");

    public final String abid;

    ESDKAbility(String abid) {
        this.abid = abid;
    }
}
