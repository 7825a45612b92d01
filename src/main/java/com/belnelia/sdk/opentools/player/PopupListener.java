package com.belnelia.sdk.opentools.player;

import com.belnelia.sdk.opentools.player.skin.widget.PopupActionListener;

class PopupListener implements PopupActionListener {
    final VODPlayer player;

    PopupListener(VODPlayer player) {
        this.player = player;
    }
}
