package com.youku.pgc.cloudapi.community;

import android.content.Intent;
import android.text.TextUtils;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.constant.Broadcast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Replies of the community server: a content item (Message) and a relation to another user
 * (RelationUser).
 */
public class CommunityResps {

	/** status value of a deleted content item */
	public static final int STATUS_DELETED = 1;

	/**
	 * One content item. JSON: id, user{...}, type (EContentType ordinal), sub_type
	 * (EMessageSubject ordinal), is_transmit, src_msgid, src_msg{...} (the forwarded item),
	 * src_subject{...}, title, text, brief, cover, thumbs[], content_urls[], create_time (seconds),
	 * status, stat{view, like, comment, transmit}, subscribe, isOpenInput. toJSON() gives back the
	 * JSON it was parsed from, with the fields the app changes, so BaseMuDto can read it.
	 */
	public static class Message extends BaseRespObj {
		public String id;
		public CommunityDefine.UserBaseInfo user;
		public boolean is_transmit;
		public CommunityDefine.EContentType type;
		public CommunityDefine.EMessageSubject sub_type;
		public JSONObject src_subject;
		public String src_msgid;
		public String title;
		public String text;
		public String brief;
		public String cover;
		public List<String> thumbs = new ArrayList<String>();
		public List<String> content_urls = new ArrayList<String>();
		public long create_time;
		public int status;
		public CommunityDefine.MsgStat stat;
		public boolean subscribe;
		public boolean isOpenInput;

		private Message shareMsg;
		private JSONObject mJson = new JSONObject();

		@Override
		public Message parseJSON(JSONObject json) {
			if (json == null) {
				return this;
			}
			mJson = json;
			id = JSONUtils.getString(json, "id", "");
			user = new CommunityDefine.UserBaseInfo().parseJSON(JSONUtils.getJSONObject(json, "user", new JSONObject()));
			is_transmit = JSONUtils.getBoolean(json, "is_transmit", false);
			type = CommunityDefine.EContentType.get(JSONUtils.getInt(json, "type", 0));
			sub_type = enumAt(CommunityDefine.EMessageSubject.values(), JSONUtils.getInt(json, "sub_type", 0));
			src_subject = JSONUtils.getJSONObject(json, "src_subject", null);
			src_msgid = JSONUtils.getString(json, "src_msgid", "");
			JSONObject src = JSONUtils.getJSONObject(json, "src_msg", null);
			shareMsg = src == null ? null : new Message().parseJSON(src);
			title = JSONUtils.getString(json, "title", "");
			text = JSONUtils.getString(json, "text", "");
			brief = JSONUtils.getString(json, "brief", "");
			cover = JSONUtils.getString(json, "cover", "");
			thumbs = toList(json.optJSONArray("thumbs"));
			content_urls = toList(json.optJSONArray("content_urls"));
			create_time = JSONUtils.getLong(json, "create_time", 0);
			status = JSONUtils.getInt(json, "status", 0);
			stat = new CommunityDefine.MsgStat().parseJSON(JSONUtils.getJSONObject(json, "stat", new JSONObject()));
			subscribe = JSONUtils.getBoolean(json, "subscribe", false);
			isOpenInput = JSONUtils.getBoolean(json, "isOpenInput", false);
			return this;
		}

		@Override
		public JSONObject toJSON() {
			try {
				JSONObject json = new JSONObject(mJson.toString());
				json.put("subscribe", subscribe);
				json.put("isOpenInput", isOpenInput);
				if (stat != null) {
					JSONObject st = JSONUtils.getJSONObject(json, "stat", new JSONObject());
					JSONObject changed = stat.toJSON();
					for (java.util.Iterator<String> it = changed.keys(); it.hasNext();) {
						String key = it.next();
						st.put(key, changed.get(key));
					}
					json.put("stat", st);
				}
				return json;
			} catch (Exception e) {
				return mJson;
			}
		}

		@Override
		public boolean isValid() {
			return !TextUtils.isEmpty(id);
		}

		public boolean isDelete() {
			return status == STATUS_DELETED;
		}

		public boolean isSubject() {
			return type == CommunityDefine.EContentType.TYPE_SUBJECT;
		}

		/** The forwarded item, or null. */
		public Message getShareMsg() {
			return shareMsg;
		}

		/** Title of the forwarded item (or the subject's name), with its author's nick in front when asked. */
		public String getShareTitle(boolean withNick) {
			String t;
			if (isSubject()) {
				t = src_subject == null ? "" : src_subject.optString("name");
			} else if (shareMsg == null) {
				t = "";
			} else {
				t = TextUtils.isEmpty(shareMsg.title) ? shareMsg.text : shareMsg.title;
				if (withNick && shareMsg.user != null) {
					t = "@" + shareMsg.user.getShowNick() + ": " + t;
				}
			}
			return t == null ? "" : t;
		}

		public String getShareThumb() {
			if (isSubject()) {
				String thumb = src_subject == null ? null : src_subject.optString("thumb", null);
				return TextUtils.isEmpty(thumb) ? null : thumb;
			}
			if (shareMsg == null) {
				return null;
			}
			if (!shareMsg.thumbs.isEmpty()) {
				return shareMsg.thumbs.get(0);
			}
			return TextUtils.isEmpty(shareMsg.cover) ? null : shareMsg.cover;
		}
	}

	/**
	 * The relation of the current user to another user (uid). JSON: uid, type (ERelationType
	 * ordinal), remark_name, create_time, user{...}.
	 */
	public static class RelationUser extends BaseRespObj {
		public String uid;
		public CommunityDefine.ERelationType type = CommunityDefine.ERelationType.RELATION_NONE;
		public String remark_name;
		public long create_time;
		public CommunityDefine.UserBaseInfo user;

		@Override
		public RelationUser parseJSON(JSONObject json) {
			if (json == null) {
				return this;
			}
			uid = JSONUtils.getString(json, "uid", "");
			type = CommunityDefine.ERelationType.get(JSONUtils.getInt(json, "type", 0));
			remark_name = JSONUtils.getString(json, "remark_name", "");
			create_time = JSONUtils.getLong(json, "create_time", 0);
			user = new CommunityDefine.UserBaseInfo().parseJSON(JSONUtils.getJSONObject(json, "user", new JSONObject()));
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			try {
				json.put("uid", uid);
				json.put("type", type.ordinal());
				json.put("remark_name", remark_name);
				json.put("create_time", create_time);
				json.put("user", user == null ? new JSONObject() : user.toJSON());
			} catch (Exception e) {
			}
			return json;
		}

		/** The current user follows this user. */
		public boolean isFollow() {
			return type == CommunityDefine.ERelationType.RELATION_FOLLOW
					|| type == CommunityDefine.ERelationType.RELATION_BOTH;
		}

		/** Both follow each other. */
		public boolean isFriends() {
			return type == CommunityDefine.ERelationType.RELATION_BOTH;
		}

		/** The remark name when one is set, else the user's nick. */
		public String getNick() {
			if (!TextUtils.isEmpty(remark_name)) {
				return remark_name;
			}
			return user == null ? "" : user.getShowNick();
		}

		/** After an unfollow the current user's follow is gone: both becomes followed, follow becomes none. */
		public void refreshType() {
			if (type == CommunityDefine.ERelationType.RELATION_BOTH) {
				type = CommunityDefine.ERelationType.RELATION_FOLLOWED;
			} else if (type == CommunityDefine.ERelationType.RELATION_FOLLOW) {
				type = CommunityDefine.ERelationType.RELATION_NONE;
			}
		}

		/** Tells the conversation lists that this user's name or relation changed. */
		public void refreshConversation() {
			EventBus.getDefault().post(new Intent(Broadcast.RELATION_CHANGE));
		}
	}

	static <E extends Enum<E>> E enumAt(E[] values, int index) {
		return index >= 0 && index < values.length ? values[index] : values[0];
	}

	static List<String> toList(JSONArray array) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}
}
