/*
 * Search requests: a hot words list sized by count, and a keyword search over content returned as
 * a list of CommunityResps.Message.
 */
package com.youku.pgc.cloudapi.search;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;
import com.youku.pgc.cloudapi.community.CommunityResps;

import java.util.Map;

public class SearchReqs {

	/** The count most searched words. */
	public static class SearchHotWords extends CommunityReqs {
		public int count;

		public SearchHotWords() {
			setApi(EApi.SEARCH_HOT_WORDS);
			setResq(new BaseRespArray(CommunityDefine.SearchHotWordsResult.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			// count is a primitive, so an unset count is sent as 0.
			sets.put("count", String.valueOf(count));
		}
	}

	/** The content whose title or text holds keyword (the Discover tab's search). */
	public static class SearchMessage extends CommunityReqs {
		public String keyword;
		/**
		 * Nothing in this class changes page or page_length after construction.
		 */
		public int page = 1;
		public int page_length = 20;

		public SearchMessage() {
			setApi(EApi.SEARCH_MESSAGE);
			setResq(new BaseRespArray(CommunityResps.Message.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			// keyword is put in as is, with no null check.
			sets.put("keyword", keyword);
			sets.put("page", String.valueOf(page));
			sets.put("page_length", String.valueOf(page_length));
		}
	}
}
