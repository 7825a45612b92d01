/*
 * Holds the SQL text and column names for a per-user local store: two key-value tables (info and
 * setting) keyed by user id plus attribute name, and an items table keyed by item id. Other code
 * uses the create statements to build the tables, and uses the query and REPLACE strings as
 * prepared statements with ? placeholders bound in the order they appear. The info table carries a
 * sync flag: rows written with sync 1 are read back by the changed-rows queries, and the flag can
 * be set for all of a user's rows in one update. Two enums supply the keys stored in attr_name,
 * and a third supplies the item column names.
 */
package com.youku.pgc.qssk.database;

import com.youku.pgc.cloudapi.base.Config;

import java.util.HashMap;

public class UserDatabaseStatement {
    static final String ATTR_NAME = "attr_name";
    static final String ATTR_VALUE = "attr_value";
    static final String APP = "_app_";
    static final String SYNC_TO_SERVER = "sync";
    static final String USER_ID = "user_id";
    static final String _ID = "_id";

    static final String NAME_TABLE_USER_INFO = "info";
    static final String NAME_TABLE_USER_SETTING = "setting";
    static final String NAME_TABLE_USER_ITEMS = "items";

    /**
     * The composite primary key (user_id, attr_name) allows each attribute once per user, which
     * makes the REPLACE INTO statements below act as upserts.
     */
    static final String sql_create_table_user_info = " CREATE TABLE IF NOT EXISTS "
            + NAME_TABLE_USER_INFO + " ( " + USER_ID + " VARCHAR, "
            + ATTR_NAME + " VARCHAR, " + ATTR_VALUE + " VARCHAR, "
            + SYNC_TO_SERVER + " SMALLINT, PRIMARY KEY(" + USER_ID + "," + ATTR_NAME + ")" + " )";

    /**
     * Same layout as the info table but without the sync column, so the changed-rows queries,
     * which read only the info table, never see settings.
     */
    static final String sql_create_table_user_setting = " CREATE TABLE IF NOT EXISTS "
            + NAME_TABLE_USER_SETTING + " ( " + USER_ID + " VARCHAR, "
            + ATTR_NAME + " VARCHAR, " + ATTR_VALUE + " VARCHAR,PRIMARY KEY("
            + USER_ID + "," + ATTR_NAME + ")" + " )";

    /**
     * Each constant's name is the attr_name key stored in the setting table; desc is a
     * human-readable label.
     */
    public enum ESetting {
        IGNORE_VERSION_CODE("ignore_version_code", "用户忽略的升级最新版本号"),
        DEFAULT_VIDEO_QUALITY("default_video_quality",  "用户默认视频清晰度"),
        NOWIFI_PLAY_FLAG("no_wifi_play_flag", "仅wifi情况下播放视频"),
        NOWIFI_DOWNLOAD_FLAG("no_wifi_download_flag","仅wifi情况下下载视频"),
        NEW_MSG_NOTICE_DISABLE("new_msg_notice_enable", "新消息提醒"),
        ACCEPT_STRANGER_MSG_DISABLE("accept_stranger_msg_enable", "授受陌生人笃信"),
        AUTO_PLAY_VIDEO_ENABLE("auto_play_video_enable", "打开详情页自动播放"),
        LAST_CHECK_IN_POP_TIME("check_in_time", "用户弹出签到对话框时间"),
        NEXT_UPDATE_NOTICE_TIME("next_update_notice_time", "下次更新提示时间")
        ;
        public final String name;
        public final String desc;

        ESetting(String name, String desc) {
            this.name = name;
            this.desc = desc;
        }
    }

    /**
     * Maps info-table attr_name keys to constants; the two splash keys append Config.APP_ID, so
     * their stored names change with that value.
     */
    public enum EUserInfoAttr {
        UNKNOWN("", "未知字段"),
        AVATAR_URL("avatar_url", "用户头像"),
        BACKGROUND_URL("background", "用户主页背景"),
        USER_NAME("user_name", "用户昵称"),
        GENDER("gender", "用户性别"),
        SIGNATURE("signature", "用户签名"),
        USER_MOBILE("user_mobile", "用户手机号"),
        AREA("area", "用户所在地区"),
        CITY("city", "用户所在城市"),
        CERTIFICATION("certify", "认证级别"),

        MESSAGE_PO("msg_po", "最后一条信息"),
        COMMENT_PO("comment_po", "最后一条评论信息"),

        SPLASH_INFO("splash_" + Config.APP_ID, "splash信息"),
        SPLASH_INFO_EX("splashex_" + Config.APP_ID, "splashex信息"),
        LAST_SEND_CRASH_LOG("last_send_crash_log", "最近上传crash_log时间"),
        VERSION_CODE("version_code", "版本信息");

        /**
         * Must stay without an initializer: enum constants are constructed before static
         * initializers run, so an initializer would replace the map the constructors already
         * filled; it is created lazily in put() instead.
         */
        private static HashMap<String, EUserInfoAttr> mNameMap;
        public final String name;
        public final String desc;

        EUserInfoAttr(String name, String desc) {
            this.name = name;
            this.desc = desc;
            // Registration goes through an instance method because an enum constructor may not
            // read a non-constant static field of its own enum directly.
            put();
        }

        private void put() {
            if (mNameMap == null) {
                mNameMap = new HashMap<>();
            }
            // If two constants share a name, the later one in declaration order wins the lookup.
            mNameMap.put(name, this);
        }

        /**
         * Never returns null: a null name and any unregistered name both give UNKNOWN, and "" also
         * gives UNKNOWN because that is its own name. Example: getByName("gender") gives GENDER,
         * getByName("nick") gives UNKNOWN.
         */
        public static EUserInfoAttr getByName(String name) {
            return (name == null) ? UNKNOWN
                    : (mNameMap.containsKey(name) ? mNameMap.get(name) : UNKNOWN);
        }
    }

    static String getUserInfoSql() {
        return "SELECT attr_value FROM " + NAME_TABLE_USER_INFO + " WHERE  ( user_id = ? AND attr_name = ?  )";
    }

    /**
     * Binds user_id only and returns the name and value of every attribute of that user still
     * flagged sync = 1.
     */
    static String getChangedUserInfosSql() {
        return "SELECT attr_name,attr_value FROM " + NAME_TABLE_USER_INFO + " WHERE  ( user_id = ? AND sync = 1  )";
    }

    /**
     * Same filter as getChangedUserInfosSql but returns the values without their names.
     */
    static String getUserChangeInfo() {
        return "SELECT attr_value FROM " + NAME_TABLE_USER_INFO + " WHERE  ( user_id = ? AND sync = 1  )";
    }

    /**
     * Binds user_id, attr_name, attr_value, sync; an existing row with the same user_id and
     * attr_name is replaced, so each write also overwrites that row's sync flag.
     */
    static final String sql_update_userinfo = "REPLACE INTO "
            + NAME_TABLE_USER_INFO + " ( " + USER_ID + " , " + ATTR_NAME
            + " , " + ATTR_VALUE + " , " + SYNC_TO_SERVER + " ) "
            + " VALUES ( ? , ? , ?, ?) ";

    static String getSetting() {
        return "SELECT attr_value FROM " + NAME_TABLE_USER_SETTING + " WHERE  ( user_id = ? AND attr_name = ?  )";
    }

    /**
     * Binds user_id, attr_name, attr_value; replaces any setting the user already has under that
     * name.
     */
    static final String sql_upsert_setting = "REPLACE INTO "
            + NAME_TABLE_USER_SETTING + " ( " + USER_ID + " , " + ATTR_NAME
            + " , " + ATTR_VALUE + " ) "
            + " VALUES ( ? , ? , ?) ";

    /**
     * Binds in order: sync, user_id.
     */
    static final String sql_update_sync = "UPDATE "
            + NAME_TABLE_USER_INFO + " SET " + SYNC_TO_SERVER + " = ? "
            + " WHERE " + USER_ID + " = ? ";

    /**
     * Column names of the items table; the name field is what the create and select strings below
     * embed.
     */
    public static enum TableItemsColumns {
        ID("id"),
        NAME("name"),
        USERID("user_id"),
        SRCOBJECT("src_object"),
        STATUS("status"),
        TYPE("type"),
        CATEGORY("category"),
        THUMBURL("thumb_url"),
        IMAGEURL("image_url"),
        PRICE("price"),
        VALIDTIME("valid_time"),
        CREATETIME("create_time"),
        PURCHASE("purchase"),
        DOWNLOAD("download"),
        EXT1("ext1"),
        EXT2("ext2"),;

        public String name;

        private TableItemsColumns(String name) {
            this.name = name;
        }
    }

    /**
     * id alone is the primary key, so one item id cannot be stored for two users at once;
     * src_object is the only column declared NOT NULL.
     */
    static final String sql_create_table_user_items = " CREATE TABLE IF NOT EXISTS "
            + NAME_TABLE_USER_ITEMS
            + " ( "
            + USER_ID
            + " VARCHAR, "
            + TableItemsColumns.ID.name + " LONG PRIMARY KEY , "
            + TableItemsColumns.NAME.name + " VARCHAR , "
            + TableItemsColumns.SRCOBJECT.name + " TEXT NOT NULL , "
            + TableItemsColumns.STATUS.name + " INTEGER , "
            + TableItemsColumns.TYPE.name + " INTEGER , "
            + TableItemsColumns.CATEGORY.name + " INTEGER , "
            + TableItemsColumns.THUMBURL.name + " VARCHAR , "
            + TableItemsColumns.IMAGEURL.name + " VARCHAR , "
            + TableItemsColumns.PRICE.name + " INTEGER , "
            + TableItemsColumns.VALIDTIME.name + " INTEGER , "
            + TableItemsColumns.CREATETIME.name + " INTEGER , "
            + TableItemsColumns.PURCHASE.name + " BOOLEAN , "
            + TableItemsColumns.DOWNLOAD.name + " BOOLEAN , "
            + TableItemsColumns.EXT1.name + " VARCHAR , "
            + TableItemsColumns.EXT2.name + " VARCHAR " + " );";

    /**
     * Binds user_id, status, type, category in that order; all four must match exactly.
     */
    final static String sql_get_user_items = "SELECT * FROM "
            + NAME_TABLE_USER_ITEMS + " WHERE " + USER_ID + " = ? AND "
            + TableItemsColumns.STATUS.name + " = ? AND " + TableItemsColumns.TYPE.name + " = ? AND "
            + TableItemsColumns.CATEGORY.name + " = ? ";

    /**
     * Binds user_id then id; since id is the primary key this yields at most one row, and none if
     * that id is stored under another user.
     */
    final static String sql_get_user_item = "SELECT * FROM "
            + NAME_TABLE_USER_ITEMS + " WHERE " + USER_ID + " = ? AND "
            + TableItemsColumns.ID.name + " = ? ";
}
