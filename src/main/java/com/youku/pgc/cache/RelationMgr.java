package com.youku.pgc.cache;

import android.content.Intent;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;
import com.youku.pgc.cloudapi.community.relation.RelationResqs;
import com.youku.pgc.constant.Broadcast;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The current user's relations to other users, by their uid, as far as this run has learnt them
 * (follows made here, follow notices, remarks); follow/unFollow change them on the server.
 */
public class RelationMgr {

	private static final Map<String, CommunityResps.RelationUser> sUsers = new HashMap<String, CommunityResps.RelationUser>();

	public static synchronized CommunityResps.RelationUser getByUid(String uid) {
		return uid == null ? null : sUsers.get(uid);
	}

	public static boolean isFollow(String uid) {
		CommunityResps.RelationUser user = getByUid(uid);
		return user != null && user.isFollow();
	}

	public static synchronized void add(CommunityResps.RelationUser user) {
		if (user != null && user.uid != null) {
			sUsers.put(user.uid, user);
		}
	}

	/** Keeps newUser in place of old and tells the listeners on EventBus when the relation changed. */
	public static void notifyChange(CommunityResps.RelationUser newUser, CommunityResps.RelationUser old) {
		add(newUser);
		if (old == null || newUser == null || old.type != newUser.type) {
			EventBus.getDefault().post(new Intent(Broadcast.RELATION_CHANGE));
		}
	}

	/** Follows uid; code -1205 (already followed) counts as followed too. */
	public static void follow(final String uid, final BaseListener listener) {
		RelationReqs.RelationCreate req = new RelationReqs.RelationCreate();
		req.friend_uid_array.add(uid);
		CloudApi.sendReq(req, new RelationListener(uid, listener) {
			@Override
			void onDone(CommunityDefine.ERelationType type) {
				setType(uid, type != null && type != CommunityDefine.ERelationType.RELATION_NONE ? type
						: CommunityDefine.ERelationType.RELATION_FOLLOW);
			}
		});
	}

	public static void unFollow(final String uid, final BaseListener listener) {
		RelationReqs.RelationDestroy req = new RelationReqs.RelationDestroy();
		req.friend_uid_array.add(uid);
		CloudApi.sendReq(req, new RelationListener(uid, listener) {
			@Override
			void onDone(CommunityDefine.ERelationType type) {
				setType(uid, type != null ? type : CommunityDefine.ERelationType.RELATION_NONE);
			}
		});
	}

	private static void setType(String uid, CommunityDefine.ERelationType type) {
		CommunityResps.RelationUser old = getByUid(uid);
		CommunityResps.RelationUser user = new CommunityResps.RelationUser();
		user.uid = uid;
		user.type = type;
		if (old != null) {
			user.remark_name = old.remark_name;
			user.user = old.user;
			user.create_time = old.create_time;
		}
		notifyChange(user, old);
	}

	/** Hands the reply on to the caller's listener and records the new relation when it worked. */
	private abstract static class RelationListener extends BaseListener {
		private final String mUid;
		private final BaseListener mListener;
		private CommunityDefine.ERelationType mType;

		RelationListener(String uid, BaseListener listener) {
			mUid = uid;
			mListener = listener;
		}

		abstract void onDone(CommunityDefine.ERelationType type);

		@Override
		public void onPreGet() {
			mListener.onPreGet();
		}

		@Override
		public ErrorCode OnRespData(JsonResponse resp) {
			if (resp.mResq instanceof BaseRespArray) {
				for (BaseRespObj obj : ((BaseRespArray) resp.mResq).values()) {
					RelationResqs.RelationCreateResp r = (RelationResqs.RelationCreateResp) obj;
					if (mUid.equals(r.uid) && r.success) {
						mType = r.type;
					}
				}
			}
			return mListener.OnRespData(resp);
		}

		@Override
		public void onSuccess() {
			onDone(mType);
			mListener.onSuccess();
		}

		@Override
		public void onFailed(ErrorCode code) {
			if (code.code == ErrorCode.ERR_ALREADY_FOLLOWED) {
				onDone(CommunityDefine.ERelationType.RELATION_FOLLOW);
			}
			mListener.onFailed(code);
		}

		@Override
		public void onFinish(ErrorCode code) {
			mListener.onFinish(code);
		}
	}
}
