/*
 * Handles a click on the notice's retry control. A noticeClickListener set on the player gets the
 * first chance, and the default runs only when that listener is null or returns false. The default
 * restarts playback if there is internet, and otherwise shows a toast only when floating is
 * enabled.
 */
package com.belnelia.sdk.opentools.player;

import android.view.View;
import android.widget.Toast;

import com.belnelia.sdk.platformtools.Log;
import com.youku.framework.utils.NetWorkUtils;

class NoticeRetryClickListener implements View.OnClickListener {
    final VODPlayer player;

    NoticeRetryClickListener(VODPlayer player) {
        this.player = player;
    }

    public void onClick(View view) {
        Log.i("VODPlayer", "mNoticeClickListener onclick");
        if (this.player.noticeClickListener == null || !this.player.noticeClickListener.onClick(view)) {
            if (NetWorkUtils.hasInternet(this.player.context)) {
                this.player.restartPlay();
            } else if (this.player.isFloatingEnabled()) {
                Toast.makeText(this.player.context, "网络还没有恢复连接，请稍后再试!", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
