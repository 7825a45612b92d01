/*
 * Shows a comment list for an image-and-text post, with a header above it holding the author row,
 * the post text, an image banner, a counts bar and a follow button. getListViewHeader uses
 * mBannerView, which createViewAboveOfListView assigns, so that method must run first.
 * processMudata then fills the views found by getListViewHeader from the post JSON and keeps the
 * parsed post in mTeletextDto. refreshFollowStatus reads that post, so it needs processMudata to
 * have run. ScrollViewOnTouchListener decides, on each move, whether a drag scrolls the comment
 * list or the outer scroll view.
 */
package com.youku.pgc.qssk.view.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.youku.framework.ui.widget.view.NoScrollView;
import com.youku.framework.ui.widget.view.PairScrollView;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.TimeUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.framework.utils.ViewUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.ECacheList;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityTeletextDto;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.tpl.ViewUserAvatar;
import com.youku.pgc.qssk.ui.CopyTextView;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.view.comment.BaseCommentListView;
import com.youku.pgc.qssk.view.content.comment.CommentDetailBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 * @note 对用户有操作，对图文上的元素（如点赞、评论等）有操作
 * 针对Html5的评论列表，带Html5图文信息展示
 * @details 包含评论列表、评论头文件（包含用户信息、图文信息）
 * @params 1. Html5的 CommunityTeletextDto
 */
public class TeletextCommentListView2 extends BaseCommentListView {
    private static final String TAG = TeletextCommentListView2.class.getSimpleName();
    private View mLayoutUserInfo; // 上部用户信息
    private ViewUserAvatar mImgVwAvatar;
    private TextView mTxtVwUserName;
    private TextView mTxtVwPublishTime;
    private TextView mTxtVwPublishFrom;
    private Button mBtnFollow;
    private TextView mTxtVwText; // 图文文字内容
    private View mRootView;

    public TeletextCommentListView2(Context context) {
        this(context, null, 0);
    }
    
    /**
     * Only this constructor sets mContentType. processMudata needs it to fill the text, the
     * banner, the counts bar and the follow button.
     */
    public TeletextCommentListView2(Context context, CommunityDefine.EContentType contentType) {
    	this(context, null, 0);
    	mContentType = contentType;
    }

    public TeletextCommentListView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeletextCommentListView2(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    
    private CommunityDefine.EContentType mContentType;
    private boolean mIsTextShowAll;
    
    private CommunityTeletextDto mTeletextDto;
    @Override
    protected void processMudata(JSONObject muData) {
    	// Each new post starts with the text shown collapsed.
    	mIsTextShowAll = false;
        mTeletextDto = CommunityTeletextDto.getInstance(muData);

        //------------- update user view --------------------
        mImgVwAvatar.updateData(getUserDto());
        mTxtVwUserName.setText(getUserDto().getShowNick());
        // create_time is taken as seconds and multiplied by 1000L, so the product to milliseconds
        // is computed in long arithmetic.
        mTxtVwPublishTime.setText(TimeUtils.formatCreateTime(mTeletextDto.create_time*1000L));
        // A missing or empty source hides the "from" label completely rather than leaving "来自"
        // with nothing after it.
        if(TextUtils.isEmpty(mTeletextDto.from)) {
        	mTxtVwPublishFrom.setVisibility(View.GONE);
        } else {
        	mTxtVwPublishFrom.setText(String.format("来自%s", mTeletextDto.from));
        	mTxtVwPublishFrom.setVisibility(View.VISIBLE);
        }
        
        // The row was hidden in getListViewHeader. It appears only once there is data to show.
        mLayoutUserInfo.setVisibility(View.VISIBLE);
        // With no content type, only the author row is filled, and the follow button keeps no
        // click listener from this method.
        if(mContentType != null) {
        	mTxtVwText.setText(mTeletextDto.getShareBrief(true));
	        // The banner is hidden for a plain text post or when there are no thumbnails.
	        // Otherwise it is shown and loaded from content_urls.
	        if(mContentType.equals(CommunityDefine.EContentType.TYPE_TEXT) 
	        		|| mTeletextDto.thumbs == null
	        		|| mTeletextDto.thumbs.isEmpty()) {
	        	mBannerView.setVisibility(View.GONE);
	        } else {
     	        mBannerView.setVisibility(View.VISIBLE);
     	        showGridViewPhoto();
     	    }
	        // Showing or hiding the banner changes the header height, so listeners of
	        // LAYOUT_CHANGE are told to measure it again.
	        mmContext.sendBroadcast(new Intent(Broadcast.LAYOUT_CHANGE));
            commentDetailBarView.updateMessageData(mTeletextDto);
    	    // The viewer's own post counts as followed, so the button stays hidden. For anyone
    	    // else the cached relation from RelationMgr decides.
    	    if (mTeletextDto.uId.equals(User.getUserId())) {
    	        isFollowed = true;
    	    } else {
    	        isFollowed = RelationMgr.isFollow(mTeletextDto.uId);
    	    }
    	    mBtnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
    	    mBtnFollow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When checkAndLoginIn returns false, nothing is sent.
                    if (User.checkAndLoginIn()) {
                        RelationReqs.RelationCreate relationCreate = new RelationReqs.RelationCreate();
                        relationCreate.friend_uid_array.add(mTeletextDto.uId);
                        CloudApi.sendReq(relationCreate, new BaseListener() {
                            @Override
                            public void onSuccess() {
                                ToastUtils.show(mmContext, "关注成功");
                                mBtnFollow.setVisibility(View.GONE);
                                // The temporary follow cache is updated only if it already exists.
                                // The author's uid is stored with value 1, and the changed object
                                // is written back with put.
                                JSONObject json = CacheMgr.get(ECacheList.ORDER_FOLLOW_TEMP, JSONObject.class);
                                if (json != null) {
                                    try {
                                        json.put(mTeletextDto.uId, 1);
                                        CacheMgr.put(ECacheList.ORDER_FOLLOW_TEMP, json);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(ErrorCode retCode) {
                                // The server reporting that the author is already followed is
                                // handled the same as a new follow, so the button hides and the
                                // cache is updated.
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
    }
    
    private void showGridViewPhoto() {
        mBannerView.displayImage(mTeletextDto.content_urls);
    }
    
    private ItemImageBannerView mBannerView;
    @Override
    protected View createViewAboveOfListView(Context context) {
    	// Inflated with no parent, so its root layout parameters are left for the caller that
    	// attaches the view.
    	mRootView= LayoutInflater.from(context).inflate(R.layout.content_teletext_comment2, null);
    	mBannerView = (ItemImageBannerView)mRootView.findViewById(R.id.bannerView);
        return mRootView;
    }
    
    private CommentDetailBarView commentDetailBarView;
    @Override
    protected View getListViewHeader(Context context, PairScrollView mPairScrollView) {
        // The header is inflated with no parent, and the base class decides where it goes.
        ViewGroup view = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.content_html5_comment_attach, null);
        commentDetailBarView = (CommentDetailBarView) view.findViewById(R.id.commentDetailBar);
        mTxtVwText = (TextView)view.findViewById(R.id.txtVwText);
        mTxtVwText.setVisibility(View.VISIBLE);
        // Copying is switched on only when the layout gives a CopyTextView, and a plain TextView
        // is left as it is.
        if (mTxtVwText instanceof CopyTextView) {
            ((CopyTextView)mTxtVwText).setCopyEnable(true);
        }
        
        mLayoutUserInfo = view.findViewById(R.id.layoutUserInfo);
        mImgVwAvatar = (ViewUserAvatar)mLayoutUserInfo.findViewById(R.id.vwGrpVwUserAvatar);
        mTxtVwUserName = (TextView)mLayoutUserInfo.findViewById(R.id.txtVwUserName);
        mTxtVwPublishTime = (TextView)mLayoutUserInfo.findViewById(R.id.txtVwPublishTime);
        mTxtVwPublishFrom = (TextView)mLayoutUserInfo.findViewById(R.id.txtVwPublishFrom);
        mBtnFollow = (Button)view.findViewById(R.id.btnFollow);
        
        mLayoutUserInfo.setVisibility(View.GONE);
        // The banner is linked to the pair scroll view, so it can work with the outer scrolling.
        mBannerView.setScrollView(mPairScrollView);
        
        return view;
    }
    
    /**
     * Returns false, so the touched view still handles the event after this listener has run.
     */
    class ScrollViewOnTouchListener implements View.OnTouchListener {
    	boolean mIsUp = true;
		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			//通知文本控件滑动
			if(ViewUtils.inRangeOfView(mTxtVwText, ev)) {
				mTxtVwText.onTouchEvent(ev);
			} else {
				MotionEvent tmpEv = MotionEvent.obtain(ev);
				tmpEv.setAction(MotionEvent.ACTION_CANCEL);				
				mTxtVwText.onTouchEvent(tmpEv);
				tmpEv.recycle();
			}
			//通知ScrollView响应滑动
			if(v instanceof NoScrollView) {
				NoScrollView scrollView = (NoScrollView)v;
				// getDistance gives this move's scroll distance. Its sign selects the branch
				// below.
				int distance = (int) scrollView.getDistance(ev);
				Rect gloRec = new Rect();
				int[] loc = new int[2];
				mLayoutUserInfo.getGlobalVisibleRect(gloRec);
				mLayoutUserInfo.getLocationOnScreen(loc);
				Log.d(TAG, String.format("user layout global(%d, %d, %d)", gloRec.top, gloRec.bottom, loc[1]));
				// visibleHeight is smaller than the row's full height when part of the user row is
				// clipped. A negative loc[1] means its top lies above the screen.
				int visibleHeight = gloRec.bottom - gloRec.top;
				//ViewGroup的滑动让评论列表滑动 
				if( distance > 0 && (visibleHeight < mLayoutUserInfo.getHeight()
						  || loc[1] < 0
						)
					|| scrollView.isReachBottom() && distance < 0 //底部，上滑
					|| scrollView.isReachTop() && distance > 0) //顶部，下滑
				{
					mListVwCommentInfo.smoothScrollBy(-distance, 0);
					// The original event becomes a cancel, so the scroll view's own handling of it
					// does not also scroll.
					ev.setAction(MotionEvent.ACTION_CANCEL);
					mIsUp = true;
				} else { //ScrollViewGroup拦截滑动让其滑动
					// mIsUp marks that the last move went to the list. On the first move the
					// scroll view takes back, it is dispatched a copy of the event as a down.
					if(mIsUp) {
						mIsUp = false;
						MotionEvent downEvent = MotionEvent.obtain(ev);
						downEvent.setAction(MotionEvent.ACTION_DOWN);
						scrollView.dispatchTouchEvent(downEvent);
						downEvent.recycle();
					}
				}
			}
			return false;
		}
    	
    }

    private boolean isFollowed = false;
    @Override
    public void refreshFollowStatus() {
        // Repeats the follow check from processMudata, so it throws if no post has been loaded
        // yet.
        if (mTeletextDto.uId.equals(User.getUserId())) {
            isFollowed = true;
        } else {
            isFollowed = RelationMgr.isFollow(mTeletextDto.uId);
        }
        mBtnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
    }
    
    @Override
    public void refreshViewCount(JSONObject muData) {
        if (muData != null) {
            // Builds a fresh object only to refresh the counts bar, and mTeletextDto is left as it
            // was. A null argument is ignored.
            commentDetailBarView.updateMessageData(CommunityTeletextDto.getInstance(muData));
        }
    }
}
