/*
 * Front end that an app drives to play a video: it resolves the play data, owns the current Player
 * and turns player status codes into numbered events for one PlayerEventListener. start() reports
 * event 4 at once when the play data already holds videos, event 1 when vid or cid is empty, and
 * otherwise runs VideoAuth, whose callback stores the lists and emits event 4. A player is built
 * only in changeQuality, which releases any current one and creates a new one for
 * playData.currVideo, so the surface view and play data must be set first. Volume and brightness
 * act on the system music stream and the activity window, not on the player.
 */
package com.belnelia.sdk.opentools.player.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.belnelia.sdk.opentools.player.auth.VideoAuth;
import com.belnelia.sdk.opentools.player.entity.PlayData;
import com.belnelia.sdk.opentools.player.entity.Settings;
import com.belnelia.sdk.opentools.player.entity.Video;
import com.belnelia.sdk.opentools.player.media.Player;
import com.belnelia.sdk.opentools.player.media.PlayerListener;
import com.belnelia.sdk.opentools.player.media.YKMediaPlayer;
import com.belnelia.sdk.platformtools.Log;

public class PlayController implements PlayerListener {


    /**
     * Null until setEventListener is called; notifyEvent drops events raised before then.
     */
    PlayerEventListener eventListener;
    public PlayController(Context context ) {
        this.context = context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    String tag = "PlayerController";
    /**
     * -1 means not read yet; getBrightness fills it from the system setting on its first
     * call.
     */
    int brightness = -1;
    private Player player;
    SurfaceView surfaceView;
    Context context;
    PlayData playData;
    AudioManager audioManager;

    /**
     * Seconds to jump to once the player reports status 3 or 8; values up to 0.1 are ignored and
     * it is cleared after each attempt.
     */
    float seekTime;

    /**
     * The varargs become the listener's payload array, so notifyEvent(1) delivers an empty array
     * and notifyEvent(4, 0) a one-element one.
     */
    void notifyEvent(int eventType, Object... objects) {
        if (eventListener != null) {
            eventListener.onEvent(eventType, objects);
        }
    }

    /**
     * Uses the segment constructor for local videos (paths with matching durations) and the
     * single-URL one otherwise, with Settings read fresh from the context each time.
     */
    private void createPlayer(Video video) {
        Settings settings = new Settings(context);
        if (video.isLocalVideo()) {
            player = new YKMediaPlayer(video.paths, video.durs, settings);
        } else {
            player = new YKMediaPlayer(video.url, settings);
        }

        // Attaching the surface is what initialises and prepares the player when the surface is
        // already valid; start() below has no effect on a new YKMediaPlayer, whose state stays
        // below 20 until prepared, so playback really begins from its prepared callback.
        player.setSurfaceView(surfaceView);
        player.setEventListener(this);
        player.start();
    }

    private void seekToLastTime() {
        Log.i(tag, "seekToLastTime " + seekTime);
        // e.g. 0.05 is skipped, while 12.5 leads to seekTo(12.5).
        if (seekTime > 0.1) {
            seekTo(seekTime);
        }
        // Clearing matters because status 3 also arrives after every buffer end and seek
        // completion; without it each of those would jump back to the same point.
        seekTime = 0;

    }

    public void initialize() {

    }

    /**
     * 停止播放
     */
    public void stop() {
        Log.d("PlayController", "pause");
        if(player != null) {
            player.stop();
        }
    }

    /**
     * 销毁播放器
     */
    public void destroy() {
        Log.d("PlayController", "destoryVideo");
        if(player != null) {
            player.destroy();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        Log.d("PlayController", "pause");
        if(player != null) {
            player.pause();
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        Log.d("PlayController", "resumeVideo");
        if(player == null) {
            Log.e("PlayController", "resumeVideo : player is null");
            return;
        }
        player.resume();
    }

    /**
     * 获得播放位置
     * @return 播放位置
     */
    public float getCurrentPosition() {
        if(player == null) {
            return 0;
        } else {
            return player.getPosition();
        }
    }

    /**
     * 获得亮度
     * 默认返回255
     */
    public int getBrightness(Activity activity) {
        // Read from the system setting only once; if that fails 255 is kept, and after
        // setBrightness the cached value is the last one set rather than the system setting.
        if(brightness == -1) {
            int nBright = 255;
            try {
                nBright = android.provider.Settings.System.getInt(activity.getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            brightness = nBright;
        }
        return brightness;
    }

    /**
     * 视频拖动
     * @param time seekTime
     */
    public void seekTo(float time) {
        if(player != null) {
            player.seekTo(time);
        }
    }

    /**
     * 设置播放器音量
     *
     * @param volume 设置音量范围 0～100
     */
    public void setVolume(int volume) {
        if (audioManager != null && volume >= 0 && volume <= 100){
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Scales to the stream's own range with integer division, e.g. a maximum of 15 and
            // volume 50 give 15 * 50 / 100 = 7; values outside 0 to 100 are ignored.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume * volume / 100, 0);
        }
    }

    @Override
    public void onStatus(int stat, int what, int extra) {
        Log.i(tag, "onStatus " + stat);
        // translate player status codes into controller event codes
        switch (stat) {
            case -3:
                notifyEvent(8);
                break;
            case -2:
                notifyEvent(6);
                break;
            case -1:
                notifyEvent(0);
                break;
            case 2:
                notifyEvent(2);
                break;
            // Statuses 3 and 8 first apply any pending seekTime before their event goes out.
            case 3:
                seekToLastTime();
                notifyEvent(3);
                break;
            case 8:
                seekToLastTime();
                notifyEvent(10);
                break;
            case 17:
                notifyEvent(5);
                break;
            case 18:
                notifyEvent(7);
                break;
            default:
                Log.i(tag, "onStatus not notify" + stat);
                break;
        }
    }


    /**
     * 设置播放器亮度
     *
     * @param brightness 设置亮度范围 0～255
     */
    public void setBrightness(Activity activity, int brightness) {
        if (activity == null || brightness < 0 || brightness > 255) {
            return;
        }
        this.brightness = brightness;

        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Maps 0 to 255 onto the window's 0 to 1 range, e.g. 128 gives about 0.502; only this
        // activity's window changes.
        float fBright = ((float) brightness) / 255;
        lp.screenBrightness = fBright;
        window.setAttributes(lp);

    }

    public void setSurfaceView(SurfaceView view) {
        surfaceView = view;
    }


    public void setEventListener(PlayerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setPlayData(PlayData playData) {
        this.playData = playData;
    }

    public void changeQuality(String quality) {
        if (playData == null) return;
        // For the same non-empty quality nothing happens when there is no player or it is playing;
        // only a paused or stopped player with that quality may be rebuilt.
        if (!TextUtils.isEmpty(quality) && quality.equals(playData.currQuailty)
                && (player == null || player.isPlaying())) return;
        // When playData reports a switch, the old player is released before a new one is built for
        // the now-current video.
        if (playData.changeQuality(quality)) {
            destroy();
            createPlayer(playData.currVideo);

        }
    }


    public long getDuration() {
        if (player == null) return 0;
        return player.getDuration();
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; the change then runs there 800 ms later.
     */
    public void changeQualityDelayed(final String quality) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeQuality(quality);
            }
        }, 800);

    }

    public int getBufferPercentage() {
        if (player == null) return 0;
        return player.getBufferPercent();
    }

    public void start() {
        if (playData == null) {
            Log.e(tag, "config is not null");
        } else {
            // Videos already in the play data skip auth and report event 4 straight away;
            // otherwise both ids are needed to request them.
            if (playData.videos != null && playData.videos.size() > 0) {
                notifyEvent(4, 0);
            } else if (TextUtils.isEmpty(playData.vid) || TextUtils.isEmpty(playData.cid)) {
                notifyEvent(1);
            } else {
                VideoAuth.requestM3u8(playData.vid, playData.cid, context, new PlayAuthCallback(this));
            }
        }
    }

    public int getVolume() {
        if (audioManager == null){
            return 0;
        }
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Converts back to 0 to 100 with integer division, e.g. 7 of 15 gives 700 / 15 = 46.
        return currentVolume * 100 / maxVolume;
    }
}
