/*
 * Shows one piece of community content: either a video, with a player fragment and a comment
 * fragment, or a teletext item, with a header fragment and a comment fragment. Content arrives as
 * a JSON extra, an id extra, or both. JSON is shown at once, and the id, taken from the JSON when
 * present, is fetched again from the server either way. processMuData parses each result into the
 * shared DTO fields, and initFragment adds fragments at most once, guarded by mIsInitFragment. A
 * login receiver lives from onCreate to onDestroy, and rotation or the back key switch the video
 * layout between full screen and portrait.
 */
package com.youku.pgc.qssk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudcommunity.ApiFunction;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityTeletextDto;
import com.youku.pgc.cloudapi.cloudcommunity.CommunityVideoDto;
import com.youku.pgc.cloudapi.cloudcommunity.SimpleJsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.fragment.ContentDetailComment;
import com.youku.pgc.qssk.fragment.ContentTeletextComment;
import com.youku.pgc.qssk.fragment.ContentTeletextCommentHead;
import com.youku.pgc.qssk.fragment.ContentVideoPlayer;
import com.youku.pgc.qssk.media.BaseVideoActivity;
import com.youku.pgc.qssk.view.content.comment.CommentControllerView;

import org.json.JSONObject;

/**
 * 内容详情页
 * 
 */
public class ContentDetailActivity extends BaseVideoActivity {
	
	private static final String TAG = ContentDetailActivity.class.getSimpleName();

	/**
	 * Extra key for the content id string; MSG_DATA holds the whole content JSON as text.
	 */
	public static final String MSG_ID = "msgId";
	public static final String MSG_DATA = "msgData";
	
	/**
	 * Set on the first fragment setup. The server response for content already shown from the JSON
	 * extra calls initFragment again, and this flag stops a second set of fragments being added.
	 */
	boolean mIsInitFragment = false;

	private ViewGroup mLayoutHeader;
	private ViewGroup mLayoutContent;
	private ViewGroup mLayoutCommentInfo;

	/**
	 * The content area's layout params from the inflated layout, captured in initView and put back
	 * when the video leaves full screen.
	 */
	private RelativeLayout.LayoutParams mCacheLayoutParams;

	private ContentTeletextComment mContentTeletextComment;
	private ContentTeletextCommentHead mContentTeletextCommentHead;
	private ContentDetailComment mDetailCommentFragment;
	private CommentControllerView mCommentControllerView;
	private BaseMuDto mBaseDto;
	private CommunityVideoDto mVideoDto;
	private CommunityTeletextDto mTeletextDto;

	private View mLayoutError;
	private TextView mTxtVwError;
	private View mProBarLoading;

	// 屏幕方向
	private int orientation;

	/**
	 * Time stamp set by openActivity just before launching; used only in the startup-time debug
	 * log in onCreate.
	 */
	private static long   start;

	/**
	 * On login, refreshes follow status in the comment fragment that was built: the video one or
	 * the teletext one. None is built on the error page or for content with invalid status.
	 */
	public BroadcastReceiver loginBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equals(Broadcast.USER_LOGIN)) {
					if (mDetailCommentFragment != null) {
						mDetailCommentFragment.refreshFollowStatus();	
					} else if (mContentTeletextComment != null) {
						mContentTeletextComment.refreshFollowStatus();
					}
				}
			} 			
		}
	};	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_detail_activity);
		initView();
		// parseExtras may build fragments and toggle the error and loading views straight away, so
		// the views from initView must already exist.
		parseExtras();
		registBroadcast();
		Log.d(TAG, "onCreate use time " + (System.currentTimeMillis() - start) + " ms");
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
	 */
	public static Intent getIntent(Context context, String muId) {
		Intent intent = new Intent(context, ContentDetailActivity.class);
		intent.putExtra(MSG_ID, muId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	// muData 类型
	public static Intent getIntent(Context context, JSONObject muData) {
		Intent intent = new Intent(context, ContentDetailActivity.class);
		
		// When muData is null or its text has 51200 characters or more, the returned intent has
		// neither the extra nor the flag; it is never null.
		if ((muData != null) && (muData.toString().length()) < 50 * 1024) {
			intent.putExtra(MSG_DATA, muData.toString());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	
	public static void openActivity(Context context, String muId) {
		Intent intent = getIntent(context, muId);
		
		if (intent != null) {
			start = System.currentTimeMillis();
			context.startActivity(intent);
		}
	}

	public static void openActivity(Context context, JSONObject muData) {
		Intent intent = getIntent(context, muData);
		
		if (intent != null) {
			start = System.currentTimeMillis();
			context.startActivity(intent);
		}
	}

	private void parseExtras() {
		String muId = null;
		Object muData = JSONUtils.parseJSONObjct(getIntent().getStringExtra(MSG_DATA), null);
		
		// With JSON data the content is shown from it at once, and its id is then used to fetch a
		// fresh copy; without it only the id extra is used.
		if (muData != null) {
			muId = BaseMuDto.getInstance((JSONObject) muData).id;
			if (processMuData(muData)) {
				initFragment();
			}
		} else {
			muId = getIntent().getStringExtra(MSG_ID);
		}
		
		// Neither source gave an id, so there is nothing to fetch and the screen closes.
		if (muId == null) {
			ToastUtils.show("详情内容数据错误");
			finish();
		} else {
			ApiFunction.messageFeGetWithView(muId, new ApiFunction.Callback() {
				
				@Override
				public void onSuccess(SimpleJsonResponse sjResponse) {
					// onMsgReturn overwrites the DTO fields with the fresh data, and isDestroyed
					// keeps fragments from being added after the activity is gone. The spinner is
					// hidden whether or not the response parsed.
					if (onMsgReturn(sjResponse) && !isDestroyed()) {
						initFragment();
					}
					
					if (mProBarLoading != null)
						mProBarLoading.setVisibility(View.GONE);
				}
				
				@Override
				public void onFailed(int errorId) {
					// The error and loading states only replace the screen when nothing was shown
					// yet; if content came from the JSON extra, a failed fetch leaves it in place.
					if (mBaseDto == null)
						showErrorPage(true);
				}
				
				@Override
				public void onStart() {
					if (mBaseDto == null)
						showErrorPage(false);
				}
			});
		}
	}
	
	/**
	 * true shows the error page and hides the spinner; false does the reverse and serves as the
	 * loading state.
	 */
	private void showErrorPage(boolean flag) {
		
		if (flag) {
			mLayoutError.setVisibility(View.VISIBLE);
			mProBarLoading.setVisibility(View.GONE);
		} else {
			mLayoutError.setVisibility(View.GONE);
			mProBarLoading.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * Accepts a response object, whose data is taken, or raw JSON text; any other type gives null,
	 * so processMuData returns false.
	 */
	private boolean onMsgReturn(Object data) {
		Object muData = null;
		if (data instanceof SimpleJsonResponse) {
			SimpleJsonResponse sjResponse = (SimpleJsonResponse) data;
			muData = sjResponse.getData();
		} else if (data instanceof String){
			muData = JSONUtils.parseJSONObjct((String)data, null);
		}
		
		return processMuData(muData);
	}
	
	/**
	 * Example: type TYPE_VIDEO with is_transmit false gives a video DTO, while a transmitted video
	 * or any other type gives a teletext DTO. Input that is not a JSONObject returns false and
	 * leaves the fields as they were.
	 */
	private boolean processMuData(Object muData) {
		
		if (muData instanceof JSONObject) {
			mBaseDto = BaseMuDto.getInstance((JSONObject) muData);
			
			if (CommunityDefine.EContentType.TYPE_VIDEO.equals(mBaseDto.type) && !mBaseDto.is_transmit) {
				mVideoDto = CommunityVideoDto.getInstance((JSONObject) muData);
			} else {
				mTeletextDto = CommunityTeletextDto.getInstance((JSONObject) muData);
			}
			
			return true;
		}
		
		return false;
	}

	private void initView() {
		mLayoutHeader = (ViewGroup) findViewById(R.id.layoutHeader);
		mLayoutContent = (ViewGroup) findViewById(R.id.layoutContent);
		mLayoutCommentInfo = (ViewGroup) findViewById(R.id.layoutCommentInfo);
		// Captured before any rotation replaces them, so that portrait can restore them.
		mCacheLayoutParams = (RelativeLayout.LayoutParams) mLayoutContent.getLayoutParams();
		mProBarLoading = findViewById(R.id.progLoading);
		mCommentControllerView = (CommentControllerView) findViewById(R.id.commentControllerView);
		
		mLayoutError = findViewById(R.id.layoutError);
		mTxtVwError = (TextView) findViewById(R.id.txtVwError);
		mLayoutError.setVisibility(View.GONE);
		// Tapping the error page reruns the whole flow, including a new fetch.
		mLayoutError.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				parseExtras();
			}
		});
	}

	private void initFragment() {
		// Nothing is shown until processMuData has filled one of the two DTOs.
		if (mVideoDto != null || mTeletextDto != null) {
			// An invalid status shows the error page with a status message, even when fragments
			// were already added.
			if (!mBaseDto.status.isValid()) {
				mTxtVwError.setText(R.string.content_status_error);
				showErrorPage(true);				
			} else {
				mLayoutError.setVisibility(View.GONE);
				mProBarLoading.setVisibility(View.GONE);
				
				if (!mIsInitFragment) {
					mIsInitFragment = true;
					// If both DTOs are set, the video branch wins.
					if (mVideoDto != null)
						initVideoFragment();
					else
						initTeletextFragment();
				}
			}
		}
	}

	private void initVideoFragment() {
		setIsVideo(true);
		// The layout starts in portrait; onConfigurationChanged and onKeyDown update and read this
		// value later.
		orientation = Configuration.ORIENTATION_PORTRAIT;

		FragmentTransaction transaction;
		// mVideoPlayerFragment is an inherited field; onConfigurationChanged and onKeyDown check
		// it is set before using it.
		mVideoPlayerFragment = ContentVideoPlayer.getInstance(mVideoDto);
		mDetailCommentFragment = ContentDetailComment.getInstance(mVideoDto);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.layoutContent, mVideoPlayerFragment);
		transaction.add(R.id.layoutCommentInfo, mDetailCommentFragment);
		transaction.commit();
	}

	private void initTeletextFragment() {
		FragmentTransaction transaction;
		mContentTeletextCommentHead = ContentTeletextCommentHead.getInstance(mTeletextDto);
		mContentTeletextComment = ContentTeletextComment.getInstance(mTeletextDto);
		
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.layoutHeader, mContentTeletextCommentHead);
		transaction.add(R.id.layoutContent, mContentTeletextComment);
		transaction.commit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only video content with its player changes layout on rotation.
		if (mVideoDto != null && mVideoPlayerFragment != null)
			videoConfigOrientation(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	private void videoConfigOrientation(int newOrientation) {
		orientation = newOrientation;
		// 横屏模式
		if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 切换成横屏

			// Full screen: the content area fills its parent, and the header, the comment area and
			// the comment controller are hidden.
			mLayoutContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			mLayoutHeader.setVisibility(View.GONE);
			mLayoutCommentInfo.setVisibility(View.GONE);
			mCommentControllerView.setVisibility(View.GONE);
			
			mVideoPlayerFragment.configurationOrientation(newOrientation);
		} else if (newOrientation == Configuration.ORIENTATION_PORTRAIT) { // 切换成竖屏

			// Portrait puts back the cached params and shows the views hidden for full screen.
			// Other orientation values only update the field and close the keyboard.
			mLayoutContent.setLayoutParams(mCacheLayoutParams);
			mLayoutHeader.setVisibility(View.VISIBLE);
			mLayoutCommentInfo.setVisibility(View.VISIBLE);
			mCommentControllerView.setVisibility(View.VISIBLE);
			mVideoPlayerFragment.configurationOrientation(newOrientation);
		}

		// 切换屏幕的时候，让输入法收起
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when a view holds focus, because its window token is needed.
		if (imm.isActive()) {
			if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); // 强制隐藏键盘
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press (repeat count 0) in the landscape video layout, the layout
		// returns to portrait and the event is consumed, so the activity stays open; a later press
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && mVideoDto != null
				&& mVideoPlayerFragment != null && orientation == Configuration.ORIENTATION_LANDSCAPE) {
			videoConfigOrientation(Configuration.ORIENTATION_PORTRAIT);
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}
	
  	private void registBroadcast() {
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Broadcast.USER_LOGIN);

		registerReceiver(loginBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registBroadcast in onCreate, so the receiver stays registered for the
		// activity's whole life.
		unregisterReceiver(loginBroadcastReceiver);
	}
}
