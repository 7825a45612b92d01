/*
 * Drives the player UI from the message queue. Message 0 refreshes the time labels and seek bars,
 * then re-posts itself on player.progressHandler after 1000 ms, which makes a once-a-second
 * refresh loop. Message 1 hides the floating controls.
 */
package com.belnelia.sdk.opentools.player;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
    final VODPlayer player;

    PlayerHandler(VODPlayer player) {
        this.player = player;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.player.showCurrentTime(player.getCurrentPosition());
                this.player.showDuration((int) player.getTotalDuration());

                this.player.updateSeekBars((int) player.getTotalDuration(),
                        player.getCurrentPosition(),
                        player.getBufferPercentage() * (int) player.getTotalDuration() / 100);
                this.player.progressHandler.sendEmptyMessageDelayed(0, 1000L);
                break;
            case 1:
                this.player.hideFloatingView();
                break;
            default:
        }
    }
}
