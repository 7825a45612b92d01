package com.youku.pgc.cloudapi.community.conversation;

/**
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
}
