/*
 * Builds and drives a video-on-demand player view around a PlayController core that renders into a
 * SurfaceView. The constructor inflates a root layout whose floating layer holds separate
 * full-screen and half-screen top and bottom control bars. It also computes portrait and landscape
 * layout params for the video area and registers a connectivity receiver and a user-present
 * receiver. Playback begins in playVideo, which hands a fresh PlayData to the core. The core
 * answers through onEvent, which switches the loading view, buttons, seek bars, notices and stat
 * reports. The shared fields playState, orientation and seekPending decide whether seeking is
 * allowed, which bar set is shown and whether progress is refreshed.
 */
package com.belnelia.sdk.opentools.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.belnelia.sdk.openapi.ESDKAbility;
import com.belnelia.sdk.opentools.player.controller.PlayController;
import com.belnelia.sdk.opentools.player.controller.PlayerEventListener;
import com.belnelia.sdk.opentools.player.entity.PlayData;
import com.belnelia.sdk.opentools.player.entity.PlayerInfo;
import com.belnelia.sdk.opentools.player.entity.VideoLists;
import com.belnelia.sdk.opentools.player.skin.widget.GestureHintWindow;
import com.belnelia.sdk.opentools.player.skin.widget.NoticeView;
import com.belnelia.sdk.opentools.player.skin.widget.PopupActionListener;
import com.belnelia.sdk.opentools.player.skin.widget.SeekPreviewWindow;
import com.belnelia.sdk.opentools.player.skin.widget.StreamPopWindow;
import com.belnelia.sdk.opentools.player.skin.widget.VolumePopupWindow;
import com.belnelia.sdk.platformtools.AppAuthorize;
import com.belnelia.sdk.platformtools.Log;
import com.youku.framework.utils.ContentUtils;
import com.youku.framework.utils.NetWorkUtils;

/**
 * Serves as the click listener for every control button, the touch listener for the floating layer
 * and the event listener for PlayController. onClick, onTouch and onEvent are therefore the three
 * entry points for user and core input.
 */
public final class VODPlayer implements View.OnClickListener, View.OnTouchListener, PlayerEventListener {

    /**
     * Equal to the Configuration value, so applyOrientation can compare it directly against
     * getConfiguration().orientation, and changeOrientation can use it as a switch label.
     */
    public static final int Orientation_portrait = Configuration.ORIENTATION_PORTRAIT;

    public static final int Orientation_land = Configuration.ORIENTATION_LANDSCAPE;

    /**
     * playState also takes the value 5 from startPlayback, which none of these constants names.
     * With 5, canSeek returns true and a play-button click goes to startPlayVideo.
     */
    public static final int videostate_stop = 6;

    public static final int videostate_play = 2;

    public static final int videostate_pause = 3;

    public static final int videostate_none = 0;
    
    /**
     * Only onTouch reads this here. On finger-up a value of 1 commits pendingSeek, and every
     * release resets it to 0.
     */
    int touchState = 0;

    /**
     * -1 means no seek is queued. onTouch seeks only when the value is 0 or more, then resets it
     * to -1.
     */
    int pendingSeek = -1;
    
    int seekStep = 20;

    
    /**
     * Holds the volume that was in effect before the last setVolume call. switchSound restores it
     * when unmuting, substituting 20 when the saved value is 5 or less.
     */
    int savedVolume = 0;
    /**
     * Set by seekTo and cleared by onSeekFinished. While it is true, onPlayStart skips refreshing
     * the seek bars and restarting progress updates.
     */
    private boolean seekPending;
    
    /**
     * Read by canSeek and by the play-button branch of onClick. It is written by pause, resume,
     * stop, destroy, changeQuality and startPlayback.
     */
    private int playState;
    /**
     * 播放器播放核心逻辑
     */
    PlayController playerCore;
    
    

    /**
     * changeOrientation casts this to Activity without a guard, so orientation switching needs an
     * Activity context.
     */
    Context context;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 播放器项目
     */
    private PlayData playData;

    /**
     * 是否启用浮动UI
     */
    private boolean floatingEnabled;

    /**
     * 播放器LOGO视图
     */
    NetworkImageView networkImageView;

    /**
     * Volley image loader backed by ThumbImageCache. setThumb uses it only when the thumbnail view
     * is a NetworkImageView and a URL is given.
     */
    ImageLoader imageLoader;

    /**
     * 当前屏幕方向
     */
    private int orientation;

    /**
     * Surface视图
     */
    private SurfaceView surfaceView;

    /**
     * VOD播放器的根布局
     */
    private ViewGroup playerRootLayout;

    /**
     * 视频播放布局
     */
    private ViewGroup playerViewLayout;

    /**
     * 浮动按钮布局
     */
    private ViewGroup floatingLayout;

    /**
     * 底部浮动按钮布局
     */
    private ViewGroup floatingBottomLayout;

    /**
     * 封面图容器
     */
    ViewGroup thumbLayout;

    /**
     * Holds exactly one thumb layout. attachThumbView clears it before adding the current
     * thumbLayout.
     */
    private ViewGroup floatingThumbLayout;

    /**
     * Holds both the full and half top views. Setting visibility on each child decides which one
     * appears.
     */
    private ViewGroup floatingTopLayout;

    private ImageView halfBackButton;

    private Button fullHdButton;

    private ImageView fullSoundIcon;

    /**
     * 播放过程中通知显示布局
     */
    private NoticeView noticeView;

    /**
     * Obtained through StreamPopWindow.getInstance. Its item clicks go to qualityListener, and it
     * is dismissed whenever the bottom bar is hidden.
     */
    StreamPopWindow qualityPopup;

    /**
     * 调整进度条
     */
    private SeekBar pipSeekBar;

    /**
     * 全屏进度条
     */
    private SeekBar fullSeekBar;

    /**
     * 全屏底部控件
     */
    private View fullBottomView;

    /**
     * 非全屏底部控件
     */
    private View pipBottomView;

    /**
     * 全屏顶部
     */
    private View fullTopView;

    /**
     * 非全屏顶部
     */
    private View halfTopView;

    /**
     * Click target inside the thumb layout. onClick routes it to startPlayFromTips.
     */
    View tipsLayout;

    TextView tipsText;

    /**
     * 全屏播放按钮
     */
    private ImageView fullPlayButton;

    /**
     * 全屏暂停按钮
     */
    private ImageView fullPauseButton;

    /**
     * 全屏转换非全屏选择器按钮
     */
    private ImageView pipFullSelectorButton;

    /**
     * 全屏转非全屏按钮
     */
    private ImageView fullHalfSelectedButton;

    /**
     * 非全屏播放按钮
     */
    private ImageView pipPlayButton;

    /**
     * 非全屏暂停按钮
     */
    private ImageView pipPauseButton;

    /**
     * 缩略图
     */
    ImageView thumbImageView;

    /**
     * These three popups are dismissed together on every ACTION_UP in onTouch.
     */
    VolumePopupWindow volumePopup;

    GestureHintWindow gestureHintPopup;

    SeekPreviewWindow seekPreviewPopup;

    private ImageView fullBackButton;

    View pipBackground, fullBackground;

    /**
     * 播放等待
     */
    private LinearLayout loadingLayout;

    /**
     * 全屏标题文本
     */
    private TextView fullTitleText;

    /**
     * 全屏总时间文本
     */
    private TextView fullAllTimeText;

    /**
     * 全屏当前时间文本
     */
    private TextView fullTimeText;

    /**
     * 非全屏标题文本
     */
    private TextView halfTitleText;

    /**
     * Created in bindListeners from gestureListener. It receives every touch event that reaches
     * onTouch.
     */
    private GestureDetector gestureDetector;

    /**
     * 视频竖屏方向LayoutParams
     */
    private RelativeLayout.LayoutParams portraitLayoutParams;

    /**
     * 视频横屏方向LayoutParams
     */
    private RelativeLayout.LayoutParams landLayoutParams;

    /**
     * 监听网络切换广播类
     */
    private BroadcastReceiver connectivityReceiver;

    /**
     * Registered for ACTION_USER_PRESENT. It is registered and unregistered together with
     * connectivityReceiver.
     */
    private BroadcastReceiver unlockReceiver;

    /**
     * Optional. reportPlayerStat does nothing while it is null.
     */
    private VODPlayerStatListener statListener;

    NoticeClickListener noticeClickListener;

    /**
     * Message 0 is posted by startProgressUpdate and removed by stopProgressUpdate. Message 1 is
     * scheduled by showFloatingView after the vodplayer_floating_hide delay and cancelled by
     * hideFloatingView.
     */
    Handler progressHandler;

    /**
     * 进度条拖动监听
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * 通知视图点击监听
     */
    private View.OnClickListener noticeListener = new NoticeRetryClickListener(this);

    private View.OnClickListener rewindForwardListener = new RewindForwardClickListener(this);

    private View.OnClickListener qualityListener = new QualityClickListener(this);

    /**
     * Attached to seekPreviewPopup by notifySeekProgress when the preview is not already showing.
     */
    private PopupActionListener popupListener;

    private GestureDetector.OnGestureListener gestureListener;

    /**
     * Reused by every registerReceivers call for unlockReceiver.
     */
    private IntentFilter userPresentFilter;

    /**
     * 构造播放器
     * 
     * @param context 系统上下文
     * @param floatingEnabled 浮动按钮是否启用
     */
    public VODPlayer(Context context, boolean floatingEnabled) {
        // The handler and listener objects are built before initViews and the later calls.
        // hideFloatingView, at the end of this constructor, posts on progressHandler, and
        // bindListeners needs gestureListener.
        this.connectivityReceiver = new ConnectivityReceiver(this);
        this.unlockReceiver = new UnlockReceiver(this);
        this.userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        this.progressHandler = new PlayerHandler(this);
        this.seekBarListener = new SeekBarListener(this);

        this.popupListener = new PopupListener(this);
        this.gestureListener = new GestureListener(this);

        this.context = context;
        this.floatingEnabled = floatingEnabled;
        // initViews must run first because bindListeners and applyOrientation work on the views it
        // looks up.
        this.initViews();
        this.bindListeners();
        // A 16:9 ratio sizes the portrait video area from the screen's short side.
        // applyOrientation, on the next line, needs these params to exist.
        initLayoutParams(16, 9);
        applyOrientation();
        registerReceivers();
        // When floating UI is disabled, showMaskLayer sets floatingLayout back to VISIBLE after it
        // was hidden, and leaves noticeView untouched. The net result is a visible layer with
        // loading and bottom bar hidden.
        if (!isFloatingEnabled()) {
            floatingLayout.setVisibility(View.GONE);
            showMaskLayer();
            loadingLayout.setVisibility(View.GONE);
            floatingBottomLayout.setVisibility(View.GONE);
        }

        // Re-applies the core's current volume. This syncs the sound icon level and sets
        // savedVolume to the same value.
        setVolume(getVolume());
        // The player starts with both control bars hidden and no auto-hide message pending.
        hideFloatingView();
    }

    /**
     * 非全屏播放器界面
     * 
     * @return
     */
    private View createPipBottomView() {
        // Inflated without a parent. initViews adds it to floatingBottomLayout. The max of 100 is
        // provisional until updateSeekBars sets it to the duration.
        View bottomView = View.inflate(context, R.layout.layout_floating_bottom_vod_pip, null);
        pipPlayButton = (ImageView) bottomView.findViewById(R.id.iv_pip_play);
        pipPauseButton = (ImageView) bottomView.findViewById(R.id.iv_pip_pause);
        pipFullSelectorButton = (ImageView) bottomView.findViewById(R.id.iv_pip_full_seletor);
        pipSeekBar = (SeekBar) bottomView.findViewById(R.id.pip_seekbar);
        pipSeekBar.setMax(100);
        return bottomView;
    }

    /**
     * 全屏播放器界面
     * 
     * @return
     */
    private View createFullBottomView() {
        // Built the same way as the half-screen bar. This set also carries the time texts, the
        // quality button and the sound icon that other methods update.
        View bottomView = View.inflate(context, R.layout.layout_floating_bottom_vod_full, null);
        fullPlayButton = (ImageView) bottomView.findViewById(R.id.iv_full_play);
        fullPauseButton = (ImageView) bottomView.findViewById(R.id.iv_full_pause);
        fullHalfSelectedButton = (ImageView) bottomView.findViewById(R.id.iv_full_half_selected);
        fullSeekBar = (SeekBar) bottomView.findViewById(R.id.full_play_seekbar);
        fullTimeText = (TextView) bottomView.findViewById(R.id.full_play_time);
        fullAllTimeText = (TextView) bottomView.findViewById(R.id.full_play_alltime);
        fullHdButton = (Button) bottomView.findViewById(R.id.full_hd);
        fullSoundIcon = (ImageView) bottomView.findViewById(R.id.full_sound_icon);
        fullSeekBar.setMax(100);
        return bottomView;
    }

    private View createHalfTopView() {
        View topView = View.inflate(context, R.layout.layout_floating_top, null);
        halfBackButton = (ImageView) topView.findViewById(R.id.half_back);
        halfTitleText = (TextView) topView.findViewById(R.id.half_title);
        return topView;
    }

    private View createFullTopView() {
        View topView = View.inflate(context, R.layout.layout_floating_top_full, null);
        fullBackButton = (ImageView) topView.findViewById(R.id.full_back);
        fullTitleText = (TextView) topView.findViewById(R.id.full_title);
        return topView;
    }

    private void initViews() {
        // The core is created and initialized before createSurface because createSurface hands the
        // new SurfaceView to it.
        this.playerCore = new PlayController(context);
        this.playerCore.setEventListener(this);
        this.playerCore.initialize();
        createSurface();

        // This root is what getPlayerView and getPlayRootLayout return. The host must add it to
        // its own hierarchy.
        this.playerRootLayout =
                (RelativeLayout) View.inflate(context, R.layout.layout_player_view, null);
        this.playerViewLayout = (RelativeLayout) playerRootLayout.findViewById(R.id.layout_player_view);
        this.floatingLayout = (RelativeLayout) playerRootLayout.findViewById(R.id.layout_floating);
        this.noticeView = (NoticeView) playerRootLayout.findViewById(R.id.layout_notice);
        this.loadingLayout = (LinearLayout) playerRootLayout.findViewById(R.id.loadingLayout);
        this.floatingTopLayout = (RelativeLayout) playerRootLayout.findViewById(R.id.floating_top);

        fullTopView = createFullTopView();
        halfTopView = createHalfTopView();
        if (fullTopView != null) {
            // Both top views share this container, and visibility picks one.
            floatingTopLayout.addView(fullTopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (halfTopView != null) {
            floatingTopLayout.addView(halfTopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.floatingBottomLayout =
                (RelativeLayout) playerRootLayout.findViewById(R.id.floating_bottom);

        this.floatingThumbLayout =
                (RelativeLayout) playerRootLayout.findViewById(R.id.floating_thumb);

        // Both bottom bars share floatingBottomLayout, and the orientation-driven visibility calls
        // pick which one shows.
        fullBottomView = createFullBottomView();
        pipBottomView = createPipBottomView();
        if (fullBottomView != null) {
            floatingBottomLayout.addView(fullBottomView);
        }
        if (pipBottomView != null) {
            floatingBottomLayout.addView(pipBottomView);
        }

        // Popup windows come from their getInstance factories. bindListeners later attaches the
        // quality item listener.
        qualityPopup = StreamPopWindow.getInstance(context);
        volumePopup = VolumePopupWindow.getInstance(context);
        gestureHintPopup = GestureHintWindow.getInstance(context);
        seekPreviewPopup = SeekPreviewWindow.getInstance(context);
        imageLoader =
                new ImageLoader(Volley.newRequestQueue(context),
                        new ThumbImageCache(this));
        // Logo view for PlayerInfo. Only playVideo(VideoLists) adds it to playerViewLayout.
        networkImageView = new NetworkImageView(context);
        networkImageView.setClickable(false);
        // With null, the default view_thumb layout is inflated because no thumb layout exists yet.
        attachThumbView(null);
        // All four play and pause buttons stay disabled until hideLoadingLayout enables them.
        this.pipPauseButton.setEnabled(false);
        this.fullPauseButton.setEnabled(false);
        this.pipPlayButton.setEnabled(false);
        this.fullPlayButton.setEnabled(false);
    }

    /**
     * 绑定布局UI监听事件
     */
    private void bindListeners() {
        // Every control routes to this.onClick, which tells them apart by identity. fullSoundIcon
        // is null-checked because the full layout may not contain it.
        pipFullSelectorButton.setOnClickListener(this);
        fullHalfSelectedButton.setOnClickListener(this);
        fullHdButton.setOnClickListener(this);
        if (fullSoundIcon != null) {
            fullSoundIcon.setOnClickListener(this);
        }

        pipPlayButton.setOnClickListener(this);
        pipPauseButton.setOnClickListener(this);
        fullPlayButton.setOnClickListener(this);
        fullPauseButton.setOnClickListener(this);
        fullBackButton.setOnClickListener(this);
        // The floating layer gets only a touch listener. Taps and gestures reach gestureDetector
        // through onTouch.
        floatingLayout.setOnTouchListener(this);

        this.noticeView.setNoticeOnClickListener(noticeListener);
        gestureDetector = new GestureDetector(this.context, gestureListener);
        qualityPopup.setItemClickListener(qualityListener);
    }

    /**
     * 根据当前屏幕方向，布局UI
     */
    private void applyOrientation() {
        // Reads the actual configuration. changeOrientation, by contrast, stores the orientation
        // it is asked for.
        orientation = context.getResources().getConfiguration().orientation;

        // In portrait all four bars stay hidden. The half-screen bars appear only later through
        // showFloatingView.
        if (orientation == Orientation_portrait) {
            halfTopView.setVisibility(View.GONE);
            fullTopView.setVisibility(View.GONE);
            fullBottomView.setVisibility(View.GONE);
            pipBottomView.setVisibility(View.GONE);
            playerViewLayout.setLayoutParams(portraitLayoutParams);
            setFullScreenFlag(false);
        } else {
            // In landscape the full bars are shown immediately, but only when floating UI is
            // enabled.
            if (isFloatingEnabled()) {
                fullTopView.setVisibility(View.VISIBLE);
                fullBottomView.setVisibility(View.VISIBLE);
            }
            pipBottomView.setVisibility(View.GONE);
            halfTopView.setVisibility(View.GONE);
            playerViewLayout.setLayoutParams(landLayoutParams);
            setFullScreenFlag(true);
        }
    }

    /**
     * Guarded by connectivityReceiver, so a second call is a no-op once both fields are nulled. An
     * exception from either unregister is printed and leaves both fields set.
     */
    private void unregisterReceivers() {

        if (connectivityReceiver != null) {
            try {
                this.context.unregisterReceiver(connectivityReceiver);
                this.context.unregisterReceiver(unlockReceiver);
                connectivityReceiver = null;
                unlockReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册网络变化监听
     */
    private void registerReceivers() {
        // unregisterReceivers clears both fields, so they are built again here.
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(this);
            unlockReceiver = new UnlockReceiver(this);
        }
        // Receivers are rebuilt above when needed. Both are registered on every call, including
        // the one made from resumeVideo.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.context.registerReceiver(connectivityReceiver, intentFilter);
        this.context.registerReceiver(unlockReceiver, this.userPresentFilter);
    }

    /**
     * 隐藏loading界面
     */
    private void hideLoadingLayout() {
        // Mirrors showLoadingLayout. Hiding the spinner re-enables all four play and pause
        // buttons.
        Log.d("VODPlayer", "hideLoadingLayout");
        this.loadingLayout.setVisibility(View.GONE);
        this.pipPauseButton.setEnabled(true);
        this.fullPauseButton.setEnabled(true);
        this.pipPlayButton.setEnabled(true);
        this.fullPlayButton.setEnabled(true);
    }

    /**
     * 非全屏、全屏暂停按钮可见
     */
    private void showPauseButton() {
        // Play buttons are always hidden, but pause buttons are shown only with floating UI
        // enabled. With floating disabled, neither appears.
        Log.d("VODPlayer", "showPauseButton");
        this.fullPlayButton.setVisibility(View.GONE);
        this.pipPlayButton.setVisibility(View.GONE);
        if (isFloatingEnabled()) {
            this.fullPauseButton.setVisibility(View.VISIBLE);
            this.pipPauseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 非全屏、全屏播放按钮可见
     */
    private void showPlayButton() {
        Log.d("VODPlayer", "showPlayButton");
        this.pipPauseButton.setVisibility(View.GONE);
        this.fullPauseButton.setVisibility(View.GONE);

        if (isFloatingEnabled()) {
            this.pipPlayButton.setVisibility(View.VISIBLE);
            this.fullPlayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 播放视频
     */
    private void startPlayback() {
        // Passes null to the core's changeQuality, then labels the HD button with
        // playData.currQuailty. playData must be non-null by this point.
        Log.i("VODPlayer", "playVideo");
        if (playerCore != null) {
            playerCore.changeQuality(null);
        }
        showLoadingLayout();
        fullHdButton.setText(playData.currQuailty);
        playState = 5;
        // Progress polling restarts from here regardless of earlier stops.
        startProgressUpdate();

    }

    /**
     * 显示浮动控件按钮
     */
    final void showFloatingView() {
        Log.i("VODPlayer", "showFloatingView");

        // Removing message 1 before re-sending it restarts the auto-hide timer. Repeated taps
        // therefore extend how long the controls stay visible.
        this.progressHandler.removeMessages(1);
        this.progressHandler.sendEmptyMessageDelayed(1, this.context
                .getResources().getInteger(R.integer.vodplayer_floating_hide));
        // 更新标题和背景按钮
        updateTitleAndIcons();

        // 显示浮动底部
        showBottomFloating();
        showTopFloating();
    }

    /**
     * The orientation field, not the live configuration, chooses between the full and half top
     * views.
     */
    private void showTopFloating() {
        floatingTopLayout.setVisibility(View.VISIBLE);
        if (orientation == Orientation_land) {
            if (isFloatingEnabled()) {
                fullTopView.setVisibility(View.VISIBLE);
            }
            halfTopView.setVisibility(View.GONE);
        } else {
            fullTopView.setVisibility(View.GONE);
            if (isFloatingEnabled()) {
                halfTopView.setVisibility(View.VISIBLE);
            }

        }
    }

    private void showBottomFloating() {
        floatingBottomLayout.setVisibility(View.VISIBLE);
        if (orientation == Orientation_land) {
            if (isFloatingEnabled()) {
                fullBottomView.setVisibility(View.VISIBLE);
            }
            pipBottomView.setVisibility(View.GONE);
        } else {
            fullBottomView.setVisibility(View.GONE);
            if (isFloatingEnabled()) {
                pipBottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses an empty title when no playData exists. The sound icon level tracks the core's current
     * volume.
     */
    private void updateTitleAndIcons() {
        String videoName = (playData == null) ? "" : playData.mVideoName;

        setVideoName(videoName);

        fullSoundIcon.setImageLevel(playerCore.getVolume());
    }

    /**
     * The quality popup is dismissed with the bottom bar so it does not stay anchored to a hidden
     * button.
     */
    private void hideBottomFloating() {
        floatingBottomLayout.setVisibility(View.GONE);
        if (qualityPopup != null) {
            qualityPopup.dismiss();
        }
    }

    private void hideTopFloating() {

        floatingTopLayout.setVisibility(View.GONE);
    }

    final boolean isFloatingEnabled() {
        return floatingEnabled;
    }

    /**
     * Shows the floating layer. The notice view is hidden only when floating UI is enabled.
     */
    private void showMaskLayer() {
        this.floatingLayout.setVisibility(View.VISIBLE);
        if (isFloatingEnabled()) {
            this.noticeView.hide();
        }
    }

    /**
     * onClick uses this to toggle the controls: visible means hide, otherwise show.
     */
    final boolean isBottomVisible() {
        return this.floatingBottomLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 点击质量按钮处理
     */
    private void onQualityClick() {
        // Works as a toggle. The popup opens only when a quality set and a current quality are
        // known, and it is anchored below fullHdButton.
        if (qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        } else if (playData.qualitySet != null && playData.currQuailty != null
                && playerCore != null) {
            qualityPopup.show(fullHdButton, playData.currQuailty, playData.qualitySet, true);
        }
    }

    /**
     * A volume above 5 mutes. Otherwise the saved volume is restored. Example: at 30, the first
     * tap calls setVolume(0), which saves 30. A second tap sees 0 and restores 30. If the saved
     * value were 4, it would use 20 instead.
     */
    private void switchSound() {
        int volume = getVolume();
        Log.i("VODPlayer", "switchSound " + volume);
        if (volume > 5) {
            setVolume(0);
        } else {

            if (savedVolume <= 5) {
                savedVolume = 20;
            }

            setVolume(savedVolume);
        }
    }

    /**
     * 开始更新进度
     */
    private void startProgressUpdate() {
        // Removing before sending keeps a single message-0 chain, so repeated starts do not
        // multiply the update rate.
        progressHandler.removeMessages(0);
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * 结束进度更新
     */
    private void stopProgressUpdate() {
        progressHandler.removeMessages(0);
    }

    /**
     * The same surface is reused by every playVideo call, which re-adds it to playerViewLayout.
     */
    private void createSurface() {
        surfaceView = new SurfaceView(this.context, null);
        playerCore.setSurfaceView(surfaceView);
    }

    /**
     * 显示Loading界面
     */
    protected void showLoadingLayout() {
        // Disabling the buttons prevents play or pause clicks while the core is loading.
        Log.d("VODPlayer", "showLoadingLayout");
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.pipPauseButton.setEnabled(false);
        this.fullPauseButton.setEnabled(false);
        this.pipPlayButton.setEnabled(false);
        this.fullPlayButton.setEnabled(false);
    }

    /**
     * 隐藏浮动按钮的UI
     */
    protected void hideFloatingView() {
        Log.i("VODPlayer", "hideFloatingView");
        this.progressHandler.removeMessages(1);

        // 隐藏头部和尾部
        hideBottomFloating();
        hideTopFloating();
    }

    /**
     * 修改布局方向
     * 
     * @param orientation
     */
    public void changeOrientation(int orientation) {
        // All four bars are hidden first. FloatingHideTask runs 400 ms later, after the layout has
        // switched.
        pipBottomView.setVisibility(View.GONE);
        halfTopView.setVisibility(View.GONE);
        fullTopView.setVisibility(View.GONE);
        fullBottomView.setVisibility(View.GONE);
        switch (orientation) {

            case Orientation_land:
                Log.d("VODPlayer", "changeOrientation land width:" + landLayoutParams.width
                        + ",height:" + landLayoutParams.height);
                playerViewLayout.setLayoutParams(landLayoutParams);
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreenFlag(true);
                break;
            case Orientation_portrait:
                Log.d("VODPlayer", "changeOrientation portrait width:" + portraitLayoutParams.width
                        + ",height:" + portraitLayoutParams.height);
                playerViewLayout.setLayoutParams(portraitLayoutParams);
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setFullScreenFlag(false);
                break;
            default:
                break;
        }
        // Stored even for values the switch ignores. adjustCoverSize reads it on the next lines.
        this.orientation = orientation;
        // 在全屏和非全屏切换时，延迟处理浮动控件
        floatingBottomLayout.postDelayed(new FloatingHideTask(this), 400L);
        // 调整LOGO大小
        adjustCoverSize();
    }

    /**
     * 根据当前UI初始化在布局方向
     */
    public void changeOrientationOnFull(int orientation) {
        // Changes only the video area's layout params. It does not request an orientation, set the
        // fullscreen flag or change bar visibility.
        switch (orientation) {
            case Orientation_land:
                playerViewLayout.setLayoutParams(landLayoutParams);
                break;
            case Orientation_portrait:
                playerViewLayout.setLayoutParams(portraitLayoutParams);
                break;
            default:
                break;
        }
    }

    /**
     * 切换视频分辨率
     * 
     * @param quality
     */
    public void changeQuality(String quality) {
        // Does nothing when the requested quality equals the current one. A null current quality
        // always proceeds, and playState becomes videostate_play.
        if (playData.currQuailty == null || !playData.currQuailty.equals(quality)) {
            Log.i("VODPlayer", "playVideo quality " + quality);
            if (playerCore != null) {
                playerCore.changeQuality(quality);
            }
            showLoadingLayout();
            fullHdButton.setText(quality);
            playState = videostate_play;
        }
    }

    /**
     * 销毁一个视频文件的播放
     */
    public void destroyVideo() {
        // Receivers are unregistered only when a core exists. playState becomes videostate_none,
        // so canSeek then refuses seeks.
        if (playerCore != null) {
            playerCore.destroy();
            unregisterReceivers();
            playState = videostate_none;
        }
        if (qualityPopup.isShowing()) {
            qualityPopup.dismiss();
        }
        showMaskLayer();
    }

    /**
     * 快进
     * 
     * @param timeMs
     */
    public void forward(int timeMs) {
        // Relies on seekTo to clamp. Example: at 55000 ms, forward(20000) with a 60000 ms duration
        // ends at 60000.
        if (canSeek()) {
            seekTo(getCurrentPosition() + timeMs);
        }
    }

    /**
     * 获取网络缓冲的百分比
     * 
     * @return
     */
    public int getBufferPercentage() {
        return playerCore.getBufferPercentage();
    }

    /**
     * 获取当前播放时间
     * 
     * @return
     */
    public int getCurrentPosition() {
        // The core's long position is narrowed to int here and in every caller.
        return (int) playerCore.getCurrentPosition();
    }

    /**
     * 获取播放对象
     * 
     * @return
     */
    public PlayData getPlayData() {
        return playData;
    }

    /**
     * 获取播放器布局视图
     * 
     * @return
     */
    public ViewGroup getPlayRootLayout() {
        return playerRootLayout;
    }

    /**
     * 获取播放器布局视图
     * 
     * @return
     */
    public View getPlayerView() {
        // playerRootLayout is assigned in the constructor, so this throws only if initialization
        // failed.
        if (playerRootLayout == null) {
            throw new RuntimeException("playerview is not init");
        }
        return playerRootLayout;

    }

    /**
     * 获取播放总时长
     * 
     * @return
     */
    public long getTotalDuration() {
        return this.playerCore.getDuration();
    }

    /**
     * 获取当前音量
     * 
     * @return
     */
    public int getVolume() {
        return this.playerCore.getVolume();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        // Each branch matches the clicked view by reference against the fields set up in initViews
        // and attachThumbView.
        Log.i("VODPlayer", "onClickview " + view);
        if (view == tipsLayout) {
            startPlayFromTips();
        } else if (view == fullHdButton) {
            onQualityClick();
        } else if (view == fullSoundIcon) {
            switchSound();
        } else if (view == this.fullHalfSelectedButton) {
            changeOrientation(Orientation_portrait);
        } else if (view == this.pipFullSelectorButton) {
            changeOrientation(Orientation_land);
        } else if (view == this.fullBackButton) {
            changeOrientation(Orientation_portrait);
        } else if ((view == this.fullPauseButton) || (view == this.pipPauseButton)) {
            pauseVideo();

        } else if ((view == this.fullPlayButton) || (view == this.pipPlayButton)) {
            // Play-button logic: none or stop restarts through startPlayback, pause resumes, and
            // any other state, including 5 and play, goes to startPlayVideo.
            if ((playState == videostate_none) || (playState == videostate_stop)) {
                startPlayback();
            } else if (playState == videostate_pause) {
                resumeVideo();
            } else {
                startPlayVideo();
            }
        } else if (view == this.floatingLayout) {
            if (isBottomVisible()) {
                hideFloatingView();
            } else {
                showFloatingView();
            }
        } else {
            Log.e("VODPlayer", "nothing todo");
        }
    }

    /**
     * Dispatch table for core events. Types not listed, such as 9, are ignored.
     */
    @Override
    public void onEvent(int eventType, Object... args) {
        Log.i("VODPlayer", "onEvent " + eventType);

        switch (eventType) {
            case 0:
            case 1:
            case 6:
            case 8:
                // 错误参数的首项为事件类型
                onPlayError(new Object[]{Integer.valueOf(eventType), args});
                break;
            // Type 2 shows loading. Type 3 hides it before onPlayStart, which hides it again.
            case 2:
                reportPlayerStat(3, 0);
                showLoadingLayout();
                break;
            case 3:
                hideLoadingLayout();
                reportPlayerStat(4, 0);
                onPlayStart();
                break;
            case 4:
                onAuthResult(eventType, args);
                break;
            case 5:
                onSeekFinished();
                break;
            case 7:
                onPlayComplete();
                break;
            case 10:
                onPlayStart();
                break;
            default:
                break;
        }
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Log.i("VODPlayer", "onTouch " + view);
        // On every finger-up the three popups close, and a queued seek is committed only when
        // touchState is 1. The event always goes on to gestureDetector, whose result decides
        // consumption.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            gestureHintPopup.dismiss();
            volumePopup.dismiss();
            seekPreviewPopup.dismiss();

            if (touchState == 1) {
                if (pendingSeek >= 0) {
                    seekTo(pendingSeek);
                }
                pendingSeek = -1;
            }
            touchState = 0;

        }
        return gestureDetector.onTouchEvent(motionEvent);
    }
    
    /**
     * 暂停播放
     */
    public void pauseVideo() {
        // Receivers are unregistered and progress stops even when no core exists. resumeVideo
        // reverses both.
        if (playerCore != null) {
            playerCore.pause();
            showPlayButton();
            playState = videostate_pause;
            showPlayButton();
        }
        unregisterReceivers();
        stopProgressUpdate();
        reportPlayerStat(8, 0);
    }
    
    /**
     * 播放视频
     * 
     * @param cid： 频道ID
     * @param vid： 视频ID
     * @param mVideoName： 视频名称
     */
    public void playVideo(String cid, String vid, String mVideoName) {
        // Unlike the VideoLists overload, this one skips the SDK authorization check and does not
        // add the logo view. A new PlayData replaces the old one, and results arrive through
        // onEvent.
        showMaskLayer();
        this.playerViewLayout.removeAllViews();
        this.playerViewLayout.addView(surfaceView);

        this.playData = new PlayData();
        this.playData.cid = cid;
        this.playData.vid = vid;
        this.playData.mVideoName = mVideoName;

        this.playerCore.setPlayData(this.playData);
        reportPlayerStat(1, 0);
        this.playerCore.start();

    }

    /**
     * 播放视频
     * 
     * @param videoListMsg
     */
    public boolean playVideo(VideoLists videoListMsg) {
        // Without VOD authorization, a notice with code 0 is shown and playData is left untouched.
        if (!AppAuthorize.isSDKAuth(ESDKAbility.ABILITY_VOD)) {
            showNotice(0, "播放器SDK未获得使用授权", true);
            return false;
        } else {
            showMaskLayer();
            this.playerViewLayout.removeAllViews();
            this.playerViewLayout.addView(surfaceView);
            // Added after the surface, so the logo draws above the video in the RelativeLayout.
            this.playerViewLayout.addView(networkImageView);

            this.playData = new PlayData();
            this.playData.setVideoLists(videoListMsg);
            this.playData.mVideoName = videoListMsg.VideoName;

            this.playerCore.setPlayData(this.playData);
            reportPlayerStat(1, 0);
            this.playerCore.start();
            return true;
        }
    }

    /**
     * 恢复播放
     */
    public void resumeVideo() {
        // Re-registers the receivers that pauseVideo dropped and restarts progress polling.
        if (playerCore != null) {
            this.playerCore.resume();
            showPauseButton();
            playState = videostate_play;
            showPauseButton();
        }
        this.registerReceivers();
        startProgressUpdate();
        reportPlayerStat(6, 0);
    }

    /**
     * 快退
     * 
     * @param timeMs
     */
    public void rewind(int timeMs) {
        // Example: at 5000 ms, rewind(20000) asks for -15000, which seekTo clamps to 0.
        if (canSeek()) {
            seekTo(getCurrentPosition() - timeMs);
        }
    }

    /**
     * 跳转
     * 
     * @param position
     */
    public void seekTo(int position) {
        // Clamps the target to 0..duration. A duration of 0 or less applies only the lower bound.
        // Example: a duration of 60000 and a request of 75000 gives 60000.
        if (canSeek() && this.playerCore != null) {
            Log.i("VODPlayer", "seekto " + ContentUtils.formatDurTime(position));

            long duration = playerCore.getDuration();
            if (position < 0) position = 0;
            if (duration > 0 && position > duration) position = (int) duration;
            // The progress value is in the same units as the max set by updateSeekBars, which is
            // the duration.
            if (fullSeekBar != null) {
                fullSeekBar.setProgress(position);
                showCurrentTime(position);
            }
            // Pausing also unregisters receivers and stops progress. onSeekFinished later calls
            // resumeVideo to undo this.
            if (playState == videostate_play) {
                pauseVideo();
            }
            playerCore.seekTo(position);
            seekPending = true;
            updateTitleAndIcons();
            // 显示加载中
            showLoadingLayout();
        }
    }

    /**
     * 设置事件处理类
     * 
     * @param noticeClickListener
     */
    public void setNoticeClickListener(NoticeClickListener noticeClickListener) {
        this.noticeClickListener = noticeClickListener;
    }

    /**
     * 设置封面图
     * 
     * @param bitmap
     */
    public void setThumb(Bitmap bitmap, String thumb) {
        // A bitmap takes priority. A URL is used only when the thumb view is a NetworkImageView;
        // otherwise nothing changes.
        if (bitmap != null) {
            this.thumbImageView.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(thumb) && thumbImageView instanceof NetworkImageView) {
            ((NetworkImageView) thumbImageView).setImageUrl(thumb, imageLoader);
        }
    }

    /**
     * 通过该接口，设置封面图片和播放控件
     * 
     * @param thumbLayout
     */
    public void setThumbLayout(ViewGroup thumbLayout) {

        // A null layout is ignored, so the current thumb layout stays in place.
        if (thumbLayout != null) {
            attachThumbView(thumbLayout);
        }

    }

    /**
     * 设置音量
     * 
     * @param vol
     */
    public void setVolume(int vol) {
        // Captures the old volume before changing it. switchSound depends on this to unmute to the
        // previous level.
        savedVolume = getVolume();
        this.playerCore.setVolume(vol);
        if (fullSoundIcon != null) {
            fullSoundIcon.setImageLevel(vol);
        }
    }

    /**
     * 设置播放监听
     * 
     * @param statListener
     */
    public void setmStatListener(VODPlayerStatListener statListener) {
        this.statListener = statListener;
    }

    /**
     * 调整LOGO大小
     */
    private void adjustCoverSize() {
        // Skipped when the logo has no layout params. Sizes and margins are raw pixels: 100 with
        // margin 20 in portrait, 200 with margin 40 in landscape.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) networkImageView.getLayoutParams();
        if (layoutParams != null) {
            switch (this.orientation) {
                case Orientation_portrait:
                    layoutParams.width = 100;
                    layoutParams.height = 100;
                    layoutParams.setMargins(20, 20, 20, 20);
                    break;
                case Orientation_land:
                    layoutParams.width = 200;
                    layoutParams.height = 200;
                    layoutParams.setMargins(40, 40, 40, 40);
                    break;
                default:
                    break;
            }
            networkImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * A supplied layout replaces the current one. Null keeps it, or inflates view_thumb only once.
     * The layout must contain imgThumb, layoutConfigTips and txtVwConfigTips.
     */
    private void attachThumbView(ViewGroup thumbLayout) {
        if (thumbLayout != null) {
            this.thumbLayout = thumbLayout;
        } else {
            if (this.thumbLayout == null) {
                this.thumbLayout =
                        (ViewGroup) View.inflate(context, R.layout.view_thumb, null);
            }

        }

        thumbImageView = (ImageView) this.thumbLayout.findViewById(R.id.imgThumb);
        tipsLayout = this.thumbLayout.findViewById(R.id.layoutConfigTips);
        tipsText = (TextView) this.thumbLayout.findViewById(R.id.txtVwConfigTips);
        tipsLayout.setOnClickListener(this);
        // Clearing first ensures only the current thumb layout is shown.
        floatingThumbLayout.removeAllViews();
        floatingThumbLayout.addView(this.thumbLayout);
    }

    /**
     * 判断是否可以跳转，快进，快退等
     * 
     * @return
     */
    private boolean canSeek() {
        // Any state except none and stop allows seeking, including pause and 5.
        boolean bRet = (playState != videostate_none) && (playState != videostate_stop);
        if (!bRet) {
            Log.i("VODPlayer", "can not seek state = " + playState);
        }
        return bRet;
    }

    /**
     * 处理自动播放
     */
    private void handleAutoPlay() {
        // 校验是否需要显示缩略图
        if (playData.getVideoList().isAutoLoadThumb) {
            // playData must carry a video list here. The thumbnail comes from the current video's
            // bitmap or URL.
            setThumb(playData.currVideo.thumbBitmap, playData.currVideo.thumb);
        }
        // 校验是否需要自动播放
        if (playData.getVideoList().isAutoPlay) {

            // 校验当前网络是否为WIfi
            if (NetWorkUtils.isWifi(this.context)) {
                // Plays at once only with auto-play enabled on Wi-Fi. Off Wi-Fi, a tip is shown
                // whose text depends on isOnlyWifiPlay, and a tap on it goes through
                // startPlayFromTips.
                startPlayVideo();
            } else {
                if (playData.getVideoList().isOnlyWifiPlay) {
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsText.setText(R.string.player_tips_use_none_wifi);
                } else {
                    tipsLayout.setVisibility(View.VISIBLE);
                    tipsText.setText(R.string.player_tips_use_none_wifi_w);
                }

            }
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsText.setText(R.string.player_tips_disable_auto_play);
        }
    }

    private void startPlayFromTips() {
        // The tip is hidden, and every branch below then calls startPlayVideo.
        tipsLayout.setVisibility(View.GONE);
        if (playData.getVideoList().isAutoPlay) {
            if (playData.getVideoList().isOnlyWifiPlay) {
                startPlayVideo();
            } else {
                startPlayVideo();
               
            }
        } else {
            startPlayVideo();
        }
    }

    /**
     * 播放启动
     */
    public void startPlayVideo() {
        // Starts through the core, then resets the displayed time and both seek bars to 0. The
        // duration shown is whatever the core reports at this moment.
        startPlayback();
        showPauseButton();
        showDuration((int) getTotalDuration());
        showCurrentTime(0);
        this.fullSeekBar.setProgress(0);
        this.pipSeekBar.setProgress(0);
        this.fullHdButton.setText(playData.currQuailty);
    }

    /**
     * 播放停止
     */
    public void stopVideo() {
        Log.i("VODPlayer", "stopVideo");
        // Unlike pauseVideo, stopping leaves the receivers registered.
        if (playerCore != null) {
            playerCore.stop();
            showPlayButton();
            playState = videostate_stop;
        }
        stopProgressUpdate();
        reportPlayerStat(7, 0);
    }

    private void onAuthResult(int eventType, Object... args) {
        Log.i("VODPlayer", "onAuthCompleted");

        // args[0] is parsed from its string form. A non-numeric value throws
        // NumberFormatException.
        int code = Integer.parseInt(args[0].toString());
        if (code == 0) {
            Log.d("VODPlayer", "鉴权成功" + (playData.getVideoList().isAutoPlay ? "调用播放" : "等待调用播放"));
            // 隐藏loading
            hideLoadingLayout();
            handleAutoPlay();
            reportPlayerStat(2, 0);
        } else {
            Log.d("VODPlayer", "鉴权失败了");
        }

        // Reported after both outcomes, including success.
        reportPlayerStat(-1, 0);
    }

    /**
     * 获取屏幕尺寸
     */
    private void readScreenSize(Context context) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    /**
     * 重新启动播放
     */
    final void restartPlay() {
        // Does nothing before any playVideo call has created playData.
        if (playData != null) {
            showMaskLayer();
            startPlayback();
        }
    }

    private void onPlayComplete() {
        Log.i("VODPlayer", "onPlayComplete");
        // After stopping, the display is rewound to 0 while the total duration stays shown.
        stopVideo();
        showDuration((int) getTotalDuration());
        showCurrentTime(0);
        this.fullSeekBar.setProgress(0);
        this.pipSeekBar.setProgress(0);
        reportPlayerStat(10, 0);
    }

    private void onPlayError(Object... args) {
        Log.i("VODPlayer", "onPlayError");
        hideLoadingLayout();
        Toast.makeText(context, "播放失败...", Toast.LENGTH_SHORT).show();
        // args[0] is the event type packed by onEvent, not the core's original arguments.
        int code = Integer.parseInt(args[0].toString());
        showNotice(code, null, true);
        reportPlayerStat(-1, code);
    }

    private void onSeekFinished() {
        Log.i("VODPlayer", "OnSeekFinished");
        startProgressUpdate();
        // resumeVideo also starts progress updates. The removeMessages in startProgressUpdate
        // keeps this to one chain.
        resumeVideo();

        seekPending = false;
        reportPlayerStat(9, 0);
    }

    /**
     * 播放基础数据处理
     */
    private void onPlayStart() {
        Log.i("VODPlayer", "onPlayStart");
        showPauseButton();
        if (thumbLayout != null) {
            // The cover is hidden once frames play, on both the user-supplied and the default
            // thumb layout.
            thumbLayout.setVisibility(View.GONE);
        }
        // 如果正在处理拖动，不更新进度
        if (!seekPending) {
            // The seek bar max becomes the duration, so later progress values are in the same
            // units as seekTo positions.
            updateSeekBars((int) playerCore.getDuration(), (int) playerCore.getCurrentPosition(), 0);
            startProgressUpdate();
        }
        hideLoadingLayout();

        // Requires playData with a video list, so the core must have started from a PlayData
        // carrying one.
        showPlayerInfo(playData.getVideoList().playerInfo);

        reportPlayerStat(5, 0);
    }

    /**
     * 设置显示总时长
     * 
     * @param duration
     */
    final void showDuration(int duration) {
        // Negative durations are ignored, leaving the previous text.
        if (duration >= 0) {
            String allTimeString = ContentUtils.formatDurTime(duration);
            this.fullAllTimeText.setText(allTimeString);
        }
    }

    /**
     * 初始化横竖屏视图参数
     * 
     * @param width
     * @param height
     *
     */
    private void initLayoutParams(int width, int height) {
        // 读取屏幕大小
        readScreenSize(context);
        // Normalizes so the local screenWidth is the short side in either orientation. Example:
        // 1920x1080 gives 1080 and 1920. Portrait becomes 1080 x 1080*9/16 = 607 with integer
        // division, and landscape becomes 1920x1080.
        int screenWidth, screenHeight;
        if ((this.screenWidth) >= (this.screenHeight)) {
            screenWidth = this.screenHeight;
            screenHeight = this.screenWidth;
        } else {
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;
        }
        Log.d("VODPlayer", "screen width:" + screenHeight + ",height:" + screenWidth);
        // 初始化竖屏视图
        this.portraitLayoutParams =
                new RelativeLayout.LayoutParams(screenWidth, screenWidth * height / width);
        portraitLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Log.d("VODPlayer", "initLayout portrait width:" + portraitLayoutParams.width + ",height:"
                + portraitLayoutParams.height);
        // 初始化横屏视图
        this.landLayoutParams = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
        landLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Log.d("VODPlayer", "initLayout land width:" + landLayoutParams.width + ",height:"
                + landLayoutParams.height);
    }

    /**
     * 更新进度条
     * 
     * @param max
     * @param progress
     * @param secondaryProgress
     */
    final void updateSeekBars(int max, int progress, int secondaryProgress) {
        // The seek listener is attached here, not in bindListeners, so the bars report drags only
        // after the first update.
        if (this.fullSeekBar != null) {
            this.fullSeekBar.setMax(max);
            this.fullSeekBar.setProgress(progress);
            this.fullSeekBar.setSecondaryProgress(secondaryProgress);
            this.fullSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        }
        if (this.pipSeekBar != null) {
            this.pipSeekBar.setMax(max);
            this.pipSeekBar.setProgress(progress);
            this.pipSeekBar.setSecondaryProgress(secondaryProgress);
            this.pipSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        }
    }

    /**
     * Only the full-screen time text exists, so the half-screen bar shows no clock.
     */
    final void showCurrentTime(int position) {
        if (position >= 0) {
            String allTimeString = ContentUtils.formatDurTime(position);
            this.fullTimeText.setText(allTimeString);
        }
    }

    final void hideSeekPreview() {
        seekPreviewPopup.dismiss();
    }

    final void notifySeekProgress(SeekBar seekBar) {
        // The listener is set only when the popup is not yet showing. Every call updates the
        // preview progress.
        if (!seekPreviewPopup.isShowing()) {
            seekPreviewPopup.setActionListener(popupListener);
        }
        seekPreviewPopup.updateProgress(seekBar.getProgress());
    }

    private void setFullScreenFlag(boolean val) {
        // The mask restricts the change to FLAG_FULLSCREEN. Passing 0 clears that flag alone. A
        // non-Activity context is caught and logged.
        try {
            ((Activity) playerRootLayout.getContext()).getWindow().setFlags(val ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("VODPlayer", "setWindownFullScreenFlag error");
        }
    }

    private void showPlayerInfo(PlayerInfo playerInfo) {
        // Null info clears the logo. Otherwise a 100x100 box is placed in a corner chosen by
        // position 0 to 3; any other value adds no alignment rule.
        if (playerInfo == null) {
            networkImageView.setImageDrawable(null);
        } else {
            // 设置坐标
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(100, 100);
            switch (playerInfo.position) {
                case 0:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case 1:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                case 2:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case 3:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                default:
                    break;
            }
            networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            networkImageView.setLayoutParams(layoutParams);

            if (TextUtils.isEmpty(playerInfo.logo_url)) {
                networkImageView.setImageDrawable(null);
            } else {
                // The logo load is posted 100 ms later through LogoLoadTask. An empty URL clears
                // the image instead.
                networkImageView.postDelayed(new LogoLoadTask(this, playerInfo), 100L);

            }

            // Overrides the 100x100 box with the orientation-specific size while keeping the
            // corner rules.
            adjustCoverSize();
        }

    }

    final void handleNotice(boolean val, String msg) {
    }

    private void setVideoName(String videoName) {
        // Only fullTitleText is null-checked. halfTitleText is assumed present whenever it is.
        if (fullTitleText != null) {
            this.fullTitleText.setText(videoName);
            this.halfTitleText.setText(videoName);
        }
    }

    // 上报数据
    private void reportPlayerStat(int what, int errCode) {
        // The what and errCode values pass straight to the listener. Codes used here include -1
        // through 10.
        if (statListener != null) {
            statListener.onPlayerStat(what, errCode);
        }
    }

    public void showNotice(int errorCode, String msg, boolean showReplay) {
        // Hides the controls and loading view. The error view appears only with floating UI
        // enabled, so with it disabled nothing is shown.
        this.floatingLayout.setVisibility(View.GONE);
        hideLoadingLayout();
        if (isFloatingEnabled()) {
            this.noticeView.showError(errorCode, msg, showReplay);
        }
    }

}
