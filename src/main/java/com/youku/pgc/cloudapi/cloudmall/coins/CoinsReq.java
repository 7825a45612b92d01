/*
 * Builds the request for a user's coin history on the mall server. It checks its parameters,
 * writes them into a query map, caches each page separately, and advances its page counter as
 * fresh responses arrive.
 */
package com.youku.pgc.cloudapi.cloudmall.coins;

import com.youku.pgc.cache.CacheConfig;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.Config;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;

import java.util.Map;

public class CoinsReq {
	
	/**
	 * 获取金币明细请求
	 */
	public static class GetDetailsReq extends BaseReq {
		
		

		public GetDetailsReq() {
			this.setApi(EApi.GET_DETAIL);
			this.setResq(new BaseRespArray(CoinsResp.CoinsDetail.class));
		}
		
		/**
		 * 服务器
		 */
		@Override
		public String getIpPreFix() {
			return Config.MALL_API_IP;
		}

		@Override
		protected boolean checkArgs() {
			// Only 0 (all), 1 (increase) and 2 (decrease) pass, so any other operation value stops
			// the request.
			return CoinsDefine.CoinsOperationEnum.isLegal(operation);
		}

		@Override
		protected void toMap(Map<String, String> data) {
			if (data != null) {
				// Operation 0 is the all filter, so the parameter is left out rather than sent.
				if (operation != 0) {
					data.put("operation", "" + operation);
				}
				data.put("page", "" + page);
				data.put("count", "" + count);
			}

		}

		@Override
		public CacheConfig getCacheConfig() {
			return getDefaultUrlCacheConfig();
		}

		@Override
		public void buildCacheKey() {
			// The key includes uid and every query parameter, so each user, filter and page is
			// cached apart. For example, operation 1, page 2 and count 10 give API|uid|1|2|10.
			mCacheKey = String.format("%s|%s|%d|%d|%d", mApi.API, uid,
					operation, page, count);
		}

		@Override
		public void OnPageNext(JsonResponse resp) {
			// A response served from cache does not advance the page, so a later fresh fetch asks
			// for the same page again.
			if (resp != null && !resp.mIsUsedCacheData) {
				page++;
			}
		}

		@Override
		public void onReset() {
			super.onReset();
			// Paging restarts at 1 after the inherited reset runs.
			this.page = 1;
		}

		public int operation;
		public int page = 1;
		public int count = 10;
	}

	/**
	 * 增加金币请求
	 */
	public static class AddCoins extends BaseReq {
		
		@Override
		protected boolean checkArgs() {
			return false;
		}

		@Override
		protected void toMap(Map<String, String> data) {
			
		}
		
	}

}
