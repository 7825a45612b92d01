package com.youku.pgc.cloudapi.community.conversation;

/**
<<<<<<< HEAD
<<<<<<< HEAD
=======
>>>>>>> chat
 * Enums of the conversation API; they travel as their ordinal.
 */
public class ConversationDefine {

	/** The kind of a chat message; UNKNOWN stands for a kind this version does not know. */
	public enum EMessageType {
		TEXT, IMAGE, VIDEO, AUDIO, SHARE, EMOJI, UNKNOWN;

		public static EMessageType get(int ordinal) {
			return ordinal >= 0 && ordinal < UNKNOWN.ordinal() ? values()[ordinal] : UNKNOWN;
		}
	}

	/** A subject's chat room or a letter between two users. */
	public enum EType {
		GROUP, LETTER;

		public static EType get(int ordinal) {
			return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : LETTER;
		}
	}

	/** What a share message shows. */
	public enum EShareType {
		USER, MESSAGE, SUBJECT;

		public static EShareType get(int ordinal) {
			return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : USER;
		}
	}
<<<<<<< HEAD
=======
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
>>>>>>> user
=======
>>>>>>> chat
}
