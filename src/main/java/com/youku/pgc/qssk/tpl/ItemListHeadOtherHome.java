/*
 * Header for another user's home page, with a follow button, a chat button and links to that
 * user's fans and follows. isFollowed and mRelationType hold the relation state, and
 * updateRelationUI is the one place that turns them into button state. The state is first filled
 * from the RelationMgr cache, then replaced by doRelationShow's server reply. Follow and unfollow
 * change the state at once, send the request, and restore the old state if it fails. The button's
 * selected flag marks a request in flight.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.youku.framework.utils.Log;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;
import com.youku.pgc.cloudapi.community.relation.RelationResqs;
import com.youku.pgc.qssk.activity.HisFriendsMenuActivity;
import com.youku.pgc.qssk.chat.ChatActivity;
import com.youku.pgc.qssk.user.User;

public class ItemListHeadOtherHome extends ItemListHeadHome implements View.OnClickListener {
	String TAG = "ItemListHeadOtherHome";

	/**
	 * Called after a follow or unfollow succeeds, so the owner of this header can reload its own
	 * data.
	 */
	public interface DataRefreshListener {
		void onDataFresh();
	}

	DataRefreshListener dataRefreshListener;
	protected RadioButton mBtnFollow;
	protected TextView mBtnChat;
	protected LinearLayout mttVwFans;
	protected LinearLayout mttVwFollows;

	/**
	 * Set ahead of the reply by follow and unfollow, read from the RelationMgr cache, or taken
	 * from the server reply in doRelationShow.
	 */
	protected boolean isFollowed = false;// 是否关注他
	/**
	 * Starts as RELATION_NONE, so the chat button stays in private-letter mode until
	 * doRelationShow gets a reply.
	 */
	protected CommunityDefine.ERelationType mRelationType = CommunityDefine.ERelationType.RELATION_NONE;

	public ItemListHeadOtherHome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ItemListHeadOtherHome(Context context) {
		this(context, null, 0);
	}

	public ItemListHeadOtherHome(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void inflater(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.item_user_home, this);
	}

	@Override
	protected void initView() {
		super.initView();

		mBtnFollow = (RadioButton) findViewById(R.id.btnFollow);
		mBtnChat = (TextView) findViewById(R.id.btnChat);
		mttVwFans = (LinearLayout) findViewById(R.id.llFans);
		mttVwFollows = (LinearLayout) findViewById(R.id.llFollows);

		mBtnFollow.setOnClickListener(this);
		mBtnChat.setOnClickListener(this);
		mttVwFans.setOnClickListener(this);
		mttVwFollows.setOnClickListener(this);

		// Kept disabled until updateRelationUI decides from the relation and the user's settings.
		mBtnChat.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFollow: {
			// 会话是否有效
			if (!User.checkAndLoginIn()) {
				break;
			}

			// The selected flag is set just below and cleared in every callback of
			// doRelationCreate and doRelationDestroy, so a second tap during a request is ignored.
			if (v.isSelected()) {
				// 当前处理关注状态 不响应操作
				break;
			}

			v.setSelected(true);
			changeRelation(v);
			break;
		}
		case R.id.llFans: {
			Intent intent = new Intent(mmContext, HisFriendsMenuActivity.class);
			// The fans entry passes tab 1 and the follows entry tab 0 to HisFriendsMenuActivity,
			// each with the shown user's uid.
			intent.putExtra("selected_tab", 1);
			intent.putExtra("user_info", userBaseInfo.uid);
			mmContext.startActivity(intent);
			break;
		}
		case R.id.llFollows: {
			Intent intent = new Intent(mmContext, HisFriendsMenuActivity.class);
			intent.putExtra("selected_tab", 0);
			intent.putExtra("user_info", userBaseInfo.uid);
			mmContext.startActivity(intent);
			break;
		}
		case R.id.btnChat: {
			// 会话是否有效
			if (!User.checkAndLoginIn()) {
				break;
			}
			Intent intent = new Intent(mmContext, ChatActivity.class);
			// The chat screen gets the user info as its string form, not as an object.
			intent.putExtra(ChatActivity.EXTRA_IN_USERINFO, userBaseInfo.toString());
			mmContext.startActivity(intent);
			break;
		}

		default:
			break;
		}
	}

	/**
	 * Toggles the relation: if the user is followed it unfollows, otherwise it follows.
	 */
	void changeRelation(View v) {

		if (isFollowed) {
			doRelationDestroy(userBaseInfo.uid, v);
		} else {
			doRelationCreate(userBaseInfo.uid, v);
		}
	}

	@Override
	protected void updateHeadUI() {
		Log.e(TAG, "updateHeadUI");
		super.updateHeadUI();
		// After the base header is redrawn, the server is asked again so the follow state matches
		// it.
		doRelationShow(userBaseInfo.uid);
	}

	@Override
	public void refresh() {
		Log.e(TAG, "refresh");
		super.refresh();
		// Sends no new relation query while an earlier one has not been answered.
		if (pendingRelationReqs <= 0) {
			doRelationShow(userBaseInfo.uid);
		}
	}

	@Override
	protected void updateSampleHeadUI() {
		Log.e(TAG, "updateSampleHeadUI");
		super.updateSampleHeadUI();

		if (userBaseInfo != null) {
			// The cached follow state gives an answer right away; doRelationShow and doUserGet
			// then replace it with server data.
			isFollowed = RelationMgr.isFollow(userBaseInfo.uid);
		}
		updateRelationUI();

		doRelationShow(userBaseInfo.uid);

		doUserGet(userBaseInfo.uid);
	}

	protected void updateRelationUI() {
		// 1.选择按钮
		if (isFollowed) {
			mBtnFollow.setChecked(true);
			mBtnFollow.setText(R.string.home_other_followed);

		} else {
			mBtnFollow.setChecked(false);
			mBtnFollow.setText(R.string.home_other_follow);
		}

		// 可聊天条件 已关注 并且 对方也关注
		if (isFollowed && (mRelationType == CommunityDefine.ERelationType.RELATION_BOTH || mRelationType == CommunityDefine.ERelationType.RELATION_FOLLOWED)) {
			mBtnChat.setEnabled(true);
			mBtnChat.setText(R.string.home_other_chat);
		} else {
			// 初始化显示 私信
			mBtnChat.setText(R.string.home_other_letter);
			// 对方允许陌生人私信时才可用
			if (userInfo != null && userInfo.settings != null && userInfo.settings.forbid_stranger_letter.intValue() == 0) {
				mBtnChat.setEnabled(true);
			} else {
				mBtnChat.setEnabled(false);
			}
		}

	}

	/**
	 * The follow state is set before the request is sent; the callbacks below confirm it or put it
	 * back.
	 */
	protected void doRelationCreate(String uid, final View v) {
		isFollowed = true;
		updateRelationUI();
		RelationMgr.follow(uid, new BaseListener() {
			@Override
			public void onFailed(ErrorCode retCode) {

				// A reply saying the user is already followed is handled as a success, so the
				// button stays on followed.
				if (retCode.code == ErrorCode.ERR_ALREADY_FOLLOWED) {
					onSuccess();
				} else {
					isFollowed = false;
					updateRelationUI();
					ToastUtils.show(mmContext, "关注失败");
					v.setSelected(false);
				}
			}

			@Override
			public void onSuccess() {
				isFollowed = true;
				updateRelationUI();
				ToastUtils.show(mmContext, "关注成功");
				v.setSelected(false);
				if (dataRefreshListener != null) {
					dataRefreshListener.onDataFresh();
				}
			}

			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (!resp.isSuccess())
					return resp.mErrorCode;
				if (resp.mResq instanceof BaseRespArray) {
					RelationResqs.RelationCreateResp ret = (RelationResqs.RelationCreateResp) ((BaseRespArray) resp.mResq).values().get(0);

					if (ret.success) {
						return ErrorCode.DEFAULT_OK;
					}
					isFollowed = false;
					updateRelationUI();
					Log.e(TAG, "failed => " + ret.description);
				}
				return ErrorCode.DEFAULT_FAILED;
			}
		});
	}

	/**
	 * Mirrors doRelationCreate, but no error code is treated as success: any failure restores the
	 * followed state.
	 */
	protected void doRelationDestroy(String uid, final View v) {
		isFollowed = false;
		updateRelationUI();
		RelationMgr.unFollow(uid, new BaseListener() {
			@Override
			public void onFailed(ErrorCode retCode) {
				isFollowed = true;
				updateRelationUI();
				ToastUtils.show(mmContext, "取消关注失败");
				v.setSelected(false);
			}

			@Override
			public void onSuccess() {
				isFollowed = false;
				updateRelationUI();
				ToastUtils.show(mmContext, "取消关注成功");
				v.setSelected(false);
				if (dataRefreshListener != null) {
					dataRefreshListener.onDataFresh();
				}
			}
		});
	}

	/**
	 * 获取当前对某个人的私信和关注关系
	 */
	protected void doRelationShow(String uid) {
		// For an empty uid, no request is sent and pendingRelationReqs is left unchanged.
		if (TextUtils.isEmpty(uid))
			return;
		// pendingRelationReqs counts requests still pending. refresh() skips sending another while
		// it is positive.
		pendingRelationReqs += 1;
		RelationReqs.RelationShow req = new RelationReqs.RelationShow();
		req.friend_uid_array.add(uid);

		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				// Every reply ends the request, failed or not.
				pendingRelationReqs -= 1;
				if (!resp.isSuccess())
					return resp.mErrorCode;
				if (resp.mResq instanceof BaseRespArray) {
					RelationResqs.RelationShowResp ret = (RelationResqs.RelationShowResp) ((BaseRespArray) resp.mResq).values().get(0);
					// FOLLOW or BOTH means the current user follows the other user. The reply's
					// type is stored in both branches, so the chat rule sees the latest relation.
					if (ret.type == CommunityDefine.ERelationType.RELATION_FOLLOW || ret.type == CommunityDefine.ERelationType.RELATION_BOTH) {
						isFollowed = true;
						mRelationType = ret.type;
					} else {
						isFollowed = false;
						mRelationType = ret.type;
					}
					updateRelationUI();
					return ErrorCode.DEFAULT_OK;
				}

				return ErrorCode.DEFAULT_FAILED;
			}
		});
	}

	public void setDataRefreshListener(DataRefreshListener dataRefreshListener) {
		this.dataRefreshListener = dataRefreshListener;
	}

	/**
	 * 刷新关注状态
	 */
	public void refreshFollowStatus() {
		// Viewing one's own page always shows followed; for anyone else the cached RelationMgr
		// state is used, with no server request.
		if (userBaseInfo != null) {
			if (userBaseInfo.uid.equals(User.getUserId())) {// 如果查看的是用户自己。那么默认显示已关注
				isFollowed = true;
				updateRelationUI();
			} else {
				isFollowed = RelationMgr.isFollow(userBaseInfo.uid);
				updateRelationUI();
			}
		}
	}

}
