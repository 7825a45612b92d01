/*
 * Turns touch drags on the player into a seek preview, a volume change or a brightness change, and
 * turns a single tap into toggling the floating controls. onDown records where the finger landed,
 * and each onScroll measures from that point. The first scroll picks a mode and stores it in
 * player.touchState: 1 for a horizontal seek, 2 for volume on the right side, 3 for brightness on
 * the left side. A later scroll only acts in that same mode or while the state is 0. A seek drag
 * only records its target in player.pendingSeek and never seeks itself.
 */
package com.belnelia.sdk.opentools.player;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belnelia.sdk.platformtools.Log;
import com.youku.framework.utils.ScreenUtils;

class GestureListener implements GestureDetector.OnGestureListener {

	private float startX;
	private float startY;
	private float currentX;
	private float currentY;

	private int startLevel;

	final VODPlayer player;

	GestureListener(VODPlayer player) {
		this.player = player;
		startLevel = 0;
	}

	/**
	 * Returning true is what lets GestureDetector go on to deliver scroll and tap callbacks for
	 * this gesture.
	 */
	public boolean onDown(MotionEvent event) {
		startX = event.getX();
		startY = event.getY();
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public void onLongPress(MotionEvent event) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean handled = false;
		if ((player.touchState == 0 || player.touchState == 1)
				&& Math.abs(distanceX) > Math.abs(distanceY)) {
			player.touchState = 1;
			currentX = e2.getX();
			// The distance is measured from the onDown point, so it grows over the whole drag and
			// is not a per-event delta.
			int seekDis = (int)(currentX - startX);

			// A drag across the full screen width covers a third of the duration, for example
			// 600000 * 540 / 1080 / 3 = 100000 for a half-width drag.
			int offsetProgress = (int)(player.getTotalDuration()) * seekDis / ScreenUtils.getWidthPx(player.context) / 3;

			if(!player.seekPreviewPopup.isShowing()) {
				player.seekPreviewPopup.show(player);
				player.seekPreviewPopup.setProgress(player.getCurrentPosition());
			}

			int preTime = player.getCurrentPosition() + offsetProgress;

			// The target is clamped to the range 0 to the total duration, so the preview and
			// pendingSeek never leave the media bounds.
			if (preTime < 0) preTime = 0;

			if (preTime > player.getTotalDuration()) preTime = (int)player.getTotalDuration();

			player.seekPreviewPopup.setProgress(preTime);
			player.pendingSeek = preTime;

			Log.i("VODPlayer","onScroll = " + offsetProgress + " diff = " + (startX - currentX) +" screen = "+ScreenUtils.getWidthPx(player.context));
		}
		else if(Math.abs(distanceX) > 3) {
			handled = true;
		}
		else {
			currentY = e2.getY();
			int diffY = (int)(startY - currentY);
			// Upward drags are positive, for example 480 px up on a 1920 px screen gives 25
			// percent.
			int percent = diffY * 100 / ScreenUtils.getHeightPx(player.context);

			// Only the X position where the gesture started decides the side, so the finger can
			// wander across the screen afterwards.
			if ((player.touchState == 0 || player.touchState == 2) && ScreenUtils.isRight(player.context, (int)e1.getX())) {
				player.touchState = 2;
				handled = true;

				//获取当前系统音量百分比
				if(!player.volumePopup.isShowing()) {
					player.volumePopup.show(player);
					// The base level is read only when the popup first appears, so each later
					// event adds its percent to that fixed start.
					startLevel = player.playerCore.getVolume();
					player.volumePopup.setProgress(startLevel);
				}

				// For example, a start level of 40 and a 25 percent drag gives 65, clamped to the
				// range 0 to 100.
				int volume = startLevel + percent;
				if (volume > 100) volume = 100;

				if (volume < 0) volume = 0;

				player.setVolume(volume);
				player.volumePopup.setProgress(volume);
			}
			else if ((player.touchState == 0 || player.touchState == 3) && ScreenUtils.isLeft(player.context, (int) e1.getX())) {
				player.touchState = 3;
				handled = true;
				//获取当前亮度百分比
				if(!player.gestureHintPopup.isShowing()) {
					player.gestureHintPopup.show(player);
					// This maps the 0–255 brightness scale to percent, for example 128*100/255 =
					// 50. The setBrightness call below maps it back: 50*255/100 = 127.
					startLevel = player.playerCore.getBrightness((Activity) player.context) * 100 / 255;
					player.gestureHintPopup.setProgress(startLevel);
					Log.d("BasePlayer", "level:" + startLevel * 255);

					player.playerCore.setBrightness((Activity) player.context, startLevel);
				}

				// This uses the same start-plus-percent scheme as volume and clamps to 0 to 100
				// before scaling back to 0 to 255.
				int brightness = startLevel + percent;
				//回调修改全屏亮度
				if (brightness > 100) brightness = 100;
				if (brightness < 0) brightness = 0;

				player.playerCore.setBrightness((Activity) player.context, brightness * 255 / 100);
				player.gestureHintPopup.setProgress(brightness);
			}
		}

		return handled;
	}

	public void onShowPress(MotionEvent event) {
	}

	/**
	 * Each tap flips the controls based on whether the bottom bar is currently visible, and
	 * returning false leaves the tap unconsumed.
	 */
	public boolean onSingleTapUp(MotionEvent event) {
		Log.d("VODPlayer", "onSingleTapUP");
		if(player.isBottomVisible()) {
			player.hideFloatingView();
		} else {
			player.showFloatingView();
		}
		return false;
	}
}
