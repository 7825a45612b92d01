/*
 * Builds a report request. Every field is optional and goes into the parameters only when set,
 * with the three enums sent as their ordinals.
 */
package com.youku.pgc.cloudapi.community.report;

import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

public class ReportReqs {

	/** Reports the object oid (a user, comment or content item) for a reason, with free text. */
	public static class ReportPost extends CommunityReqs {
		public String oid;
		public CommunityDefine.EReportType type;
		public CommunityDefine.EReportSubType sub_type;
		public CommunityDefine.EReportReason reason;
		public String content;

		public ReportPost() {
			setApi(EApi.REPORT_POST);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			// Both the map and each field are checked for null, so an unset field is left out
			// instead of being sent as 0 or empty text.
			if (sets != null) {
				if (oid != null) {
					sets.put("oid", oid);
				}
				if (type != null) {
					sets.put("type", String.valueOf(type.ordinal()));
				}
				if (sub_type != null) {
					sets.put("sub_type", String.valueOf(sub_type.ordinal()));
				}
				if (reason != null) {
					// reason travels as its ordinal, so its value depends on the constant order in
					// EReportReason.
					sets.put("reason", String.valueOf(reason.ordinal()));
				}
				if (content != null) {
					sets.put("content", content);
				}
			}
		}
	}
}
