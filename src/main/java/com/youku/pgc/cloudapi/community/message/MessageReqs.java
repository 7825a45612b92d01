package com.youku.pgc.cloudapi.community.message;

import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

public class MessageReqs {

	/** Deletes the user's own content item msgId. */
	public static class MessageDelete extends CommunityReqs {
		public String msgId;

		public MessageDelete() {
			setApi(EApi.MESSAGE_DELETE);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("msg_id", msgId);
		}
	}
}
