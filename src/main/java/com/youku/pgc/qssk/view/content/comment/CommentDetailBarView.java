/*
 * Action bar under a video or text post: it shows the view count, like count and favorite state,
 * and offers like, favorite, share and download actions. updateVideoData or updateMessageData sets
 * the post, fills the bar at once from the local DTO and asks the server for a fresh copy. The
 * reply comes back through mHandler and replaces mBaseMuDto. Like and favorite change the local
 * state as soon as their request is sent, and favorite flips back if its request fails. Download
 * builds its list from mp4 streams, which refreshDownloadData fills from cached play data,
 * including when a matching VideoInfoEvent arrives while the view is attached.
 */
package com.youku.pgc.qssk.view.content.comment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.framework.base.BaseView;
import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.NetWorkUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.cloudcommunity.ApiFunction;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityTeletextDto;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityVideoDto;
import com.youku.pgc.cloudapi.cloudcommunity.SimpleJsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.favorite.FavoriteReqs;
import com.youku.pgc.cloudapi.community.message.MessageDefine;
import com.youku.pgc.cloudapi.video.CloudVideoResps;
import com.youku.pgc.events.VideoInfoEvent;
import com.youku.pgc.qssk.downloader.modle.DownloadData;
import com.youku.pgc.qssk.downloader.modle.BelneLiaVideoUrlFactory;
import com.youku.pgc.qssk.downloader.view.DownloadSelectWindow;
import com.youku.pgc.qssk.media.playurl.PlayData;
import com.youku.pgc.qssk.media.playurl.PlayerUtils;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.user.UserOperateData;
import com.youku.pgc.qssk.window.SharePopupWindow;
import com.youku.pgc.qssk.window.ShareSubjectPopupWindow;
import com.youku.pgc.utils.DeviceInfo;
import com.youku.pgc.utils.PathUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class CommentDetailBarView extends BaseView implements View.OnClickListener {
  /**
   * Values of Message.what that refreshMuData's callback sends to mHandler.
   */
  public static final int MESSAGE_GET_SUCCESS = 0;
  public static final int MESSAGE_GET_FAIL = -1;
  private TextView mTxtVwCount;
  private TextView mTxtVwLikeCount;
  private ImageView mImgVwDownload;
  private ImageView mImgVwLike;
  private ImageView mImgVwFavorite;
  private ImageView mImgVwShare;
  private ImageView mImgVwPlayCount;
  private ImageView mImgVwReadCount;
  private ViewGroup mVwGrpDownload;
  private ViewGroup mVwGrpLike;
  private ViewGroup mVwGrpFavorite;
  private ViewGroup mVwGrpShare;
  private View mRootView;
  private BaseMuDto mBaseMuDto;
  private SharePopupWindow mSharePopupWindow;
  private ShareSubjectPopupWindow mShareSubjectPopupWindow;
  private Context mContext;

  /**
   * The handler is created during construction, so handleMessage runs on that thread's Looper
   * whatever thread the server calls back on. A failure message is ignored, which leaves the bar
   * as initBarStatus drew it.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(android.os.Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      case MESSAGE_GET_SUCCESS:
        onMudataInfoReturn(msg.obj);
        break;
      case MESSAGE_GET_FAIL:
        break;
      }
    };
  };

  /** 当前用户是否已经赞过 */
  private boolean mIsContentLike = false;
  /** 当前用户是否已经收藏过 */
  private boolean mIsFavorite = false;

  public CommentDetailBarView(Context context) {
    super(context);
  }

  @Override
  public void inflater(Context context) {
    // Kept for the share popup and count formatting; initView needs mRootView from this method to
    // have run first.
    mContext = context;
    mRootView = LayoutInflater.from(context).inflate(R.layout.bar_comment_control, this);
  }

  public CommentDetailBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CommentDetailBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void initView() {
    super.initView();
    mTxtVwCount = (TextView) mRootView.findViewById(R.id.tvCount);
    mTxtVwLikeCount = (TextView) mRootView.findViewById(R.id.txtVwLikeCount);
    mImgVwDownload = (ImageView) mRootView.findViewById(R.id.imgVwDownload);
    mImgVwLike = (ImageView) mRootView.findViewById(R.id.imgVwLike);
    mImgVwFavorite = (ImageView) mRootView.findViewById(R.id.imgVwFavorite);
    mImgVwShare = (ImageView) mRootView.findViewById(R.id.imgVwShare);

    mVwGrpDownload = (ViewGroup) mRootView.findViewById(R.id.vwGrpDownload);
    mVwGrpLike = (ViewGroup) mRootView.findViewById(R.id.vwGrpLike);
    mVwGrpFavorite = (ViewGroup) mRootView.findViewById(R.id.vwGrpFavorite);
    mVwGrpShare = (ViewGroup) mRootView.findViewById(R.id.vwGrpShare);

    mVwGrpDownload.setOnClickListener(this);
    mVwGrpLike.setOnClickListener(this);
    mVwGrpFavorite.setOnClickListener(this);
    mVwGrpShare.setOnClickListener(this);

    mImgVwPlayCount = (ImageView) mRootView.findViewById(R.id.imgVwPlayCount);
    mImgVwReadCount = (ImageView) mRootView.findViewById(R.id.imgVwReadCount);
    mSharePopupWindow = new SharePopupWindow(mContext);
  }

  /**
   * Set only by updateVideoData; the download path and the VideoInfoEvent match both read its
   * video_url.
   */
  CommunityVideoDto videoDto;

  /**
   * 填充视频信息
   * 
   * @param videoDto
   */
  public void updateVideoData(CommunityVideoDto videoDto) {
    this.mBaseMuDto = videoDto;
    this.videoDto = videoDto;
    // The view count goes through PlayerUtils.convertCount and is labelled as plays, while
    // updateMessageData labels it as reads and swaps the icon.
    mTxtVwCount.setText(String.format("%s次播放", PlayerUtils.convertCount(videoDto.stat.view, mContext)));
    mImgVwPlayCount.setVisibility(View.VISIBLE);
    mImgVwReadCount.setVisibility(View.GONE);
    // User-uploaded videos hide the download group; other sources show it.
    if (videoDto.videoSrc == MessageDefine.EVideoSource.USER_UPLOAD) {
      mVwGrpDownload.setVisibility(View.GONE);
    } else {
      mVwGrpDownload.setVisibility(View.VISIBLE);
    }
    // The server request runs in the background while initBarStatus draws from the current DTO
    // right away; the reply later redraws the bar through updateController.
    refreshMuData();
    initBarStatus();
  }

  /**
   * 填充文字信息
   * 
   * @param teletextDto
   */
  public void updateMessageData(CommunityTeletextDto teletextDto) {
    mBaseMuDto = teletextDto;
    mTxtVwCount.setText(String.format("%s次阅读", PlayerUtils.convertCount(teletextDto.stat.view, mContext)));
    mImgVwPlayCount.setVisibility(View.GONE);
    mImgVwReadCount.setVisibility(View.VISIBLE);
    mVwGrpDownload.setVisibility(View.GONE);
    refreshMuData();
    initBarStatus();
  }

  /**
   * 刷新帖子数据，获取用户是否点过赞
   */
  private void refreshMuData() {
    // A null DTO sends no request, so the bar keeps its local state.
    if (mBaseMuDto != null) {
      ApiFunction.messageGetWithUser(mBaseMuDto.id, new ApiFunction.Callback() {
        @Override
        public void onSuccess(SimpleJsonResponse responseDto) {
          Message msg = Message.obtain();
          msg.what = MESSAGE_GET_SUCCESS;
          msg.obj = responseDto;
          mHandler.sendMessage(msg);
        }

        @Override
        public void onFailed(int retCode) {
          Message msg = Message.obtain();
          msg.what = MESSAGE_GET_FAIL;
          mHandler.sendMessage(msg);
        }

        @Override
        public void onStart() {
        }
      });

    }
  }

  /**
   * Only a SimpleJsonResponse whose data is a JSONObject updates the bar; any other reply is
   * dropped.
   */
  private void onMudataInfoReturn(Object result) {
    if (result instanceof SimpleJsonResponse) {
      SimpleJsonResponse sjResponse = (SimpleJsonResponse) result;
      Object jsonData = sjResponse.getData();
      if (jsonData instanceof JSONObject) {
        JSONObject json = (JSONObject) jsonData;
        updateController(json);
      }
    }
  }

  /**
   * Replaces the stored DTO with the one parsed from the server, so later like, favorite and share
   * actions use the fresh counts and ids. The liked state still comes from the flags saved locally
   * in UserOperateData, while favorite comes from the reply's "favorite" field, or false if that
   * field is absent.
   */
  protected void updateController(JSONObject jsonObj) {
    mBaseMuDto = BaseMuDto.getInstance(jsonObj);
    mIsContentLike = UserOperateData.isLiked(mBaseMuDto.id);
    mIsFavorite = JSONUtils.getBoolean(jsonObj, "favorite", false);
    setLikeCount(mBaseMuDto.stat.like, mIsContentLike);
    updateFavoriteBackground(mIsFavorite);
  }

  /**
   * 刷新控制栏状态
   */
  private void initBarStatus() {
    // Same steps as updateController but using the DTO as it was passed in; favorite reads the
    // "favorite" key of its JSON form and defaults to false.
    mIsContentLike = UserOperateData.isLiked(mBaseMuDto.id);
    mIsFavorite = JSONUtils.getBoolean(mBaseMuDto.toJsonObject(), "favorite", false);
    setLikeCount(mBaseMuDto.stat.like, mIsContentLike);
    updateFavoriteBackground(mIsFavorite);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.vwGrpLike:
      // There is no unlike path: once the post is liked, taps are ignored.
      if (User.checkAndLoginIn() && !mIsContentLike) {
        onLikeContent();
      }
      break;
    case R.id.vwGrpFavorite:
      if (User.checkAndLoginIn()) {
        onFavoriteContent();
      }
      break;
    case R.id.vwGrpShare:
      if (User.checkAndLoginIn()) {
        // Subject posts use their own popup, which is made on first use; other posts use the popup
        // made in initView.
        if (mBaseMuDto.isSubject()) {
          if (mShareSubjectPopupWindow == null) {
            mShareSubjectPopupWindow = new ShareSubjectPopupWindow(getContext());
          }
          mShareSubjectPopupWindow.show(this, mBaseMuDto.src_subject, mBaseMuDto.getShareMsgId());
        } else {
          mSharePopupWindow.show(this, mBaseMuDto);
        }
      }
      break;
    case R.id.vwGrpDownload:
      if (User.checkAndLoginIn()) {
        openDownloadWin(v);
      }
      break;
    }
  }

  public List<CloudVideoResps.Stream> ts;
  public List<CloudVideoResps.Stream> mp4;
  DownloadSelectWindow downloadSelectWindow;

  private void openDownloadWin(View v) {
    refreshDownloadData();
    // Null means no stream data was found, so the toast tells "no network" apart from "still
    // loading"; an empty list means the video has no download stream.
    if (mp4 == null) {
      if (!NetWorkUtils.hasInternet(mContext)) {
        ToastUtils.show("没有可用的网络", Toast.LENGTH_SHORT);
      } else {
        ToastUtils.show("正在加载视频数据", Toast.LENGTH_SHORT);
      }
    } else if (mp4.size() == 0) {
      ToastUtils.show("该视频不支持下载", Toast.LENGTH_SHORT);
    } else {
      int position[] = new int[2];
      v.getLocationOnScreen(position);
      if (downloadSelectWindow == null) {
        downloadSelectWindow = new DownloadSelectWindow();
      }


      // Each video gets its own folder, named by video_url under the download directory, and the
      // folder is made before the entry is built.
      String path = PathUtils.getDownloadVideoPath() + videoDto.video_url + "/";
      PathUtils.mkdir(path);
      List<DownloadData> downloadDatas = new ArrayList<DownloadData>();
      DownloadData downloadData =
          new DownloadData(videoDto.video_url, mBaseMuDto.title, path, BelneLiaVideoUrlFactory.class.getName());
      // One DownloadData holds every stream, keyed by the ordinal of its quality, and each stream
      // gets all of its slices with seq_no taken as an int.
      for (CloudVideoResps.Stream stream : mp4) {
        DownloadData.StreamData streamData = new DownloadData.StreamData(stream.post_url, stream.duration);
        for (CloudVideoResps.Slice slice : stream.slices) {
          streamData.addSlice(
              new DownloadData.StreamSlice(slice.duration, slice.play_url, slice.file_size, Integer
                  .valueOf(slice.seq_no).intValue()), true);
        }
        downloadData.addData(stream.quality.ordinal(), streamData);
      }
      downloadDatas.add(downloadData);
      // The last argument is DeviceInfo.pixH minus the tapped view's on-screen y, e.g. 1920 - 1700
      // = 220 for a view near the bottom.
      downloadSelectWindow.show(v, downloadDatas, DeviceInfo.pixH - position[1]);
    }
  }

  /**
   * 点赞
   */
  private void onLikeContent() {
    // Login and liked state are checked again here, and the flag is set synchronously, so repeated
    // taps add at most one like. The count, the flag and the saved like all change right after the
    // request is sent, not when its result comes back; the callbacks do nothing.
    if (User.checkAndLoginIn() && mBaseMuDto != null && !mIsContentLike) {
      mBaseMuDto.stat.like += 1;
      ApiFunction.likeCreate(mBaseMuDto.id, 1, new ApiFunction.Callback() {
        @Override
        public void onSuccess(SimpleJsonResponse responseDto) {

        }

        @Override
        public void onFailed(int retCode) {
        }

        @Override
        public void onStart() {
        }
      });
      // Given the guard above, this always sets the flag to true.
      mIsContentLike = !mIsContentLike;
      UserOperateData.setLike(mBaseMuDto.id, mIsContentLike);
      setLikeCount(mBaseMuDto.stat.like, mIsContentLike);
    }
  }

  /**
   * 收藏/取消收藏
   */
  private void onFavoriteContent() {
    if (User.checkAndLoginIn() && null != mBaseMuDto) {
      // A user's own posts cannot be favorited; only a toast is shown.
      if (User.getUserId().equals(mBaseMuDto.uId)) {
        ToastUtils.show(mmContext, "无法收藏自己发布的内容");
      } else {
        if (mIsFavorite) {
          FavoriteReqs.FavoriteCancle req = new FavoriteReqs.FavoriteCancle();
          req.oid = mBaseMuDto.id;
          req.type = CommunityDefine.EFavoriteType.FAVORITE_MESSAGE;
          CloudApi.sendReq(req, new BaseListener() {
            @Override
            public void onFailed(ErrorCode retcode) {
              ToastUtils.show(mmContext, "取消收藏失败");
              mIsFavorite = !mIsFavorite;
              updateFavoriteBackground(mIsFavorite);
            }

            @Override
            public void onSuccess() {
              ToastUtils.show(mmContext, "取消收藏成功");
            }
          });
        } else {
          FavoriteReqs.FavoriteCreate req = new FavoriteReqs.FavoriteCreate();
          req.oid = mBaseMuDto.id;
          req.type = CommunityDefine.EFavoriteType.FAVORITE_MESSAGE;
          CloudApi.sendReq(req, new BaseListener() {
            @Override
            public void onFailed(ErrorCode retCode) {
              ToastUtils.show(mmContext, "收藏失败");
              mIsFavorite = !mIsFavorite;
              updateFavoriteBackground(mIsFavorite);
            }

            @Override
            public void onSuccess() {
              ToastUtils.show(mmContext, "收藏成功");
            }
          });
        }
        // State flips before either reply arrives, and an onFailed callback flips it again. For
        // example, false becomes true here and goes back to false if the create request fails.
        mIsFavorite = !mIsFavorite;
        updateFavoriteBackground(mIsFavorite);
      }
    }
  }

  private void updateFavoriteBackground(boolean isHL) {
    mImgVwFavorite.setBackgroundResource(isHL ? R.drawable.content_detail_favorite_hl
        : R.drawable.content_detail_favorite);
  }

  /**
   * A liked post shows at least 1 even when the count is 0 or less. For example, (0, true) shows
   * "1", (5, false) shows "5" with the plain icon, and (0, false) hides the label.
   */
  private void setLikeCount(long count, boolean isLike) {
    if (isLike && count <= 0) {
      count = 1;
    }
    if (count > 0) {
      mTxtVwLikeCount.setText(String.valueOf(count));
      mTxtVwLikeCount.setVisibility(View.VISIBLE);
    } else {
      mTxtVwLikeCount.setVisibility(View.GONE);
    }
    if (isLike) {
      mImgVwLike.setBackgroundResource(R.drawable.content_detail_like_hl);
    } else {
      mImgVwLike.setBackgroundResource(R.drawable.content_detail_like);
    }
  }

  /**
   * EventBus delivers this on the main thread while the view is registered; only events for this
   * bar's video refill the download streams.
   */
  public void onEventMainThread(VideoInfoEvent event) {
    Log.d("VideoInfoEvent", event.videoId + " " + videoDto.video_url);
    if (event.videoId.equals(videoDto.video_url)) {
      refreshDownloadData();
    }
  }

  protected void refreshDownloadData() {
    // Fetches only while mp4 is missing or empty, and keeps the list once it is filled. Missing
    // play data or a missing stream leaves mp4 as it was.
    if (mp4 == null || mp4.size() == 0) {
      PlayData playData = PlayerUtils.getPlayData(videoDto.video_url);
      if (playData == null) {
        return;
      }
      CloudVideoResps.StreamResp streamResp = playData.getStream();
      if (streamResp == null) {
        return;
      }
      mp4 = streamResp.getDownloadStream();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registration is paired with the unregister on detach, so events reach this view only while
    // it is attached.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Turning to landscape dismisses any open download window.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (null != downloadSelectWindow) {
        downloadSelectWindow.dismiss();
      }
    }
  }


}
