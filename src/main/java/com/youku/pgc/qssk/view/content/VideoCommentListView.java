/*
 * Shows a comment list for a video post, with a header holding the author row, a follow button, a
 * collapsible title and description section, and a counts bar. createViewAboveOfListView inflates
 * the header hidden, finds its views, sets the section collapsed and attaches the listeners.
 * processMudata then parses the video JSON into mVideoDta, makes the header visible and fills it.
 * refreshFollowStatus reads mVideoDta, so it needs processMudata to have run first. Each collapse
 * or expand of the section, and each layout pass of that section, sends a LAYOUT_CHANGE broadcast.
 */
package com.youku.pgc.qssk.view.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.youku.framework.utils.TimeUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.ECacheList;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.cloudcommunity.CommentListDto;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityVideoDto;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.qssk.tpl.ViewUserAvatar;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.view.comment.BaseCommentListView;
import com.youku.pgc.qssk.view.content.comment.CommentDetailBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频评论列表
 * @details
 * 包含评论列表、评论头文件（包含视频信息）
 */
public class VideoCommentListView extends BaseCommentListView {
    private static final String TAG = VideoCommentListView.class.getSimpleName();
    private View mHeaderView;
    private ViewUserAvatar mImgVwAvatar;
    private TextView mTxtVwUserName;
    private TextView mTxtVwPublishTime;
    private TextView mTxtVwPublishFrom;
    private Button mBtnFollow;
    
    private Context context;
    private CommentDetailBarView commentDetailBarView;
    
    private TextView mTxtVwTitle;
    private View mImgVwArrow;
    private View mExpMsgDetail;
    private View mLayoutUserInfo;
    private ViewGroup mLayoutVideoInfo;
    private TextView mTxtVwDesc;
    
    /**
     * true means the arrow points up and the video section is expanded, and false means collapsed.
     */
    private boolean mIsArrowUp; //箭头向上

    public VideoCommentListView(Context context) {
        this(context, null);
    }

    public VideoCommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCommentListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private CommunityVideoDto mVideoDta;
    @Override
    protected void processMudata(JSONObject muData) {
        // The header stays hidden from inflation until the first data arrives.
        mHeaderView.setVisibility(View.VISIBLE);
        mVideoDta = CommunityVideoDto.getInstance(muData);

        //------------- update user view --------------------
        mImgVwAvatar.updateData(getUserDto());
        mTxtVwUserName.setText(getUserDto().getShowNick());
        // create_time is taken as seconds and multiplied by 1000L, so the milliseconds product is
        // computed in long arithmetic.
        mTxtVwPublishTime.setText(TimeUtils.formatCreateTime(mVideoDta.create_time*1000L));
        // An empty or null source hides the "from" label instead of showing "来自" alone.
        if(TextUtils.isEmpty(mVideoDta.from)) {
            mTxtVwPublishFrom.setVisibility(View.GONE);
        } else {
            mTxtVwPublishFrom.setText(String.format("来自%s", mVideoDta.from));
            mTxtVwPublishFrom.setVisibility(View.VISIBLE);
        }
        
        //-------------- update video view -------------------
        mTxtVwTitle.setText(mVideoDta.title);
        // A SPANNABLE buffer lets spans be attached to the description text after it is set.
        mTxtVwDesc.setText(mVideoDta.brief, TextView.BufferType.SPANNABLE);
        
        commentDetailBarView.updateVideoData(mVideoDta);
        
        // On the viewer's own video isFollowed is forced true, which hides the button. For other
        // authors the cached relation from RelationMgr decides.
        if (mVideoDta.uId.equals(User.getUserId())) {
            isFollowed = true;
        } else {
            isFollowed = RelationMgr.isFollow(mVideoDta.uId);
        }
        mBtnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
        mBtnFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkAndLoginIn returns false, no request is sent.
                if (User.checkAndLoginIn()) {
                    RelationReqs.RelationCreate relationCreate = new RelationReqs.RelationCreate();
                    relationCreate.friend_uid_array.add(mVideoDta.uId);
                    CloudApi.sendReq(relationCreate, new BaseListener() {
                        @Override
                        public void onSuccess() {
                            ToastUtils.show(mmContext, "关注成功");
                            mBtnFollow.setVisibility(View.GONE);
                            // The temporary follow cache is changed only when it already exists.
                            // The author's uid is stored with value 1, and the object is written
                            // back.
                            JSONObject json = CacheMgr.get(ECacheList.ORDER_FOLLOW_TEMP, JSONObject.class);
                            if (json != null) {
                                try {
                                    json.put(mVideoDta.uId, 1);
                                    CacheMgr.put(ECacheList.ORDER_FOLLOW_TEMP, json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailed(ErrorCode retCode) {
                            // An already-followed error goes through onSuccess, so the button
                            // hides just as it does for a new follow.
                            if (retCode.code == ErrorCode.ERR_ALREADY_FOLLOWED) {
                                onSuccess();
                            }
                            else {
                                ToastUtils.show(mmContext, "关注失败");
                            }
                        }
                    });
                }
            }
        });
    }
    
    @Override
    protected View createViewAboveOfListView(Context context) {
        // The header starts hidden, and processMudata shows it.
        this.context = context;
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.content_video_comment, null);
        mHeaderView.setVisibility(View.GONE);
        commentDetailBarView = (CommentDetailBarView) mHeaderView.findViewById(R.id.commentDetailBar);
        
        //-------------- user info -----------------------
        mLayoutUserInfo = mHeaderView.findViewById(R.id.layoutUserInfo);
        mImgVwAvatar = (ViewUserAvatar)mHeaderView.findViewById(R.id.vwGrpVwUserAvatar);
        mTxtVwUserName = (TextView)mHeaderView.findViewById(R.id.txtVwUserName);
        mTxtVwPublishTime = (TextView)mHeaderView.findViewById(R.id.txtVwPublishTime);
        mTxtVwPublishFrom = (TextView)mHeaderView.findViewById(R.id.txtVwPublishFrom);
        mBtnFollow = (Button)mHeaderView.findViewById(R.id.btnFollow);
        
        //-------------- video info -----------------------
        mTxtVwTitle = (TextView)mHeaderView.findViewById(R.id.txtVwTitle);
        mImgVwArrow = mHeaderView.findViewById(R.id.imgVwArrow);
        mExpMsgDetail = mHeaderView.findViewById(R.id.expMsgDetail);
        mLayoutVideoInfo = (ViewGroup)mHeaderView.findViewById(R.id.layoutVideoInfo);
        mTxtVwDesc = (TextView)mHeaderView.findViewById(R.id.txtVwDesc);
        // The section starts collapsed. showVideoInfo applies that state to the arrow and the
        // section, and it needs mmContext to be set already because it sends a broadcast.
        mIsArrowUp = false;
        showVideoInfo();
        setListenerChild();
        return mHeaderView;
    }
    
    /**
     * All click and layout listeners are attached here once, when the header is created.
     */
    private void setListenerChild() {
        OnClickListener arrowListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the detail area flips the state, so a second tap restores the first
                // look.
                mIsArrowUp = !mIsArrowUp;
                showVideoInfo();
            }
        };
        mExpMsgDetail.setOnClickListener(arrowListener);
        
        OnClickListener userListener  = new OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// With no author loaded, taps on the name or the row do nothing. The cast needs
            	// mmContext to be an Activity.
            	if(mUserDto != null) {
                    UserHomeActivity.startMe((Activity)mmContext, mUserDto);
            	}
            }
        };
        mTxtVwUserName.setOnClickListener(userListener );
        mLayoutUserInfo.setOnClickListener(userListener);
        
        // This fires on every layout pass of the video section, not only on toggles. Nothing
        // removes it.
        ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mmContext.sendBroadcast(new Intent(Broadcast.LAYOUT_CHANGE));
            }
        };
        mLayoutVideoInfo.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener );
    }
    
    private void showVideoInfo() {
        // One flag drives both the arrow image and the section visibility, so the two cannot fall
        // out of step.
        mImgVwArrow.setBackgroundResource(mIsArrowUp ? R.drawable.arrow_up : R.drawable.arrow_down);
        mLayoutVideoInfo.setVisibility(mIsArrowUp ? View.VISIBLE : View.GONE);
        // The broadcast tells listeners that the header height may have changed.
        mmContext.sendBroadcast(new Intent(Broadcast.LAYOUT_CHANGE));
    }

    @Override
    public void updateData(Object obj) {
        // The base class handles the data first, whatever its type.
        super.updateData(obj);
        if (obj instanceof CommentListDto) {
            CommentListDto data = (CommentListDto)obj;
            updateUIByData(data);
        }
    }
    
    private void updateUIByData(CommentListDto data) {
    }
    
    private boolean isFollowed = false;
    @Override
    public void refreshFollowStatus() {
        // Throws if no video has been loaded, because mVideoDta is read without a null check.
        if (mVideoDta.uId.equals(User.getUserId())) {
            isFollowed = true;
        } else {
            isFollowed = RelationMgr.isFollow(mVideoDta.uId);
        }
        mBtnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
    }
    
    @Override
    public void refreshViewCount(JSONObject muData) {
        if (muData != null) {
            // Refreshes only the counts bar from a freshly parsed object, and leaves mVideoDta
            // unchanged. A null argument is ignored.
            commentDetailBarView.updateVideoData(CommunityVideoDto.getInstance(muData));
        }
    }
}
