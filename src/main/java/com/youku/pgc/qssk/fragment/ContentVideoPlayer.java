/*
 * Fragment that embeds a video player and resolves what to play for one community video.
 * updateVideoInfo records the video, registers ready-made play data for uploaded videos, and
 * schedules startPlay 600 ms later. For uploads, startPlay posts a success message at once; for
 * other sources it asks PlayerUtils to fetch a play URL. Both paths end in playHandler, which
 * plays the list or shows a notice for each failure code. The player is created in
 * onActivityCreated and released and cleared in onDestroyView, and the handler ignores messages
 * once it is null.
 */
package com.youku.pgc.qssk.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnelia.sdk.opentools.player.NoticeClickListener;
import com.belnelia.sdk.opentools.player.VODPlayer;
import com.belnelia.sdk.opentools.player.entity.Video;
import com.belnelia.sdk.opentools.player.entity.VideoLists;
import com.youku.framework.base.activity.BaseFragment;
import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.NetWorkUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityVideoDto;
import com.youku.pgc.events.VideoInfoEvent;
import com.youku.pgc.qssk.media.playurl.PlayData;
import com.youku.pgc.qssk.media.playurl.PlayerUtils;
import com.youku.pgc.qssk.user.User;

import de.greenrobot.event.EventBus;

public class ContentVideoPlayer extends BaseFragment {

    /**
     * Inflated container that the player's view is added to and whose message queue runs the
     * delayed start.
     */
    private ViewGroup mRootView;

    /**
     * Set by updateVideoInfo; startPlay and the success branch of the handler read it, so it must
     * be set before either runs.
     */
    private CommunityVideoDto mCmmVideoDto;
    private VODPlayer vodPlayer;

    private boolean bIsFirstUpdate = true;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = (ViewGroup) inflater.inflate(R.layout.content_video_player, container, false);
        return mRootView;
    }

    private void initView() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("ContentVideoPlayer", "onActivityCreated");
        // Guards against building a second player if onActivityCreated runs again while the old
        // one is still held.
        if (vodPlayer == null) {
            vodPlayer = new VODPlayer(getActivity(), true);
            mRootView.addView(vodPlayer.getPlayerView());

            vodPlayer.getPlayerView().findViewById(R.id.half_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            vodPlayer.setNoticeClickListener(new NoticeClickListener() {
                @Override
                public boolean onClick(View view) {
                    boolean bIsHandle = false;
                    // The tag must be an Integer. A notice whose tag is 100 or more is treated as
                    // retryable and restarts playback; any other is reported unhandled, so the
                    // player deals with it.
                    if ((Integer) view.getTag() >= 100) {
                        startPlay();
                        bIsHandle = true;
                    }
                    return bIsHandle;
                }
            });
        }
        // Arguments are applied after the player exists, because updateVideoInfo's delayed start
        // may use it.
        parseArguments();
    }

    public static ContentVideoPlayer getInstance(CommunityVideoDto videoDto) {
        ContentVideoPlayer fragment = new ContentVideoPlayer();
        if (videoDto != null) {
            Bundle bundle = new Bundle();
            bundle.putString("video", videoDto.toJsonObject().toString());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void parseArguments() {
        Bundle        bundle = getArguments();
        if (bundle != null && bundle.containsKey("video")) {
            updateVideoInfo(CommunityVideoDto.getInstance(JSONUtils.stringToJSONObject(bundle.getString("video"), null)));

        }
    }

    private String mVideoId;
    public void updateVideoInfo(CommunityVideoDto videoDto) {
        // A null DTO changes nothing and schedules no playback.
        if (videoDto != null) {
            mCmmVideoDto = videoDto;
            // Both branches use video_url as mVideoId, the key for PlayerUtils play data and for
            // matching handler replies.
            switch (mCmmVideoDto.videoSrc) {
                case USER_UPLOAD:
                    mVideoId = mCmmVideoDto.video_url;

                    Video video = new Video();
                    video.url = mCmmVideoDto.video_url;
                    video.quality = "标清";
                    video.thumb = mCmmVideoDto.thumb;
                    video.duration = mCmmVideoDto.duration;
                    VideoLists videoLists = new VideoLists();
                    videoLists.VideoName = mCmmVideoDto.title;
                    videoLists.isAutoLoadThumb = true;
                    // Whether playback starts on its own follows the user's saved setting.
                    videoLists.isAutoPlay = User.getAutoPlayVideoEnable();
                    videoLists.addVideo(video);

                    PlayData playData = new PlayData();
                    playData.setVideoLists(videoLists);
                    playData.setVid(mVideoId);
                    // Registered under mVideoId so the success branch of playHandler can fetch
                    // this same list with getPlayData.
                    PlayerUtils.addPlayData(playData);

                    break;
                default:
                    mVideoId = mCmmVideoDto.video_url;
                    break;
            }
                // Each call schedules one startPlay 600 ms later. Two quick calls start playback
                // twice, both with the latest mVideoId, since it is read when the runnable runs.
                mRootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startPlay();
                    }
                }, 600);
        }
    }

    @SuppressLint("HandlerLeak")
    protected Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {

            // A reply or delayed start that arrives after the view and its player are gone is
            // dropped. The reply's obj must equal the current mVideoId. A reply for any other id
            // shows the error notice instead of playing.
            if (vodPlayer == null) {
                return;
            }
            if (msg.obj == null || !(msg.obj instanceof String) || !msg.obj.equals(mVideoId)) {
                vodPlayer.showNotice(100, getString(R.string.play_video_error), true);
                return ;
            }

            // Message codes not listed here are ignored.
            switch (msg.what) {
                case PlayerUtils.PLAY_INIT_ERROR_UPLAYER:
                    vodPlayer.showNotice(100, getString(R.string.play_video_error), true);
                    break;
                // 播放url获取成功！
                case PlayerUtils.PLAY_URL_FETCH_SUCCESS_UPLAYER:
                    // Each successful fetch switches the player to portrait before playing.
                    vodPlayer.changeOrientation(VODPlayer.Orientation_portrait);
                    VideoLists videoLists = PlayerUtils.getPlayData(mVideoId).getVideoLists();
                    // The registered list's name is overwritten with the current title before
                    // playing.
                    videoLists.VideoName = mCmmVideoDto.title;
                    vodPlayer.playVideo(videoLists);
                    VideoInfoEvent videoInfoEvent = new VideoInfoEvent();
                    videoInfoEvent.videoId = mVideoId;
                    // Posted on the default EventBus so subscribers learn which video id is now
                    // playing.
                    EventBus.getDefault().post(videoInfoEvent);
                    break;
                case PlayerUtils.PLAY_URL_FETCH_FAILURE_UPLAYER:

                    // A missing FLASH_PLAY_MODE reads as 0, so only an explicit 1 on API levels
                    // below 14 gives the flash notice.
                    if (msg.getData().getInt(PlayerUtils.FLASH_PLAY_MODE) == 1 &&
                            Build.VERSION.SDK_INT < 14) {
                        // 当前播放模式为：flash播放视频，但当前手机版本过低，不支持flash播放
                        ToastUtils.show(R.string.tips_no_flash);

                        vodPlayer.showNotice(100, getString(R.string.tips_no_flash), true);

                    } else {
                        ToastUtils.show(R.string.play_url_fetch_failure);
                        vodPlayer.showNotice(100, getString(R.string.play_url_fetch_failure), true);
                    }
                    break;

                case PlayerUtils.PLAY_CODE_ERROR_UPLAYER:
                    if (msg.getData() != null) {
                        // A missing URL_CODE reads as 0 and goes to whichever case matches 0, or
                        // else the default error notice.
                        switch (msg.getData().getInt(PlayerUtils.URL_CODE)) {
                            // 版权
                            case PlayerUtils.LIMIT_COPYRIGHT_CODE:
                                ToastUtils.show(getString(R.string.play_limit_copyright_code));
                                vodPlayer.showNotice(100, getString(R.string.play_limit_copyright_code), true);
                                break;
                            // 海外
                            case PlayerUtils.LIMIT_OVERSEA_CODE:
                                ToastUtils.show(getString(R.string.play_limit_oversea_code));
                                vodPlayer.showNotice(100, getString(R.string.play_limit_oversea_code), true);
                                break;
                            // 密码
                            case PlayerUtils.LIMIT_PASSWORD_CODE:
                                ToastUtils.show(getString(R.string.play_limit_password_code));
                                vodPlayer.showNotice(100, getString(R.string.play_limit_password_code), true);
                                break;
                            // Non-existing and unreviewed videos get a notice without a toast.
                            case PlayerUtils.NONE_EXIST_CODE:
                                vodPlayer.showNotice(100, getString(R.string.play_video_none_exist), true);
                                break;
                            case PlayerUtils.NONE_REVIEW_CODE:
                                vodPlayer.showNotice(100, getString(R.string.play_video_none_review), true);
                                break;
                            case PlayerUtils.LIMIT_ONLY_FRIEND_CODE: // 对朋友
                                ToastUtils.show(getString(R.string.play_limit_only_friend_code));
                                vodPlayer.showNotice(100, getString(R.string.play_limit_only_friend_code), true);
                                break;
                            default: // 播放错误
                                vodPlayer.showNotice(100, getString(R.string.play_video_error), true);
                                break;
                        }
                    }
                    break;
            }

        }
    };


    protected void startPlay() {
        // Without a connection the user gets a toast and, if a player exists, a notice with id
        // 100; no request is made.
        if (!NetWorkUtils.hasInternet()) {
            ToastUtils.show(R.string.none_network);
            if (vodPlayer != null) {
                vodPlayer.showNotice(100, "没有网络可用", true);
            }
            return;
        }
        // Expects updateVideoInfo to have set mCmmVideoDto.
        switch (mCmmVideoDto.videoSrc) {
            case USER_UPLOAD:
                // Uploaded videos already carry their URL, so report success directly
                Message msg = playHandler.obtainMessage();
                msg.what = PlayerUtils.PLAY_URL_FETCH_SUCCESS_UPLAYER;
                msg.obj = mVideoId;
                Bundle bundle = new Bundle();
                // Sets obj to mVideoId so the handler's id check passes, and what selects the
                // success branch.
                bundle.putInt(PlayerUtils.URL_CODE, PlayerUtils.FETCH_URL_SUCCESS_CODE);
                msg.setData(bundle);
                playHandler.sendMessage(msg);
                break;
            default:
                // The reply comes back through playHandler, which only plays it if its obj equals
                // mVideoId when handled.
                PlayerUtils.requestPlayUrl(mVideoId, playHandler);
                break;
            }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (vodPlayer != null) {
            vodPlayer.destroyVideo();
            // A new view gets a new player in onActivityCreated.
            vodPlayer = null;
        }
    }


    /**
     * Hands landscape and portrait on to the player. Any other orientation value is ignored.
     */
    public void configurationOrientation(int newConfigOrientation) {
        // vodPlayer is null before onActivityCreated and after onDestroyView, so callers must only
        // use this while the view exists.
        if (newConfigOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            vodPlayer.changeOrientation(VODPlayer.Orientation_land);
        } else if (newConfigOrientation == Configuration.ORIENTATION_PORTRAIT) {
            vodPlayer.changeOrientation(VODPlayer.Orientation_portrait);
        }
    }
}
