package com.youku.pgc.cloudservice;

import android.content.Intent;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.constant.Config;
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

	public static void flushAllUserData() {
		syncAllConvMessage(ConversationDefine.EType.GROUP, false);
		syncAllConvMessage(ConversationDefine.EType.LETTER, false);
		mIsFlushing = false;
	}

	public static void syncAllConvMessage(ConversationDefine.EType type, boolean force) {
	}

	/** Drops the jobs queued for the user before. */
	public static void resetTask() {
		AsyncTaskMgr.resetAll();
	}

	public static void upLoadingAvatar(Intent intent) {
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
