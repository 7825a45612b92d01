package com.youku.pgc.cloudservice;

import android.content.Intent;

import com.youku.pgc.cache.ConversationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.CloudUploader;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.constant.Config;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.utils.PathUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The user's data kept in step with the server by CloudDataService: conversations, queued jobs,
 * crash logs, the avatar.
 */
public class CloudDataApi {
	/** A batch of the user's data is being brought in; no notification pops up meanwhile. */
	public static boolean mIsFlushing = false;

	static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
	static long sLastCrashCheck;

	public static class CrashLog extends CommunityReqs {
		public String name;
		public String log;

		public CrashLog() {
			setApi(EApi.CRASH_LOG);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("name", name);
			sets.put("log", log);
		}
	}

	/** Brings in the user's conversations; mIsFlushing ends when both lists are in. */
	public static void flushAllUserData() {
		final int[] left = { 2 };
		BaseListener done = new BaseListener() {
			@Override
			public void onFinish(ErrorCode code) {
				if (--left[0] == 0) {
					mIsFlushing = false;
				}
			}
		};
		syncConvs(ConversationDefine.EType.GROUP, done);
		syncConvs(ConversationDefine.EType.LETTER, done);
	}

	/** Loads the user's conversations of type into ConversationMgr. */
	public static void syncAllConvMessage(ConversationDefine.EType type, boolean force) {
		syncConvs(type, null);
	}

	static void syncConvs(ConversationDefine.EType type, final BaseListener done) {
		if (!User.isUserLogin()) {
			if (done != null) {
				done.onFinish(ErrorCode.DEFAULT_OK);
			}
			return;
		}
		ConversationReqs.ConvList req = new ConversationReqs.ConvList();
		req.type = type;
		req.page_length = 100;
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (resp.isSuccess() && resp.mResq instanceof BaseRespArray) {
					for (BaseRespObj conv : ((BaseRespArray) resp.mResq).values()) {
						ConversationMgr.put((ConversationResps.Conversation) conv);
					}
				}
				return resp.mErrorCode;
			}

			@Override
			public void onFinish(ErrorCode code) {
				if (done != null) {
					done.onFinish(code);
				}
			}
		});
	}

	/** Drops the jobs queued for the user before. */
	public static void resetTask() {
		AsyncTaskMgr.resetAll();
	}

	/** Uploads the picture at the intent's "path" and makes it the user's avatar (sent by updateUserInfo). */
	public static void upLoadingAvatar(Intent intent) {
		final String path = intent.getStringExtra("path");
		if (path == null) {
			return;
		}
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				String url = CloudUploader.upload(path, CloudUploader.EUploadType.UPLOAD_PUBLISH_PHOTO);
				if (url != null) {
					UserDatabaseApi.setUserAvatarUrlSync(url);
					User.updateUserInfo();
				}
			}
		});
	}

	/** Sends the crash logs that CrashHandler wrote, at most once per Config.SEND_CRASH_LOG_GAP. */
	public static void checkCrashLog() {
		long now = System.currentTimeMillis();
		if (now - sLastCrashCheck < Config.SEND_CRASH_LOG_GAP) {
			return;
		}
		sLastCrashCheck = now;
		sExecutor.execute(new Runnable() {
			@Override
			public void run() {
				File[] files = new File(PathUtils.getCrashPath()).listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					try {
						CrashLog req = new CrashLog();
						req.name = files[i].getName();
						req.log = new String(Files.readAllBytes(files[i].toPath()), "UTF-8");
						if (CloudApi.sendReq(req).isSuccess()) {
							files[i].delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
