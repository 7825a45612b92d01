package com.youku.pgc.cloudapi.community.favorite;

import com.youku.pgc.cloudapi.base.EApi;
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
}
