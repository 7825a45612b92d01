/*
 * Builds the header shown above a comment list for a text or photo post: author info, title, body
 * text that can collapse or expand, and either one image or a photo grid.
 * createViewAboveOfListView inflates and binds the views. processMudata fills them and resets the
 * body to collapsed. setContentText counts the body's lines after layout through post, then
 * showContentText applies the line limit. A LAYOUT_CHANGE broadcast follows each content or height
 * change. A touch listener on the content scroll view forwards touches to the body text and passes
 * scrolling to the comment list when the header should move instead.
 */
package com.youku.pgc.qssk.view.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youku.framework.ui.widget.view.NoScrollView;
import com.youku.framework.utils.ImageUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.TimeUtils;
import com.youku.framework.utils.ViewUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityTeletextDto;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.qssk.tpl.View9Photo;
import com.youku.pgc.qssk.tpl.ViewUserAvatar;
import com.youku.pgc.qssk.ui.CopyTextView;
import com.youku.pgc.qssk.view.comment.BaseCommentListView;
import com.youku.pgc.qssk.window.ImageShowWindow;
import com.youku.pgc.utils.ImageDisplayHelper;

import org.json.JSONObject;

/**
 * 微博正文View
 */
public class TeletextCommentListView extends BaseCommentListView {
	private static final String TAG = TeletextCommentListView.class.getSimpleName();

	private View mRootView;

	private View mLayoutUserInfo;
	private ViewUserAvatar mImgVwAvatar;
	private TextView mTxtVwUserName;
	private TextView mTxtVwPublishTime;
	private TextView mTxtVwPublishFrom;

	private TextView mTxtVwTitle;
	private TextView mTxtVwText;
	private TextView mTxtShowAllOrPart;

	private ViewGroup mLayoutImage;
	private ImageView mImgPhoto;//单图
	private View mGifTag;//GIF标签
	private View9Photo mVw9Photo;//九宫图
	private ScrollView mScrollVwContent;

	/**
	 * While null, processMudata fills only the author row and sends no layout broadcast.
	 */
	private CommunityDefine.EContentType mContentType;

	private CommunityTeletextDto mTeletextDto;

	public TeletextCommentListView(Context context) {
		this(context, null, 0);
	}
	
	public TeletextCommentListView(Context context, CommunityDefine.EContentType contentType) {
		this(context, null, 0);
		mContentType = contentType;
	}

	public TeletextCommentListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TeletextCommentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Reset to false on every processMudata so new content starts collapsed; flipped by the
	 * show-all/collapse toggle.
	 */
	private boolean mIsTextShowAll;
	@Override
	protected void processMudata(JSONObject muData) {
		mIsTextShowAll = false;
		mTeletextDto = CommunityTeletextDto.getInstance(muData);
		mImgVwAvatar.updateData(getUserDto());
		mTxtVwUserName.setText(getUserDto().getShowNick());
		mTxtVwPublishTime.setText(TimeUtils.formatCreateTime(mTeletextDto.create_time * 1000L));
		if (TextUtils.isEmpty(mTeletextDto.from)) {
			mTxtVwPublishFrom.setVisibility(View.GONE);
		} else {
			mTxtVwPublishFrom.setText(String.format("来自%s", mTeletextDto.from));
			mTxtVwPublishFrom.setVisibility(View.VISIBLE);
		}
		mLayoutUserInfo.setVisibility(View.VISIBLE);
		
		if ( mContentType != null ) {
			if ( TextUtils.isEmpty(mTeletextDto.title) ) {
				ViewUtils.setVisibility(mTxtVwTitle, View.GONE);
			} else {
				ViewUtils.setVisibility(mTxtVwTitle, View.VISIBLE);
				mTxtVwTitle.setText(mTeletextDto.title);
			}
			
			setContentText(mTeletextDto.getShareBrief(true));
			
			// Images are hidden for TYPE_TEXT or when there are no thumbs; more than one thumb
			// uses the grid, exactly one uses the single image (3 thumbs → grid, 1 → single).
			if ( mContentType.equals(CommunityDefine.EContentType.TYPE_TEXT) || 
					mTeletextDto.thumbs == null || mTeletextDto.thumbs.isEmpty() ) {
				mLayoutImage.setVisibility(View.GONE);
			} else {
				mLayoutImage.setVisibility(View.VISIBLE);
				if ( mTeletextDto.thumbs.size() > 1 ) {
					showGridViewPhoto();
				} else {
					showImageViewPhoto();
				}
			}
			
			// Sent because the header height may have changed with the new content.
			mmContext.sendBroadcast(new Intent(Broadcast.LAYOUT_CHANGE));
		}
	}
	
	private void showImageViewPhoto() {
		mVw9Photo.setVisibility(View.GONE);
		mImgPhoto.setVisibility(View.VISIBLE);
		// The GIF tag is judged from the first full-size URL, not the thumb; with no URLs its
		// visibility stays as it was.
		if ( mTeletextDto != null && mTeletextDto.content_urls != null && mTeletextDto.content_urls.size() != 0 ) {
			if ( ImageUtils.isGifUrl(mTeletextDto.content_urls.get(0)) ) {
				mGifTag.setVisibility(View.VISIBLE);
			} else {
				mGifTag.setVisibility(View.GONE);
			}
		}
		
		// Shows the thumb; a click opens the viewer on the full-size URLs starting at index 0.
		ImageDisplayHelper.displayImage(mTeletextDto.thumbs.get(0), mImgPhoto, ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
		mImgPhoto.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ImageShowWindow(mmContext).showImages(mTeletextDto.content_urls, mTeletextDto.thumbs, 0);
			}
		});
	}
	private void showGridViewPhoto() {
		mVw9Photo.setVisibility(View.VISIBLE);
		mImgPhoto.setVisibility(View.GONE);
		mVw9Photo.setPhotoPath(mTeletextDto.content_urls, mTeletextDto.thumbs);
	}

	@Override
	protected View createViewAboveOfListView(Context context) {
		mRootView = LayoutInflater.from(context).inflate(R.layout.content_teletext_comment, null);
		mLayoutUserInfo = mRootView.findViewById(R.id.layoutUserInfo);
		mImgVwAvatar = (ViewUserAvatar) mLayoutUserInfo.findViewById(R.id.vwGrpVwUserAvatar);
		mTxtVwUserName = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwUserName);
		mTxtVwPublishTime = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwPublishTime);
		mTxtVwPublishFrom = (TextView) mLayoutUserInfo.findViewById(R.id.txtVwPublishFrom);
		mLayoutUserInfo.setVisibility(View.GONE);

		mTxtVwTitle = (TextView) mRootView.findViewById(R.id.txtVwTitle);
		mTxtVwText = (TextView) mRootView.findViewById(R.id.txtVwText);
		mTxtShowAllOrPart = (TextView) mRootView.findViewById(R.id.txtShowAllOrPart);
		mLayoutImage = (ViewGroup) mRootView.findViewById(R.id.layoutImage);
		mImgPhoto = (ImageView) mLayoutImage.findViewById(R.id.imgPhoto);
		mGifTag = mLayoutImage.findViewById(R.id.gifTag);
		mVw9Photo = (View9Photo) mLayoutImage.findViewById(R.id.ll9Photo);
		
		mScrollVwContent = (ScrollView) mRootView.findViewById(R.id.scrollVwContent);
		
		if ( mTxtVwTitle instanceof CopyTextView ) {
			// 支持长按复制
			((CopyTextView)mTxtVwTitle).setCopyEnable(true);
		}
		if ( mTxtVwText instanceof CopyTextView ) {
			// 支持长按复制
			((CopyTextView)mTxtVwText).setCopyEnable(true);
		}
		
		setListenerChild();
		
		return mRootView;
	}

	
	/**
	 * 0 means not read yet; after the first setContentText it holds the collapsed line limit for
	 * the life of the view.
	 */
	private int MAX_TEXTVIEW_LINE;
	TextUtils.TruncateAt TEXTVIEW_ELLIPSIZE;
	/**
	 * The collapsed line limit is read once, before showContentText first changes maxLines (after an
	 * expand, getMaxLines gives the unlimited value). getMaxLines exists only from JELLY_BEAN, so
	 * older devices use a fixed limit of 5.
	 */
	private void setContentText(String text) {
		if ( MAX_TEXTVIEW_LINE == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
			MAX_TEXTVIEW_LINE = mTxtVwText.getMaxLines();
		} else if ( MAX_TEXTVIEW_LINE == 0 ) {
			MAX_TEXTVIEW_LINE = 5;
		}
		TEXTVIEW_ELLIPSIZE = mTxtVwText.getEllipsize();
		mTxtVwText.setText(text);
		ViewUtils.setVisibility(mTxtShowAllOrPart, View.GONE);
		// The line count is only known after layout, so the check is posted (limit 5, text
		// wrapping to 8 lines → toggle shown and body collapsed to 5).
		post(new Runnable() {
			
			@Override
			public void run() {
				if (ViewUtils.getTextViewLines(mTxtVwText) > MAX_TEXTVIEW_LINE) {
					ViewUtils.setVisibility(mTxtShowAllOrPart, View.VISIBLE);
				} else {
					ViewUtils.setVisibility(mTxtShowAllOrPart, View.GONE);
				}
				// Applies the limit that matches mIsTextShowAll and sets the toggle label.
				showContentText();
			}
		});
	}
	
	private void showContentText() {
		if ( mIsTextShowAll ) {
			// Integer.MAX_VALUE lines means no limit.
			mTxtVwText.setMaxLines(Integer.MAX_VALUE);
			mTxtShowAllOrPart.setText(R.string.content_text_close);
		} else {
			mTxtVwText.setMaxLines(MAX_TEXTVIEW_LINE);
			mTxtShowAllOrPart.setText(R.string.content_text_show);
		}
		// Expanding or collapsing changes the header height, so the layout change is broadcast.
		mmContext.sendBroadcast(new Intent(Broadcast.LAYOUT_CHANGE));
	}
	
	private void setListenerChild() {
		OnClickListener userListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ( mUserDto != null ) {
					UserHomeActivity.startMe((Activity)mmContext, mUserDto);
				}
			}
		};
		mTxtVwUserName.setOnClickListener(userListener);
		mLayoutUserInfo.setOnClickListener(userListener);
		
		mTxtShowAllOrPart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle is visible only when the text exceeded the limit, so this switches
				// between full and collapsed text.
				mIsTextShowAll = !mIsTextShowAll;
				showContentText();
			}
		});
		
		mScrollVwContent.setOnTouchListener(new ScrollViewOnTouchListener());
	}

	/**
	 * This header has no follow button, so there is nothing to refresh.
	 */
	@Override
	public void refreshFollowStatus() {
	}

	/**
	 * Splits one drag gesture between the nested content scroll view and the outer comment list.
	 */
	class ScrollViewOnTouchListener implements View.OnTouchListener {
		/**
		 * True while the scroll view has not yet seen an ACTION_DOWN for the current drag since
		 * control last passed to the list.
		 */
		boolean mIsUp = true;

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			// Touches on the body reach the text view; touches elsewhere get a cancel so a pending
			// press on the text ends.
			if (ViewUtils.inRangeOfView(mTxtVwText, ev)) {
				mTxtVwText.onTouchEvent(ev);
			} else {
				// 触摸不在正文内时, 取消正文的触摸
				MotionEvent tmpEv = MotionEvent.obtain(ev);
				tmpEv.setAction(MotionEvent.ACTION_CANCEL);
				mTxtVwText.onTouchEvent(tmpEv);
				tmpEv.recycle();
			}

			if (v instanceof NoScrollView) {
				NoScrollView scrollView = (NoScrollView) v;
				int distance = (int) scrollView.getDistance(ev);

				Rect gloRec = new Rect();
				int[] loc = new int[2];
				mLayoutUserInfo.getGlobalVisibleRect(gloRec);
				mLayoutUserInfo.getLocationOnScreen(loc);
				Log.d(TAG, String.format("user layout global(%d, %d, %d)", gloRec.top, gloRec.bottom, loc[1]));
				// A visible height below the full height, or a top above the screen, means the
				// author row is partly scrolled out of view.
				int visibleHeight = gloRec.bottom - gloRec.top;
				// Hands the move to the list when it is positive while the author row is not fully
				// visible, or when it pushes past the scroll view's bottom or top; the event
				// becomes a cancel so the scroll view drops it.
				if ((distance > 0
						&& (visibleHeight < mLayoutUserInfo.getHeight() || loc[1] < 0))
						|| (scrollView.isReachBottom() && distance < 0)
						|| (scrollView.isReachTop() && distance > 0)) {
					mListVwCommentInfo.smoothScrollBy(-distance, 0);
					ev.setAction(MotionEvent.ACTION_CANCEL);
					mIsUp = true;
				} else if (mIsUp) {
					mIsUp = false;
					MotionEvent downEvent = MotionEvent.obtain(ev);
					downEvent.setAction(MotionEvent.ACTION_DOWN);
					scrollView.dispatchTouchEvent(downEvent);
					downEvent.recycle();
				}
			}

			// Returning false lets the scroll view still handle the event, possibly changed to a
			// cancel.
			return false;
		}
	}
}
