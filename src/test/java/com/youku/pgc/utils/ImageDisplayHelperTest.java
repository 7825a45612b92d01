/*
 * Robolectric tests of the display options behind ImageDisplayHelper.EImageType. The first checks
 * that each enum constant points at the ImageDisplayType field of the same name. The second checks
 * which types get a generated, size-based placeholder and which keep a drawable resource. The last
 * two check how the content-picture pre-processors and CutBitmapDisplayer crop to a ratio, and
 * that compressPreProcessor8096 keeps a very noisy picture at full size.
 */
package com.youku.pgc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.youku.framework.base.Application;
import com.youku.pgc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDisplayHelperTest {

    @Test
    public void eachImageTypeUsesTheSameNamedEntryOfTheOptionTable() throws Exception {
        for (ImageDisplayHelper.EImageType type : ImageDisplayHelper.EImageType.values()) {
            // For each constant, reflection reads ImageDisplayType's public static field of the
            // same name and requires the very object in type.type. A constant with no such field
            // makes getField throw, failing the test.
            assertSame(type.name(), ImageDisplayType.class.getField(type.name()).get(null), type.type);
        }
        assertEquals(ImageDisplayType.screenW, ImageDisplayHelper.screenW);
    }

    /**
     * The cast throws ClassCastException unless the drawable is a GradientDrawable, so these
     * colour checks only fit shape drawables.
     */
    private static int colorOf(Drawable placeholder) {
        return ((GradientDrawable) placeholder).getColor().getDefaultColor();
    }

    private static int colorOf(Resources res, int id) {
        return colorOf(res.getDrawable(id));
    }

    @Test
    public void aTypeWithAShowSizeGetsAGeneratedPlaceholderOthersKeepTheirDrawables() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        float density = res.getDisplayMetrics().density;

        DisplayImageOptions square = ImageDisplayHelper.EImageType.TYPE_SQUARE_78.type.option;
        Drawable loading = square.getImageOnLoading(res);
        assertTrue(loading instanceof BitmapDrawable);
        // The placeholder is 78 dp wide in pixels; at density 1.5 that is 78 × 1.5 = 117.
        assertEquals(Math.round(78 * density), ((BitmapDrawable) loading).getBitmap().getWidth());
        // Loading and failure use the same placeholder instance.
        assertSame(loading, square.getImageOnFail(res));
        assertEquals(160, ImageDisplayHelper.EImageType.TYPE_SQUARE_78.type.targetSize.getWidth());

        DisplayImageOptions emotions = ImageDisplayHelper.EImageType.TYPE_EMOTIONS.type.option;
        assertFalse(emotions.isCacheOnDisk());
        assertFalse(emotions.shouldShowImageOnFail());
        // Colours are compared, not drawables, because each getDrawable call returns a new object.
        assertEquals(colorOf(res, R.drawable.default_image_156_156), colorOf(emotions.getImageOnLoading(res)));

        DisplayImageOptions home = ImageDisplayHelper.EImageType.TYPE_HOME_BACKGROUND.type.option;
        assertFalse(home.shouldShowImageOnLoading());
        assertEquals(colorOf(res, R.drawable.bg_user_default), colorOf(home.getImageOnFail(res)));
    }

    @Test
    public void contentPicturesAndTheCutDisplayerCropTheCentreToTheirRatio() {
        Bitmap square = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A 400 × 400 square becomes 320 × 400 (4:5) for vertical pictures and 400 × 300 (4:3) for
        // horizontal ones.
        Bitmap tall = ImageDisplayHelper.EImageType.TYPE_CONTENT_DETAIL_PICTURE_VERTICAL.type.option
                .getPreProcessor().process(square);
        assertEquals(320, tall.getWidth());
        assertEquals(400, tall.getHeight());
        Bitmap wide = ImageDisplayHelper.EImageType.TYPE_CONTENT_DETAIL_PICTURE_HORIZONTAL.type.option
                .getPreProcessor().process(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        assertEquals(400, wide.getWidth());
        assertEquals(300, wide.getHeight());

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The view is 50 × 100 (1:2), and the loaded bitmap is 200 × 100 (2:1). The shown bitmap
        // must take the view's 50 × 100 size.
        view.setLayoutParams(new ViewGroup.LayoutParams(50, 100));
        Bitmap loaded = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        new CutBitmapDisplayer().display(loaded, new ImageViewAware(view), LoadedFrom.NETWORK);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        assertEquals(100, shown.getHeight());
        // The displayer must leave the loaded bitmap unrecycled.
        assertFalse(loaded.isRecycled());
        assertNull(ImageDisplayHelper.EImageType.TYPE_DISCOVER.type.option.getPreProcessor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureTooDetailedForTheByteLimitIsKeptAtTheLowestQuality() {
        int[] noise = new int[1000 * 1000];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            // OR-ing 0xff000000 makes every random pixel opaque. The noise compresses poorly, and
            // the test expects the million-pixel picture to come back at 1000 × 1000, not scaled
            // down.
            noise[i] = 0xff000000 | random.nextInt();
        }
        Bitmap picture = Bitmap.createBitmap(noise, 1000, 1000, Bitmap.Config.ARGB_8888);
        Bitmap kept = ImageDisplayType.compressPreProcessor8096.process(picture);
        assertEquals(1000, kept.getWidth());
        assertEquals(1000, kept.getHeight());
    }
}
