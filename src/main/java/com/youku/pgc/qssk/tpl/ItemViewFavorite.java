/*
 * Renders one favorites-list entry, a community message wrapped in a favorite response, and
 * handles the follow, like, comment, share and delete taps on it. findView binds the child views
 * once and wires their click listeners. updateUIData then fills them for each item and stores the
 * message in the inherited data field, which every click handler later reads. Like state lives in
 * three places that must agree: the counter in data.stat, the isDolike in-flight flag, and
 * UserOperateData, which changes only after the server answers. Network work goes through
 * CloudApi, whose listener callbacks patch data and the views afterwards.
 */
package com.youku.pgc.qssk.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ImageUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.TimeUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.ECacheList;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;
import com.youku.pgc.cloudapi.cloudcommunity.SimpleJsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.favorite.FavoriteResps;
import com.youku.pgc.cloudapi.community.like.LikeReqs;
import com.youku.pgc.cloudapi.community.message.MessageReqs;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.ui.AlertDialogObj;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.user.UserOperateData;
import com.youku.pgc.qssk.window.ImageShowWindow;
import com.youku.pgc.qssk.window.SharePopupWindow;
import com.youku.pgc.qssk.window.ShareSubjectPopupWindow;
import com.youku.pgc.utils.ContentTextUtils;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields used here but not declared, such as data, userBaseInfo, shareMsg, mmContext,
 * mListListener, ttVwTime, mTtVwDelete and the avatar and nickname views, come from
 * ItemViewCommon.
 */
public class ItemViewFavorite extends ItemViewCommon {
    ViewGroup incFollow;
    Button mBtnFollow;
    ImageView mImgMenu;
    TextView mTtVwTitle;
    TextView mTtVwText;
    ImageView mImageView;
    View mGifTag;
    View9Photo mLl9Photo;//图片九宫格
    ImageView mImgVideo;
    //stat
    TextView mTtVwLike;
    TextView mTtVwShare;
    TextView mTtVwComment;
    ViewGroup vwGrpShare;
    ViewGroup vwGrpLike;
    ViewGroup vwGrpCmt;
    ImageView mImgVwLike;
    ImageView mImgVwShare;
    ImageView mImgVwComment;
    //transrelate
    ImageView mImageTrans;
    TextView mTtVwShareText;
    TextView mTtVwShareLink;
    //article
    TextView mTtVwArticleTitle;
    TextView mTtVwArticleText;
    ImageView imageArticle;

    private SharePopupWindow mSharePopupWindow;
    private ShareSubjectPopupWindow mShareSubjectPopupWindow;

    /**
     * These are filled only when a one-image item is bound, and the single-image tap passes both
     * to the viewer. A grid or deleted item leaves them as they were from the last one-image item,
     * or null if there was none.
     */
    public List<String> mThumbs, mPhotos;
    /**
     * This is true while a like request is in flight. doLike refuses a second tap until a callback
     * clears it.
     */
    private boolean isDolike = false;

    public ItemViewFavorite(Context context) {
        super(context);
    }

    public ItemViewFavorite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemViewFavorite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findView() {
        super.findView();
        // The share popup is created once here and reused by every non-subject share in doShare.
        mSharePopupWindow = new SharePopupWindow(mmContext);
        //title
        mTtVwTitle = (TextView) findViewById(R.id.ttVwTitle);
        //article
        mTtVwArticleTitle = (TextView) findViewById(R.id.ttVwArticleTitle);
        mTtVwArticleText = (TextView) findViewById(R.id.ttVwArticleText);
        imageArticle = (ImageView) findViewById(R.id.imageArticle);
        //share
        mTtVwShareLink = (TextView) findViewById(R.id.ttVwShareLink);
        //text
        mTtVwText = (TextView) findViewById(R.id.ttVwText);
        //angel pic
        mImageView = (ImageView) findViewById(R.id.imgPhoto);
        mGifTag = findViewById(R.id.gifTag);
        // 缩略图
        mLl9Photo = (View9Photo) findViewById(R.id.ll9Photo);

        mImgVideo = (ImageView) findViewById(R.id.imgVideo);
        //stat
        mTtVwShare = (TextView) findViewById(R.id.ttVwShareStatNumber);
        mTtVwLike = (TextView) findViewById(R.id.ttVwLikeStatNumber);
        mTtVwComment = (TextView) findViewById(R.id.ttVwCommentStatNumber);

        mImageTrans = (ImageView) findViewById(R.id.imageTrans);
        mImgVwShare = (ImageView) findViewById(R.id.imgVwShare);
        mImgVwLike = (ImageView) findViewById(R.id.imgVwLike);
        mImgVwComment = (ImageView) findViewById(R.id.imgVwComment);
        mImgMenu = (ImageView) findViewById(R.id.imgVwMenu);
        mTtVwShareText = (TextView) findViewById(R.id.ttVwShareText);


        mBtnFollow = (Button) findViewById(R.id.btnFollow);
        incFollow = (ViewGroup) findViewById(R.id.incFollow);
        vwGrpShare = (ViewGroup) findViewById(R.id.vmGrpShare);
        vwGrpLike = (ViewGroup) findViewById(R.id.vmGrpLike);
        vwGrpCmt = (ViewGroup) findViewById(R.id.vmGrpCmt);


        // The viewer opens at index 0 with the photo and thumbnail lists saved by updateUIData for
        // a single-image item.
        if (mImageView != null) mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageShowWindow imageShow = new ImageShowWindow(getContext());
                imageShow.showImages(mPhotos, mThumbs, 0);
            }
        });

        // Follow and menu taps go to the list's shared listener. The stat groups and delete go to
        // this view's own onClick.
        if (mBtnFollow != null) mBtnFollow.setOnClickListener(mListListener);
        else Log.e("ItemViewOrder2", "mBtnFollow null");
        if (mImgMenu != null) mImgMenu.setOnClickListener(mListListener);
        else Log.e("ItemViewOrder2", "mImgMenu null");
        if (vwGrpShare != null) vwGrpShare.setOnClickListener(this);
        if (vwGrpLike != null) vwGrpLike.setOnClickListener(this);
        if (vwGrpCmt != null) vwGrpCmt.setOnClickListener(this);
        if (mTtVwDelete != null) mTtVwDelete.setOnClickListener(this);
    }

    @Override
    protected void updateUIData(Object dat) {
        // The follow and menu listeners are attached again on every bind, so a listener assigned
        // after findView still takes effect.
        if (mBtnFollow != null) mBtnFollow.setOnClickListener(mListListener);
        else Log.e("ItemViewOrder2", "mBtnFollow null");
        if (mImgMenu != null) mImgMenu.setOnClickListener(mListListener);
        else Log.e("ItemViewOrder2", "mImgMenu null");

        if (mListListener == null) Log.e("ItemViewOrder2", "updateUIData mListListener null");

        // The method returns early, leaving the previous item's content on screen, unless dat is a
        // favorite whose content is a CommunityResps.Message. A null content already fails the
        // instanceof test.
        if (dat == null || !(dat instanceof FavoriteResps.FavoriteResp)
                || !(((FavoriteResps.FavoriteResp) dat).content instanceof CommunityResps.Message)
                || ((FavoriteResps.FavoriteResp) dat).content == null) return;
        data = (CommunityResps.Message) ((FavoriteResps.FavoriteResp) dat).content;
        boolean isSubject = data.isSubject();
        userBaseInfo = data.user;

        // The follow bar is always hidden in this list, whatever the subscribe state.
        if (incFollow != null)
            incFollow.setVisibility(ViewGroup.GONE);
        mImgUserVerified.setVisibility(userBaseInfo.verified != null && userBaseInfo.verified.intValue() != 0 ? VISIBLE : GONE);
        if (mImgVwUserAvatar != null) mImgVwUserAvatar.updateData(userBaseInfo);
        if (mTtVwNickName != null)
            mTtVwNickName.setText(userBaseInfo.getShowNick());

        // The label is chosen in order: transmit, then article, then subject, otherwise hidden. A
        // subject shows the create text only when src_subject exists and sub_type is
        // SUBJECT_CREATE. A transmitted article therefore shows the share tip, not the article
        // tip.
        if (mTtVwShareLink != null) {
            if (data.is_transmit) {
                mTtVwShareLink.setText(R.string.context_share_tips);
                mTtVwShareLink.setVisibility(View.VISIBLE);
            } else if (data.type == CommunityDefine.EContentType.TYPE_ARTICLE) {
                mTtVwShareLink.setText(R.string.context_article_tips);
                mTtVwShareLink.setVisibility(View.VISIBLE);
            } else if (isSubject) {
                if (data.src_subject != null) {
                    if (CommunityDefine.EMessageSubject.SUBJECT_CREATE.equals(data.sub_type))
                        mTtVwShareLink.setText(R.string.context_subject_create);
                    else
                        mTtVwShareLink.setText(R.string.context_subject_share);
                } else mTtVwShareLink.setText(R.string.context_subject_share);
                mTtVwShareLink.setVisibility(View.VISIBLE);
            } else {
                mTtVwShareLink.setVisibility(View.GONE);
            }
        }
        // For a deleted message only these texts are reset: a placeholder title, an empty body and
        // zeroed counters.
        if (data.isDelete()) {
            setTextVwText(mTtVwTitle, "原内容已删除");
            setTextVwText(mTtVwText, "");
            setTextVwText(mTtVwShare, "0");
            setTextVwText(mTtVwLike, "0");
            setTextVwText(mTtVwComment, "0");
        } else {
            setTextVwText(mTtVwTitle, data.title);

            setTextVwText(mTtVwText, data.text);
            // In article layouts the body view is cleared when a title exists. Otherwise the
            // message text stands in for it.
            if (mTtVwArticleTitle != null) {
                setTextVwHtmlText(mTtVwArticleTitle, data.title);
                if (!TextUtils.isEmpty(data.title)) {
                    setTextVwHtmlText(mTtVwArticleText, null);
                } else {
                    setTextVwHtmlText(mTtVwArticleText, data.text);
                }
            }

            // Because && binds tighter than ||, this block runs for every subject, and for a
            // transmit only when it has a share message.
            if (data.is_transmit && data.getShareMsg() != null || isSubject) {
                shareMsg = data.getShareMsg();

                // A subject keeps its full text in the body, while a transmitted message shows its
                // brief instead.
                if (isSubject) {
                    setTextVwText(mTtVwText, data.text);
                } else {
                    setTextVwText(mTtVwText, data.brief);
                }
                setTextVwText(mTtVwShareText, data.getShareTitle(false));

                // When no share thumbnail exists, a bundled link image is shown so the slot is
                // never left with an old picture.
                if (data.getShareThumb() != null && mImageTrans != null) {
                    ImageDisplayHelper.displayImage(data.getShareThumb(), mImageTrans,
                            ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
                } else if (mImageTrans != null) {
                    mImageTrans.setImageResource(R.drawable.thumbsharelink);
                }
            }

            if (imageArticle != null) {
                ImageDisplayHelper.displayImage(data.cover, imageArticle,
                        ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
            }
            if (mImageView != null) {
                // The single-image view and the grid test different lists. For example, thumbs of
                // size 1 with content_urls of size 3 shows both the single image and the grid.
                if (data.thumbs.size() == 1) {
                    // 如果只有一张图
                    mImageView.setVisibility(View.VISIBLE);
                    // The GIF badge is decided from the first full-size URL and is left unchanged
                    // when that URL is missing.
                    if (data.content_urls != null && data.content_urls.get(0) != null) {
                        if (ImageUtils.isGifUrl(data.content_urls.get(0))) {
                            mGifTag.setVisibility(View.VISIBLE);
                        } else {
                            mGifTag.setVisibility(View.GONE);
                        }
                    }
                    mThumbs = data.thumbs;
                    mPhotos = data.content_urls;
                    ImageDisplayHelper.displayImage(data.thumbs.get(0), mImageView,
                            ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
                } else {
                    mImageView.setVisibility(View.GONE);
                }
            }

            if (mLl9Photo != null) { // 图片九宫格
                // The grid appears only for more than one content URL. One or zero URLs hides it.
                if (data.content_urls.size() > 1) {
                    mLl9Photo.setVisibility(View.VISIBLE);
                    mLl9Photo.setPhotoPath(data.content_urls, data.thumbs);
                } else {
                    mLl9Photo.setVisibility(View.GONE);
                }
            }

            if (mImgVideo != null && data.thumbs.size() > 0) {
                ImageDisplayHelper.displayImage(data.thumbs.get(0), mImgVideo,
                        ImageDisplayHelper.EImageType.TYPE_VIDEO_160_90);
            }

            if (ttVwTime != null) {
                // The 1000L factor makes the product a long, so a seconds value of 1,500,000,000
                // becomes 1,500,000,000,000 ms without int overflow.
                ttVwTime.setText(TimeUtils.formatCreateTime(data.create_time * 1000L));
            }

            // The stat object and its three counters are defaulted to zero here. This lets the
            // intValue calls below, setLike, and the ++/-- in the like handlers work without a
            // null check.
            if (data.stat == null)
                data.stat = new CommunityDefine.MsgStat();

            if (data.stat.transmit == null) data.stat.transmit = 0;
            if (data.stat.like == null) data.stat.like = 0;
            if (data.stat.comment == null) data.stat.comment = 0;
            if (mTtVwShare != null) {
                // A zero count shows the action word in place of a number, for example 分享 instead
                // of 0.
                if (data.stat == null || data.stat.transmit.intValue() == 0)
                    mTtVwShare.setText("分享");
                else
                    mTtVwShare.setText(ContentTextUtils.formatStatNumber(data.stat.transmit));
            }
            if (mTtVwComment != null) {
                if (data.stat == null || data.stat.comment.intValue() == 0)
                    mTtVwComment.setText("评论");
                else
                    mTtVwComment.setText(ContentTextUtils.formatStatNumber(data.stat.comment));
            }
            mTtVwDelete.setVisibility(GONE);
            // The like icon and count start from the locally recorded like state, not from
            // anything in the response.
            setLike(UserOperateData.isLiked(data.id));
        }
    }

    /**
     * When liked is true but the count is null or not positive, the count is raised to 1. This
     * keeps a highlighted icon from showing the bare 赞 label: count 0 with like true becomes 1 and
     * shows the formatted 1. The count is only written here, never lowered.
     */
    void setLike(boolean like) {
        if (like && (data.stat.like == null || data.stat.like.intValue() <= 0)) data.stat.like = 1;
        if (mTtVwLike != null) {
            if (data.stat == null || data.stat.like.intValue() == 0)
                mTtVwLike.setText("赞");
            else
                mTtVwLike.setText(ContentTextUtils.formatStatNumber(data.stat.like));
        }
        if (like)
            mImgVwLike.setImageResource(R.drawable.sub_likehl);
        else
            mImgVwLike.setImageResource(R.drawable.sub_like);
    }

    @Override
    public void onClick(final View v) {
        // The super call runs first, so ids handled by ItemViewCommon get their shared behaviour
        // before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnFollow:
                // A user who is not logged in gets nothing beyond what User.checkAndLoginIn does.
                if (!User.checkAndLoginIn()) return;
                RelationReqs.RelationCreate req = new RelationReqs.RelationCreate();
                req.friend_uid_array.add(userBaseInfo.uid);
                // On success the follow bar is hidden and the message is marked subscribed. The
                // uid is also written into the temporary follow cache, but only if that cache
                // already holds a JSONObject.
                CloudApi.sendReq(req, new BaseListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(mmContext, "关注成功");
                        if (incFollow != null) incFollow.setVisibility(ViewGroup.GONE);
                        data.subscribe = true;
                        JSONObject jsonObject = CacheMgr.get(ECacheList.ORDER_FOLLOW_TEMP, JSONObject.class);
                        if (jsonObject != null) {
                            try {
                                jsonObject.put(userBaseInfo.uid, 1);
                                CacheMgr.put(ECacheList.ORDER_FOLLOW_TEMP, jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(ErrorCode retCode) {
                        // Being already followed counts as success, so the UI and cache are
                        // updated just as for a new follow.
                        if (ErrorCode.ERR_ALREADY_FOLLOWED == retCode.code) {
                            onSuccess();
                        } else {
                            ToastUtils.show(mmContext, "关注失败");
                        }
                    }
                });
                break;
            case R.id.ttVwDelete:
                deleteMessage();
                break;
            case R.id.vmGrpShare:
                doShare();
                break;
            case R.id.vmGrpLike:
                doLike();
                break;
            case R.id.vmGrpCmt:
                goDetail();
                break;
        }
    }

    /**
     * isOpenInput is set before the intent is built so the detail screen is built with the comment
     * input open. It is reset once an intent exists so the flag does not stay on the shared data
     * object. When no intent is made, the flag stays true.
     */
    private void goDetail() {
        if (!User.checkAndLoginIn()) return;
        data.isOpenInput = true;
        Intent i = ContentTextUtils.makeIntentFromResp((Activity) mmContext, data, null);
        if (i != null) {
            data.isOpenInput = false;
            if (i != null) ((Activity) mmContext).startActivity(i);
        }
    }

    /**
     * This tap only ever adds a like. An already-liked item, or a request still in flight, ignores
     * it.
     */
    private void doLike() {
        if (!User.checkAndLoginIn() || isDolike) return;
        if (!UserOperateData.isLiked(data.id)) {
            isDolike = true;
            doLikeCreate();
        }
    }

    /**
     * The like is optimistic: the count and icon change before the request. For example, 4 is
     * shown as 5 at once and goes back to 4 on a network error. ERR_LIKED keeps the raised count
     * and records the like locally, since the server already holds it.
     */
    protected void doLikeCreate() {
        if (data.stat.like != null) data.stat.like++;
        else data.stat.like = 1;
        setLike(true);
        LikeReqs.LikeCreate req = new LikeReqs.LikeCreate();
        req.oid = data.id;
        req.type = CommunityDefine.ELikeType.LIKE_MESSAGE;
        CloudApi.sendReq(req, new BaseListener() {
            @Override
            public void onFailed(
                    ErrorCode retCode) {
                super.onFailed(retCode);
                // Every path clears isDolike so the next tap is accepted again.
                if (retCode.code == ErrorCode.ERR_LIKED) {//已经赞过
                    UserOperateData.setLike(data.id, true);
                    isDolike = false;
                    return;
                }
                data.stat.like--;
                setLike(false);
                isDolike = false;
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                UserOperateData.setLike(data.id, true);
                isDolike = false;
            }
        });
    }

    /**
     * This mirrors doLikeCreate: the count drops and the icon clears at once. Both are restored on
     * any failure, and the local like record is cleared only on success.
     */
    protected void doLikeCancle() {
        data.stat.like--;
        setLike(false);
        LikeReqs.LikeCancle req = new LikeReqs.LikeCancle();
        req.oid = data.id;
        req.type = CommunityDefine.ELikeType.LIKE_MESSAGE;
        CloudApi.sendReq(req, new BaseListener() {
            @Override
            public void onFailed(
                    ErrorCode retCode) {
                super.onFailed(retCode);
                data.stat.like++;
                setLike(true);
                isDolike = false;
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                UserOperateData.setLike(data.id, false);
                isDolike = false;
            }
        });
    }

    /**
     * The confirm dialog reuses AlertDialogObj with its edit area hidden and the message title in
     * the prompt. Only the OK button sends the delete request.
     */
    private void deleteMessage() {
        final AlertDialogObj alertObj = new AlertDialogObj();
        alertObj.Init(mmContext);
        alertObj.mContent.setVisibility(View.VISIBLE);
        alertObj.mEditlayout.setVisibility(View.GONE);
        alertObj.mTitle.setText(mmContext.getResources().getString(R.string.msg_delete_tips));
        alertObj.mContent.setText("您确认要删除　" + data.title);
        alertObj.mOkBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the request, so it closes even if the request
                // later fails.
                alertObj.mAlertDialog.dismiss();
                MessageReqs.MessageDelete req = new MessageReqs.MessageDelete();
                req.msgId = data.id;
                CloudApi.sendReq(req, new BaseListener() {
                    @Override
                    public void onPreGet() {
                    }

                    @Override
                    public ErrorCode OnRespData(JsonResponse jsonResponse) {
                        if (!jsonResponse.isSuccess()) {
                            return jsonResponse.mErrorCode;
                        }
                        SimpleJsonResponse sjResponse = new SimpleJsonResponse(jsonResponse.mJsonResponse);
                        if (sjResponse.getErrorCode() == 0) {
                            ToastUtils.show(getResources().getString(R.string.msg_delete_ok));
                            Broadcast.sendContentDelBroad((BaseActivity) mmContext, data.id);
                        }
                        // The transport error code is returned even when the body code is nonzero,
                        // so that case passes silently with no toast.
                        return jsonResponse.mErrorCode;
                    }

                    @Override
                    public void onFailed(ErrorCode retCode) {

                        // The failure toast does not depend on the error code.
                        ToastUtils.show(getResources().getString(R.string.msg_delete_failed));
                    }
                });

            }
        });
        alertObj.mCancleBt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                alertObj.mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Subjects use a lazily created subject popup, while all other messages go through the shared
     * popup with a BaseMuDto built from the message JSON.
     */
    private void doShare() {
        if (!User.checkAndLoginIn()) return;
        if (data.isSubject()) {
            if (mShareSubjectPopupWindow == null)
                mShareSubjectPopupWindow = new ShareSubjectPopupWindow(getContext());
            try {
                // src_msgid is parsed as the subject id. A null or non-numeric value throws, and
                // the catch turns that into a failure toast rather than a crash.
                Long subject_id = Long.parseLong(data.src_msgid);
                mShareSubjectPopupWindow.show(this, data.src_subject, subject_id);
            } catch (Exception e) {
                ToastUtils.show("分享聊天室失败");
            }
        } else {
            mSharePopupWindow.show(this, BaseMuDto.getInstance(data.toJSON()));
        }
    }
}
