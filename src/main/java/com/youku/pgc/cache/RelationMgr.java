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
import com.youku.pgc.qssk.user.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The signed-in user's relations to other users, by their uid: whom the user follows, as the
 * server lists them (load, at start and sign-in), kept up to date by the follows and unfollows
 * that go through CloudApi (onReply), follow notices and remarks.
 */
public class RelationMgr {

	private static final Map<String, CommunityResps.RelationUser> sUsers = new HashMap<String, CommunityResps.RelationUser>();
	/** The user whose relations sUsers holds, and the newest fetch of that user's follow list. */
	private static String sOwner = "";
	private static RelationReqs.RelationList sLoading;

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

	/** Follows uid; CloudApi hands the reply to onReply. */
	public static void follow(String uid, BaseListener listener) {
		RelationReqs.RelationCreate req = new RelationReqs.RelationCreate();
		req.friend_uid_array.add(uid);
		CloudApi.sendReq(req, listener);
	}

	public static void unFollow(String uid, BaseListener listener) {
		RelationReqs.RelationDestroy req = new RelationReqs.RelationDestroy();
		req.friend_uid_array.add(uid);
		CloudApi.sendReq(req, listener);
	}

	/**
	 * Keeps what a follow or unfollow sent through CloudApi changed (code -1205, already followed,
	 * counts as followed); after a follow, fetches the follow list again for the new relation's user.
	 */
	public static void onReply(JsonResponse resp) {
		boolean follow = resp.mReq instanceof RelationReqs.RelationCreate;
		if (!follow && !(resp.mReq instanceof RelationReqs.RelationDestroy)) {
			return;
		}
		if (follow && resp.mErrorCode.code == ErrorCode.ERR_ALREADY_FOLLOWED) {
			for (String uid : ((RelationReqs.RelationCreate) resp.mReq).friend_uid_array) {
				if (!isFollow(uid)) {
					setType(uid, CommunityDefine.ERelationType.RELATION_FOLLOW);
				}
			}
		} else if (resp.isSuccess() && resp.mResq instanceof BaseRespArray) {
			for (BaseRespObj obj : ((BaseRespArray) resp.mResq).values()) {
				RelationResqs.RelationCreateResp r = (RelationResqs.RelationCreateResp) obj;
				if (r.success) {
					setType(r.uid, r.type);
				}
			}
		}
		if (follow) {
			load();
		}
	}

	/**
	 * Fetches whom the signed-in user follows, page by page, into the kept relations; those of a
	 * user signed in before are dropped first. Replies to an older fetch are ignored.
	 */
	public static synchronized void load() {
		if (!sOwner.equals(User.getUserId())) {
			sOwner = User.getUserId();
			sUsers.clear();
		}
		sLoading = User.isUserLogin() ? new RelationReqs.RelationList() : null;
		if (sLoading != null) {
			loadPage(sLoading);
		}
	}

	private static void loadPage(final RelationReqs.RelationList req) {
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (resp.isSuccess() && req == sLoading) {
					List<BaseRespObj> users = ((BaseRespArray) resp.mResq).values();
					for (BaseRespObj user : users) {
						add((CommunityResps.RelationUser) user);
					}
					if (users.size() == req.page_length) {
						req.page++;
						loadPage(req);
					}
				}
				return resp.mErrorCode;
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
}
