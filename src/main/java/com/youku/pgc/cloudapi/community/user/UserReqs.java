/*
 * Requests for user profiles. UserGet fetches several users at once and parses the reply as a list
 * of UserInfo. UserUpdate sends the changed fields of the signed-in user as one JSON object built
 * by UserUpdateContent.
 */
package com.youku.pgc.cloudapi.community.user;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserReqs {

	/** Info of the given users, answered as a list of UserInfo. */
	public static class UserGet extends CommunityReqs {
		public List<String> uid_array = new ArrayList<String>();
		public CommunityDefine.EUserInfoType level;

		public UserGet() {
			setApi(EApi.USER_GET);
			setResq(new BaseRespArray(CommunityDefine.UserInfo.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null) {
				// The uid list is sent as JSON array text, for example ["a","b"]. An empty list
				// still goes out as [].
				sets.put("uid_array", new JSONArray(uid_array).toString());
				if (level != null) {
					sets.put("level", String.valueOf(level.ordinal()));
				}
			}
		}
	}

	/** Fields of the signed-in user to change; unset fields stay as they are. */
	public static class UserUpdateContent {
		/** 1: letters from strangers are refused. */
		public Integer fbsl;
		public String nick;
		public String signature;
		public String avatar;
		public String background;

		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			try {
				// putOpt skips null values, so each field left null is missing from the JSON and
				// only the fields that were set are sent.
				json.putOpt("fbsl", fbsl);
				json.putOpt("nick", nick);
				json.putOpt("signature", signature);
				json.putOpt("avatar", avatar);
				json.putOpt("background", background);
			} catch (JSONException e) {
				// The error is only printed, and the object built up to that point is still
				// returned.
				e.printStackTrace();
			}
			return json;
		}
	}

	public static class UserUpdate extends CommunityReqs {
		public UserUpdateContent content = new UserUpdateContent();

		public UserUpdate() {
			setApi(EApi.USER_UPDATE);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (sets != null && content != null) {
				sets.put("content", content.toJSON().toString());
			}
		}
	}
}
