package com.youku.pgc.upgrade;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.Config;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

/**
 * Talks to the upgrade server: the daily report that this installation is alive.
 */
public class UpdateManager {

	public static class ReportAlive extends CommunityReqs {
		public ReportAlive() {
			setApi(EApi.REPORT_ALIVE);
		}

		@Override
		public String getIpPreFix() {
			return Config.UPGRADE_API_IP;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("version", Config.APP_VERSION);
		}
	}

	/** Runs on the calling (background) thread. */
	public static void pushDataReportAlive() {
		CloudApi.sendReq(new ReportAlive());
	}
}
