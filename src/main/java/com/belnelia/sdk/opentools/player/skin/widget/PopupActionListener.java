package com.belnelia.sdk.opentools.player.skin.widget;

public interface PopupActionListener {
}
