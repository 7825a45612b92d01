/*
 * Static helpers for user emoticons; initUserEmoticons delegates to pullUserEmoticonsPackages.
 */
package com.youku.pgc.utils;

/**
 * 云表情辅助类
 */
public class EmoticonsUtils {

    public static void initUserEmoticons() {
        pullUserEmoticonsPackages();
    }

    public static void pullUserEmoticonsPackages() {

    }

    public static void pullUserEmoticons() {

    }

}
