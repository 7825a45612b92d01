/*
 * Shows a post as an HTML body with a comment list beneath it, plus a header with the author's
 * avatar, name, publish time and source, read and comment counts, and a follow button.
 * createViewAboveOfListView inflates the root that holds the HTML view, and getListViewHeader then
 * inflates the header and also looks up the HTML view inside that root, so the root must be
 * inflated first. processMudata fills all of these views from the post data, so it can only run
 * after the header exists. The follow button shows only when the viewer is not the author and does
 * not already follow them. The nested touch listener decides whether a drag on the web view
 * scrolls the comment list instead.
 */
package com.youku.pgc.qssk.view.content;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.youku.framework.ui.widget.view.NoScrollWebView;
import com.youku.framework.ui.widget.view.PairScrollView;
import com.youku.framework.utils.TimeUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.CacheMgr;
import com.youku.pgc.cache.ECacheList;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityTeletextDto;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.qssk.tpl.ViewUserAvatar;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.view.comment.BaseCommentListView;
import com.youku.pgc.qssk.view.content.comment.CommentDetailBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	HTML页面+评论列表
 */
public class Html5CommentListView extends BaseCommentListView {
	private static final String TAG = Html5CommentListView.class.getSimpleName();

	/**
	 * Looked up inside mRootView rather than in the header, so it stays null if the root layout
	 * lacks R.id.html5View; processMudata checks for that.
	 */
	private ContentHtml5View mHtml5View;
	private View mRootView;
	private int[] mRootLoc;
	private int[] mUserLoc;
	
	private View mLayoutUserInfo;				//	用户信息
	private TextView mTxtVwUserName;			//	用户名
	private TextView mTxtVwPublishTime;			//	发帖时间
	private TextView mTxtVwPublishFrom;			//	发帖来源
	private ViewUserAvatar mImgVwAvatar;		//	用户头像
	private CommentDetailBarView commentDetailBarView;
	private CommunityTeletextDto mTeletextDto;	//	帖子数据
	private Button mBtnFollow;
	/**
	 * True when the viewer is the post's author or already follows them, and it decides whether
	 * the follow button is hidden.
	 */
	private boolean isFollowed = false;

	public Html5CommentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Html5CommentListView(Context context) {
		this(context, null);
	}

	public Html5CommentListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * 	处理帖子数据
	 */
	@Override
	protected void processMudata(JSONObject muData) {
		// Every view used below is assigned in getListViewHeader, so this method fails with a
		// NullPointerException if it runs before the header is built.
		mTeletextDto = CommunityTeletextDto.getInstance(muData);
		//	基本信息
		mImgVwAvatar.updateData(getUserDto());
		mTxtVwUserName.setText(getUserDto().getShowNick());
		// The timestamp is in seconds; multiplying by 1000L gives milliseconds as a long, so
		// 1,500,000,000 becomes 1,500,000,000,000 without overflowing int.
		mTxtVwPublishTime.setText(TimeUtils.formatCreateTime(mTeletextDto.create_time * 1000L));
		// With no source, the line is removed from layout rather than showing an empty "来自" label.
		if(TextUtils.isEmpty(mTeletextDto.from)) {
			mTxtVwPublishFrom.setVisibility(View.GONE);
		}
		else {
			mTxtVwPublishFrom.setText(String.format("来自%s", mTeletextDto.from));
			mTxtVwPublishFrom.setVisibility(View.VISIBLE);
		}
		mLayoutUserInfo.setVisibility(View.VISIBLE);
		mLayoutUserInfo.post(new Runnable() {
			@Override
			public void run() {
				if(mUserLoc == null) {
					mUserLoc = new int[2];
				}
			}
		});
		//	HTML5代码
		if(mHtml5View != null) {
			mHtml5View.updateData(mTeletextDto);
		}
		//	主题内容评论信息
		//	设置阅读数、评论数
		commentDetailBarView.updateMessageData(mTeletextDto);
		// Posts by the viewer count as followed so users never get a button to follow themselves;
		// for others the local relation cache decides.
		if(mTeletextDto.uId.equals(User.getUserId())) {
			isFollowed = true;
		}
		else {
			isFollowed = RelationMgr.isFollow(mTeletextDto.uId);
		}
		mBtnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
		//	关注按钮点击
		mBtnFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The request is sent only when User.checkAndLoginIn() returns true.
					if(User.checkAndLoginIn()) {
						RelationReqs.RelationCreate relationCreate = new RelationReqs.RelationCreate();
						relationCreate.friend_uid_array.add(mTeletextDto.uId);
						CloudApi.sendReq(relationCreate, new BaseListener() {
							
							@Override
							public void onSuccess() {
								ToastUtils.show(mmContext, "关注成功");
								mBtnFollow.setVisibility(View.GONE);
								//	更新缓存
                                JSONObject orderFollowTemp = CacheMgr.get(ECacheList.ORDER_FOLLOW_TEMP, JSONObject.class);
                                if (null != orderFollowTemp) {
                                    try{
                                        orderFollowTemp.put(mTeletextDto.uId, 1);
                                        CacheMgr.put(ECacheList.ORDER_FOLLOW_TEMP, orderFollowTemp);
                                    }catch(JSONException e) {
                                    	e.printStackTrace();
                                    }
                                }
							}
							
							@Override
							public void onFailed(ErrorCode retCode) {
								// A server reply saying the user is already followed reaches the
								// same end state, so it runs the success path: toast, hidden
								// button, cache update.
								if(retCode.code == ErrorCode.ERR_ALREADY_FOLLOWED) {	//	已关注
									onSuccess();
								}
								else {
									ToastUtils.show(mmContext, "关注失败");
								}
							};
						});
					}
			}
		});
	}
	
	/**
	 * 	创建列表上方的互动层
	 */
	@Override
	protected View createViewAboveOfListView(Context context) {
		// Stored in a field because getListViewHeader looks up the HTML view in it, so this must
		// be called first.
		mRootView = LayoutInflater.from(context).inflate(R.layout.content_html5_comment, null);
		return mRootView;
	}

	@Override
	protected View getListViewHeader(Context context, PairScrollView mPairScrollView) {
		View view = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.content_html5_comment_attach, null);
		mHtml5View = (ContentHtml5View) mRootView.findViewById(R.id.html5View);

		commentDetailBarView = (CommentDetailBarView) view.findViewById(R.id.commentDetailBar);
		
		mLayoutUserInfo = view.findViewById(R.id.layoutUserInfo);
		mImgVwAvatar = (ViewUserAvatar) mLayoutUserInfo.findViewById(R.id.vwGrpVwUserAvatar);
		mTxtVwUserName = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwUserName);
		mTxtVwPublishTime = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwPublishTime);
		mTxtVwPublishFrom = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwPublishFrom);
		//	关注按钮
		mBtnFollow = (Button) view.findViewById(R.id.btnFollow);
		
		// Kept hidden until processMudata has real author data to show.
		mLayoutUserInfo.setVisibility(View.GONE);
		
		//	设置监听
		setListenerChild();
		return view;
	}
	
	/**
	 * 	设置各个View的监听
	 */
	private void setListenerChild() {
		OnClickListener userListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mUserDto != null) {
					// The context is cast to Activity, so this view must be created with an
					// Activity context or the click throws ClassCastException.
					UserHomeActivity.startMe((Activity) mmContext, mUserDto);
				}
			}
		};
		mTxtVwUserName.setOnClickListener(userListener);
		mLayoutUserInfo.setOnClickListener(userListener);
	}

	@Override
	public void refreshFollowStatus() {
		// Uses mTeletextDto, so it must not be called before processMudata has run.
		if(mTeletextDto.uId.equals(User.getUserId())) {
			isFollowed = true;
		}
		else {
			isFollowed = RelationMgr.isFollow(mTeletextDto.uId);
		}
		mBtnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
	}

	@Override
	public void refreshViewCount(JSONObject muData) {
		// A null payload is ignored; only the counts bar is refreshed and mTeletextDto stays as it
		// was.
		if(muData != null) {
			commentDetailBarView.updateMessageData(CommunityTeletextDto.getInstance(muData));
		}
	}
	
	
	/**
	 * Returns false every time, so the web view still gets each event; when the list should move
	 * instead, the event is rewritten as ACTION_CANCEL first. mIsUp records whether the web view
	 * needs a fresh ACTION_DOWN before it handles moves again.
	 */
	class WebViewOnTouchListener implements OnTouchListener {

        boolean mIsUp = true;;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            if (v instanceof NoScrollWebView) {
                NoScrollWebView wv = (NoScrollWebView) v;
                int distance = (int) wv.getDistance(ev);
                Rect gloRec = new Rect();
                int[] loc = new int[2];
                mLayoutUserInfo.getGlobalVisibleRect(gloRec);
                mLayoutUserInfo.getLocationOnScreen(loc);
                int visibleHeight = gloRec.bottom - gloRec.top;
                // The list scrolls instead of the page when the distance is positive and the
                // user-info header is partly clipped or above the screen top, or when the page is
                // at its bottom and the distance is negative, or at its top and the distance is
                // positive.
                if ((distance > 0 && (visibleHeight < mLayoutUserInfo.getHeight() || loc[1] < 0 ))
                        || (wv.isReachBottom() && distance < 0) || (wv.isReachTop() && distance > 0)) {
                    // Moves the list by the negated distance, so a distance of 30 gives
                    // smoothScrollBy(-30, 0).
                    mListVwCommentInfo.smoothScrollBy(-distance, 0);
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    mIsUp = true;
                }
                else if (mIsUp) {
                    mIsUp = false;
                    MotionEvent downEvent = MotionEvent.obtain(ev);
                    downEvent.setAction(MotionEvent.ACTION_DOWN);
                    wv.dispatchTouchEvent(downEvent);
                    downEvent.recycle();
                }
            }
            return false;
        }

    }
}
