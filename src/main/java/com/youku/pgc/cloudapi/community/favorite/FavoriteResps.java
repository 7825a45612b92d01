/*
 * Parses one entry of the favorites list. The id and creation time are read straight from the
 * JSON, and the nested content object is parsed as a CommunityResps.Message.
 */
package com.youku.pgc.cloudapi.community.favorite;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.community.CommunityResps;

import org.json.JSONObject;

public class FavoriteResps {

	/** One favorite: its id, when it was made, and the favorite content (a message). */
	public static class FavoriteResp extends BaseRespObj {
		public String id;
		public long create_time;
		public BaseRespObj content;

		@Override
		public FavoriteResp parseJSON(JSONObject json) {
			super.parseJSON(json);
			if (json != null) {
				id = JSONUtils.getString(json, "id", "");
				create_time = JSONUtils.getLong(json, "create_time", 0);
				JSONObject c = JSONUtils.getJSONObject(json, "content", null);
				content = c == null ? null : new CommunityResps.Message().parseJSON(c);
			}
			return this;
		}

		@Override
		public boolean isValid() {
			// An entry is valid only when its content was present and is itself valid. A missing
			// content object leaves content null, which fails this check.
			return content != null && content.isValid();
		}
	}
}
