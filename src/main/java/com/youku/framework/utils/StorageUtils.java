package com.youku.framework.utils;

import android.content.Context;
import android.os.StatFs;

public class StorageUtils {

    /** The space on the storage that holds a path. */
    public static class StorageCard {
        public long availableSize;
        public String availableSizeStr;
    }

    public static StorageCard size(Context context, String path) {
        StorageCard card = new StorageCard();
        try {
            StatFs stat = new StatFs(path);
            card.availableSize = stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            // A path that is not mounted has no space.
        }
        card.availableSizeStr = ContentUtils.formatFileSize(card.availableSize, true, true);
        return card;
    }
}
