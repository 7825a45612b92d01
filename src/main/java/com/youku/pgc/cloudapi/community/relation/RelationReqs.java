package com.youku.pgc.cloudapi.community.relation;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;
import com.youku.pgc.cloudapi.community.CommunityResps;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RelationReqs {

	/** Follows each user of friend_uid_array; the reply has one RelationCreateResp per user. */
	public static class RelationCreate extends CommunityReqs {
		public List<String> friend_uid_array = new ArrayList<String>();

		public RelationCreate() {
			setApi(EApi.RELATION_CREATE);
			setResq(new BaseRespArray(RelationResqs.RelationCreateResp.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("friend_uid_array", new JSONArray(friend_uid_array).toString());
		}
	}

	/** Stops following each user of friend_uid_array. */
	public static class RelationDestroy extends CommunityReqs {
		public List<String> friend_uid_array = new ArrayList<String>();

		public RelationDestroy() {
			setApi(EApi.RELATION_DESTROY);
			setResq(new BaseRespArray(RelationResqs.RelationCreateResp.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("friend_uid_array", new JSONArray(friend_uid_array).toString());
		}
	}

	/** The relation to each user of friend_uid_array (one RelationShowResp each). */
	public static class RelationShow extends CommunityReqs {
		public List<String> friend_uid_array = new ArrayList<String>();

		public RelationShow() {
			setApi(EApi.RELATION_SHOW);
			setResq(new BaseRespArray(RelationResqs.RelationShowResp.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("friend_uid_array", new JSONArray(friend_uid_array).toString());
		}
	}

	/** Sets the remark name of a followed user. */
	public static class Update extends CommunityReqs {
		public String friend_uid;
		public String remark_name;

		public Update() {
			setApi(EApi.RELATION_UPDATE);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("friend_uid", friend_uid);
			sets.put("remark_name", remark_name == null ? "" : remark_name);
		}
	}

	/** The newest content id of the followed users' timeline when it is newer than last_msgid. */
	public static class RelationHasNewer extends CommunityReqs {
		public String last_msgid;

		public RelationHasNewer() {
			setApi(EApi.RELATION_HAS_NEWER);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (last_msgid != null) {
				sets.put("last_msgid", last_msgid);
			}
		}
	}

	/**
	 * The users related to query_uid, page by page (CommunityResps.RelationUser each, type seen from
	 * the signed-in user): RELATION_FOLLOW lists whom query_uid follows, RELATION_FOLLOWED its fans,
	 * RELATION_BOTH its friends.
	 */
	public static class RelationList extends CommunityReqs {
		public String query_uid;
		public CommunityDefine.ERelationType type = CommunityDefine.ERelationType.RELATION_FOLLOW;
		public Integer page = 1;
		public Integer page_length = 20;

		public RelationList() {
			setApi(EApi.RELATION_LIST);
			setResq(new BaseRespArray(CommunityResps.RelationUser.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (query_uid != null) {
				sets.put("query_uid", query_uid);
			}
			sets.put("type", String.valueOf(type.ordinal()));
			sets.put("page", page.toString());
			sets.put("page_length", page_length.toString());
		}

		@Override
		public void OnPageNext(JsonResponse jsonR) {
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
