package com.youku.pgc.cloudapi.community.conversation;

/**
 * Codes of conversations and their messages; a code is the constant's ordinal.
 */
public class ConversationDefine {

    /** A letter is a conversation between two users, a group a subject's chat room. */
    public enum EType {
        LETTER, GROUP;

        public static EType toEnum(int code) {
            return code > 0 && code < values().length ? values()[code] : LETTER;
        }
    }

    /** UNSUPPORT stands for any kind this version does not know. */
    public enum EMessageType {
        TEXT, IMAGE, VIDEO, AUDIO, SHARE, EMOJI, UNSUPPORT;

        public static EMessageType toEnum(int code) {
            return code >= 0 && code < values().length ? values()[code] : UNSUPPORT;
        }
    }

    /** What a share message carries: a user card, a post, or a subject's chat room. */
    public enum EShareType {
        USER, MESSAGE, SUBJECT;

        public static EShareType toEnum(int code) {
            return code > 0 && code < values().length ? values()[code] : USER;
        }
    }
}
