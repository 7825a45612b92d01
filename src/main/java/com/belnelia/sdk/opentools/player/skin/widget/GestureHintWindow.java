package com.belnelia.sdk.opentools.player.skin.widget;

import android.content.Context;

/**
 * Brightness hint shown while swiping on the left half. One instance per context.
 */
public class GestureHintWindow extends GestureTipView {

    private static GestureHintWindow instance;

    public GestureHintWindow(Context context) {
        super(context);
        type = 1;
    }

    public static GestureHintWindow getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new GestureHintWindow(context);
        }
        return instance;
    }
}
