package com.belnelia.sdk.opentools.player.skin.widget;

import android.content.Context;

/**
 * Volume hint shown while swiping on the right half. One instance per context.
 */
public class VolumePopupWindow extends GestureTipView {

    private static VolumePopupWindow instance;

    public VolumePopupWindow(Context context) {
        super(context);
        type = 2;
    }

    public static VolumePopupWindow getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new VolumePopupWindow(context);
        }
        return instance;
    }
}
