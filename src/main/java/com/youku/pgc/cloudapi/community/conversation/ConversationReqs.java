package com.youku.pgc.cloudapi.community.conversation;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

/**
 * Requests of the conversation API: open (or find) the letter with a user or a subject's chat room,
 * get one conversation, list the user's conversations, list a conversation's messages after one
 * already shown, and send a message.
 */
public class ConversationReqs {

	/** The letter between the signed-in user and friend_uid, created when there is none. */
	public static class LetterOpen extends CommunityReqs {
		public String friend_uid;

		public LetterOpen() {
			setApi(EApi.CONV_LETTER_OPEN);
			setResq(new ConversationResps.Conversation());
		}

		@Override
		protected boolean checkArgs() {
			return friend_uid != null && friend_uid.length() > 0;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("friend_uid", friend_uid);
		}
	}

	/** The chat room of a subject; with join the user becomes one of its members. */
	public static class SubjectOpen extends CommunityReqs {
		public long subject_id;
		public boolean join;

		public SubjectOpen() {
			setApi(EApi.CONV_SUBJECT_OPEN);
			setResq(new ConversationResps.Conversation());
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("subject_id", String.valueOf(subject_id));
			sets.put("join", join ? "1" : "0");
		}
	}

	public static class ConvGet extends CommunityReqs {
		public long cid;

		public ConvGet() {
			setApi(EApi.CONV_GET);
			setResq(new ConversationResps.Conversation());
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("cid", String.valueOf(cid));
		}
	}

	/** The user's conversations of one type (all types when type is null), latest first, page by page. */
	public static class ConvList extends CommunityReqs {
		public ConversationDefine.EType type;
		public int page = 1;
		public int page_length = 20;

		public ConvList() {
			setApi(EApi.CONV_LIST);
			setResq(new BaseRespArray(ConversationResps.Conversation.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (type != null) {
				sets.put("type", String.valueOf(type.ordinal()));
			}
			sets.put("page", String.valueOf(page));
			sets.put("page_length", String.valueOf(page_length));
		}

		@Override
		public void OnPageNext(JsonResponse resp) {
			page++;
		}

		@Override
		public void onReset() {
			page = 1;
		}
	}

	/** The messages of a conversation after since_msgid, oldest first. */
	public static class MessageList extends CommunityReqs {
		public long cid;
		public long since_msgid;

		public MessageList() {
			setApi(EApi.CONV_MSG_LIST);
			setResq(new BaseRespArray(ConversationResps.Message.class));
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("cid", String.valueOf(cid));
			sets.put("since_msgid", String.valueOf(since_msgid));
		}
	}

	public static class MessageSend extends CommunityReqs {
		public long cid;
		public ConversationDefine.EMessageType type = ConversationDefine.EMessageType.TEXT;
		public String content;

		public MessageSend() {
			setApi(EApi.CONV_MSG_SEND);
			setResq(new ConversationResps.Message());
		}

		@Override
		protected boolean checkArgs() {
			return cid > 0 && content != null && content.length() > 0;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("cid", String.valueOf(cid));
			sets.put("type", String.valueOf(type.ordinal()));
			sets.put("content", content);
		}
	}
}
