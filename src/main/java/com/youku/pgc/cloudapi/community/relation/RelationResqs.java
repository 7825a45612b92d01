/*
 * Parsers for the per-user results of the relation endpoints. Missing strings become empty and
 * missing flags become false. The numeric relation type is mapped back to ERelationType through
 * its get lookup.
 */
package com.youku.pgc.cloudapi.community.relation;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;

import org.json.JSONObject;

public class RelationResqs {

	/** Result of following (or unfollowing) one user. */
	public static class RelationCreateResp extends BaseRespObj {
		public String uid;
		public boolean success;
		public String description;
		public CommunityDefine.ERelationType type;

		@Override
		public RelationCreateResp parseJSON(JSONObject json) {
			super.parseJSON(json);
			uid = JSONUtils.getString(json, "uid", "");
			success = JSONUtils.getBoolean(json, "success", false);
			description = JSONUtils.getString(json, "description", "");
			// A missing type is read as 0 and passed to ERelationType.get like any other code.
			type = CommunityDefine.ERelationType.get(JSONUtils.getInt(json, "type", 0));
			return this;
		}
	}

	/** The relation of the current user to one user. */
	public static class RelationShowResp extends BaseRespObj {
		public String uid;
		public CommunityDefine.ERelationType type;

		@Override
		public RelationShowResp parseJSON(JSONObject json) {
			super.parseJSON(json);
			uid = JSONUtils.getString(json, "uid", "");
			// Decodes type the same way as RelationCreateResp, with an absent code becoming 0.
			type = CommunityDefine.ERelationType.get(JSONUtils.getInt(json, "type", 0));
			return this;
		}
	}
}
