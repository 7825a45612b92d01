/*
 * Requests for posts: deleting one by id, and listing them page by page. MessageList registers an
 * array response of CommunityResps.Message. Its page field is the cursor that OnPageNext moves
 * forward and onReset sets back to 1.
 */
package com.youku.pgc.cloudapi.community.message;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityReqs;
import com.youku.pgc.cloudapi.community.CommunityResps;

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

	/** The posts of query_uid, newest first, page by page; without query_uid the signed-in user's own. */
	public static class MessageList extends CommunityReqs {
		public String query_uid;
		public Integer page = 1;
		public Integer page_length = 20;

		public MessageList() {
			setApi(EApi.MESSAGE_LIST);
			setResq(new BaseRespArray(CommunityResps.Message.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			// When query_uid is unset it is left out of the parameters rather than sent empty.
			if (query_uid != null) {
				sets.put("query_uid", query_uid);
			}
			sets.put("page", page.toString());
			sets.put("page_length", page_length.toString());
		}

		@Override
		public void OnPageNext(JsonResponse jsonR) {
			// The cursor advances only when the response came from the network, not from cache.
			if (jsonR != null && !jsonR.mIsUsedCacheData) {
				page++;
			}
		}

		@Override
		public void onReset() {
			page = 1;
		}
	}
}
