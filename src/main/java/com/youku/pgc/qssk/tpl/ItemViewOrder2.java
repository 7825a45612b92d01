/*
 * A scrollable list row that renders one community message and handles taps on its controls.
 * findView looks up child views once and wires listeners. updateUIData then binds each item,
 * storing it in the inherited data field that every click handler reads later. The binding fills
 * the author header, follow box, link and share labels, text or article blocks, single image or
 * photo grid, time and counters. Follow, like, delete and share each send a request through
 * CloudApi.sendReq, and their callbacks update data, the view and the local records in CacheMgr
 * and UserOperateData. Likes are shown at once and reversed if the request fails, and isDolike
 * keeps two like requests from overlapping.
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

public class ItemViewOrder2 extends ItemViewCommon {

    /**
     * incFollow is shown or hidden according to follow state; mBtnFollow is the follow tap target,
     * whose clicks go to the shared list listener.
     */
    ViewGroup incFollow;
    Button mBtnFollow;

    /**
     * Tappable groups for share, like and comment; findView routes each of them to this view's
     * onClick.
     */
    ViewGroup vwGrpShare;
    ViewGroup vwGrpLike;
    ViewGroup vwGrpCmt;

    ImageView mImgVwShare;
    ImageView mImgVwLike;
    ImageView mImgVwComment;
    ImageView mImgMenu;

    TextView mTtVwShare;
    TextView mTtVwLike;
    TextView mTtVwComment;

    TextView mTtVwTitle;
    TextView mTtVwText;
    TextView mTtVwArticleTitle;
    TextView mTtVwArticleText;
    TextView mTtVwShareText;
    ImageView imageArticle;

    ImageView mImgVideo;

    TextView mTtVwShareLink;
    ImageView mImageView;
    ImageView mImageTrans;

    View mGifTag;
    View9Photo mLl9Photo;

    /**
     * Full-size URLs and thumbnails for the single-image case, passed to ImageShowWindow on tap;
     * updateUIData sets them only when the message has exactly one thumbnail.
     */
    public List<String> mPhotos;
    public List<String> mThumbs;

    /**
     * The general share popup is built eagerly in findView, while the subject share popup is built
     * on first use in doShare.
     */
    private SharePopupWindow mSharePopupWindow;
    private ShareSubjectPopupWindow mShareSubjectPopupWindow;

    /**
     * True while a like request is in flight, so doLike ignores further taps; each callback of the
     * request clears it.
     */
    private boolean isDolike;

    /**
     * Each constructor starts with isDolike false, so the first like tap is accepted.
     */
    public ItemViewOrder2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isDolike = false;
    }

    public ItemViewOrder2(Context context, AttributeSet attrs) {
        super(context, attrs);
        isDolike = false;
    }

    public ItemViewOrder2(Context context) {
        super(context);
        isDolike = false;
    }

    /**
     * Caches child views after the base class lookup. An id absent from the current layout yields
     * null, which is why references are null-checked here and in updateUIData. Click listeners are
     * attached once, here.
     */
    @Override
    protected void findView() {
        super.findView();

        // Created up front because doShare calls it for non-subject messages without a null check.
        mSharePopupWindow = new SharePopupWindow(mmContext);

        mTtVwTitle = (TextView) findViewById(R.id.ttVwTitle);
        mTtVwArticleTitle = (TextView) findViewById(R.id.ttVwArticleTitle);
        mTtVwArticleText = (TextView) findViewById(R.id.ttVwArticleText);
        imageArticle = (ImageView) findViewById(R.id.imageArticle);
        mTtVwShareLink = (TextView) findViewById(R.id.ttVwShareLink);
        mTtVwText = (TextView) findViewById(R.id.ttVwText);
        mImageView = (ImageView) findViewById(R.id.imgPhoto);
        mGifTag = findViewById(R.id.gifTag);
        mLl9Photo = (View9Photo) findViewById(R.id.ll9Photo);
        mImgVideo = (ImageView) findViewById(R.id.imgVideo);

        mTtVwShare = (TextView) findViewById(R.id.ttVwShareStatNumber);
        mTtVwLike = (TextView) findViewById(R.id.ttVwLikeStatNumber);
        mTtVwComment = (TextView) findViewById(R.id.ttVwCommentStatNumber);

        mImageTrans = (ImageView)findViewById(R.id.imageTrans);

        mImgVwShare = (ImageView) findViewById(R.id.imgVwShare);
        mImgVwLike = (ImageView) findViewById(R.id.imgVwLike);
        mImgVwComment = (ImageView) findViewById(R.id.imgVwComment);
        mImgMenu = (ImageView) findViewById(R.id.imgVwMenu);

        mTtVwShareText = (TextView)findViewById(R.id.ttVwShareText);

        mBtnFollow = (Button) findViewById(R.id.btnFollow);
        incFollow = (ViewGroup) findViewById(R.id.incFollow);

        vwGrpShare = (ViewGroup) findViewById(R.id.vmGrpShare);
        vwGrpLike = (ViewGroup) findViewById(R.id.vmGrpLike);
        vwGrpCmt = (ViewGroup) findViewById(R.id.vmGrpCmt);

        if (mImageView != null) {
            // Opens the viewer at index 0 with the lists stored by the latest bind.
            mImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageShowWindow window = new ImageShowWindow(getContext());
                    window.showImages(mPhotos, mThumbs, 0);
                }
            });
        }

        // Follow and menu taps go to the list-level listener, not to this view; that listener
        // tells rows apart by the position tag set in updateUIData.
        if (mBtnFollow != null) {
            mBtnFollow.setOnClickListener(mListListener);
        }
        else {
            Log.e("ItemViewOrder2", "mBtnFollow null");
        }

        if (mImgMenu != null) {
            mImgMenu.setOnClickListener(mListListener);
        }
        else {
            Log.e("ItemViewOrder2", "mImgMenu null");
        }

        // The share, like and comment groups and the delete text dispatch through onClick below by
        // view id.
        if (vwGrpShare != null) {
            vwGrpShare.setOnClickListener(this);
        }

        if (vwGrpLike != null) {
            vwGrpLike.setOnClickListener(this);
        }

        if (vwGrpCmt != null) {
            vwGrpCmt.setOnClickListener(this);
        }

        if (mTtVwDelete != null) {
            mTtVwDelete.setOnClickListener(this);
        }
    }

    /**
     * Binds one item. Null returns at once, and any object that is not a CommunityResps.Message
     * changes nothing beyond the listener setup. Follow and menu listeners are re-attached on
     * every bind, so a list listener assigned after findView still takes effect.
     */
    @Override
    protected void updateUIData(Object obj) {
        if (null == obj) {
            return;
        }
        // 初始化视图

        if (mBtnFollow != null) {
            mBtnFollow.setOnClickListener(mListListener);
        }
        else {
            Log.e("ItemViewOrder2", "mBtnFollow null");
        }

        if (mImgMenu != null) {
            mImgMenu.setOnClickListener(mListListener);
        }
        else {
            Log.e("ItemViewOrder2", "mImgMenu null");
        }

        if (mListListener == null) {
            Log.e("ItemViewOrder2", "updateUIData mListListener null");
        }

        // The stored message is what setLike and every click handler read later.
        if (obj instanceof CommunityResps.Message) {
            data = (CommunityResps.Message) obj;

            boolean isSubject = data.isSubject();

            userBaseInfo = data.user;

            // Follow box rule: hidden when the server marks the author as subscribed or when the
            // author's uid is in the ORDER_FOLLOW_TEMP cache; shown otherwise. For example, with
            // subscribe false and the uid cached by an earlier follow tap, the box stays hidden.
            if (data.subscribe) {
                if (incFollow != null) {
                    incFollow.setVisibility(View.GONE);
                }
            }
            else {
                // The temp cache holds uids followed from a row whose message still reports
                // subscribe as false; the follow success callback in onClick writes it.
                JSONObject orderFollowTemp = CacheMgr.get(ECacheList.ORDER_FOLLOW_TEMP, JSONObject.class);
                if (orderFollowTemp != null && orderFollowTemp.has(userBaseInfo.uid)) {
                    if (incFollow != null) {
                        incFollow.setVisibility(View.GONE);
                    }
                }
                else {
                    if (incFollow != null) {
                        incFollow.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (mBtnFollow != null) {
                // Position tag tells the shared list listener which row was tapped; set on every
                // bind, followed or not, as a recycled row keeps the old one.
                mBtnFollow.setTag(Integer.valueOf(position));
            }
            if (mImgMenu != null) {
                mImgMenu.setTag(Integer.valueOf(position));
            }

            // The badge shows for any non-null, non-zero verified value; null or 0 hides it. This
            // view is used without a null check, so the layout must contain it.
            mImgUserVerified.setVisibility(
                    (null != userBaseInfo.verified && 0 != userBaseInfo.verified) ? View.VISIBLE : View.GONE);
            if (mImgVwUserAvatar != null) {
                mImgVwUserAvatar.updateData(userBaseInfo);
            }

            if (mTtVwNickName != null) {
                mTtVwNickName.setText(userBaseInfo.getShowNick());
            }

            // Label priority: transmitted first, then article type, then subject. For a subject,
            // create or share is chosen by sub_type, and share is used when src_subject is null.
            // Every other message hides the label.
            if (mTtVwShareLink != null) {
                if (data.is_transmit) {
                    // 转
                    mTtVwShareLink.setText(R.string.context_share_tips);
                    mTtVwShareLink.setVisibility(View.VISIBLE);
                }
                else {
                    if (data.type == CommunityDefine.EContentType.TYPE_ARTICLE) {
                        mTtVwShareLink.setText(R.string.context_article_tips);
                        mTtVwShareLink.setVisibility(View.VISIBLE);
                    }
                    else if (isSubject) {
                        if (data.src_subject != null) {
                            if (CommunityDefine.EMessageSubject.SUBJECT_CREATE.equals(data.sub_type)) {
                                mTtVwShareLink.setText(R.string.context_subject_create);
                            }
                            else {
                                mTtVwShareLink.setText(R.string.context_subject_share);
                            }
                        }
                        else {
                            mTtVwShareLink.setText(R.string.context_subject_share);
                        }
                        mTtVwShareLink.setVisibility(View.VISIBLE);
                    }
                    else {
                        mTtVwShareLink.setVisibility(View.GONE);
                    }

                }
            }

            // mTtVwText set here may be replaced below for transmitted and subject messages.
            setTextVwText(mTtVwTitle, data.title);

            setTextVwText(mTtVwText, data.text);

            // Article layout: the title is always set, and the body appears only when the title is
            // empty. For example, title "" and text "abc" shows "abc", while a non-empty title
            // clears the body.
            if (mTtVwArticleTitle != null) {
                setTextVwHtmlText(mTtVwArticleTitle, data.title);
                if (!TextUtils.isEmpty(data.title)) {
                    setTextVwHtmlText(mTtVwArticleText, null);
                } else {
                    setTextVwHtmlText(mTtVwArticleText, data.text);
                }
            }

            // Share block for a transmitted message with a share payload, or for any subject. A
            // subject shows its own text, a transmit shows its brief, and a missing share thumb
            // falls back to a placeholder drawable.
            if ((data.is_transmit && data.getShareMsg() != null) || isSubject) {
                shareMsg = data.getShareMsg();
                if (isSubject) {
                    setTextVwText(mTtVwText, data.text);
                }
                else {
                    setTextVwText(mTtVwText, data.brief);
                }
                setTextVwText(mTtVwShareText, data.getShareTitle(false));
                if (data.getShareThumb() != null && mImageTrans != null) {
                    ImageDisplayHelper.displayImage(data.getShareThumb(), mImageTrans,
                            ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
                }
                else  if (mImageTrans != null){
                    mImageTrans.setImageResource(R.drawable.thumbsharelink);
                }
            }

            // The cover goes to the article image whenever the layout has one, even if cover is
            // empty.
            if (imageArticle != null) {
                ImageDisplayHelper.displayImage(data.cover, imageArticle, ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
            }

            if (mImageView != null) {
                // Exactly one thumbnail selects the single-image view; thumbs and content_urls are
                // dereferenced, so both must be non-null. The GIF tag follows the first content
                // URL.
                if (data.thumbs.size() == 1) {
                    mImageView.setVisibility(View.VISIBLE);

                    if (data.content_urls != null && data.content_urls.get(0) != null) {
                        if (ImageUtils.isGifUrl(data.content_urls.get(0))) {
                            mGifTag.setVisibility(View.VISIBLE);
                        }
                        else {
                            mGifTag.setVisibility(View.GONE);
                        }
                    }

                    mThumbs = data.thumbs;
                    mPhotos = data.content_urls;

                    ImageDisplayHelper.displayImage(data.thumbs.get(0),
                            mImageView, ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
                }
                else {
                    mImageView.setVisibility(View.GONE);
                }
            }

            if (mLl9Photo != null) {
                // More than one content URL shows the photo grid, which takes both the full URLs
                // and the thumbnails.
                if (data.content_urls.size() > 1) {
                    mLl9Photo.setVisibility(View.VISIBLE);

                    mLl9Photo.setPhotoPath(data.content_urls, data.thumbs);
                }
                else {
                    mLl9Photo.setVisibility(View.GONE);
                }
            }

            // The video cover reuses the first thumbnail at the 160x90 size; with no thumbnails
            // the image is not touched.
            if (mImgVideo != null && data.thumbs.size() > 0) {
                ImageDisplayHelper.displayImage(data.thumbs.get(0), mImgVideo, ImageDisplayHelper.EImageType.TYPE_VIDEO_160_90);
            }

            if (ttVwTime != null) {
                // create_time is multiplied by 1000L, turning seconds into milliseconds in long
                // arithmetic. For example, 1,000,000,000 s becomes 1,000,000,000,000 ms, beyond
                // the int range.
                ttVwTime.setText(TimeUtils.formatCreateTime(data.create_time * 1000L));
            }

            // Missing stats are normalised to zero so later comparisons, increments and setLike
            // can unbox them without a NullPointerException.
            if (data.stat == null) {
                data.stat = new CommunityDefine.MsgStat();
            }
            if (data.stat.transmit == null) {
                data.stat.transmit = 0;
            }
            if (data.stat.like == null) {
                data.stat.like = 0;
            }
            if (data.stat.comment == null) {
                data.stat.comment = 0;
            }
            // A zero count shows the word label instead of a number, and the comment counter does
            // the same.
            if (mTtVwShare != null) {
                if (data.stat != null && data.stat.transmit != 0) {
                    mTtVwShare.setText(ContentTextUtils.formatStatNumber(data.stat.transmit));
                }
                else {
                    mTtVwShare.setText("分享");
                }
            }

            if (mTtVwComment != null) {
                if (data.stat != null && data.stat.comment != 0) {
                    mTtVwComment.setText(ContentTextUtils.formatStatNumber(data.stat.comment));
                }
                else {
                    mTtVwComment.setText("评论");
                }
            }

            // This row type always hides the delete option on bind, even though onClick still
            // handles ttVwDelete.
            mTtVwDelete.setVisibility(View.GONE);

            // Liked state comes from the local UserOperateData record, not from the message
            // payload.
            boolean isMeLike = UserOperateData.isLiked(data.id);
            setLike(isMeLike);
        }
    }

    /**
     * Shows the like count and icon; it relies on updateUIData having created data.stat. A liked
     * item never shows a zero count: if isMeLike is true and like is 0, the count becomes 1 and
     * the number is shown.
     */
    void setLike(boolean isMeLike) {
        if (isMeLike && (data.stat.like == null || data.stat.like <= 0)) {
            data.stat.like = 1;
        }

        if (mTtVwLike != null) {
            if (data.stat != null && data.stat.like != 0) {
                mTtVwLike.setText(ContentTextUtils.formatStatNumber(data.stat.like));
            }
            else {
                mTtVwLike.setText("赞");
            }
        }

        if (isMeLike) {
            mImgVwLike.setImageResource(R.drawable.sub_likehl);
        }
        else {
            mImgVwLike.setImageResource(R.drawable.sub_like);
        }
    }

    /**
     * Runs the base handler first, then dispatches by view id. Each action that contacts the
     * server except delete first requires a logged-in user through User.checkAndLoginIn.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btnFollow:
            // Follows the row's author by uid. Success hides the follow box, marks data as
            // subscribed and records the uid in the temp cache, so rebinding this or another row
            // by the same author keeps the box hidden.
            if (User.checkAndLoginIn()) {
                RelationReqs.RelationCreate req = new RelationReqs.RelationCreate();
                req.friend_uid_array.add(userBaseInfo.uid);
                CloudApi.sendReq(req, new BaseListener() {

                    @Override
                    public void onSuccess() {
                        ToastUtils.show(mmContext, "关注成功");
                        if (incFollow != null) {
                            incFollow.setVisibility(View.GONE);
                        }
                        data.subscribe = true;

                        // The uid is recorded only when the cache already holds an object;
                        // otherwise only this message's subscribe flag remembers the follow.
                        JSONObject orderFollowTemp = CacheMgr.get(ECacheList.ORDER_FOLLOW_TEMP, JSONObject.class);
                        if (orderFollowTemp != null) {
                            try {
                                orderFollowTemp.put(userBaseInfo.uid, 1);
                                CacheMgr.put(ECacheList.ORDER_FOLLOW_TEMP, orderFollowTemp);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(ErrorCode retCode) {
                        // An already-followed error is handled as a success, so the box hides and
                        // the uid is cached.
                        if (retCode.code == ErrorCode.ERR_ALREADY_FOLLOWED) {
                            onSuccess();
                        }
                        else {
                            ToastUtils.show(mmContext, "关注失败");
                        }
                    }
                });
            }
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
        default:
            break;
        }
    }

    /**
     * Opens the message detail with the input raised: isOpenInput is set on data while the intent
     * is built, then reset once an intent comes back. mmContext must be an Activity for the casts.
     */
    private void goDetail() {
        if (User.checkAndLoginIn()) {
            data.isOpenInput = true;
            Intent intent = ContentTextUtils.makeIntentFromResp((Activity) mmContext, data, null);
            if (intent != null) {
                data.isOpenInput = false;
                if (null != intent) {
                    ((Activity) mmContext).startActivity(intent);
                }
            }
        }
    }

    /**
     * Needs login, and only reaches doLikeCreate; a second tap during a pending request is
     * dropped.
     */
    private void doLike() {
        if (User.checkAndLoginIn()) {

            if (isDolike) {
                return;
            }

            // Only a not-yet-liked message sends a request; there is no unlike path from this tap.
            // The flag is set only then, as only that request's callbacks clear it.
            if (!UserOperateData.isLiked(data.id)) {
                isDolike = true;
                doLikeCreate();
            }
        }
    }

    /**
     * Optimistic like: the count rises and the icon turns on before the request is sent. For
     * example, 4 shows 5 at once; if the request fails the count returns to 4, and on success it
     * stays at 5.
     */
    protected void doLikeCreate() {
        if (data.stat.like != null) {
            data.stat.like++;
        }
        else {
            data.stat.like = 1;
        }
        setLike(true);

        LikeReqs.LikeCreate req = new LikeReqs.LikeCreate();
        req.oid = data.id;
        req.type = CommunityDefine.ELikeType.LIKE_MESSAGE;
        CloudApi.sendReq(req, new BaseListener() {

            @Override
            public void onFailed(ErrorCode retCode) {
                super.onFailed(retCode);
                // An already-liked reply keeps the raised count and stores the liked state
                // locally, matching the server.
                if (retCode.code == ErrorCode.ERR_LIKED) {
                    //已经点赞
                    UserOperateData.setLike(data.id, true);
                    isDolike = false;
                }
                else {
                    // Any other failure reverses the optimistic step and restores the unliked
                    // icon.
                    data.stat.like--;
                    setLike(false);
                    isDolike = false;
                }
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
     * Mirror of doLikeCreate: the count drops and the icon turns off at once. A failure restores
     * both, and a success stores the unliked state locally.
     */
    protected void doLikeCancle() {
        data.stat.like--;

        setLike(false);

        LikeReqs.LikeCancle req = new LikeReqs.LikeCancle();
        req.oid = data.id;
        req.type = CommunityDefine.ELikeType.LIKE_MESSAGE;
        CloudApi.sendReq(req, new BaseListener() {

            @Override
            public void onFailed(ErrorCode retCode) {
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
     * Builds a confirm dialog with a title and a content line naming the message title, with the
     * edit area hidden. OK sends the delete request, and cancel only dismisses.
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
                // The dialog closes before the request, so the result is reported only by toast.
                alertObj.mAlertDialog.dismiss();
                MessageReqs.MessageDelete req = new MessageReqs.MessageDelete();
                req.msgId = data.id;
                // 没有刷新，调用者自己消失掉这条数据
                CloudApi.sendReq(req, new BaseListener() {
                    public void onPreGet() {
                        // 真正向服务器开始请求时被调用
                    }

                    @Override
                    public ErrorCode OnRespData(JsonResponse jsonResponse) {
                        // A failed transport response returns its error code, which leads the
                        // listener to the failure path.
                        if (!jsonResponse.isSuccess()) {
                            return jsonResponse.mErrorCode;
                        }

                        // 这里做数据处理，返回结果
                        SimpleJsonResponse sjResponse = new SimpleJsonResponse(jsonResponse.mJsonResponse);
                        // The body carries its own error code; only 0 counts as deleted.
                        if (sjResponse.getErrorCode() == 0) {
                            ToastUtils.show(getResources().getString(R.string.msg_delete_ok));
                            // Broadcasts the deleted id so screens holding the list can drop the
                            // row. The cast requires mmContext to be a BaseActivity.
                            Broadcast.sendContentDelBroad((BaseActivity) mmContext, data.id);
                        }

                        return jsonResponse.mErrorCode;
                    }

                    // Shows the failure toast whenever the request path reports an error.
                    public void onFailed(ErrorCode retCode) {
                        ToastUtils.show(getResources().getString(R.string.msg_delete_failed));
                    }
                });
            }
        });
        alertObj.mCancleBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertObj.mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Needs login. Subject messages use the subject popup with the id parsed from src_msgid; other
     * messages convert data to JSON, wrap it with BaseMuDto and show the general share popup.
     */
    private void doShare() {
        if (User.checkAndLoginIn()) {
            if (data.isSubject()) {
                if (mShareSubjectPopupWindow == null) {
                    mShareSubjectPopupWindow = new ShareSubjectPopupWindow(getContext());
                }

                try {
                    // A null or non-numeric src_msgid throws NumberFormatException, and like any
                    // exception from show it ends in the failure toast.
                    Long subject_id = Long.parseLong(data.src_msgid);
                    mShareSubjectPopupWindow.show(this, data.src_subject, subject_id);
                }
                catch (Exception e) {
                    ToastUtils.show("分享聊天室失败");
                }
            }
            else {
                mSharePopupWindow.show(ItemViewOrder2.this, BaseMuDto.getInstance(data.toJSON()));
            }
        }
    }

}
