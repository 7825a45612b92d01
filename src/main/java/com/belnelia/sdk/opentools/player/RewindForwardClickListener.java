/*
 * Maps clicks on two background views to stepped seeks in opposite directions and ignores clicks
 * from any other view.
 */
package com.belnelia.sdk.opentools.player;

import android.view.View;

class RewindForwardClickListener implements View.OnClickListener {
    final VODPlayer player;

    RewindForwardClickListener(VODPlayer player) {
        this.player = player;
    }

    public void onClick(View view) {
        // pipBackground rewinds and fullBackground forwards, both by seekStep.
        if(view == player.pipBackground) {
            player.rewind(player.seekStep);//快退
        } else if (view == player.fullBackground) {
            player.forward(player.seekStep);//快进
        }
    }
}
