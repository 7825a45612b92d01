/*
 * Request objects for the notice APIs: each class picks its API in the constructor and, in toMap,
 * adds its own query values after the base class has added its values. The two list requests page
 * through results. OnPageNext moves to the next page only after a network (non-cached) response,
 * onReset goes back to page 1, and buildCacheKey turns the current paging fields into the key used
 * with the default URL cache config.
 */
package com.youku.pgc.cloudapi.community.notice;

import com.youku.pgc.cache.CacheConfig;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

import org.json.JSONArray;

public class NoticeReqs {

	public static class CountNewSys extends CommunityReqs {
		
		/**
		 * Sent as a decimal string and defaults to 0 if the caller never sets it.
		 */
		public long last_nid;
		
		public CountNewSys() {
			setApi(EApi.COUNT_NEW_SYS);
		}
		
		@Override
		protected void toMap(Map<String, String> sets) {
			// Runs the base class first so the shared request values are in the map before this
			// class adds its own.
			super.toMap(sets);
			if (sets != null) {
				sets.put("last_nid", String.valueOf(last_nid));
			}
		}
		
	}
	
	public static class NoticeDel extends CommunityReqs {

		public JSONArray nid_array;
		public Integer empty;

		public NoticeDel() {
			setApi(EApi.NOTICE_DEL);
			// Starts as an empty array, so toMap sends "[]" unless the caller fills it or sets it
			// to null.
			nid_array = new JSONArray();
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null) {
				if (nid_array != null) {
					sets.put("nid_array", nid_array.toString());
				}
				if (empty != null) {
					// Sent only when set, so leaving empty null omits the parameter entirely.
					sets.put("empty", empty.toString());
				}
			}
		}

	}
	
	public static class NoticeListSys extends CommunityReqs {

		public Integer page_length;
		public Integer page;

		public NoticeListSys() {
			setApi(EApi.NOTICE_LIST_SYS);
			// The reply is parsed as an array of NoticeSysResp, and each parsed element also
			// reports its id to OrderNotice.
			setResq(new BaseRespArray(NoticeResps.NoticeSysResp.class));
			// Defaults mean a fresh request asks for page 1 with 50 entries per page.
			page_length = 50;
			page = 1;
		}

		@Override
		protected boolean checkArgs() {
			// Any state is accepted; a null page or page_length is simply left out by toMap.
			return true;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null) {
				if (page != null) {
					sets.put("page", page.toString());
				}
				if (page_length != null) {
					sets.put("page_length", page_length.toString());
				}
			}
		}

		@Override
		public void OnPageNext(JsonResponse jsonR) {
			if(null != jsonR) {
				// A response served from cache leaves page unchanged, so the next call asks for
				// the same page number again.
				if(!jsonR.mIsUsedCacheData) {
					page ++ ;
				}
			}
		}

		@Override
		public void onReset() {
			page = 1;
		}

		@Override
		public CacheConfig getCacheConfig() {
			return getDefaultUrlCacheConfig();
		}

		@Override
		public void buildCacheKey() {
			// Key joins the API, page and page_length. For example, page 2 with length 50 gives a
			// key ending in "type=page=2pageLength=50".
			mCacheKey = mApi.API + "type=page=" + page + "pageLength=" + page_length;
		}
		
	}

	public static class NoticeHistory extends CommunityReqs {

		public CommunityDefine.ENoticeType type;
		public Integer page_length;
		public Integer page;

		public NoticeHistory() {
			setApi(EApi.NOTICE_HISTORY);
			setResq(new BaseRespArray(NoticeResps.NoticeHistoryResp.class));
			page_length = 50;
			page = 1;
		}

		@Override
		protected boolean checkArgs() {
			return true;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null) {
				if (type != null) {
					// The enum is sent as its numeric type code, and only when a type is set.
					sets.put("type", Integer.valueOf(type.type).toString());
				}
				if (page != null) {
					sets.put("page", page.toString());
				}
				if (page_length != null) {
					sets.put("page_length", page_length.toString());
				}
			}
		}

		@Override
		public void OnPageNext(JsonResponse jsonR) {
			if(null != jsonR) {
				if(!jsonR.mIsUsedCacheData) {
					page ++ ;
				}
			}
		}
		/**
		 * Mirrors the system list: paging restarts at 1 while type and page_length keep their
		 * values.
		 */
		@Override
		public void onReset() {
			page = 1;
		}

		@Override
		public CacheConfig getCacheConfig() {
			return getDefaultUrlCacheConfig();
		}
		
		@Override
		public void buildCacheKey() {
			// Key uses type and page but not page_length, and reads type.type directly, so type
			// must be set before a key is built.
			mCacheKey = mApi.API + "type=" + type.type + "page=" + page;
		}
	}

}
