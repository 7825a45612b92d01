package com.youku.pgc.cloudapi.community.conversation;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import java.util.Map;

/**
 * Requests of the signed-in user's conversations and their messages.
 */
public class ConversationReqs {

    /** The letter conversation with a user, opened when there is none yet. */
    public static class OpenLetter extends CommunityReqs {
        public String friend_uid;

        public OpenLetter() {
            setApi(EApi.CONV_OPEN_LETTER);
            setResq(new ConversationResps.Conversation());
        }

        @Override
        protected boolean checkArgs() {
            return friend_uid != null && friend_uid.length() > 0;
        }

        @Override
        protected void toMap(Map<String, String> map) {
            super.toMap(map);
            map.put("friend_uid", friend_uid);
        }
    }

    /** A subject's chat room; with join the user becomes one of its members. */
    public static class OpenSubject extends CommunityReqs {
        public long subject_id;
        public boolean join;

        public OpenSubject() {
            setApi(EApi.CONV_OPEN_SUBJECT);
            setResq(new ConversationResps.Conversation());
        }

        @Override
        protected void toMap(Map<String, String> map) {
            super.toMap(map);
            map.put("subject_id", "" + subject_id);
            map.put("join", join ? "1" : "0");
        }
    }

    /** One conversation of the user. */
    public static class GetConversation extends CommunityReqs {
        public long cid;

        public GetConversation() {
            setApi(EApi.CONV_GET);
            setResq(new ConversationResps.Conversation());
        }

        @Override
        protected void toMap(Map<String, String> map) {
            super.toMap(map);
            map.put("cid", "" + cid);
        }
    }

    /** The user's conversations of a type, the most recently active first. */
    public static class ListConversation extends CommunityReqs {
        public ConversationDefine.EType type = ConversationDefine.EType.LETTER;

        public ListConversation() {
            setApi(EApi.CONV_LIST);
            setResq(new BaseRespArray(ConversationResps.Conversation.class));
        }

        @Override
        protected void toMap(Map<String, String> map) {
            super.toMap(map);
            map.put("type", "" + type.ordinal());
        }
    }

    /** The messages of a conversation after since_id, oldest first. */
    public static class ListMessage extends CommunityReqs {
        public long cid;
        public long since_id;

        public ListMessage() {
            setApi(EApi.CONV_MESSAGES);
            setResq(new BaseRespArray(ConversationResps.Message.class));
        }

        @Override
        protected void toMap(Map<String, String> map) {
            super.toMap(map);
            map.put("cid", "" + cid);
            map.put("since_id", "" + since_id);
        }
    }

    /** Sends a message into a conversation; the reply is the message as stored. */
    public static class SendMessage extends CommunityReqs {
        public long cid;
        public ConversationDefine.EMessageType type = ConversationDefine.EMessageType.TEXT;
        public String content;

        public SendMessage() {
            setApi(EApi.CONV_SEND);
            setResq(new ConversationResps.Message());
        }

        @Override
        protected boolean checkArgs() {
            return cid > 0 && content != null && content.length() > 0;
        }

        @Override
        protected void toMap(Map<String, String> map) {
            super.toMap(map);
            map.put("cid", "" + cid);
            map.put("type", "" + type.ordinal());
            map.put("content", content);
        }
    }
}
