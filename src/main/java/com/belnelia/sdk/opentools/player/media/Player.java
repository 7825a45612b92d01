package com.belnelia.sdk.opentools.player.media;

import android.view.SurfaceView;

/**
 * One media player as PlayController drives it. Positions and durations are in seconds.
 */
public interface Player {
    void seekTo(float time);

    void setSurfaceView(SurfaceView surfaceView);

    void setEventListener(PlayerListener listener);

    boolean start();

    boolean isPlaying();

    void stop();

    void destroy();

    void resume();

    void pause();

    float getPosition();

    long getDuration();

    int getBufferPercent();
}
