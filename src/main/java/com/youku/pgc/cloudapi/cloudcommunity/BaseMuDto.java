/*
 * Reads one content item from its JSON into public fields that the detail screens read and change,
 * and keeps that JSON in mJson. parse gives each field a default when its key is missing, and
 * subclasses call it first before reading their own keys from mJson. toJsonObject rebuilds the
 * JSON from a copy with the current counts and input flag.
 */
package com.youku.pgc.cloudapi.cloudcommunity;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.community.CommunityDefine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One content item ("mu") as the detail screens read it, parsed from a content JSON (the shape of
 * CommunityResps.Message). toJsonObject gives that JSON back with the counts the app changed.
 */
public class BaseMuDto {

	/** status of a content item; only NORMAL may be shown. */
	public enum EStatus {
		NORMAL, DELETED;

		public boolean isValid() {
			return this == NORMAL;
		}
	}

	public static class Stat {
		public long like;
		public int comment;
		public long view;
	}

	public String id;
	public CommunityDefine.EContentType type;
	public boolean is_transmit;
	public EStatus status;
	public String title;
	public CommunityDefine.UserBaseInfo user;
	public String uId;
	public Stat stat = new Stat();
	public boolean isOpenInput;
	public JSONObject src_subject;
	public String src_msgid;

	protected JSONObject mJson;

	public static BaseMuDto getInstance(JSONObject json) {
		return new BaseMuDto().parse(json);
	}

	protected BaseMuDto parse(JSONObject json) {
		// A null item is kept as an empty object, so later reads and toJsonObject still have an
		// object to work on.
		mJson = json == null ? new JSONObject() : json;
		id = JSONUtils.getString(mJson, "id", "");
		// The number is the constant's ordinal, and a number outside the constants' range, such as
		// -1 or 9, reads as TYPE_TEXT.
		int t = JSONUtils.getInt(mJson, "type", 0);
		type = t >= 0 && t < CommunityDefine.EContentType.values().length
				? CommunityDefine.EContentType.values()[t] : CommunityDefine.EContentType.TYPE_TEXT;
		is_transmit = JSONUtils.getBoolean(mJson, "is_transmit", false);
		// Only a status equal to NORMAL's ordinal gives NORMAL; any other number, for example 2,
		// gives DELETED.
		status = JSONUtils.getInt(mJson, "status", 0) == EStatus.NORMAL.ordinal() ? EStatus.NORMAL : EStatus.DELETED;
		title = JSONUtils.getString(mJson, "title", "");
		user = new CommunityDefine.UserBaseInfo().parseJSON(JSONUtils.getJSONObject(mJson, "user", new JSONObject()));
		uId = user.uid;
		JSONObject st = JSONUtils.getJSONObject(mJson, "stat", new JSONObject());
		stat.like = JSONUtils.getLong(st, "like", 0);
		stat.comment = JSONUtils.getInt(st, "comment", 0);
		stat.view = JSONUtils.getLong(st, "view", 0);
		isOpenInput = JSONUtils.getBoolean(mJson, "isOpenInput", false);
		src_subject = JSONUtils.getJSONObject(mJson, "src_subject", null);
		src_msgid = JSONUtils.getString(mJson, "src_msgid", "");
		return this;
	}

	public boolean isSubject() {
		return type == CommunityDefine.EContentType.TYPE_SUBJECT;
	}

	/** Id of the shared item, or null when there is none. */
	public Long getShareMsgId() {
		// An empty or non-numeric src_msgid, the default when the key is missing, makes valueOf
		// throw and gives null.
		try {
			return Long.valueOf(src_msgid);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public JSONObject toJsonObject() {
		try {
			// The JSON is copied through its text, so writing the counts leaves the kept JSON as
			// parsed.
			JSONObject json = new JSONObject(mJson.toString());
			JSONObject st = JSONUtils.getJSONObject(json, "stat", new JSONObject());
			st.put("like", stat.like);
			st.put("comment", stat.comment);
			st.put("view", stat.view);
			// Putting stat back attaches it even when the copy had no stat object and st is the
			// fresh default.
			json.put("stat", st);
			json.put("isOpenInput", isOpenInput);
			return json;
		} catch (JSONException e) {
			return mJson;
		}
	}
}
