/*
 * Wraps the platform MediaController in a BaseMediaController and forwards display, input and
 * accessibility calls to it. The player passed to setMediaPlayer is stored in mPlayer. The
 * platform widget only ever sees the mPlayControl adapter, which reads mPlayer on each call and
 * returns neutral defaults while it is null. setMediaPlayer and setAnchorView are expected before
 * show(), so the buttons have something to drive and somewhere to appear.
 */
package com.youku.framework.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.MediaController;

public class SystemMediaController extends BaseMediaController {

	/**
	 * Stays null until setMediaPlayer; every adapter method checks it, so the inner widget can
	 * query state before a player exists.
	 */
	private BaseMediaController.MediaPlayerControl mPlayer;

	/**
	 * Adapter handed to the platform widget. While mPlayer is null, calls are dropped and queries
	 * return 0 or false, so getDuration gives 0 and canPause gives false.
	 */
	private android.widget.MediaController.MediaPlayerControl mPlayControl = new android.widget.MediaController.MediaPlayerControl() {

		@Override
		public void start() {
			if (mPlayer != null)
				mPlayer.start();
		}

		@Override
		public void pause() {
			if (mPlayer != null)
				mPlayer.pause();
		}

		@Override
		public int getDuration() {
			return mPlayer != null ? mPlayer.getDuration() : 0;
		}

		@Override
		public int getCurrentPosition() {
			return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
		}

		@Override
		public void seekTo(int pos) {
			if (mPlayer != null)
				mPlayer.seekTo(pos);
		}

		@Override
		public boolean isPlaying() {
			return mPlayer != null ? mPlayer.isPlaying() : false;
		}

		@Override
		public int getBufferPercentage() {
			return mPlayer != null ? mPlayer.getBufferPercentage() : 0;
		}

		@Override
		public boolean canPause() {
			return mPlayer != null ? mPlayer.canPause() : false;
		}

		@Override
		public boolean canSeekBackward() {
			return mPlayer != null ? mPlayer.canSeekBackward() : false;
		}

		@Override
		public boolean canSeekForward() {
			return mPlayer != null ? mPlayer.canSeekForward() : false;
		}

		@Override
		public int getAudioSessionId() {
			// The audio session id is always 0, whatever player is set.
			return 0;
		}

	};
	
	/**
	 * Inner widget that does all drawing and input handling; the overrides below delegate to it
	 * instead of to this view's superclass.
	 */
	private MediaController mMediaController;
	
	public SystemMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Same context and attributes, so attributes declared in layout XML reach the inner
		// widget.
		mMediaController = new MediaController(context, attrs);
	}

	public SystemMediaController(Context context, boolean useFastForward) {
		super(context);
		// useFastForward is passed straight through; the platform widget uses it to decide whether
		// to show fast-forward and rewind buttons.
		mMediaController = new MediaController(context, useFastForward);
	}

	@Override
	public void onFinishInflate() {
		// Only the inner widget is told that inflation finished; super is not called.
		mMediaController.onFinishInflate();
	}
	
	public SystemMediaController(Context context) {
		// Defaults to showing the fast-forward and rewind buttons.
		this(context, true);
	}

	@Override
	public void setMediaPlayer(BaseMediaController.MediaPlayerControl player) {
		mPlayer = player;

		// Registering the adapter rather than the player means a later call only needs to replace
		// mPlayer, because the adapter reads it lazily.
		mMediaController.setMediaPlayer(mPlayControl);
	}

	@Override
	public void setAnchorView(View view) {
		mMediaController.setAnchorView(view);
	}

	@Override
	public void show() {
		mMediaController.show();
	}

	@Override
	public void show(int timeout) {
		// Timeout is in milliseconds; on the platform widget, 0 keeps the controls visible until
		// hide() is called.
		mMediaController.show(timeout);
	}

	@Override
	public boolean isShowing() {
		return mMediaController.isShowing();
	}

	@Override
	public void hide() {
		mMediaController.hide();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The return value is the inner widget's own handled flag, so touch handling follows the
		// platform controller.
		return mMediaController.onTouchEvent(event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		return mMediaController.onTrackballEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return mMediaController.dispatchKeyEvent(event);
	}

	@Override
	public void setEnabled(boolean enabled) {
		mMediaController.setEnabled(enabled);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		mMediaController.onInitializeAccessibilityEvent(event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		mMediaController.onInitializeAccessibilityNodeInfo(info);
	}
	
	public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
		// Argument order is next then prev, the same as the platform method.
		mMediaController.setPrevNextListeners(next, prev);
	}

	
}
