package com.belnelia.sdk.opentools.player;

/**
 * After an orientation change the floating controls are shown again for the new orientation, or
 * stay hidden.
 */
class FloatingHideTask implements Runnable {
    final VODPlayer player;

    FloatingHideTask(VODPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.isBottomVisible()) {
            player.showFloatingView();
        } else {
            player.hideFloatingView();
        }
    }
}
