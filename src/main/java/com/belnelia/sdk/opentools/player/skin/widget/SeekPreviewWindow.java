package com.belnelia.sdk.opentools.player.skin.widget;

import android.content.Context;

/**
 * Time preview shown while seeking by swipe or seek bar. One instance per context.
 */
public class SeekPreviewWindow extends GestureTipView {

    private static SeekPreviewWindow instance;

    private PopupActionListener actionListener;

    public SeekPreviewWindow(Context context) {
        super(context);
        type = 0;
    }

    public static SeekPreviewWindow getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new SeekPreviewWindow(context);
        }
        return instance;
    }

    public void setActionListener(PopupActionListener listener) {
        this.actionListener = listener;
    }

    public void updateProgress(int progress) {
        setProgress(progress);
    }
}
