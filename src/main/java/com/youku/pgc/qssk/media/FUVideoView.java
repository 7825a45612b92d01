package com.youku.pgc.qssk.media;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * Video view of a video screen, with the calls BaseVideoActivity makes on it.
 */
public class FUVideoView extends VideoView {
	public FUVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** True while the hosting window is full screen. */
	public boolean isFullScreen() {
		return getContext() instanceof Activity && (((Activity) getContext()).getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	/** Resumes playback when it is not already playing. */
	public void performClickPlayWithStatusCheck() {
		if (!isPlaying()) {
			start();
		}
	}

	/** One volume step up or down for a volume key. */
	public void changeMediaPlayerVolume(int keyCode) {
		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		am.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
				? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
	}
}
