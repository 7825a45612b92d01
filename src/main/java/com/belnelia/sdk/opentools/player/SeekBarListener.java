/*
 * Connects seek bar touches to the player. Progress is reported on touch start and on user-made
 * changes, but the actual seek happens only on release, after which the preview is hidden.
 */
package com.belnelia.sdk.opentools.player;

import android.widget.SeekBar;

import com.belnelia.sdk.platformtools.Log;
import com.youku.framework.utils.ContentUtils;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VODPlayer player;

    SeekBarListener(VODPlayer player) {
        this.player = player;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.i("VODPlayer", "onProgressChanged " + ContentUtils.formatDurTime(seekBar.getProgress()));
        // Changes where fromUser is false, such as code setting the progress, are only logged.
        if (fromUser) {
            player.notifySeekProgress(seekBar);
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.i("VODPlayer", "onStartTrackingTouch " + ContentUtils.formatDurTime(seekBar.getProgress()));
        player.notifySeekProgress(seekBar);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens first, so the final notify and the hiding of the preview follow the
        // committed position.
        this.player.seekTo(seekBar.getProgress());
        player.notifySeekProgress(seekBar);
        this.player.hideSeekPreview();
    }
}
