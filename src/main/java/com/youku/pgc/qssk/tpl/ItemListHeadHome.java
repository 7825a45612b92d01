package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.user.UserReqs;
import com.youku.pgc.constant.Broadcast;

import de.greenrobot.event.EventBus;

/**
 * Header of a user's home page: avatar, name (the remark name when one is set), signature and the
 * follow and fan counts. updateData shows the base info at once; doUserGet then fetches the
 * user's details and shows them, again after each RELATION_CHANGE.
 */
public class ItemListHeadHome extends BaseView {

	protected CommunityDefine.UserBaseInfo userBaseInfo;
	/** The user's details, once doUserGet has loaded them. */
	protected CommunityDefine.UserInfo userInfo;
	/** Relation requests still pending (counted by ItemListHeadOtherHome). */
	protected int pendingRelationReqs;

	protected ViewUserAvatar mImgVwAvatar;
	protected TextView mTtVwNick;
	protected TextView mTtVwSign;
	protected TextView mTtVwFans;
	protected TextView mTtVwFollows;

	public ItemListHeadHome(Context context) {
		super(context);
	}

	public ItemListHeadHome(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemListHeadHome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void inflater(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.item_user_home, this);
	}

	@Override
	protected void initView() {
		mImgVwAvatar = (ViewUserAvatar) findViewById(R.id.vwGrpVwUserAvatar);
		mTtVwNick = (TextView) findViewById(R.id.ttVwNick);
		mTtVwSign = (TextView) findViewById(R.id.ttVwSign);
		mTtVwFans = (TextView) findViewById(R.id.ttVwFans);
		mTtVwFollows = (TextView) findViewById(R.id.ttVwFollows);
	}

	public void updateData(CommunityDefine.UserBaseInfo user) {
		userBaseInfo = user;
		if (userBaseInfo != null) {
			updateSampleHeadUI();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	/** A follow, unfollow or remark (RELATION_CHANGE) changes the counts: they are fetched again. */
	public void onEventMainThread(Intent intent) {
		if (Broadcast.RELATION_CHANGE.equals(intent.getAction())) {
			refresh();
		}
	}

	public CommunityDefine.UserInfo getDetailUserInfo() {
		return userInfo;
	}

	public void refresh() {
		if (userBaseInfo != null) {
			doUserGet(userBaseInfo.uid);
		}
	}

	/** Shows what the base info holds. */
	protected void updateSampleHeadUI() {
		showUser(userBaseInfo);
	}

	/** Shows the details loaded by doUserGet. */
	protected void updateHeadUI() {
		if (userInfo == null) {
			return;
		}
		showUser(userInfo);
		mTtVwSign.setText(TextUtils.isEmpty(userInfo.signature)
				? mmContext.getString(R.string.empty_sign) : userInfo.signature);
		mTtVwFans.setText(String.valueOf(userInfo.stat.follower));
		mTtVwFollows.setText(String.valueOf(userInfo.stat.subscribe));
	}

	private void showUser(CommunityDefine.UserBaseInfo user) {
		mImgVwAvatar.updateData(user);
		mTtVwNick.setText(user.getShowNick());
	}

	protected void doUserGet(String uid) {
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		UserReqs.UserGet req = new UserReqs.UserGet();
		req.uid_array.add(uid);
		req.level = CommunityDefine.EUserInfoType.USERINFO_NONE;
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (!resp.isSuccess()) {
					return resp.mErrorCode;
				}
				if (resp.mResq instanceof BaseRespArray && !((BaseRespArray) resp.mResq).values().isEmpty()) {
					userInfo = (CommunityDefine.UserInfo) ((BaseRespArray) resp.mResq).values().get(0);
					updateHeadUI();
					return ErrorCode.DEFAULT_OK;
				}
				return ErrorCode.DEFAULT_FAILED;
			}
		});
	}
}
