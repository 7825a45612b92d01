package com.youku.emoticons;

/**
 * The emoticon module's resource names, which live in the app's resource table.
 */
public final class R {
    public static final class array {
        public static final int apps_func = com.youku.pgc.R.array.apps_func;
        public static final int apps_func_icon = com.youku.pgc.R.array.apps_func_icon;
    }
}
