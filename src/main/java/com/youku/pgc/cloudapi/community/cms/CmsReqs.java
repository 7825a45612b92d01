/*
 * Builds the request for one CMS page's items: FeItemList sends the page name with its paging
 * fields, and the reply is parsed into a BaseRespArray of CmsResps.FeItem. Paging state lives in
 * page, which OnPageNext advances and onReset sets back to 1.
 */
package com.youku.pgc.cloudapi.community.cms;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

public class CmsReqs {
	/** The items of the CMS page name, page by page. */
	public static class FeItemList extends CommunityReqs {
		public String name;
		public Integer page = 1;
		public Integer page_length = 20;

		public FeItemList() {
			setApi(EApi.CMS_FE_ITEM_LIST);
			setResq(new BaseRespArray(CmsResps.FeItem.class));
		}

		public FeItemList setName(String name) {
			this.name = name;
			return this;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("name", name);
			sets.put("page", page.toString());
			sets.put("page_length", page_length.toString());
		}

		@Override
		public void OnPageNext(JsonResponse jsonR) {
			// Only a fresh server reply moves to the next page. A reply served from cache leaves
			// page as it is, so page 2 stays 2 and the next call asks for the same page again.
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
