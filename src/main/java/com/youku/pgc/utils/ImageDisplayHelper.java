/*
 * Every load goes through the ImageLoader singleton with the DisplayImageOptions and target size
 * stored in the ImageDisplayType that an EImageType constant wraps. Callers therefore choose the
 * look and decode size by naming a constant. displayImage loads asynchronously into an ImageView,
 * with optional listeners, while loadImageSync blocks and lets the caller override size or
 * options. screenW is copied once when the class initialises.
 */
package com.youku.pgc.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Loads images through Universal Image Loader with the options and decode size of an
 * ImageDisplayType, named by EImageType. Like ImageDisplayType, it must not be touched before the
 * application instance exists.
 */
public class ImageDisplayHelper {
    /** The screen width in dp. */
    public static int screenW = ImageDisplayType.screenW;

    /**
     * Each constant wraps the ImageDisplayType field of the same name, read once when the enum
     * initialises, so that class's static fields must be ready by then.
     */
    public enum EImageType {
        TYPE_NONE(ImageDisplayType.TYPE_NONE),
        TYPE_NONE2(ImageDisplayType.TYPE_NONE2),
        TYPE_SQUARE_78(ImageDisplayType.TYPE_SQUARE_78),
        TYPE_PHOTO_160(ImageDisplayType.TYPE_PHOTO_160),
        TYPE_BANNER(ImageDisplayType.TYPE_BANNER),
        TYPE_DISCOVER(ImageDisplayType.TYPE_DISCOVER),
        TYPE_HOT_VIDEO_COVER(ImageDisplayType.TYPE_HOT_VIDEO_COVER),
        TYPE_BIG_VIDEO_COVER(ImageDisplayType.TYPE_BIG_VIDEO_COVER),
        TYPE_DISCOVER_SQUARE_50(ImageDisplayType.TYPE_DISCOVER_SQUARE_50),
        TYPE_DISCOVER_SQUARE_108(ImageDisplayType.TYPE_DISCOVER_SQUARE_108),
        TYPE_DISCOVER_SQUARE_78(ImageDisplayType.TYPE_DISCOVER_SQUARE_78),
        TYPE_DISCOVER_108_67(ImageDisplayType.TYPE_DISCOVER_108_67),
        TYPE_DISCOVER_112_60(ImageDisplayType.TYPE_DISCOVER_112_60),
        TYPE_DISCOVER_108_88(ImageDisplayType.TYPE_DISCOVER_108_88),
        TYPE_VIDEO_200_150(ImageDisplayType.TYPE_VIDEO_200_150),
        TYPE_VIDEO_160_90(ImageDisplayType.TYPE_VIDEO_160_90),
        TYPE_VIDEO_160_120(ImageDisplayType.TYPE_VIDEO_160_120),
        TYPE_VIDEO_128_72(ImageDisplayType.TYPE_VIDEO_128_72),
        TYPE_VIDEO_BIG_4_3(ImageDisplayType.TYPE_VIDEO_BIG_4_3),
        TYPE_VIDEO_BIG_16_9(ImageDisplayType.TYPE_VIDEO_BIG_16_9),
        TYPE_AVATAR(ImageDisplayType.TYPE_AVATAR),
        TYPE_EMOTIONS(ImageDisplayType.TYPE_EMOTIONS),
        TYPE_AVATAR_27(ImageDisplayType.TYPE_AVATAR_27),
        TYPE_SUBJECT_SQUARE(ImageDisplayType.TYPE_SUBJECT_SQUARE),
        TYPE_PHOTO_THUMB(ImageDisplayType.TYPE_PHOTO_THUMB),
        TYPE_GIF_THUMB(ImageDisplayType.TYPE_GIF_THUMB),
        TYPE_WX_THUMB(ImageDisplayType.TYPE_WX_THUMB),
        TYPE_PHOTO_PUBLISH(ImageDisplayType.TYPE_PHOTO_PUBLISH),
        TYPE_HOME_BACKGROUND(ImageDisplayType.TYPE_HOME_BACKGROUND),
        TYPE_SUBJECT_HOME_BACKGROUND_220(ImageDisplayType.TYPE_SUBJECT_HOME_BACKGROUND_220),
        TYPE_SUBJECT_HOME_BACKGROUND_150(ImageDisplayType.TYPE_SUBJECT_HOME_BACKGROUND_150),
        TYPE_SUBJECT_HOME_BACKGROUND_176(ImageDisplayType.TYPE_SUBJECT_HOME_BACKGROUND_176),
        TYPE_CHAT_BACKGROUND(ImageDisplayType.TYPE_CHAT_BACKGROUND),
        TYPE_CONTENT_DETAIL_PICTURE_VERTICAL(ImageDisplayType.TYPE_CONTENT_DETAIL_PICTURE_VERTICAL),
        TYPE_CONTENT_DETAIL_PICTURE_HORIZONTAL(ImageDisplayType.TYPE_CONTENT_DETAIL_PICTURE_HORIZONTAL);

        /**
         * Supplies both the option and targetSize that are passed to ImageLoader.
         */
        public final ImageDisplayType type;

        EImageType(ImageDisplayType type) {
            this.type = type;
        }
    }

    public static void displayImage(String url, ImageView imageView, EImageType type) {
        // Loads with no loading or progress listeners.
        displayImage(url, imageView, type, null, null);
    }

    public static void displayImage(String url, ImageView imageView, EImageType type,
            ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        // Wraps the view in ImageViewAware and passes the type's options and target size along
        // with the listeners.
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), type.type.option,
                type.type.targetSize, listener, progressListener);
    }

    /**
     * Loads the image on the calling thread; a null size or options takes the type's own.
     */
    public static Bitmap loadImageSync(String url, ImageSize targetSize, DisplayImageOptions options, EImageType type) {
        // Each null argument falls back separately: a given size with null options uses the
        // caller's size and the type's options.
        return ImageLoader.getInstance().loadImageSync(url, targetSize != null ? targetSize : type.type.targetSize,
                options != null ? options : type.type.option);
    }
}
