package com.belnelia.sdk.opentools.player;

import android.view.View;

/**
 * A quality item of the popup carries its quality name as tag.
 */
class QualityClickListener implements View.OnClickListener {
    final VODPlayer player;

    QualityClickListener(VODPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.qualityPopup.dismiss();
        player.changeQuality((String) view.getTag());
    }
}
