package com.youku.pgc.cloudapi.passport;

import com.youku.pgc.cloudapi.base.BaseRespObj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Types of the sign-in service.
 */
public class PassportDefine {

	/** Account status; its ordinal travels as UserBaseInfo.status. */
	public enum EUserStatus {
		NORMAL, BLOCKED
	}

	/** What a sign-in hands out: the user's id and the token the API server knows the user by. */
	public static class LoginResp extends BaseRespObj {
		public String uid;
		public String token;
		public boolean is_new;

		@Override
		public LoginResp parseJSON(JSONObject json) {
			if (json != null) {
				uid = json.optString("uid", "");
				token = json.optString("token", "");
				is_new = json.optBoolean("is_new", false);
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			try {
				json.put("uid", uid);
				json.put("token", token);
				json.put("is_new", is_new);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
	}
}
