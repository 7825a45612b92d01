/*
 * Builds the Universal Image Loader configuration from one set of display defaults, a disk cache
 * and a memory cache, and installs it on the process-wide ImageLoader.
 */
package com.youku.pgc.constant;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.youku.pgc.R;
import com.youku.pgc.utils.PathUtils;

import java.io.File;

/**
 * The process-wide Universal Image Loader set-up.
 */
public class ImageLoaderConfig {
    /** Names the disk-cache files after the MD5 of their URL. */
    public static FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();

    /**
     * Has to run before the ImageLoader singleton displays any image, since it is what configures
     * that instance.
     */
    public static void initUILConfig(Context context) {
        // Applies to every display call that passes no options of its own. RGB_565 keeps 2 bytes
        // per pixel, so a 480x800 bitmap takes 768,000 bytes.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true).resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.ic_picture_loadfailed).delayBeforeLoading(0)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).cacheInMemory(true).cacheOnDisk(true)
                .build();

        // Stays null if building the LRU cache fails, and that null is handed to the builder as
        // is.
        DiskCache diskCache = null;
        try {
            // Caps the cache at 128 MiB (134,217,728 bytes) and 2000 files. The null argument
            // means no reserve directory.
            diskCache = new LruDiskCache(new File(PathUtils.getCachePath()), null,
                    fileNameGenerator, 128 * 1024 * 1024, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decoded images are held at most 480x800 for the memory cache, one size per URI. The LRU
        // memory cache is bounded at 16 MiB.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions).memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(16 * 1024 * 1024)).memoryCacheSize(16 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(true))
                .diskCache(diskCache)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
