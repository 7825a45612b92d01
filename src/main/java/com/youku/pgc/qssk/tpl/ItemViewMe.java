/*
 * Shows the signed-in user's profile header: avatar, nickname, coin count, signature, fan, follow
 * and friend counts, and a home background image. findView both looks up the child views and fills
 * them from LocalData.userInfo and User, so each updateUIData call rereads that shared state. Taps
 * on the count areas and the edit icon open activities through onClick. While attached, the view
 * is subscribed to the default EventBus, and a UserInfoChangeEvent refreshes only the background.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.events.UserInfoChangeEvent;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.activity.FriendsMenuActivity;
import com.youku.pgc.qssk.activity.UserInfoActivity;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.utils.ImageDisplayHelper;

import de.greenrobot.event.EventBus;

public class ItemViewMe extends ItemBaseView implements View.OnClickListener{

	ViewUserAvatar		    mImgAvatar;
	TextView		        mTtVwNick;
	TextView		        mTtVwCoins;
	TextView		        mTtVwFans;
	TextView                ttVwFollow;
	TextView				mTtVwFriends;
	View					mVwFans;
	View					mVwFollow;
	View				    mVwFriends;
	private View 		    mImgVwEdit;
	TextView                mTtVwSign;

	private ImageView mLayoutBackground;

	/**
	 * Rebuilt from local user data on every findView call and passed to the avatar view; the same
	 * instance is reused each time.
	 */
	CommunityDefine.UserBaseInfo userBaseInfo = new CommunityDefine.UserBaseInfo();


	public ItemViewMe(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemViewMe(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemViewMe(Context context) {
		super(context);
	}

	@Override
	protected void findView() {
		mLayoutBackground = (ImageView) findViewById(R.id.layoutBackground);

		mImgAvatar = (ViewUserAvatar) findViewById(R.id.vwGrpVwUserAvatar);

		mTtVwNick = (TextView) findViewById(R.id.ttVwNick);
		mTtVwCoins = (TextView) findViewById(R.id.ttVwCoins);

		mTtVwSign = (TextView) findViewById(R.id.ttVwSign);
		mTtVwFans = (TextView) findViewById(R.id.ttVwFans);
		ttVwFollow = (TextView) findViewById(R.id.ttVwFollows);
		mTtVwFriends = (TextView) findViewById(R.id.ttVwFriends);
		mVwFans = findViewById(R.id.llFans);
		mVwFollow = findViewById(R.id.llFollows);
		mVwFriends = findViewById(R.id.llFriends);
		mImgVwEdit = findViewById(R.id.imgVwEdit);

		if (null != mVwFans) {
			mVwFans.setOnClickListener(this);
		}

		if (null != mVwFollow) {
			mVwFollow.setOnClickListener(this);
		}

		if (null != mVwFriends) {
			mVwFriends.setOnClickListener(this);
		}

		if (null != mImgVwEdit) {
			mImgVwEdit.setOnClickListener(this);
		}
		// Copies the local user's verified flag, avatar URLs and nickname so the avatar and nick
		// views read one object.
		userBaseInfo.verified = LocalData.userInfo.verified;
		userBaseInfo.avatar = User.getUserAvatarUrl();
		userBaseInfo.avatar_big = User.getUserBigAvatarUrl();
		userBaseInfo.nick = User.getUserName();

		// Any exception in this block is printed, and the remaining steps are skipped, so the
		// views after the failing step keep their old content.
		try {
			// Appends the coin suffix to the amount; an amount of 120 gives "120金币".
			mTtVwCoins.setText(String.format("%d金币", LocalData.userInfo.coins.amount));
			if(null != mImgAvatar ){
				mImgAvatar.setClickJumpHome(false);
			    mImgAvatar.updateData(userBaseInfo);
			}
			if( null != mTtVwNick ){
				// A remark, when present, takes the place of the nickname and is looked up in
				// RelationMgr by uid.
				if( userBaseInfo.hasRemark() ){
					CommunityResps.RelationUser remarkAndFriend = RelationMgr.getByUid(userBaseInfo.uid);
					mTtVwNick.setText(remarkAndFriend.remark_name);
				}else{
					mTtVwNick.setText(userBaseInfo.nick);
				}
			}

			if (null != mTtVwSign) {
				// A null or empty signature shows the prefix followed by the placeholder string
				// resource.
				if (TextUtils.isEmpty(User.getUserSignature())) {
					mTtVwSign.setText("签名:" + getResources().getString(R.string.empty_sign));
				} else {
					mTtVwSign.setText("签名:" + User.getUserSignature());
				}
			}


			// The counts are converted with toString, so a null count throws and is caught below.
			mTtVwFans.setText(LocalData.userInfo.stat.follower.toString());
			if(null != ttVwFollow ){
			    ttVwFollow.setText(LocalData.userInfo.stat.subscribe.toString());
			}

			if( null != mTtVwFriends ){
				mTtVwFriends.setText(LocalData.userInfo.stat.friend.toString());
			}

			setBackgroundImage(User.getUserHomeBackgroundUrl());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The row is reused when the list redraws, so its data is filled in again. */
	@Override
	protected void updateUIData(Object data) {
		findView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each count area opens the same activity on a different tab: fans use 2, follows 1 and
		// friends 0.
		case R.id.llFans: {
			mmContext.startActivity(new Intent(mmContext, FriendsMenuActivity.class).putExtra("selected_tab", 2));
		}
			break;
		case R.id.llFollows: {
			mmContext.startActivity(new Intent(mmContext, FriendsMenuActivity.class).putExtra("selected_tab", 1));
		}
			break;

		case  R.id.llFriends:{
			mmContext.startActivity(new Intent(mmContext,FriendsMenuActivity.class).putExtra("selected_tab",0));
		}
		break;
		case R.id.imgVwEdit: {
			mmContext.startActivity(new Intent(mmContext, UserInfoActivity.class));
		}

			break;
		default:
			break;
		}

	}



	/**
	 * EventBus calls this on the main thread for each posted UserInfoChangeEvent while the view is
	 * registered; nickname, counts and signature are not refreshed here.
	 */
	public void onEventMainThread(UserInfoChangeEvent event) {
		setBackgroundImage(User.getUserHomeBackgroundUrl());
	}

	/**
	 * A non-empty URL is loaded as a home background; a null or empty URL sets the default
	 * drawable, and nothing happens without the background view.
	 */
	private void setBackgroundImage(String url) {
		if (mLayoutBackground != null && !TextUtils.isEmpty(url)) {
			ImageDisplayHelper.displayImage(url, mLayoutBackground, ImageDisplayHelper.EImageType.TYPE_HOME_BACKGROUND);
		} else if (mLayoutBackground != null) {
			mLayoutBackground.setImageResource(R.drawable.bg_user_default);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			// Unregistering on detach pairs with the register in onAttachedToWindow, so a detached
			// row stops receiving events; bus errors are only printed.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// Registering on each attach lets a reattached row receive events again.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
