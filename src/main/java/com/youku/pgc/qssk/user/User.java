package com.youku.pgc.qssk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.youku.framework.controller.ActivityManager;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.CloudUploader;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.user.UserReqs;
import com.youku.pgc.cloudapi.passport.PassportDefine;
import com.youku.pgc.cloudapi.passport.PassportReqs;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.activity.LoginRegisterActivity;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.database.UserDatabaseHelper;
import com.youku.pgc.qssk.database.UserDatabaseStatement.EUserInfoAttr;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * The signed-in user: uid and token (kept in preferences across restarts), login and logout, and
 * the user's settings and profile, which live in the user database.
 */
public class User {
	private static final String PREFS = "user_token";
	private static final String KEY_UID = "uid";
	private static final String KEY_TOKEN = "token";

	private static final String LOCAL_FILE = "file:///";
	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

	private static Context sContext;
	private static String sUserId = "";
	private static String sToken = "";

	public static void setContext(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}

	private static SharedPreferences prefs() {
		return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Restores the uid and token saved by the last login. */
	public static void loadUserTokenInfo() {
		sUserId = prefs().getString(KEY_UID, "");
		sToken = prefs().getString(KEY_TOKEN, "");
		CloudApi.sToken = sToken;
		RelationMgr.load();
	}

	/** Asks the sign-in service for a fresh token; a token it no longer knows signs the user out. */
	public static void refreshUserToken() {
		if (!isUserLogin()) {
			return;
		}
		final PassportReqs.TokenRefresh req = new PassportReqs.TokenRefresh();
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse jsonResponse) {
				if (jsonResponse.isSuccess() && jsonResponse.mResq instanceof PassportDefine.LoginResp) {
					PassportDefine.LoginResp resp = (PassportDefine.LoginResp) jsonResponse.mResq;
					if (!TextUtils.isEmpty(resp.token) && sUserId.equals(resp.uid)) {
						saveToken(resp.uid, resp.token);
					}
				}
				return jsonResponse.mErrorCode;
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				if (isTokenError(retCode)) {
					logoutLocal();
				}
			}
		});
	}

	static boolean isTokenError(ErrorCode code) {
		return code.code == ErrorCode.ERR_TOKEN_IS_NULL || code.code == ErrorCode.ERR_TOKEN_NOT_EXISTS_OR_EXPIRED
				|| code.code == ErrorCode.ERR_ILLEGAL_TOKEN;
	}

	public static boolean isUserLogin() {
		return !TextUtils.isEmpty(sUserId) && !TextUtils.isEmpty(sToken);
	}

	/** The signed-in user's id, "" when nobody is signed in. */
	public static String getUserId() {
		return sUserId;
	}

	/** True when a user is signed in; otherwise opens the sign-in screen and returns false. */
	public static boolean checkAndLoginIn() {
		if (isUserLogin()) {
			return true;
		}
		doUserLogin();
		return false;
	}

	/** Opens the sign-in screen over the current one. */
	public static void doUserLogin() {
		Activity top = ActivityManager.getInstance().getLastActivity();
		Context context = top != null ? top : sContext;
		Intent intent = new Intent(context, LoginRegisterActivity.class);
		if (top == null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Called by the sign-in screens with what the sign-in service handed out. */
	public static void onLoginSuccess(String uid, String token) {
		saveToken(uid, token);
		UserDatabaseHelper.destory();
		LocalData.userInfo = new com.youku.pgc.cloudapi.community.CommunityDefine.UserInfo();
		RelationMgr.load();
		announce(Broadcast.USER_LOGIN);
	}

	private static void saveToken(String uid, String token) {
		sUserId = uid == null ? "" : uid;
		sToken = token == null ? "" : token;
		CloudApi.sToken = sToken;
		prefs().edit().putString(KEY_UID, sUserId).putString(KEY_TOKEN, sToken).commit();
	}

	/** Signs out: the sign-in service drops the token, and this device forgets the user. */
	public static void doUserLogout(Activity activity) {
		if (isUserLogin()) {
			CloudApi.sendReq(new PassportReqs.Logout(sToken), new BaseListener());
		}
		logoutLocal();
	}

	/** The token is no longer valid: sign out here and open the sign-in screen again. */
	public static void doUserLogAgain(Activity activity) {
		logoutLocal();
		doUserLogin();
	}

	private static void logoutLocal() {
		saveToken("", "");
		UserDatabaseHelper.destory();
		LocalData.userInfo = new com.youku.pgc.cloudapi.community.CommunityDefine.UserInfo();
		RelationMgr.load();
		announce(Broadcast.USER_LOGOUT);
	}

	/** Announced both ways: receivers get the broadcast, EventBus subscribers the Intent. */
	private static void announce(String action) {
		sContext.sendBroadcast(new Intent(action));
		Intent intent = new Intent(action);
		intent.putExtra("userid", sUserId);
		EventBus.getDefault().post(intent);
	}

	// profile
	public static String getUserName() {
		return UserDatabaseApi.getUserName();
	}

	public static String getUserAvatarUrl() {
		return UserDatabaseApi.getUserAvatarUrl();
	}

	public static String getUserBigAvatarUrl() {
		String url = LocalData.userInfo.avatar_big;
		return TextUtils.isEmpty(url) ? getUserAvatarUrl() : url;
	}

	public static String getUserSignature() {
		return UserDatabaseApi.getUserSignature();
	}

	public static String getUserHomeBackgroundUrl() {
		return UserDatabaseApi.getUserHomeBackgroundUrl();
	}

	// settings
	public static int getNoWifiPlayFlag() {
		return UserDatabaseApi.getNoWifiPlayFlag();
	}

	public static void setNoWifiPlayFlag(int flag) {
		UserDatabaseApi.setNoWifiPlayFlag(flag);
	}

	public static int getNoWifiDownloadFlag() {
		return UserDatabaseApi.getNoWifiDownloadFlag();
	}

	public static void setNoWifiDownloadFlag(int flag) {
		UserDatabaseApi.setNoWifiDownloadFlag(flag);
	}

	public static boolean getAutoPlayVideoEnable() {
		return UserDatabaseApi.getAutoPlayVideoEnable();
	}

	public static void setAutoPlayVideoEnable(boolean enable) {
		UserDatabaseApi.setAutoPlayVideoEnable(enable);
	}

	public static boolean getNewMsgNoticeEnable() {
		return UserDatabaseApi.getNewMsgNoticeEnable();
	}

	public static void setNewMsgNoticeEnable(boolean enable) {
		UserDatabaseApi.setNewMsgNoticeEnable(enable);
	}

	public static boolean getAcceptStrangerMsgEnable() {
		return UserDatabaseApi.getAcceptStrangerMsgEnable();
	}

	public static void setAcceptStrangerMsgEnable(boolean enable) {
		UserDatabaseApi.setAcceptStrangerMsgEnable(enable);
	}

	public static CommentPo getLastCommentPo() {
		String po = UserDatabaseApi.getUserCommentPo();
		return TextUtils.isEmpty(po) ? null : CommentPo.parse(po);
	}

	public static void setLastCommentPo(CommentPo po) {
		UserDatabaseApi.setUserCommentPo(po == null ? "" : po.toString());
	}

	/**
	 * Sends the stranger-letter setting kept on this device to the server, once this device has
	 * had the server's settings (LocalData), so a new device does not overwrite them.
	 */
	public static void updateUserSensi() {
		if (!isUserLogin() || !sUserId.equals(LocalData.userInfo.uid)) {
			return;
		}
		UserReqs.UserUpdate req = new UserReqs.UserUpdate();
		req.content.fbsl = getAcceptStrangerMsgEnable() ? 0 : 1;
		CloudApi.sendReq(req, new BaseListener());
	}

	/**
	 * Sends the profile fields changed on this device (the ...Sync setters) to the server, in the
	 * background; a picture that is still a local file is uploaded first and stored by its URL.
	 */
	public static void updateUserInfo() {
		if (!isUserLogin()) {
			return;
		}
		final Map<EUserInfoAttr, String> changed = UserDatabaseApi.getChangedUserInfos();
		if (changed == null || changed.isEmpty()) {
			return;
		}
		final String uid = sUserId;
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Map<EUserInfoAttr, String> sent = new HashMap<EUserInfoAttr, String>();
				for (Map.Entry<EUserInfoAttr, String> e : changed.entrySet()) {
					String value = e.getValue();
					if (value != null && value.startsWith(LOCAL_FILE)) {
						value = CloudUploader.upload(value.substring(LOCAL_FILE.length()),
								CloudUploader.EUploadType.UPLOAD_PUBLISH_PHOTO);
						if (value == null) {
							return;
						}
					}
					sent.put(e.getKey(), value);
				}
				UserReqs.UserUpdate req = new UserReqs.UserUpdate();
				req.content.nick = sent.get(EUserInfoAttr.USER_NAME);
				req.content.signature = sent.get(EUserInfoAttr.SIGNATURE);
				req.content.avatar = sent.get(EUserInfoAttr.AVATAR_URL);
				req.content.background = sent.get(EUserInfoAttr.BACKGROUND_URL);
				if (!CloudApi.sendReq(req).isSuccess() || !uid.equals(sUserId)) {
					return;
				}
				// Stored again without the sync mark, unless changed meanwhile.
				Map<EUserInfoAttr, String> now = UserDatabaseApi.getChangedUserInfos();
				for (Map.Entry<EUserInfoAttr, String> e : changed.entrySet()) {
					if (now != null && e.getValue() != null && e.getValue().equals(now.get(e.getKey()))) {
						storeInfo(e.getKey(), sent.get(e.getKey()));
					}
				}
			}
		});
	}

	static void storeInfo(EUserInfoAttr attr, String value) {
		switch (attr) {
		case USER_NAME:
			UserDatabaseApi.setUserName(value);
			break;
		case SIGNATURE:
			UserDatabaseApi.setUserSignature(value);
			break;
		case AVATAR_URL:
			UserDatabaseApi.setUserAvatarUrl(value);
			break;
		case BACKGROUND_URL:
			UserDatabaseApi.setUserHomeBackgroundUrl(value);
			break;
		default:
			break;
		}
	}

	/** Fetches the user's info from the server into LocalData and the user database. */
	public static void queryUserInfo() {
		LocalData.requestUserInfo(null);
	}
}
