/*
 * Like and unlike requests send the target oid and its type code on top of the base parameters.
 * They differ only in the endpoint chosen in the constructor.
 */
package com.youku.pgc.cloudapi.community.like;

import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

public class LikeReqs {

	/** Likes the object oid of the given type. */
	public static class LikeCreate extends CommunityReqs {
		public String oid;
		public CommunityDefine.ELikeType type;

		public LikeCreate() {
			setApi(EApi.LIKE_CREATE);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("oid", oid);
			// type is sent as its ordinal, with null falling back to 0.
			sets.put("type", String.valueOf(type == null ? 0 : type.ordinal()));
		}
	}

	/** Takes back the like of the object oid. */
	public static class LikeCancle extends CommunityReqs {
		public String oid;
		public CommunityDefine.ELikeType type;

		public LikeCancle() {
			setApi(EApi.LIKE_CANCEL);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("oid", oid);
			sets.put("type", String.valueOf(type == null ? 0 : type.ordinal()));
		}
	}
}
