/*
 * Base activity for screens that show a video view: it ties playback, audio focus, an unlock
 * receiver and an auto-rotate poll to the activity lifecycle. onStart and onStop register and
 * unregister the unlock receiver. onResume and onPause start and stop the three-second poll and
 * take or give up audio focus, and onPause and onDestroy pause and stop the video. videoview is
 * protected and is not assigned here, so subclasses set it, and every use checks it for null; they
 * call setIsVideo(true) before onResume if audio focus should be managed.
 */
package com.youku.pgc.qssk.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.OrientationEventListener;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.qssk.fragment.ContentVideoPlayer;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseVideoActivity extends BaseActivity {
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * Only decides whether checkSystemGravity prints the stack trace when the auto-rotate setting
	 * is missing.
	 */
	public boolean DEBUG = false;
	/**
	 * Fires on ACTION_USER_PRESENT, when the user unlocks the device; it is registered only
	 * between onStart and onStop.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (videoview != null) {
				videoview.performClickPlayWithStatusCheck();
			}

		}
	};
	protected boolean isOnResume = false;
	private IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
	/**
	 * Only a permanent loss acts: focus is given up so the system stops calling back; transient
	 * losses, ducking and regain are ignored and playback is left as it is.
	 */
	private AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_LOSS:
				am.abandonAudioFocus(afChangeListener);
				/* fall through */
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				break;
			case AudioManager.AUDIOFOCUS_GAIN:
				break;
			default:
			}
		}
	};
	/**
	 * 播放器
	 */
	protected ContentVideoPlayer mVideoPlayerFragment;
	protected FUVideoView videoview;
	private AudioManager am;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		am = (AudioManager) getSystemService(AUDIO_SERVICE);
		initOrientationEventListener();

	}

	@Override
	protected void onStart() {
		super.onStart();
		registerReceiver(receiver, filter);
	}

	/**
	 * Gates both the focus request in onResume and the release in onPause, so change it only while
	 * paused, or a request may go unreleased or a release may come without a request.
	 */
	boolean mIsVideo = false; // 是视频，则有音频焦点管理

	protected void setIsVideo(boolean is) {
		mIsVideo = is;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with stopCheckTask in onPause; the null guards inside make a second call
		// harmless.
		startCheckTask();
		isOnResume = true;
		if (mIsVideo) {
			am.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		super.onPause();
		isOnResume = false;
		stopCheckTask();
		// Stops orientation tracking and resets mOrientation to -1, so a poll after the next
		// resume can enable it again.
		disableOrientation();
		if (videoview != null) {
			videoview.pause();
		}
		if (mIsVideo) {
			am.abandonAudioFocus(afChangeListener);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoview != null) {
			videoview.stopPlayback();
		}
	}

	public final boolean isOnResume() {
		return isOnResume;
	}

	private void initOrientationEventListener() {
	}

	// 检测横竖屏
	private int mOrientation = -1;
	private TimerTask gravityCheckTask;
	private Timer gravityCheckTimer;
	private OrientationEventListener mOrientationEventListener;
	private boolean isFlat = true;
	private int systemGravity = 0;

	/**
	 * Runs checkSystemGravity on a Timer thread, first at once and then every checkGravityInterval
	 * ms (3000); does nothing while a timer already exists.
	 */
	public void startCheckTask() {
		if (gravityCheckTimer == null && gravityCheckTask == null) {
			gravityCheckTimer = new Timer();
			gravityCheckTask = new TimerTask() {
				@Override
				public void run() {
					checkSystemGravity();
				}
			};
			gravityCheckTimer.schedule(gravityCheckTask, 0, checkGravityInterval);
		}
	}

	/**
	 * Both fields are nulled because startCheckTask only starts a new timer when both are null,
	 * and a cancelled Timer cannot be scheduled again.
	 */
	public void stopCheckTask() {
		if (gravityCheckTimer != null) {
			gravityCheckTimer.cancel();
			gravityCheckTimer = null;
		}
		if (gravityCheckTask != null) {
			gravityCheckTask.cancel();
			gravityCheckTask = null;
		}
	}

	/**
	 * Runs on the Timer thread. Reads auto-rotate (1 means on): if tracking is off (mOrientation
	 * -1) and auto-rotate is on, orientation events are enabled; if tracking is on and auto-rotate
	 * is off, they are disabled. If the setting is missing, systemGravity keeps its last value, 0
	 * at first.
	 */
	private void checkSystemGravity(){
		try {
			systemGravity = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
		} catch (Settings.SettingNotFoundException e) {
			if (DEBUG)
				e.printStackTrace();
		}
		if (-1 == mOrientation && 1 == systemGravity) {
			enableOrientation();
		} else if (-1 != mOrientation && 1 != systemGravity) {
			disableOrientation();
		}
	}
	private void enableOrientation() {
		// canDetectOrientation is false on devices without a usable sensor, so enable is skipped
		// there.
		if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
			mOrientationEventListener.enable();
		}
	}

	/**
	 * isFlat and mOrientation are reset only when a listener exists.
	 */
	private void disableOrientation() {
		if (mOrientationEventListener != null) {
			mOrientationEventListener.disable();
			isFlat = true;
			mOrientation = -1;
		}
	}

	private final int ORIENTATION_PORTRAIT_NORMAL = 0;

	private final int ORIENTATION_LANDSCAPE_NORMAL = 270;

	private final int ORIENTATION_LANDSCAPE_INVERTED = 90;

	/**
	 * Poll period in milliseconds, read only when startCheckTask creates the timer.
	 */
	private long checkGravityInterval = 3000;
	
	private boolean enableFullScreen = true;

	public void setEnableFullScreen(boolean enable){
		enableFullScreen = enable;
	}
	
	
	
	/**
	 * 接收音量键的控制
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// change Player Volume
		boolean handled = false;
		// Volume keys are taken over only while the video is full screen; otherwise, and for all
		// other keys, the activity's default handling runs.
		if (videoview != null && videoview.isFullScreen() && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
			videoview.changeMediaPlayerVolume(keyCode);
			// changeMediaPlayerVolume is called twice, so each key press passes the key code to it
			// two times.
			videoview.changeMediaPlayerVolume(keyCode);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	protected int[] videoLoc = new int[2];

}
