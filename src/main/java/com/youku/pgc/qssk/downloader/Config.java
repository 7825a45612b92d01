/*
 * Holds the downloader's fixed limits and retry settings, the Bundle keys that task messages
 * carry, and the user's Wi-Fi-only download setting read through User.
 */
package com.youku.pgc.qssk.downloader;

import com.youku.framework.utils.Log;
import com.youku.pgc.qssk.downloader.modle.QualityTrans;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.user.UserDefine;

public class Config {

	public final static int PROCESS_INC_NOTIFY = 1;
	public final static int MAX_TASK_RUNNING = 1;
	/**
	 * Half the processor count with integer division: 8 cores give 4, 3 cores give 1.
	 */
	public final static int MAX_PER_TASK_THREAD = Runtime.getRuntime()
			.availableProcessors() / 2;

	public final static int NETSPEED_TIMER_INTERVAL_SEC = 2;

	public static final String MSG_EXT_STR = "str";
	public static final String MSG_EXT_INT = "int";
	public static final String MSG_EXT_LONG = "long";
	public static final String MSG_TASK_ID = "id";

	public final static int WORKER_TASK_TRY_INTERVAL = 500;
	public final static int WORKER_TASK_TRY_MAX = 5;

	public final static int WORKER_SELF_TRY_INTERVAL = 100;
	public final static int WORKER_SELF_TRY_MAX = 10;

	public static final int DEFAULT_DOWNLOAD_QUALITY = QualityTrans.QUALITY_SH;

	/**
	 * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000.
	 */
	public static long BELNELIA_VIDEO_URL_EXPRIE = 2 * 60 * 60 * 1000;

	public static boolean getOnlyWifiDownLoad() {
		// True only when the stored flag equals DISABLE's ordinal; Manager then lets tasks run
		// only while the current network is Wi-Fi.
		boolean b = User.getNoWifiDownloadFlag() == UserDefine.ENoWifiDownloadFlag.DISABLE
				.ordinal();
		Log.d("getOnlyWifiDownLoad", "" + b);
		return b;
	}

	public static int getDefalutDownloadQuality() {
		return DEFAULT_DOWNLOAD_QUALITY;
	}

}
