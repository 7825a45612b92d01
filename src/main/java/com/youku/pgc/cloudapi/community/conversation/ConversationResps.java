package com.youku.pgc.cloudapi.community.conversation;

import android.text.TextUtils;

import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.qssk.user.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies of the conversation API: a conversation (a letter between two users or a subject's chat
 * room), its messages, and the card that a share message carries.
 */
public class ConversationResps {

	/** One chat message; content is the text, an image url, or the JSON of a video, audio, share or emoji. */
	public static class Message extends BaseRespObj {
		public long msgid;
		public Long cid;
		public String uid;
		public ConversationDefine.EMessageType type = ConversationDefine.EMessageType.UNKNOWN;
		public String content;
		public long create_time;
		/** The sender. */
		public CommunityDefine.UserBaseInfo user;

		@Override
		public Message parseJSON(JSONObject json) {
			super.parseJSON(json);
			if (json != null) {
				msgid = json.optLong("msgid");
				cid = json.has("cid") ? Long.valueOf(json.optLong("cid")) : null;
				uid = json.optString("uid", null);
				type = ConversationDefine.EMessageType.get(json.optInt("type", -1));
				content = json.optString("content", "");
				create_time = json.optLong("create_time");
				JSONObject u = json.optJSONObject("user");
				user = u == null ? null : new CommunityDefine.UserBaseInfo().parseJSON(u);
			}
			return this;
		}

		@Override
		public String getObjectId() {
			return String.valueOf(msgid);
		}

		/** Sent by the signed-in user. */
		public boolean isSelf() {
			return isUserCreate(User.getUserId());
		}

		public boolean isUserCreate(String userId) {
			return uid != null && uid.equals(userId);
		}

		/** The line a notification shows for this message, null when it has nothing to show. */
		public String getNotifyText() {
			switch (type) {
			case TEXT:
				return TextUtils.isEmpty(content) ? null : content;
			case IMAGE:
				return "[图片]";
			case VIDEO:
				return "[视频]";
			case AUDIO:
				return "[语音]";
			case SHARE:
				String title = new ShareItem().parseJSON(parse(content)).title;
				return "[分享]" + (title == null ? "" : title);
			case EMOJI:
				return "[表情]";
			default:
				return "[新消息]";
			}
		}

		/** The sender's name. */
		public String getNotifyTitle() {
			return user != null && !TextUtils.isEmpty(user.getShowNick()) ? user.getShowNick() : uid;
		}
	}

	public static class Conversation extends BaseRespObj {
		public Long cid;
		public ConversationDefine.EType type = ConversationDefine.EType.LETTER;
		/** The subject's title, or for a letter the other user's name. */
		public String title;
		/** No notification pops up for new messages. */
		public boolean silent;
		/** For a letter: the other user. */
		public CommunityDefine.UserBaseInfo user;
		/** For a chat room: the subject it belongs to. */
		public long subject_id;
		public Message last_msg;

		@Override
		public Conversation parseJSON(JSONObject json) {
			super.parseJSON(json);
			if (json != null) {
				cid = Long.valueOf(json.optLong("cid"));
				type = ConversationDefine.EType.get(json.optInt("type", -1));
				title = json.optString("title", "");
				silent = json.optBoolean("silent", false);
				JSONObject u = json.optJSONObject("user");
				user = u == null ? null : new CommunityDefine.UserBaseInfo().parseJSON(u);
				subject_id = json.optLong("subject_id");
				JSONObject m = json.optJSONObject("last_msg");
				last_msg = m == null ? null : new Message().parseJSON(m);
			}
			return this;
		}

		@Override
		public String getObjectId() {
			return String.valueOf(cid);
		}

		/** The badge that counts this conversation's new messages. */
		public ENoticeType toNoticeType() {
			return type == ConversationDefine.EType.GROUP ? ENoticeType.ENOTICE_CHAT_LIST
					: ENoticeType.ENOTICE_ME_MSG_LETTER_LIST;
		}
	}

	/** The card of a share message. */
	public static class ShareItem extends BaseRespObj {
		public ConversationDefine.EShareType type = ConversationDefine.EShareType.USER;
		/** What is shared (for a user, the uid). */
		public String content;
		public String cover;
		public String title;
		public String desc;

		@Override
		public ShareItem parseJSON(JSONObject json) {
			super.parseJSON(json);
			if (json != null) {
				type = ConversationDefine.EShareType.get(json.optInt("type"));
				content = json.optString("content", "");
				cover = json.optString("cover", "");
				title = json.optString("title", "");
				desc = json.optString("desc", "");
			}
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			try {
				json.put("type", type.ordinal()).putOpt("content", content).putOpt("cover", cover)
						.putOpt("title", title).putOpt("desc", desc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
	}

	public static JSONObject parse(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}
}
