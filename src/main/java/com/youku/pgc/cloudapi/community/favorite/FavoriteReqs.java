/*
 * Request objects for the favorites API. Each constructor binds its endpoint through setApi, and
 * toMap adds its own parameters after the base class has put in its own. FavoriteList also
 * registers an array response of FavoriteResp and keeps a page cursor: OnPageNext advances it and
 * onReset puts it back to 1.
 */
package com.youku.pgc.cloudapi.community.favorite;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

public class FavoriteReqs {

	/** Adds the object oid of the given type to the user's favorites. */
	public static class FavoriteCreate extends CommunityReqs {
		public String oid;
		public CommunityDefine.EFavoriteType type;

		public FavoriteCreate() {
			setApi(EApi.FAVORITE_CREATE);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("oid", oid);
			// A null type goes out as 0, the code of the enum's first constant. Otherwise the
			// ordinal is sent, so reordering EFavoriteType changes the values sent.
			sets.put("type", String.valueOf(type == null ? 0 : type.ordinal()));
		}
	}

	/** Removes the object oid from the user's favorites. */
	public static class FavoriteCancle extends CommunityReqs {
		public String oid;
		public CommunityDefine.EFavoriteType type;

		public FavoriteCancle() {
			setApi(EApi.FAVORITE_CANCEL);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("oid", oid);
			sets.put("type", String.valueOf(type == null ? 0 : type.ordinal()));
		}
	}

	/** The signed-in user's favorites, newest first, page by page (FavoriteResps.FavoriteResp each). */
	public static class FavoriteList extends CommunityReqs {
		public Integer page = 1;
		public Integer page_length = 20;

		public FavoriteList() {
			setApi(EApi.FAVORITE_LIST);
			setResq(new BaseRespArray(FavoriteResps.FavoriteResp.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("page", page.toString());
			sets.put("page_length", page_length.toString());
		}

		@Override
		public void OnPageNext(JsonResponse jsonR) {
			// A page served from cache leaves the cursor where it was, so the following call
			// fetches that page from the server.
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
