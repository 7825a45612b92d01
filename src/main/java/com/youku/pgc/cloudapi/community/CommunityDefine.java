/*
 * Holds the community enums and the reply objects for users, message counts, comments, replies and
 * hot words. Each object's parseJSON copies present keys into public fields and toJSON writes them
 * back, leaving out null fields through put. Number fields of type Integer use null for a missing
 * key, so toJSON also leaves them out. Numbers read into enums go through lookups that map unknown
 * values to a default or null.
 */
package com.youku.pgc.cloudapi.community;

import android.text.TextUtils;

import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.base.BaseRespObj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Types and enums of the community API. Enums travel as their ordinal unless they carry their own
 * code (ENoticeType.type).
 */
public class CommunityDefine {

	public enum EContentType {
		TYPE_TEXT, TYPE_PHOTO, TYPE_VIDEO, TYPE_SUBJECT, TYPE_ARTICLE, MAX;

		/**
		 * MAX is no content type, so ordinal 5 gives TYPE_TEXT, as does -1.
		 */
		public static EContentType get(int ordinal) {
			return ordinal >= 0 && ordinal < MAX.ordinal() ? values()[ordinal] : TYPE_TEXT;
		}
	}

	public enum EMessageSubject {
		SUBJECT_NONE, SUBJECT_CREATE
	}

	public enum EFavoriteType {
		FAVORITE_MESSAGE
	}

	public enum ELikeType {
		LIKE_MESSAGE
	}

	public enum ECommentDeleteType {
		DELETE_COMMENT
	}

	public enum EUserInfoType {
		USERINFO_NONE
	}

	public enum ERelationType {
		RELATION_NONE, RELATION_FOLLOW, RELATION_FOLLOWED, RELATION_BOTH;

		/**
		 * Only 0 to 3 map to a relation; any other number gives RELATION_NONE.
		 */
		public static ERelationType get(int ordinal) {
			return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : RELATION_NONE;
		}
	}

	public enum ENoticeType {
		NOTICE_SYSTEM(0), NOTICE_FOLLOW(1), NOTICE_UNFOLLOW(2), NOTICE_LIKE(3), NOTICE_MESSAGELIKE(4),
		NOTICE_REPLAYLIKE(5), NOTICE_COMMENT(6), NOTICE_REPLAY(7);

		public final int type;

		ENoticeType(int type) {
			this.type = type;
		}

		/**
		 * The lookup goes by the type field, not the ordinal, and an unknown number such as 8
		 * gives null, which callers must handle.
		 */
		public static ENoticeType get(int type) {
			for (ENoticeType t : values()) {
				if (t.type == type) {
					return t;
				}
			}
			return null;
		}
	}

	/** Rows of the Me tab; ME_MAX stays last (view type count). */
	public enum EMeType {
		ME_INFO, ME_DIVIDER_AREA, ME_DOWNLOAD, ME_DIVIDER_LINE, ME_NEWS, ME_FAVORITE, ME_SETTING,
		ME_COINS, ME_EMOTICONS_MALL, ME_CHECK_IN, ME_PUBLISH, ME_MAX
	}

	/** Rows of the my-messages menu; MAX stays last (view type count). */
	public enum EMessageType {
		MSG_DIVIDER_AREA, MSG_LETTER, MSG_DIVIDER_LINE, MSG_REPLAY, MSG_FOLLOW, MSG_SYSTEM, MSG_COMMENT,
		MSG_LIKE, MAX
	}

	public enum EReportType {
		REPORT_USER, REPORT_COMMENT, REPORT_CONTENT
	}

	public enum EReportSubType {
		REPORT_USER_NICK
	}

	public enum EReportReason {
		REPORT_SEXY_VULGARITY, REPORT_GUIDE_SHARE, REPORT_POHTICAL_SENS, REPORT_ILLEGALITY,
		REPORT_AD_HARASS, REPORT_RUMOUR, REPORT_OTHER
	}

	/**
	 * Null when the key is missing or holds JSON null, so absent counters stay distinct from 0.
	 */
	static Integer optInteger(JSONObject json, String key) {
		return json.has(key) && !json.isNull(key) ? Integer.valueOf(json.optInt(key)) : null;
	}

	/**
	 * putOpt adds nothing when the value is null; a JSONException is printed and that key is
	 * skipped.
	 */
	static void put(JSONObject json, String key, Object value) {
		try {
			json.putOpt(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A user's basic fields; isValid needs a uid, and the shown nick can come from the signed-in
	 * user's relations.
	 */
	public static class UserBaseInfo extends BaseRespObj {
		public String uid;
		public String nick;
		public String avatar;
		public String avatar_big;
		public Integer verified;
		public Integer status;

		@Override
		public UserBaseInfo parseJSON(JSONObject json) {
			if (json != null) {
				uid = json.optString("uid", uid);
				nick = json.optString("nick", nick);
				avatar = json.optString("avatar", avatar);
				avatar_big = json.optString("avatar_big", avatar_big);
				verified = optInteger(json, "verified");
				status = optInteger(json, "status");
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			put(json, "uid", uid);
			put(json, "nick", nick);
			put(json, "avatar", avatar);
			put(json, "avatar_big", avatar_big);
			put(json, "verified", verified);
			put(json, "status", status);
			return json;
		}

		@Override
		public boolean isValid() {
			return !TextUtils.isEmpty(uid);
		}

		/** True when the signed-in user gave this user a remark name. */
		public boolean hasRemark() {
			// The relation is looked up by uid in RelationMgr; no relation or an empty remark
			// gives false.
			CommunityResps.RelationUser relation = RelationMgr.getByUid(uid);
			return relation != null && !TextUtils.isEmpty(relation.remark_name);
		}

		/** The remark name when there is one, else the nick. */
		public String getShowNick() {
			// A second lookup fetches the remark after hasRemark has found one; with no remark a
			// null nick gives "".
			if (hasRemark()) {
				return RelationMgr.getByUid(uid).remark_name;
			}
			return nick == null ? "" : nick;
		}
	}

	public static class UserSettings {
		/** 0: letters from strangers are accepted. */
		public Integer forbid_stranger_letter = 0;
	}

	public static class UserCoins {
		public int amount;
	}

	public static class UserGrowth {
		/** Days checked in without a gap. */
		public int continuous;
	}

	public static class UserStat {
		public Integer follower = 0;
		public Integer subscribe = 0;
		public Integer friend = 0;
	}

	/**
	 * The full profile: the base fields plus signature, background and the nested settings, coins,
	 * growth and stat objects.
	 */
	public static class UserInfo extends UserBaseInfo {
		public String signature;
		public String background;
		public UserSettings settings = new UserSettings();
		public UserCoins coins = new UserCoins();
		public UserGrowth growth = new UserGrowth();
		public UserStat stat = new UserStat();

		@Override
		public UserInfo parseJSON(JSONObject json) {
			// The base fields are read first, so a profile also fills uid, nick and avatars.
			super.parseJSON(json);
			if (json != null) {
				signature = json.optString("signature", signature);
				background = json.optString("background", background);
				JSONObject obj = json.optJSONObject("settings");
				// A nested object is read only when present; if it is present but lacks a key,
				// that value becomes 0.
				if (obj != null) {
					settings.forbid_stranger_letter = obj.optInt("forbid_stranger_letter", 0);
				}
				obj = json.optJSONObject("coins");
				if (obj != null) {
					coins.amount = obj.optInt("amount", 0);
				}
				obj = json.optJSONObject("growth");
				if (obj != null) {
					growth.continuous = obj.optInt("continuous", 0);
				}
				obj = json.optJSONObject("stat");
				if (obj != null) {
					stat.follower = obj.optInt("follower", 0);
					stat.subscribe = obj.optInt("subscribe", 0);
					stat.friend = obj.optInt("friend", 0);
				}
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			// The base JSON is extended, and each nested object is always written, even when it
			// holds only defaults.
			JSONObject json = super.toJSON();
			put(json, "signature", signature);
			put(json, "background", background);
			JSONObject obj = new JSONObject();
			put(obj, "forbid_stranger_letter", settings.forbid_stranger_letter);
			put(json, "settings", obj);
			obj = new JSONObject();
			put(obj, "amount", coins.amount);
			put(json, "coins", obj);
			obj = new JSONObject();
			put(obj, "continuous", growth.continuous);
			put(json, "growth", obj);
			obj = new JSONObject();
			put(obj, "follower", stat.follower);
			put(obj, "subscribe", stat.subscribe);
			put(obj, "friend", stat.friend);
			put(json, "stat", obj);
			return json;
		}
	}

	/** Counters of a message; null means not known yet. */
	public static class MsgStat {
		public Integer transmit;
		public Integer like;
		public Integer comment;

		/**
		 * A missing counter becomes null, and toJSON then leaves it out, so unknown counts stay
		 * unknown after a round trip.
		 */
		public MsgStat parseJSON(JSONObject json) {
			if (json != null) {
				transmit = optInteger(json, "transmit");
				like = optInteger(json, "like");
				comment = optInteger(json, "comment");
			}
			return this;
		}

		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			put(json, "transmit", transmit);
			put(json, "like", like);
			put(json, "comment", comment);
			return json;
		}
	}

	/** A comment on a message; status 1 means deleted. */
	public static class Comment extends BaseRespObj {
		public String id;
		public String msg_id;
		public EContentType type;
		public UserBaseInfo user_info;
		public String text;
		public Integer status;
		public long create_time;
		public boolean isNotice;

		@Override
		public Comment parseJSON(JSONObject json) {
			if (json != null) {
				id = json.optString("id", id);
				msg_id = json.optString("msg_id", msg_id);
				// The type goes through EContentType.get, so an unknown number reads as TYPE_TEXT.
				type = EContentType.get(json.optInt("type", 0));
				user_info = new UserBaseInfo().parseJSON(json.optJSONObject("user_info"));
				text = json.optString("text", text);
				status = optInteger(json, "status");
				create_time = json.optLong("create_time", create_time);
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			put(json, "id", id);
			put(json, "msg_id", msg_id);
			// The type is written as its ordinal, the same number that parseJSON reads back.
			put(json, "type", type == null ? null : type.ordinal());
			put(json, "user_info", user_info == null ? null : user_info.toJSON());
			put(json, "text", text);
			put(json, "status", status);
			put(json, "create_time", create_time);
			return json;
		}

		@Override
		public boolean isValid() {
			return !TextUtils.isEmpty(id);
		}

		/**
		 * The null check comes first, so an unknown status counts as not deleted.
		 */
		public boolean isDelete() {
			return status != null && status == 1;
		}
	}

	/** A reply to a comment. */
	public static class Reply extends BaseRespObj {
		public String id;
		public UserBaseInfo user_info;
		public String text;
		public long create_time;

		@Override
		public Reply parseJSON(JSONObject json) {
			if (json != null) {
				id = json.optString("id", id);
				// As with comments, a missing user_info gives an empty user, not null.
				user_info = new UserBaseInfo().parseJSON(json.optJSONObject("user_info"));
				text = json.optString("text", text);
				create_time = json.optLong("create_time", create_time);
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			put(json, "id", id);
			put(json, "user_info", user_info == null ? null : user_info.toJSON());
			put(json, "text", text);
			put(json, "create_time", create_time);
			return json;
		}

		@Override
		public boolean isValid() {
			return !TextUtils.isEmpty(id);
		}
	}

	public static class SearchHotWordsResult extends BaseRespObj {
		public String name;

		@Override
		public SearchHotWordsResult parseJSON(JSONObject json) {
			if (json != null) {
				name = json.optString("name", name);
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			put(json, "name", name);
			return json;
		}
	}
}
