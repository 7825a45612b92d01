/*
 * Carries auth results back into a PlayController: a VideoLists result is stored in the
 * controller's play data and reported as event 4 with 0, any other result type as event 4 with -1,
 * and an error string as event 6 carrying the message.
 */
package com.belnelia.sdk.opentools.player.controller;

import com.belnelia.sdk.opentools.player.auth.VideoAuthCallback;
import com.belnelia.sdk.opentools.player.entity.VideoLists;
import com.belnelia.sdk.platformtools.Log;

class PlayAuthCallback implements VideoAuthCallback {
    final PlayController controller;

    PlayAuthCallback(PlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onAuthComplete(Object result) {
        if (result instanceof VideoLists) {
            controller.playData.setVideoLists((VideoLists) result);
            controller.notifyEvent(4, 0);
        } else {
            controller.notifyEvent(4, -1);
            Log.e(controller.tag, "onAuthComplete is not m3u8");
        }
    }

    @Override
    public void onError(String error) {
        Log.e(controller.tag, "startAuth error:" + error);
        controller.notifyEvent(6, error);
    }
}
