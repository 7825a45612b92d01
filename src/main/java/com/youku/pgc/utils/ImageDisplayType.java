/*
 * Builds reusable Universal Image Loader settings: each ImageDisplayType instance pairs a
 * DisplayImageOptions with an ImageSize, and the static TYPE_ presets are the instances callers
 * pick by use case. Two BitmapProcessor classes reshape a decoded bitmap before display. One crops
 * around the center to a fixed width/height ratio, and the other re-encodes as JPEG until the
 * output fits a byte limit. Static fields run in textual order at first use of the class, so
 * resources, screen size and processors exist before the presets that read them.
 * Application.getInstance() must already return the running application by then.
 */
package com.youku.pgc.utils;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.youku.framework.utils.ImageUtils;
import com.youku.framework.utils.ScreenUtils;
import com.youku.pgc.R;
import com.youku.pgc.qssk.Application;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageDisplayType {
    /**
     * Built once in the constructor from all its arguments; callers hand it to the loader as is.
     */
    public DisplayImageOptions option;
    /**
     * Set from quWidth and quHeight, which are independent of the show size passed to the
     * constructor.
     */
    public ImageSize targetSize;

    /**
     * Crops a bitmap around its center to the width/height ratio in rate, keeping the full extent
     * of the other side, with no scaling.
     */
    public static class CutBitmapProcessor implements BitmapProcessor {
        /**
         * When true, the input bitmap is recycled once a separate cropped copy exists, so callers
         * must not touch the input after process returns.
         */
        boolean isPre;
        /**
         * Target width divided by height; for example 1 gives a square and 4f / 3 a landscape 4:3
         * crop.
         */
        double rate;

        public CutBitmapProcessor(boolean isPre, double rate) {
            this.rate = rate;
            this.isPre = isPre;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        @Override
        public Bitmap process(final Bitmap bitmap) {
            // A null input falls through and comes back as null.
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                float r = (float) w / h;
                // Ratios within 0.0001 count as equal and the input is returned as is; the float
                // ratio is compared with the double rate, so exact equality would rarely hold.
                if (Math.abs(r - rate) < 0.0001f) {

                } else {
                    int xSart = 0;
                    int yStart = 0;
                    int dw = w;
                    int dh = h;
                    // A bitmap wider than the target keeps its full height and loses width evenly
                    // on both sides: 400x300 with rate 1 has r 1.333, so dw = 300 and xSart = 50,
                    // keeping columns 50 to 349.
                    if (r > rate) {
                        //需要减少宽度。
                        dw = (int) Math.round(h * rate);
                        xSart = Math.abs(w - dw) / 2;
                    } else {
                        // A bitmap taller than the target keeps its full width: 300x400 with rate
                        // 4f / 3 gives dh = round(300 / 1.3333) = 225 and yStart = (400 - 225) / 2
                        // = 87.
                        dh = (int) Math.round(w / rate);
                        yStart = Math.abs(h - dh) / 2;
                    }
                    Bitmap bm;
                    try {
                        // Bitmap.createBitmap may hand back the source itself when rounding makes
                        // the region cover the whole bitmap, which is why recycling is guarded by
                        // the identity check.
                        bm = Bitmap.createBitmap(bitmap, xSart, yStart, dw, dh);
                        if (bm != bitmap) {
                            if (isPre) {
                                bitmap.recycle();
                            }
                        }
                    } catch (Exception e) {
                        // An exception from createBitmap makes the processor return null, and the
                        // input is then left unrecycled.
                        bm = null;
                        e.printStackTrace();
                    }
                    return bm;
                }
            }
            return bitmap;
        }
    }

    /**
     * Reduces a bitmap's encoded size by re-encoding it as JPEG at falling quality until the bytes
     * fit maxSize; process2 instead scales the pixel dimensions.
     */
    public static class CompressBitmapProcessor implements BitmapProcessor {
        boolean isPre;
        float rate;
        /**
         * The unit depends on the method: process compares it with the JPEG byte count, process2
         * with the in-memory size in KB. The only constructor overwrites 10240.
         */
        int maxSize = 10240;

        public CompressBitmapProcessor(int maxSize) {
            this.maxSize = maxSize;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public Bitmap process2(final Bitmap bitmap) {
            if (bitmap != null) {
                if (bitmap.getByteCount() / 1024 > maxSize) {
                    float factor = (float) maxSize / (float) (bitmap.getByteCount() / 1024);
                    Matrix matr = new Matrix();  //创建操作图片用的矩阵对象
                    matr.setScale(factor, factor);  //设置图片的缩放比例
                    Bitmap bm;
                    try {
                        bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),   //创建缩放后的图片
                                bitmap.getHeight(), matr, false);
                        // Unlike CutBitmapProcessor, the source is recycled whenever a new bitmap
                        // was made, with no flag consulted.
                        if (bm != bitmap) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        bm = null;
                        e.printStackTrace();
                    }
                    return bm;
                }
            }
            return bitmap;
        }

        @Override
        public Bitmap process(final Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }

            Bitmap bm = null;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(CompressFormat.JPEG, 100, baos);
            int options = 100;
            // Here maxSize is a byte count of the JPEG output. Qualities tried are 100, 100, 90,
            // 80 and so on down to 0, stopping at the first output within maxSize.
            while (baos.toByteArray().length > maxSize && options >= 0) {
                // When even quality 0 exceeds maxSize, the loop ends with options at -10 and that
                // quality-0 encoding is the one decoded.
                baos.reset();// 重置baos即清空baos
                bitmap.compress(CompressFormat.JPEG, options, baos);// 以options%的质量压缩，把压缩后的数据存放到baos中
                options -= 10;// 每次都减少10
            }

            ByteArrayInputStream isBm;
            try {
                isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
                // Null options decode with BitmapFactory defaults, so the result uses the default
                // ARGB_8888 config.
                bm = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
                // decodeStream returns a new bitmap or null, so the source is recycled in both
                // cases; when decoding fails the method returns null with the input already
                // recycled.
                if (bm != bitmap) {
                    bitmap.recycle();
                }
                if (isBm != null) {
                    try {
                        isBm.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                bm = null;
                e.printStackTrace();
            }
            return bm;
        }
    }

    /**
     * Shared displayers reused by every preset that names them.
     */
    protected static BitmapDisplayer cutBitmapDisplayer = new CutBitmapDisplayer();
    protected static BitmapDisplayer simpleBitmapDisplayer = new SimpleBitmapDisplayer();
    /**
     * RoundedBitmapDisplayer takes its corner radius in pixels, so corners here are 54 px.
     */
    protected static BitmapDisplayer roundedBitmapDisplayer_27 = new RoundedBitmapDisplayer(54);//圆角

    /**
     * Each processor is one shared instance used by many presets, which works because process
     * keeps no per-call state.
     */
    public static BitmapProcessor cutSquarePreProcessor = new CutBitmapProcessor(true, 1);
    /**
     * These limits reach process, so they are JPEG byte counts: 8096, 102400 and 32768 bytes.
     */
    public static BitmapProcessor compressPreProcessor8096 = new CompressBitmapProcessor(8096);
    public static BitmapProcessor compressPreProcessor100kb = new CompressBitmapProcessor(100 * 1024);
    public static BitmapProcessor compressPreProcessor32kb = new CompressBitmapProcessor(32 * 1024);
    /**
     * Rates are width over height of the matching display boxes, e.g. 165 / 93 = 1.7742 and 108 /
     * 67 = 1.6119.
     */
    public static BitmapProcessor cut16_9PreProcessor = new CutBitmapProcessor(true, 1.77777778f);
    public static BitmapProcessor cut165_93PreProcessor = new CutBitmapProcessor(true, 1.774193548f);
    public static BitmapProcessor cut112_66PreProcessor = new CutBitmapProcessor(true, 1.696969697f);
    public static BitmapProcessor cut108_67PreProcessor = new CutBitmapProcessor(true, 1.61194030f);
    /**
     * 1.25 equals 110 / 88, the box that TYPE_DISCOVER_108_88 actually shows.
     */
    public static BitmapProcessor cut108_88PreProcessor = new CutBitmapProcessor(true, 1.25f);
    public static BitmapProcessor cut4_3PreProcessor = new CutBitmapProcessor(true, 4f / 3);
    public static BitmapProcessor cut4_5PreProcessor = new CutBitmapProcessor(true, 4f / 5);

    /**
     * Presets copy this value when they are built, so changing it later does not alter options
     * already created.
     */
    public static int delayLoading = 0;
    /**
     * Evaluated at class load, so the class must not be touched before Application.getInstance()
     * returns a live instance.
     */
    public static Resources res = Application.getInstance().getResources();
    /**
     * Screen size as returned by ScreenUtils.pxToDp from DeviceInfo pixels, truncated to int;
     * presets pass it as a show width and the cutw_ processors divide it by a fixed height.
     */
    public static int screenW = (int) ScreenUtils.pxToDp(Application.getInstance(), DeviceInfo.pixW);
    public static int screenH = (int) ScreenUtils.pxToDp(Application.getInstance(), DeviceInfo.pixH);
    /**
     * For screenW 360 the rate is 360 / 176 = 2.045, so a 1280x720 cover keeps full width and is
     * cut to 626 rows starting at row 47.
     */
    public static BitmapProcessor cutw_176PreProcessor = new CutBitmapProcessor(true, screenW / 176f);
    public static BitmapProcessor cutw_220PreProcessor = new CutBitmapProcessor(true, screenW / 220f);
    public static BitmapProcessor cutw_150PreProcessor = new CutBitmapProcessor(true, screenW / 150f);
    public static BitmapProcessor cutw_187PreProcessor = new CutBitmapProcessor(true, screenW / 187f);
    public static BitmapProcessor cutw_585PreProcessor = new CutBitmapProcessor(true, screenW / 585f);

    /**
     * Arguments in order: memory cache, disk cache, reset view, show width and height,
     * pre-processor, delay, loading id, loading drawable, fail id, fail drawable, target width and
     * height, displayer, scale type. Both NONE presets have zero show size, so the loading image
     * is the image_loading color and the fail image is default_image_156_156.
     */
    public static ImageDisplayType TYPE_NONE = new ImageDisplayType(false, true, true, 0, 0, null, 0, R.color.image_loading, null, 0, res.getDrawable(R.drawable.default_image_156_156), 300, 300, simpleBitmapDisplayer, ImageScaleType.NONE);
    public static ImageDisplayType TYPE_NONE2 = new ImageDisplayType(true, true, false, 0, 0, null, 0, R.color.image_loading, null, 0, res.getDrawable(R.drawable.default_image_156_156), 300, 300, simpleBitmapDisplayer, ImageScaleType.NONE);
    /**
     * Show size 78 and a nonzero fail id take the constructor's placeholder branch, so loading and
     * fail both show a generated 78x78 placeholder.
     */
    public static ImageDisplayType TYPE_SQUARE_78 = new ImageDisplayType(true, true, true, 78, 78, cutSquarePreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_image_156_156), 160, 160, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_PHOTO_160 = new ImageDisplayType(true, true, true, 160, 160, cutSquarePreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_image_156_156), 320, 320, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    /**
     * Waits 300 ms before loading, unlike presets that read delayLoading; its crop rate screenW /
     * 176 matches its screenW x 176 box.
     */
    public static ImageDisplayType TYPE_BANNER = new ImageDisplayType(true, true, true, screenW, 176, cutw_176PreProcessor, 300, R.color.image_loading, null, R.color.image_loading, null, 400, 400, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_DISCOVER = new ImageDisplayType(true, true, true, 0, 0, null, delayLoading, R.color.image_loading, null, R.color.image_loading, null, 200, 200, cutBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_HOT_VIDEO_COVER = new ImageDisplayType(true, true, true, 165, 93, cut165_93PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, null, 200, 200, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_BIG_VIDEO_COVER = new ImageDisplayType(true, true, true, screenW, 187, cutw_187PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_video_184_144), 362, 362, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_DISCOVER_SQUARE_50 = new ImageDisplayType(true, true, true, 50, 50, cutSquarePreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, null, 162, 162, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_DISCOVER_SQUARE_108 = new ImageDisplayType(true, true, true, 108, 108, cutSquarePreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, null, 165, 165, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_DISCOVER_SQUARE_78 = new ImageDisplayType(true, true, true, 78, 78, cutSquarePreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, null, 164, 164, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_DISCOVER_108_67 = new ImageDisplayType(true, true, true, 108, 67, cut108_67PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, null, 168, 168, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_DISCOVER_112_60 = new ImageDisplayType(true, true, true, 112, 66, cut112_66PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, null, 161, 161, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_DISCOVER_108_88 = new ImageDisplayType(true, true, true, 110, 88, cut108_88PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, null, 163, 163, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_VIDEO_200_150 = new ImageDisplayType(true, true, true, 200, 150, cut4_3PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_video_184_144), 180, 180, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_VIDEO_160_90 = new ImageDisplayType(true, true, true, 160, 90, cut16_9PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_video_184_144), 182, 182, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_VIDEO_160_120 = new ImageDisplayType(true, true, true, 160, 120, cut4_3PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_video_184_144), 183, 183, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_VIDEO_128_72 = new ImageDisplayType(true, true, true, 128, 72, cut16_9PreProcessor, delayLoading, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_video_184_144), 184, 184, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    /**
     * Heights use integer division: with screenW 360, 4:3 gives 270 and 16:9 gives 3240 / 16 =
     * 202.
     */
    public static ImageDisplayType TYPE_VIDEO_BIG_4_3 = new ImageDisplayType(false, true, true, screenW, screenW * 3 / 4, cut4_3PreProcessor, 0, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_video_184_144), 360, 360, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_VIDEO_BIG_16_9 = new ImageDisplayType(false, true, true, screenW, screenW * 9 / 16, cut16_9PreProcessor, 0, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_video_184_144), 361, 361, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    /**
     * A fail id of 0 skips the placeholder branch, so default_user_64_64 serves as both loading
     * and fail image.
     */
    public static ImageDisplayType TYPE_AVATAR = new ImageDisplayType(true, true, true, 160, 160, cutSquarePreProcessor, 0, 0, res.getDrawable(R.drawable.default_user_64_64), 0, res.getDrawable(R.drawable.default_user_64_64), 100, 100, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_EMOTIONS = new ImageDisplayType(true, false, true, 0, 0, cutSquarePreProcessor, 0, 0, res.getDrawable(R.drawable.default_image_156_156), 0, null, 200, 200, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_AVATAR_27 = new ImageDisplayType(true, true, true, 27, 27, cutSquarePreProcessor, 0, 0, res.getDrawable(R.drawable.default_user_64_64), 0, res.getDrawable(R.drawable.default_user_64_64), 100, 100, roundedBitmapDisplayer_27, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_SUBJECT_SQUARE = new ImageDisplayType(true, true, false, 100, 100, cutSquarePreProcessor, 0, R.color.image_loading, null, R.color.image_loading, null, 100, 100, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    /**
     * Nothing is cached and scaling is EXACTLY, yet the bitmap is still cropped square first.
     */
    public static ImageDisplayType TYPE_PHOTO_THUMB = new ImageDisplayType(false, false, false, 0, 0, cutSquarePreProcessor, 0, 0, null, 0, null, 480, 480, simpleBitmapDisplayer, ImageScaleType.EXACTLY);
    public static ImageDisplayType TYPE_GIF_THUMB = new ImageDisplayType(true, true, true, 160, 160, null, delayLoading, R.color.image_loading, null, R.color.image_loading, res.getDrawable(R.drawable.default_image_156_156), 320, 320, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_WX_THUMB = new ImageDisplayType(false, false, false, 0, 0, null, 0, 0, null, 0, null, 120, 120, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_PHOTO_PUBLISH = new ImageDisplayType(false, false, false, 0, 0, null, 0, 0, null, 0, null, 480, 480, simpleBitmapDisplayer, ImageScaleType.EXACTLY);
    public static ImageDisplayType TYPE_HOME_BACKGROUND = new ImageDisplayType(true, true, false, 0, 0, null, 0, 0, null, 0, res.getDrawable(R.drawable.bg_user_default), 320, 320, simpleBitmapDisplayer, ImageScaleType.EXACTLY);
    public static ImageDisplayType TYPE_SUBJECT_HOME_BACKGROUND_220 = new ImageDisplayType(true, true, true, screenW, 220, cutw_220PreProcessor, 0, R.color.image_loading, null, R.color.image_loading, null, 320, 320, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_SUBJECT_HOME_BACKGROUND_150 = new ImageDisplayType(true, true, true, screenW, 150, cutw_150PreProcessor, 0, R.color.image_loading, null, R.color.image_loading, null, 400, 400, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    public static ImageDisplayType TYPE_SUBJECT_HOME_BACKGROUND_176 = new ImageDisplayType(true, true, true, screenW, 176, cutw_176PreProcessor, 0, R.color.image_loading, null, R.color.image_loading, null, 320, 300, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    /**
     * Zero show size skips the placeholder branch despite the nonzero ids, and with no
     * pre-processor the bitmap goes uncropped to cutBitmapDisplayer.
     */
    public static ImageDisplayType TYPE_CHAT_BACKGROUND = new ImageDisplayType(false, true, true, 0, 0, null, 0, R.color.image_loading, null, R.color.image_loading, null, 480, 480, cutBitmapDisplayer, ImageScaleType.EXACTLY);
    /**
     * Content-detail pictures fill the screen width at 4:5 (tall pictures) or 4:3 (wide ones).
     */
    public static ImageDisplayType TYPE_CONTENT_DETAIL_PICTURE_VERTICAL = new ImageDisplayType(true, true, true, screenW, screenW * 5 / 4, cut4_5PreProcessor, 0, R.color.image_loading, null, R.color.image_loading, null, 720, 900, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);
    /**
     * The 720x540 target keeps the 4:3 shape of the crop, as 720x900 does for 4:5 above.
     */
    public static ImageDisplayType TYPE_CONTENT_DETAIL_PICTURE_HORIZONTAL = new ImageDisplayType(true, true, true, screenW, screenW * 3 / 4, cut4_3PreProcessor, 0, R.color.image_loading, null, R.color.image_loading, null, 720, 540, simpleBitmapDisplayer, ImageScaleType.IN_SAMPLE_INT);

    /**
     * Parameter names differ from their roles: defaultId and defaultDrawable become the loading
     * image, while loadingId and errorDrawable become the fail image.
     */
    public ImageDisplayType(boolean isCacheInMemory, boolean isCacheInDB, boolean resetViewBeforeLoading, int showWidthInDp, int showHeightInDp, BitmapProcessor prePrecessor, int delayBeforeLoading, int defaultId, Drawable defaultDrawable, int loadingId, Drawable errorDrawable, int quWidth, int quHeight, BitmapDisplayer bitmapDisplayer, ImageScaleType scaleType) {
        // The placeholder needs a known box; defaultId must then name a color resource, since
        // res.getColor reads it. The generated drawable replaces the fail image and, when a
        // loading id was given, the loading image too.
        if (showHeightInDp > 0 && showWidthInDp > 0 && loadingId > 0) {
            //显示尺寸已知时，用加载颜色生成带logo的占位图，替代资源id作为失败图和加载图。
            Drawable drawable = ImageUtils.createPlaceholder(res, res.getColor(defaultId), showWidthInDp, showHeightInDp, R.drawable.logo_gray);
            errorDrawable = drawable;
            // Ids are cleared because the options prefer a nonzero resource id over a drawable in
            // the same slot, which would hide the generated placeholder.
            loadingId = 0;
            // When defaultId is 0 no loading id was requested, so the loading slot keeps whatever
            // defaultDrawable was passed.
            if (defaultId > 0) {
                defaultDrawable = errorDrawable;
                defaultId = 0;
            }
        }

        // Kept for callers; e.g. TYPE_BANNER shows screenW x 176 but carries 400x400.
        targetSize = new ImageSize(quWidth, quHeight);
        // RGB_565 uses two bytes per pixel and drops alpha, half the memory of ARGB_8888; the
        // pre-processor runs on each decoded bitmap before it enters the memory cache.
        option = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(resetViewBeforeLoading)
                .showImageOnFail(loadingId)
                .showImageOnFail(errorDrawable)
                .showImageOnLoading(defaultId)
                .showImageOnLoading(defaultDrawable)
                .cacheInMemory(isCacheInMemory)
                .cacheOnDisk(isCacheInDB)
                .delayBeforeLoading(delayBeforeLoading)
                .bitmapConfig(Config.RGB_565)
                .displayer(bitmapDisplayer)
                .preProcessor(prePrecessor)
                .imageScaleType(scaleType)
                .build();

    }
}
