package com.youku.pgc.cloudapi.cloudmall.items;

/**
 * Codes of the mall items. A code is the constant's ordinal, so codes from the server and
 * ordinals kept in the user database read back the same way; an unknown code gives the first
 * constant.
 */
public class ItemsDefine {

    public enum EItemStatus {
        NORMAL, BLOCKED;

        public int code() {
            return ordinal();
        }

        public static EItemStatus toEnum(int code) {
            return code > 0 && code < values().length ? values()[code] : NORMAL;
        }
    }

    public enum EItemType {
        USE_ON_BUY;

        public int code() {
            return ordinal();
        }

        public static EItemType toEnum(int code) {
            return code > 0 && code < values().length ? values()[code] : USE_ON_BUY;
        }
    }

    /** MAX counts the categories and is no category itself. */
    public enum EItemCategory {
        EMOJI, MAX;

        public int code() {
            return ordinal();
        }

        public static EItemCategory toEnum(int code) {
            return code > 0 && code < MAX.ordinal() ? values()[code] : EMOJI;
        }
    }
}
