/*
 * Abstract playback-control view: subclasses are given the player through setMediaPlayer and a
 * view to place themselves against through setAnchorView, and implement showing and hiding.
 */
package com.youku.framework.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Playback controls view driving a MediaPlayerControl; positions are in milliseconds.
 */
public abstract class BaseMediaController extends FrameLayout {

    public BaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMediaController(Context context) {
        super(context);
    }

    public abstract void setMediaPlayer(MediaPlayerControl player);

    public abstract void setAnchorView(View view);

    public abstract void show();

    public abstract void show(int timeout);

    public abstract boolean isShowing();

    public abstract void hide();

    /**
     * What a controller needs from a player: start and pause, seeking, position and duration,
     * buffered percentage, and whether pausing and each seek direction are allowed.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();
    }
}
