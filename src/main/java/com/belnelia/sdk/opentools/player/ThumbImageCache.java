package com.belnelia.sdk.opentools.player;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory cache for the thumb and logo images of one player.
 */
class ThumbImageCache implements ImageLoader.ImageCache {
    final VODPlayer player;
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8);

    ThumbImageCache(VODPlayer player) {
        this.player = player;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
