/*
 * Builds the header shown above a comment list for a post that shares another message: author
 * info, title and brief, a preview of the shared message, an interaction bar and a follow button.
 * createViewAboveOfListView inflates the layout, binds the views and sets the fixed click
 * listeners. processMudata then fills them from the post JSON through CommunityTeletextDto, so it
 * must run after the views exist. refreshFollowStatus and refreshViewCount later update the follow
 * button and the bar. refreshFollowStatus needs mTeletextDto, so it relies on processMudata having
 * run first.
 */
package com.youku.pgc.qssk.view.content;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.qssk.chat.SubjectHomeActivity;
import com.youku.pgc.qssk.tpl.ViewUserAvatar;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.view.comment.BaseCommentListView;
import com.youku.pgc.qssk.view.content.comment.CommentDetailBarView;
import com.youku.pgc.utils.ContentTextUtils;
import com.youku.pgc.utils.ImageDisplayHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCommentListView extends BaseCommentListView {
	private static final String TAG = ShareCommentListView.class.getSimpleName();

	private View mRootView;

	private View mLayoutUserInfo;
	private ViewUserAvatar mImgVwAvatar;
	private TextView mTxtVwUserName;
	private TextView mTxtVwPublishTime;
	private TextView mTxtVwPublishFrom;

	private TextView mTxtVwTitle;
	private TextView mTxtVwText;
	private TextView mTxtVwShareText;
	private ImageView mImageTrans;
	private Button mBtnFollow;
	private CommentDetailBarView commentDetailBarView;

	/**
	 * Set only by the two-argument constructor; while null, processMudata fills just the author
	 * row and leaves the content, share preview and follow button alone.
	 */
	private CommunityDefine.EContentType mContentType;

	/**
	 * Parsed from the latest muData in processMudata and null before that; the share-area click
	 * checks for null, refreshFollowStatus does not.
	 */
	private CommunityTeletextDto mTeletextDto;

	public ShareCommentListView(Context context) {
		this(context, null, 0);
	}
	
	public ShareCommentListView(Context context, CommunityDefine.EContentType contentType) {
		this(context, null, 0);
		mContentType = contentType;
	}

	public ShareCommentListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShareCommentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void processMudata(JSONObject muData) {
		mTeletextDto = CommunityTeletextDto.getInstance(muData);
		mImgVwAvatar.updateData(getUserDto());
		mTxtVwUserName.setText(getUserDto().getShowNick());
		// create_time is in seconds; multiplying by the long 1000L gives milliseconds without int
		// overflow (1,500,000,000 s becomes 1,500,000,000,000 ms, far past the int range).
		mTxtVwPublishTime.setText(TimeUtils.formatCreateTime(mTeletextDto.create_time * 1000L));
		if (TextUtils.isEmpty(mTeletextDto.from)) {
			mTxtVwPublishFrom.setVisibility(View.GONE);
		} else {
			mTxtVwPublishFrom.setText(String.format("来自%s", mTeletextDto.from));
			mTxtVwPublishFrom.setVisibility(View.VISIBLE);
		}
		// The author row was hidden in createViewAboveOfListView and is shown only once data has
		// arrived.
		mLayoutUserInfo.setVisibility(View.VISIBLE);
		
		if ( mContentType != null ) {
			// showTextView on the next line makes the title visible again whenever it is
			// non-empty, so in effect it stays hidden only for an empty title.
			mTxtVwTitle.setVisibility(View.GONE);
			showTextView(mTxtVwTitle, mTeletextDto.title);
			showTextView(mTxtVwText, mTeletextDto.brief);
			
			commentDetailBarView.updateMessageData(mTeletextDto);
			
			// With no shared message the preview text is cleared, but the thumbnail keeps whatever
			// image it already had.
			if(mTeletextDto.getShareMsg()!=null){
				if(!TextUtils.isEmpty(mTeletextDto.getShareThumb()))
					ImageDisplayHelper.displayImage(mTeletextDto.getShareThumb(), mImageTrans, ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
				String shareTxt = mTeletextDto.getShareTitle(false);
				// Caps the preview at 160 characters: a 200-character title keeps its first 160, a
				// 40-character one stays whole.
				shareTxt = shareTxt.substring(0, Math.min(shareTxt.length(), 160));
				mTxtVwShareText.setText(shareTxt);
			} else {
				mTxtVwShareText.setText("");
			}

			// The author viewing their own post counts as followed, so the button is hidden.
			if ( mTeletextDto.uId.equals(User.getUserId()) ) {
				// 自己的微博不需要关注自己
				isFollowed = true;
			} else {
				isFollowed = RelationMgr.isFollow(mTeletextDto.uId);
			}
			mBtnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
			// The listener is replaced on each call and reads mTeletextDto at click time, so it
			// follows the latest post.
			mBtnFollow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The request is sent only when User.checkAndLoginIn() returns true.
					if (User.checkAndLoginIn()) {
						RelationReqs.RelationCreate relationCreate = new RelationReqs.RelationCreate();
						relationCreate.friend_uid_array.add(mTeletextDto.uId);
						CloudApi.sendReq(relationCreate, new BaseListener(){
							
							@Override
							public void onSuccess() {
								ToastUtils.show(mmContext, "关注成功");
								mBtnFollow.setVisibility(View.GONE);
								
								// The uid is marked with 1 only when the ORDER_FOLLOW_TEMP cache
								// already holds an object; no new object is created.
								JSONObject orderFollowTemp = CacheMgr.get(ECacheList.ORDER_FOLLOW_TEMP, JSONObject.class);
								if ( orderFollowTemp != null ) {
									try {
										orderFollowTemp.put(mTeletextDto.uId, 1);
										CacheMgr.put(ECacheList.ORDER_FOLLOW_TEMP, orderFollowTemp);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								
							}
							
							@Override
							public void onFailed(ErrorCode retCode) {
								// An already-followed reply takes the success path, so the button
								// still hides and the cache is still marked.
								if ( retCode.code == ErrorCode.ERR_ALREADY_FOLLOWED ) {
									onSuccess();
								} else {
									ToastUtils.show(mmContext, "关注失败");
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Hides the view for null or empty text, otherwise shows it with the text.
	 */
	private void showTextView(TextView textView, String text) {
		if (TextUtils.isEmpty(text)) {
			ViewUtils.setVisibility(textView, View.GONE);
		} else {
			ViewUtils.setVisibility(textView, View.VISIBLE);
			textView.setText(text);
		}
	}


	@Override
	protected View createViewAboveOfListView(Context context) {
		mRootView = LayoutInflater.from(context).inflate(R.layout.content_share_comment, null);
		
		mLayoutUserInfo = mRootView.findViewById(R.id.layoutUserInfo);
		
		commentDetailBarView = (CommentDetailBarView) mRootView.findViewById(R.id.commentDetailBar);
		
		mImgVwAvatar = (ViewUserAvatar) mLayoutUserInfo.findViewById(R.id.vwGrpVwUserAvatar);
		mTxtVwUserName = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwUserName);
		mTxtVwPublishTime = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwPublishTime);
		mTxtVwPublishFrom = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwPublishFrom);
		mLayoutUserInfo.setVisibility(View.GONE);
		
		mTxtVwTitle = (TextView) mRootView.findViewById(R.id.ttVwTitle);
		mTxtVwText = (TextView) mRootView.findViewById(R.id.ttVwText);
		mTxtVwShareText = (TextView) mRootView.findViewById(R.id.ttVwShareText);
		mImageTrans = (ImageView) mRootView.findViewById(R.id.imageTrans);
		mBtnFollow = (Button) mRootView.findViewById(R.id.btnFollow);

		// Set once at creation; every handler reads its fields at click time.
		setListenerChild();
		
		return mRootView;
	}
	
	private void setListenerChild() {
		OnClickListener userListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mUserDto comes from the base class; a click before the author is known does
				// nothing.
				if ( mUserDto != null ) {
					UserHomeActivity.startMe((Activity)mmContext, mUserDto);
				}
			}
		};
		mTxtVwUserName.setOnClickListener(userListener);
		mLayoutUserInfo.setOnClickListener(userListener);
		
		mRootView.findViewById(R.id.incShare).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Needs parsed data, a shared message and an Activity context, because both
				// targets are started from an Activity.
				if (mTeletextDto!=null && mTeletextDto.getShareMsg()!=null && mmContext instanceof Activity) {
					// A shared subject opens its subject home only when src_subject is set; any
					// other shared message opens its detail page unless it has been deleted.
					if (mTeletextDto.isSubject()){
						if (mTeletextDto.src_subject != null){
							SubjectHomeActivity.startMe((Activity)mmContext, mTeletextDto.getShareMsgId(), true);
						}
					} else if(!mTeletextDto.getShareMsg().isDelete()){
						ContentTextUtils.jumpDetail((Activity)mmContext, mTeletextDto.getShareMsgId());
					}
				}
			}
		});
	}

	/**
	 * Written by processMudata and refreshFollowStatus; true hides the follow button.
	 */
	private boolean isFollowed = false;
	@Override
	public void refreshFollowStatus() {
		// Same own-post rule as processMudata, but applied whether or not mContentType is set.
		if ( mTeletextDto.uId.equals(User.getUserId()) ) {
			// 自己的微博不需要关注自己
			isFollowed = true;
		} else {
			isFollowed = RelationMgr.isFollow(mTeletextDto.uId);
		}

		mBtnFollow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
	}

	@Override
	public void refreshViewCount(JSONObject muData) {
		// Refreshes only the bar from a freshly parsed DTO; mTeletextDto is left unchanged.
		if (  muData != null ) {
			commentDetailBarView.updateMessageData(CommunityTeletextDto.getInstance(muData));
		}
	}
}
