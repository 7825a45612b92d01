/*
 * Image helpers: a case-insensitive test for ".gif" anywhere in a URL, which includes its path,
 * query or fragment, and a placeholder drawn into a new bitmap and wrapped as a Drawable.
 */
package com.youku.framework.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageUtils {

    public static boolean isGifUrl(String url) {
        return url != null && url.toLowerCase().contains(".gif");
    }

    /**
     * A placeholder of the given size in dp: the colour, with the logo drawn in its centre (scaled
     * down to fit when larger).
     */
    public static Drawable createPlaceholder(Resources res, int color, int widthInDp, int heightInDp, int logoId) {
        float density = res.getDisplayMetrics().density;
        // Sizes round to whole pixels and are kept at 1 or more because createBitmap rejects a
        // zero width or height; for example, 100 dp at density 1.5 gives 150 px.
        int w = Math.max(1, Math.round(widthInDp * density));
        int h = Math.max(1, Math.round(heightInDp * density));
        // RGB_565 stores no alpha channel and uses half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Bitmap logo = BitmapFactory.decodeResource(res, logoId);
        if (logo != null) {
            // The scale is capped at 1, so a logo is never enlarged; a 200x100 logo on a 150x150
            // placeholder gets a scale of 0.75 and is drawn 150x75, at left 0 and top 37.
            float scale = Math.min(1f, Math.min((float) w / logo.getWidth(), (float) h / logo.getHeight()));
            int lw = Math.round(logo.getWidth() * scale);
            int lh = Math.round(logo.getHeight() * scale);
            int left = (w - lw) / 2;
            int top = (h - lh) / 2;
            // A null source rect draws the whole logo, stretched into the destination rect.
            canvas.drawBitmap(logo, null, new android.graphics.Rect(left, top, left + lw, top + lh), null);
        }
        return new BitmapDrawable(res, bitmap);
    }
}
