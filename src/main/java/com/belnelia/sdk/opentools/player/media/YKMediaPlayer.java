/*
 * Drives an ijk or Android IMediaPlayer through the Player interface, tying its setup to a
 * SurfaceView and turning its callbacks into numeric statuses for one PlayerListener. A
 * constructor only builds the media player from Settings; setSurfaceView or surfaceCreated then
 * runs initPlayer, which sets the source, registers this object for every callback and starts
 * asynchronous preparation. onPrepared starts fresh playback or, when a position was saved before
 * a release, seeks back and starts. The state field gates start, pause, resume and getPosition: 0
 * preparing, 1 error, 11 stopped, 12 released, 13 completed, 20 prepared, 21 playing, 22 paused.
 */
package com.belnelia.sdk.opentools.player.media;

import android.media.AudioManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.belnelia.sdk.opentools.player.entity.Settings;
import com.belnelia.sdk.platformtools.Log;

import java.io.IOException;
import java.util.Arrays;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;

/**
 * 自定义的播放器
 *
 */
public class YKMediaPlayer implements SurfaceHolder.Callback, Player,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {
    int videoHeight;
    int videoWidth;
    /**
     * Set only by onVideoSizeChanged on a non-zero size; onPrepared auto-starts a video of known
     * size only when this is already true.
     */
    boolean playWhenReady;
    PlayerListener listener;
    String tag = "YKPlayer";
    int bufferPercent = 0;
    /**
     * Milliseconds saved by stop, pause and release; a non-zero value makes onPrepared resume at
     * that point instead of starting fresh.
     */
    long lastPosition = 0;
    /**
     * Sum of the segment durations once a list is set, otherwise -1; getDuration returns it as is,
     * without the division by 1000 applied to the player's own duration.
     */
    double totalDuration = -1;
    /**
     * Guards against preparing twice for the same surface; releasePlayer clears it so the next
     * surface starts over.
     */
    boolean surfaceInitialized = false;
    /**
     * -1 until initPlayer first moves it to 0.
     */
    private int state = -1;
    /**
     * 判断第一次renderReady, 只要存在一次, 就能seek
     */
    private boolean renderReady = false;
    /*------------- For Player Init ----------------*/
    private Settings settings;
    private String[] urls;
    private double[] durations;
    SurfaceHolder surfaceHolder;
    public IMediaPlayer mediaPlayer;
    String dataSource;
    SurfaceView surfaceView;
    /**
     * Builds the media player straight away, but the source is only handed to it later by
     * initPlayer once a valid surface exists.
     */
    public YKMediaPlayer(String dataSource, Settings settings) {
        this.settings = settings;
        this.dataSource = dataSource;
        state = -1;
        bufferPercent = 0;
        lastPosition = 0;
        surfaceView = null;
        surfaceHolder = null;
        if (null != mediaPlayer) {
            destroy();
            mediaPlayer = null;
        }
        createMediaPlayer();
    }

    /**
     * urls and durations are matched by index; both must be non-null for initPlayer to use them as
     * a segment list.
     */
    public YKMediaPlayer(String[] urls, double[] durations, Settings settings) {
        this.settings = settings;
        this.urls = urls;
        this.durations = durations;
        state = -1;
        bufferPercent = 0;
        lastPosition = 0;
        surfaceView = null;
        surfaceHolder = null;
        if (null != mediaPlayer) {
            destroy();
            mediaPlayer = null;
        }
        createMediaPlayer();
    }

    private void notifyListener(int stat, int what, int extra) {
        if (listener != null) listener.onStatus(stat, what, extra);
    }

    /**
     * Runs once per valid surface, from setSurfaceView or surfaceCreated, and always prepares
     * asynchronously, so the outcome arrives through onPrepared or onError.
     */
    private void initPlayer() {

        Log.i(tag, "initPlayer");
        // 如果已经对象释放,重新创建
        if (null == mediaPlayer) {
            createMediaPlayer();
        }
        // 重置
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {

            // Segment lists are handed only to an ijk player; any other player gets no source in
            // this branch.
            if (this.urls != null && this.durations != null) {
                // With the detached surface texture setting the Ijk player is wrapped.
                IMediaPlayer inner = mediaPlayer instanceof TextureMediaPlayer
                        ? ((TextureMediaPlayer) mediaPlayer).getInternalMediaPlayer() : mediaPlayer;
                if (inner instanceof IjkMediaPlayer) {

                    Log.d(tag, Arrays.asList(urls).toString());
                    // The boxed copy lets Arrays.asList log the values; given the primitive array
                    // it would log a single element, the array itself.
                    Double[] doubles = new Double[durations.length];
                    // e.g. durations {10.5, 20} give totalDuration 30.5, which getDuration later
                    // reports as 30.
                    totalDuration = 0;
                    for (int i = 0; i < durations.length; i++) {
                        totalDuration += durations[i];

                        doubles[i] = durations[i];
                    }
                    Log.d(tag, Arrays.asList(doubles).toString());
                    ((IjkMediaPlayer) inner).setDataSourceList(this.urls, this.durations);
                }
            } else {
                mediaPlayer.setDataSource(dataSource);
            }

            mediaPlayer.setOnPreparedListener(this);//缓冲完成后,准备播放
            mediaPlayer.setOnCompletionListener(this);//播放完成
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);//seek 完成
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            // State 0 marks preparation in flight, which stops surfaceCreated from starting a
            // second initialisation.
            state = 0;
            Log.i(tag, "initPlayer player is prepare");
            notifyListener(2, 0, 0);
        } catch (IOException e) {
            // An IOException from setting the source is reported as status -1 and leaves state
            // unchanged.
            notifyListener(-1, 0, 0);
            e.printStackTrace();
        }
    }

    /**
     * Status 8 lets the controller apply a pending seek now that playback has begun.
     */
    private void startPlayback() {
        Log.i(tag, "call player start");
        mediaPlayer.start();
        state = 21;
        notifyListener(8, 0, 0);
    }

    /**
     * The position is saved before stopping so a later prepare can resume there; clearing
     * renderReady makes seeks wait for the next prepare.
     */
    private void releasePlayer() {
        Log.i(tag, "stopPlay");
        if (null != mediaPlayer) {
            lastPosition = mediaPlayer.getCurrentPosition();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            surfaceInitialized = false;
            renderReady = false;
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            Log.i(tag, "release ok!");
        }

    }

    /**
     * The ijk case has no closing break and falls through into default, whose null check keeps the
     * ijk player; default builds an Android player for any other type. With no source and no full
     * segment list, the early break leaves the switch with mediaPlayer still null.
     */
    public IMediaPlayer buildPlayer(int playerType) {
        IMediaPlayer mediaPlayer = null;
        switch (playerType) {
            case Settings.PV_PLAYER__IjkMediaPlayer: {
                if (dataSource == null && (urls == null || durations == null)) break;
                IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
                mediaPlayer = ijkMediaPlayer;
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
                if (settings.getUsingMediaCodec()) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                    if (settings.getUsingMediaCodecAutoRotate()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
                    }
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                }
                if (settings.getUsingOpenSLES()) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
                }
                String pixelFormat = settings.getPixelFormat();
                if (TextUtils.isEmpty(pixelFormat)) {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
                } else {
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
                }
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

                // Keeps the player from starting on its own after preparation, so onPrepared
                // decides when to start.
                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

                ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

                ijkMediaPlayer.setLooping(true);
            }

            default:
                if (mediaPlayer == null) {
                    mediaPlayer = new AndroidMediaPlayer();
                }

        }

        // Wrapping happens after the switch so either player type can be wrapped; initPlayer
        // unwraps it again to reach the ijk player.
        if (settings.getEnableDetachedSurfaceTextureView()) {
            mediaPlayer = new TextureMediaPlayer(mediaPlayer);
        }

        return mediaPlayer;
    }

    /**
     * Takes seconds and passes milliseconds, e.g. 12.5 becomes 12500; until the first prepare
     * since creation or the last release the request is only logged.
     */
    @Override
    public void seekTo(float time) {
        Log.i(tag, "call playerSeekToPosition  seek to:" + time);
        if (mediaPlayer != null) {
            if (renderReady) {

                long seekTime = (long) (time * 1000);//采取 毫秒方为精准
                mediaPlayer.seekTo(seekTime);
                Log.i(tag, "playerSeekToPosition  seek to:" + seekTime);
                Log.i(tag, "playerSeekToPosition  seek to:" + (int) (time * 1000));
            } else {
                Log.w(tag, "playerSeekToPosition first render is not ready");
            }
        }
    }

    /**
     * Removing the callback before adding it keeps it registered once on repeated calls;
     * preparation starts here only if the surface is already valid, otherwise surfaceCreated
     * starts it later. Nothing happens while the media player is released.
     */
    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        Log.i(tag, "call attachSurfaceView view:" + surfaceView + "isSurfaceInit:" + surfaceInitialized);
        if (null != mediaPlayer) {
            SurfaceHolder holder = surfaceView.getHolder();
            holder.removeCallback(this);
            holder.addCallback(this);
            surfaceHolder = holder;
            this.surfaceView = surfaceView;
            if (null != holder && !surfaceInitialized && holder.getSurface().isValid()) {
                surfaceInitialized = true;
                initPlayer();
            } else Log.w(tag, "attachSurfaceView surface is no valid!");
        }
    }

    @Override
    public void setEventListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts only from state 20 or above; it returns true whenever a media player exists, even
     * if nothing started.
     */
    @Override
    public boolean start() {
        if (mediaPlayer != null) {
            if (state >= 20) {
                Log.i(tag, "play start");
                mediaPlayer.start();
                state = 21;
            }
            return true;
        }


        return false;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Saves the position first so getPosition keeps reporting it in state 11.
     */
    @Override
    public void stop() {
        Log.i(tag, "call player stop");
        if (mediaPlayer != null) {
            Log.i(tag, " player stop");
            lastPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
            state = 11;


        }

    }

    /**
     * After the release, status 19 is sent and state 12 lets resume() build a new media player.
     */
    @Override
    public void destroy() {
        Log.i(tag, "call forceStop");
        if (mediaPlayer != null) {
            releasePlayer();
            Log.i(tag, " player get last currenDuration:" + lastPosition);
            surfaceView = null;
            if (surfaceHolder != null) surfaceHolder.removeCallback(this);
            surfaceHolder = null;
            state = 12;
            notifyListener(19, 0, 0);
            Log.i(tag, "player release");
        }
    }

    /**
     * From 22 playback continues in place; from 12 only a new media player is built, and its
     * source and preparation wait for setSurfaceView or surfaceCreated.
     */
    @Override
    public void resume() {
        Log.i(tag, "call player resume stat = " + state);
        // 暂停状态下(正常暂停，播放出错)
        if (mediaPlayer != null && state == 22) {
            Log.i(tag, " player resume,normal start");
            mediaPlayer.start();
            state = 21;
        } else if (state == 12) {
            Log.i(tag, "player resume,new init");
            createMediaPlayer();
        }
    }

    /**
     * Acts only once prepared (state 20 or above); the saved position is what getPosition returns
     * while paused.
     */
    @Override
    public void pause() {
        if (mediaPlayer != null) {
            if (state >= 20) {
                lastPosition = mediaPlayer.getCurrentPosition();
                Log.i(tag, "playerPause player pause currentDuration:" + (lastPosition / 1000));
                mediaPlayer.pause();
                state = 22;
            }
        }
        Log.i(tag, "playerPause currentStatus:" + state);
    }

    /**
     * Returns whole seconds through integer division before the float conversion, e.g. 65432 ms
     * gives 65.0; paused and stopped states use the saved position, and anything before
     * preparation gives 0.
     */
    @Override
    public float getPosition() {
        //播放完成,暂停情况
        if (state == 22 || state == 11) {
            return lastPosition / 1000;
        }
        //播放中状态
        if (mediaPlayer != null && state >= 20) {
            return mediaPlayer.getCurrentPosition() / 1000;
        }
        return 0;
    }


    /**
     * A segment total takes precedence; otherwise the player's milliseconds are divided by 1000
     * once prepared, e.g. 125000 gives 125.
     */
    @Override
    public long getDuration() {
        if (totalDuration > 0) {
            return (long) totalDuration;
        }
        if (mediaPlayer != null && state >= 20)
            return mediaPlayer.getDuration() / 1000;
        return 0;
    }

    @Override
    public int getBufferPercent() {
        if (null != mediaPlayer) {
            return bufferPercent;
        }
        return 0;
    }

    //创建播放器实例
    protected void createMediaPlayer() {
        Log.i(tag, "createMediaPlayer");
        mediaPlayer = buildPlayer(settings.getPlayer());
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        this.bufferPercent = percent;
    }

    /**
     * State 13 is below 20, so start and pause no longer act until the player is prepared again.
     */
    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        Log.i(tag, "onCompletion");
        notifyListener(18, 0, 0);
        state = 13;
    }

    /**
     * Returns false when no listener is set, leaving the error unhandled for the media player;
     * otherwise it reports status -1 with the player's codes and moves to state 1.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        boolean ret = true;
        Log.i(tag, "onError what:" + what + ",extra:" + extra);
        if (listener != null) {
            Log.i(tag, "onError player is error:" + what + ",extra:" + extra + ",stat:" + state);
            notifyListener(-1, what, extra);
            state = 1;
        } else ret = false;
        return ret;
    }


    /**
     * Buffering start and end become statuses 2 and 3; other listed codes are only logged, and
     * unlisted ones return false.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.i(tag, "onInfo what:" + what + ",extra:" + extra);
        boolean ret = true;
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                Log.i(tag, "onInfo media unknnown");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.i(tag, "onInfo buffer start");
                notifyListener(2, 0, 0);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                notifyListener(3, 0, 0);
                Log.i(tag, "onInfo buffer end");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.i(tag, "onInfo no seekable");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.i(tag, "onInfo media too complex");
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * If the surface became invalid during preparation nothing starts and only surfaceInitialized
     * is cleared.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (!surfaceView.getHolder().getSurface().isValid()) {//	当前surface不可用
            surfaceInitialized = false;
            Log.i(tag, "onPrepared currentView is not valid");
        } else {
            // Set before the resume seek below, which seekTo would otherwise ignore.
            renderReady = true;
            // e.g. lastPosition 42000 takes the resume branch, which seeks to 42 s (42000 ms) and
            // starts at once.
            if (lastPosition == 0) { //正常播放，初始切源 切清晰度
                Log.i(tag, "onPrepared ready to play");
                notifyListener(3, 0, 0);
                notifyListener(5, 0, 0);
                notifyListener(99, 0, 0);
                videoHeight = iMediaPlayer.getVideoHeight();
                videoWidth = iMediaPlayer.getVideoWidth();
                // With a known size and a listener, playback waits for playWhenReady; without a
                // listener or a size it starts anyway, going from preparing straight to state 21.
                if (listener != null && videoHeight != 0 && videoWidth != 0) {
                    notifyListener(14, 0, 0);
                    state = 20;
                    if (playWhenReady) {
                        Log.i(tag, "onPrepared and start");
                        startPlayback();
                    }
                } else {
                    Log.i(tag, "onPrepared video width and height is not known! but we still start");
                    startPlayback();
                }
                Log.i(tag, "onPrepared mWidth:" + videoWidth + ",mHeight:" + videoHeight);
            } else {
                Log.i(tag, "onPrepared resume to play");
                Log.i(tag, "这里又设置了一次值" + (lastPosition / 1000));
                seekTo(lastPosition / 1000);
                mediaPlayer.start();
                state = 21;
            }
        }
    }

    /**
     * Reports statuses 3 and 17; a seek made while paused keeps state 22 so the player is not
     * marked playing.
     */
    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        if (listener != null) {
            Log.i(tag, "onSeekComplete player is onSeekComplete");
            notifyListener(3, 0, 0);
            //拖动结束
            notifyListener(17, 0, 0);
            if (state != 22) {
                state = 21;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        if (width != 0 && height != 0) {
            Log.i(tag, "onVideoSizeChanged player videoSize width:" + width + " ,height" + height + "mp:" + iMediaPlayer);
            videoHeight = height;
            videoWidth = width;
            playWhenReady = true;
        } else {
            Log.i(tag, "onVideoSizeChanged invalid video width(" + width + ") or height(" + height + ")");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.i(tag, " surfaceChanged format:" + format + " width:" + width + " height:" + height);
    }

    /**
     * State 0 means a preparation is already running, so no second one starts.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(tag, "surfaceCreated holder:" + holder + ",isSurfaceInit:" + surfaceInitialized);
        if (!surfaceInitialized && state != 0) {
            surfaceHolder = holder;
            surfaceInitialized = true;
            // 初始化播放器
            initPlayer();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(tag, "surfaceDestroyed currentStatus:" + state + ",holder:" + holder);
        // The player is released in every state (also after completion or an error), and state 12
        // lets resume() rebuild.
        releasePlayer();
        Log.i(tag, "surfaceDestroyed currentDuration:" + lastPosition);
        state = 12;
    }
}
