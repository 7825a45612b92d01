package com.youku.pgc.cloudapi.search;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;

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
			sets.put("count", String.valueOf(count));
		}
	}
}
