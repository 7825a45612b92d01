package com.belnelia.sdk.opentools.player;

import android.view.View;

/**
 * Takes a click on the player's notice first. Returning true means the click was handled.
 */
public interface NoticeClickListener {
    boolean onClick(View view);
}
