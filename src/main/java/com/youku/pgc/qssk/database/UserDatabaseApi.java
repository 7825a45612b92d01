/*
 * Static facade over UserDatabaseHelper for the current user's settings, profile fields, stored
 * app info and owned items. Every method is a single call to the helper, mostly with a fixed key
 * from UserDatabaseStatement, so callers never deal with keys or storage. Yes or no settings are
 * kept as ints, and several profile setters come in pairs: a plain form and a Sync form that
 * passes 1 as an extra argument to the same helper method.
 */
package com.youku.pgc.qssk.database;

import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;

import java.util.List;
import java.util.Map;

public class UserDatabaseApi {
    // settings
    public static void setUserIgnoreVersionCode(int versionCode) {
        UserDatabaseHelper.setUserSettingInt(UserDatabaseStatement.ESetting.IGNORE_VERSION_CODE,
                versionCode);
    }

    public static int getUserIgnoreVersionCode() {
        return UserDatabaseHelper
                .getUserSettingInt(UserDatabaseStatement.ESetting.IGNORE_VERSION_CODE);
    }

    /**
     * The notice time is kept as an int setting, so a caller must fit whatever unit it uses into
     * 32 bits.
     */
    public static void setUserNextUpdateNoticeTime(int value) {
        UserDatabaseHelper.setUserSettingInt(UserDatabaseStatement.ESetting.NEXT_UPDATE_NOTICE_TIME,
                value);
    }

    public static int getUserNextUpdateNoticeTime() {
        return UserDatabaseHelper.getUserSettingInt(UserDatabaseStatement.ESetting.NEXT_UPDATE_NOTICE_TIME);
    }

    public static void setDefaultVideoQuality(int quality) {
        UserDatabaseHelper.setUserSettingInt(UserDatabaseStatement.ESetting.DEFAULT_VIDEO_QUALITY,
                quality);
    }

    public static int getDefaultVideoQuality() {
        return UserDatabaseHelper
                .getUserSettingInt(UserDatabaseStatement.ESetting.DEFAULT_VIDEO_QUALITY);
    }

    /**
     * The flag values for playing and downloading without wifi are stored as given; their meaning
     * is decided by the callers.
     */
    public static void setNoWifiPlayFlag(int configValue) {
        UserDatabaseHelper.setUserSettingInt(UserDatabaseStatement.ESetting.NOWIFI_PLAY_FLAG,
                configValue);
    }

    public static int getNoWifiPlayFlag() {
        return UserDatabaseHelper.getUserSettingInt(UserDatabaseStatement.ESetting.NOWIFI_PLAY_FLAG);
    }

    public static void setNoWifiDownloadFlag(int configValue) {
        UserDatabaseHelper.setUserSettingInt(UserDatabaseStatement.ESetting.NOWIFI_DOWNLOAD_FLAG,
                configValue);
    }

    public static int getNoWifiDownloadFlag() {
        return UserDatabaseHelper.getUserSettingInt(UserDatabaseStatement.ESetting.NOWIFI_DOWNLOAD_FLAG);
    }

    /**
     * The key stores a disabled flag, so enabling writes 0 and disabling writes 1; the getter
     * reports enabled only when the stored value is exactly 0, and any other value reads as
     * disabled.
     */
    public static void setNewMsgNoticeEnable(boolean isEnable) {
        UserDatabaseHelper.setUserSettingInt(
                UserDatabaseStatement.ESetting.NEW_MSG_NOTICE_DISABLE,
                isEnable ? 0 : 1);
    }

    public static boolean getNewMsgNoticeEnable() {
        return UserDatabaseHelper
                .getUserSettingInt(UserDatabaseStatement.ESetting.NEW_MSG_NOTICE_DISABLE) == 0;
    }

    /**
     * Same inverted encoding as the message notice setting: true writes 0 under
     * ACCEPT_STRANGER_MSG_DISABLE.
     */
    public static void setAcceptStrangerMsgEnable(boolean isEnable) {
        UserDatabaseHelper.setUserSettingInt(
                UserDatabaseStatement.ESetting.ACCEPT_STRANGER_MSG_DISABLE,
                isEnable ? 0 : 1);
    }

    public static boolean getAcceptStrangerMsgEnable() {
        return UserDatabaseHelper
                .getUserSettingInt(UserDatabaseStatement.ESetting.ACCEPT_STRANGER_MSG_DISABLE) == 0;
    }

    /**
     * Unlike the other settings this one is a long, written with setUserSettingLong.
     */
    public static void setLastCheckInPopTime(long time) {
        UserDatabaseHelper.setUserSettingLong(
                UserDatabaseStatement.ESetting.LAST_CHECK_IN_POP_TIME,
                time);
    }

    public static long getLastCheckInPopTime() {
        return UserDatabaseHelper
                .getUserSettingLong(UserDatabaseStatement.ESetting.LAST_CHECK_IN_POP_TIME);
    }

    /**
     * Stores 0 for enabled and 1 for disabled, the same encoding as the disable keys above, and
     * the getter decodes it the same way, so a round trip returns the value that was set.
     */
    public static void setAutoPlayVideoEnable(boolean isEnable) {
        UserDatabaseHelper.setUserSettingInt(
                UserDatabaseStatement.ESetting.AUTO_PLAY_VIDEO_ENABLE,
                isEnable ? 0 : 1);
    }

    public static boolean getAutoPlayVideoEnable() {
        return UserDatabaseHelper
                .getUserSettingInt(UserDatabaseStatement.ESetting.AUTO_PLAY_VIDEO_ENABLE) == 0;
    }

    // user info
    public static String getUserAvatarUrl() {
        return UserDatabaseHelper.getUserInfoString(UserDatabaseStatement.EUserInfoAttr.AVATAR_URL);
    }

    public static void setUserAvatarUrl(String userAvatarUrl) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.AVATAR_URL,
                userAvatarUrl);
    }

    /**
     * Same helper call as setUserAvatarUrl but with 1 as the third argument; the plain form uses
     * the two-argument overload.
     */
    public static void setUserAvatarUrlSync(String userAvatarUrl) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.AVATAR_URL,
                userAvatarUrl, 1);
    }

    /**
     * Forwards the flag to updataSyncFlag without a key.
     */
    public static void setSyncFlag(int syncFlag) {
        UserDatabaseHelper.updataSyncFlag(syncFlag);
    }

    public static String getUserHomeBackgroundUrl() {
        return UserDatabaseHelper
                .getUserInfoString(UserDatabaseStatement.EUserInfoAttr.BACKGROUND_URL);
    }

    public static void setUserHomeBackgroundUrl(String userHomeBackgroundUrl) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.BACKGROUND_URL,
                userHomeBackgroundUrl);
    }

    public static void setUserHomeBackgroundUrlSync(String userHomeBackgroundUrl) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.BACKGROUND_URL,
                userHomeBackgroundUrl, 1);
    }

    public static String getUserName() {
        return UserDatabaseHelper.getUserInfoString(UserDatabaseStatement.EUserInfoAttr.USER_NAME);
    }

    public static void setUserName(String userName) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.USER_NAME,
                userName);
    }

    public static void setUserNameSync(String userName) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.USER_NAME,
                userName, 1);
    }

    public static int getUserGender() {
        return UserDatabaseHelper.getUserInfoInt(UserDatabaseStatement.EUserInfoAttr.GENDER);
    }

    public static void setUserGender(int userGender) {
        UserDatabaseHelper.updataUserInfoInt(UserDatabaseStatement.EUserInfoAttr.GENDER, userGender);
    }

    public static void setUserGenderSync(int userGender) {
        UserDatabaseHelper.updataUserInfoInt(UserDatabaseStatement.EUserInfoAttr.GENDER, userGender,
                1);
    }

    public static String getUserSignature() {
        return UserDatabaseHelper.getUserInfoString(UserDatabaseStatement.EUserInfoAttr.SIGNATURE);
    }

    public static void setUserSignature(String userSignature) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.SIGNATURE,
                userSignature);
    }

    public static void setUserSignatureSync(String userSignature) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.SIGNATURE,
                userSignature, 1);
    }

    public static String getUserMobile() {
        return UserDatabaseHelper.getUserInfoString(UserDatabaseStatement.EUserInfoAttr.USER_MOBILE);
    }

    public static void setUserMobile(String userMobile) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.USER_MOBILE,
                userMobile);
    }

    public static void setUserMobileSync(String userMobile) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.USER_MOBILE,
                userMobile, 1);
    }

    /**
     * Returns the helper's map of changed profile fields, keyed by attribute with string values.
     */
    public static Map<UserDatabaseStatement.EUserInfoAttr, String> getChangedUserInfos() {
        return UserDatabaseHelper.getChangedUserInfos();
    }

    public static void setUserCertification(int certification) {
        UserDatabaseHelper.updataUserInfoInt(UserDatabaseStatement.EUserInfoAttr.CERTIFICATION,
                certification);
    }

    public static int getUserCertification() {
        return UserDatabaseHelper.getUserInfoInt(UserDatabaseStatement.EUserInfoAttr.CERTIFICATION);
    }

    /**
     * Crash log time is stored among the user info fields as a long, not among the settings.
     */
    public static void setLastSendCrashLogTime(long lastSendCrashLogTime) {
        UserDatabaseHelper.updataUserInfoLong(UserDatabaseStatement.EUserInfoAttr.LAST_SEND_CRASH_LOG,
                lastSendCrashLogTime);
    }

    public static long getLastSendCrashLogTime() {
        return UserDatabaseHelper.getUserInfoLong(UserDatabaseStatement.EUserInfoAttr.LAST_SEND_CRASH_LOG);
    }

    public static void setUserMessagePo(String commentPo) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.MESSAGE_PO,
                commentPo);
    }

    public static String getUserMessagePo() {
        return UserDatabaseHelper.getUserInfoString(UserDatabaseStatement.EUserInfoAttr.MESSAGE_PO);
    }

    public static void setUserCommentPo(String commentPo) {
        UserDatabaseHelper.updataUserInfoString(UserDatabaseStatement.EUserInfoAttr.COMMENT_PO,
                commentPo);
    }

    public static String getUserCommentPo() {
        return UserDatabaseHelper.getUserInfoString(UserDatabaseStatement.EUserInfoAttr.COMMENT_PO);
    }

    /**
     * Splash data goes through updataInfoString and getInfoString with 0 as the third argument,
     * not through the user info string methods used by the profile fields.
     */
    public static void setSplashInfo(String info) {
        UserDatabaseHelper.updataInfoString(UserDatabaseStatement.EUserInfoAttr.SPLASH_INFO,
                info, 0);
    }

    public static String getSplashInfo() {
        return UserDatabaseHelper.getInfoString(UserDatabaseStatement.EUserInfoAttr.SPLASH_INFO);
    }

    public static void setSplashInfoEx(String info) {
        UserDatabaseHelper.updataInfoString(UserDatabaseStatement.EUserInfoAttr.SPLASH_INFO_EX,
                info, 0);
    }

    public static String getSplashInfoEx() {
        return UserDatabaseHelper.getInfoString(UserDatabaseStatement.EUserInfoAttr.SPLASH_INFO_EX);
    }

    /**
     * Written with an explicit 0 as third argument and read back with getUserInfoInt.
     */
    public static void setVersionCode(int code) {
        UserDatabaseHelper.updataUserInfoInt(UserDatabaseStatement.EUserInfoAttr.VERSION_CODE, code,
                0);
    }

    public static int getVersionCode() {
        return UserDatabaseHelper.getUserInfoInt(UserDatabaseStatement.EUserInfoAttr.VERSION_CODE);
    }

    /**
     * Status, type and category are passed straight to the helper as filters for the given uid's
     * items.
     */
    public static List<ItemsReps.DBItem> getUserItems(String uid, int status, int type, int category) {
        return UserDatabaseHelper.getUserItems(uid, status, type, category);
    }

    public static ItemsReps.DBItem getUserItem(String uid, long itemId) {
        return UserDatabaseHelper.getUserItem(uid, itemId);
    }

    /**
     * Forwards to upsertUserItems with the uid and returns its Long result unchanged;
     * updateUserItem below takes no uid and relies on the item alone.
     */
    public static Long upsertUserItem(String uid, ItemsReps.DBItem item) {
        return UserDatabaseHelper.upsertUserItems(uid, item);
    }
    public static Long updateUserItem(ItemsReps.DBItem item) {
        return UserDatabaseHelper.updateUserItems(item);
    }

}
