package com.youku.pgc.cloudapi.community.conversation;

<<<<<<< HEAD
<<<<<<< HEAD
import android.text.TextUtils;

=======
import com.youku.framework.utils.JSONUtils;
>>>>>>> user
=======
import android.text.TextUtils;

>>>>>>> chat
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.qssk.user.User;

import org.json.JSONException;
import org.json.JSONObject;

<<<<<<< HEAD
<<<<<<< HEAD
=======
>>>>>>> chat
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
<<<<<<< HEAD
=======
public class ConversationResps {

    /** One message of a conversation, sent by user_info. */
    public static class Message extends BaseRespObj {
        public long id;
        public Long cid;
        public String uid;
        public CommunityDefine.UserBaseInfo user_info = new CommunityDefine.UserBaseInfo();
        public ConversationDefine.EMessageType type = ConversationDefine.EMessageType.TEXT;
        public String content;
        public long create_time;

        @Override
        public Message parseJSON(JSONObject data) {
            super.parseJSON(data);
            id = JSONUtils.getLong(data, "id", 0);
            cid = JSONUtils.getLong(data, "cid", 0);
            uid = JSONUtils.getString(data, "uid", "");
            user_info = new CommunityDefine.UserBaseInfo().parseJSON(JSONUtils.getJSONObject(data, "user_info", null));
            type = ConversationDefine.EMessageType.toEnum(JSONUtils.getInt(data, "type", 0));
            content = JSONUtils.getString(data, "content", "");
            create_time = JSONUtils.getLong(data, "create_time", 0);
            return this;
        }

        public boolean isUserCreate(String userId) {
            return uid != null && uid.equals(userId);
        }

        public boolean isSelf() {
            return isUserCreate(User.getUserId());
        }

        /** The line a notification shows for this message. */
        public String getNotifyText() {
            switch (type) {
            case TEXT:
                return content;
            case IMAGE:
                return "[图片]";
            case VIDEO:
                return "[视频]";
            case AUDIO:
                return "[语音]";
            case EMOJI:
                return "[表情]";
            case SHARE:
                return "[分享]" + new ShareItem().parseJSON(JSONUtils.parseJSONObjct(content, null)).title;
            default:
                return "[新消息]";
            }
        }

        public String getNotifyTitle() {
            return user_info.getShowNick();
        }
    }

    /**
     * A conversation: for a letter user_info is the other user and title their nick, for a group
     * the subject's chat room; last_message is its newest message.
     */
    public static class Conversation extends BaseRespObj {
        public long cid;
        public ConversationDefine.EType type = ConversationDefine.EType.LETTER;
        public String title;
        public String background;
        public boolean silent;
        public long subject_id;
        public CommunityDefine.UserBaseInfo user_info = new CommunityDefine.UserBaseInfo();
        public Message last_message;

        @Override
        public Conversation parseJSON(JSONObject data) {
            super.parseJSON(data);
            cid = JSONUtils.getLong(data, "cid", 0);
            type = ConversationDefine.EType.toEnum(JSONUtils.getInt(data, "type", 0));
            title = JSONUtils.getString(data, "title", "");
            background = JSONUtils.getString(data, "background", "");
            silent = JSONUtils.getInt(data, "silent", 0) != 0;
            subject_id = JSONUtils.getLong(data, "subject_id", 0);
            user_info = new CommunityDefine.UserBaseInfo().parseJSON(JSONUtils.getJSONObject(data, "user_info", null));
            JSONObject last = JSONUtils.getJSONObject(data, "last_message", null);
            last_message = last == null ? null : new Message().parseJSON(last);
            return this;
        }

        /** The notice counter that counts this conversation's new messages. */
        public ENoticeType toNoticeType() {
            return type == ConversationDefine.EType.GROUP ? ENoticeType.ENOTICE_CHAT_LIST
                    : ENoticeType.ENOTICE_ME_MSG_LETTER_LIST;
        }
    }

    /** The card of a share message; its JSON is the message's content. */
    public static class ShareItem extends BaseRespObj {
        public ConversationDefine.EShareType type = ConversationDefine.EShareType.USER;
        public String content;
        public String cover;
        public String title;
        public String desc;

        @Override
        public ShareItem parseJSON(JSONObject data) {
            super.parseJSON(data);
            type = ConversationDefine.EShareType.toEnum(JSONUtils.getInt(data, "type", 0));
            content = JSONUtils.getString(data, "content", "");
            cover = JSONUtils.getString(data, "cover", "");
            title = JSONUtils.getString(data, "title", "");
            desc = JSONUtils.getString(data, "desc", "");
            return this;
        }

        @Override
        public JSONObject toJSON() {
            JSONObject json = new JSONObject();
            try {
                json.put("type", type.ordinal());
                json.put("content", content);
                json.put("cover", cover);
                json.put("title", title);
                json.put("desc", desc);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }
>>>>>>> user
=======
>>>>>>> chat
}
