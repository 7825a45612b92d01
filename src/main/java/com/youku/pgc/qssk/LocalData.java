package com.youku.pgc.qssk;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.user.UserReqs;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.database.UserDatabaseStatement.EUserInfoAttr;
import com.youku.pgc.qssk.user.User;

import java.util.Map;

/**
 * Data of the signed-in user kept in memory: the user's info as the server last sent it.
 */
public class LocalData {

	/** Never null; empty while nobody is signed in or before the first answer. */
	public static CommunityDefine.UserInfo userInfo = new CommunityDefine.UserInfo();

	public interface LoadDataListener {
		void onCacheDataLoaded();

		void onApiDataLoaded();
	}

	/** Loads everything kept for the signed-in user. */
	public static void reqestAllData() {
		requestUserInfo(null);
	}

	/**
	 * Tells the listener at once about what is known, then fetches the user's info; nick, avatar,
	 * signature and background are stored in the user database unless a local change waits to be
	 * sent.
	 */
	public static void requestUserInfo(final LoadDataListener listener) {
		if (listener != null) {
			listener.onCacheDataLoaded();
		}
		if (!User.isUserLogin()) {
			return;
		}
		final String uid = User.getUserId();
		UserReqs.UserGet req = new UserReqs.UserGet();
		req.uid_array.add(uid);
		req.level = CommunityDefine.EUserInfoType.USERINFO_NONE;
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse jsonResponse) {
				if (jsonResponse.isSuccess() && jsonResponse.mResq instanceof BaseRespArray
						&& uid.equals(User.getUserId())) {
					BaseRespArray array = (BaseRespArray) jsonResponse.mResq;
					if (array.values() != null && !array.values().isEmpty()) {
						CommunityDefine.UserInfo info = (CommunityDefine.UserInfo) array.values().get(0);
						userInfo = info;
						User.setAcceptStrangerMsgEnable(info.settings.forbid_stranger_letter == 0);
						Map<EUserInfoAttr, String> changed = UserDatabaseApi.getChangedUserInfos();
						if (changed == null || !changed.containsKey(EUserInfoAttr.USER_NAME)) {
							UserDatabaseApi.setUserName(info.nick);
						}
						if (changed == null || !changed.containsKey(EUserInfoAttr.AVATAR_URL)) {
							UserDatabaseApi.setUserAvatarUrl(info.avatar);
						}
						if (changed == null || !changed.containsKey(EUserInfoAttr.SIGNATURE)) {
							UserDatabaseApi.setUserSignature(info.signature);
						}
						if (changed == null || !changed.containsKey(EUserInfoAttr.BACKGROUND_URL)) {
							UserDatabaseApi.setUserHomeBackgroundUrl(info.background);
						}
					}
				}
				return jsonResponse.mErrorCode;
			}

			@Override
			public void onSuccess() {
				if (listener != null) {
					listener.onApiDataLoaded();
				}
			}
		});
	}
}
