package com.youku.pgc.cloudapi.cloudresource.emoji;

/**
 * Codes of the cloud emojis and packages; a code is the constant's ordinal and an unknown code
 * gives NORMAL.
 */
public class EmojiDefine {

    public enum EEmojiStatus {
        NORMAL, BLOCKED;

        public int code() {
            return ordinal();
        }

        public static EEmojiStatus toEnum(int code) {
            return code > 0 && code < values().length ? values()[code] : NORMAL;
        }
    }
}
