package com.youku.pgc.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the centre of the bitmap cut to the view's width/height ratio. A view without a size yet
 * gets the whole bitmap.
 */
public class CutBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        int vw = imageAware.getWidth();
        int vh = imageAware.getHeight();
        if (vw > 0 && vh > 0) {
            bitmap = new ImageDisplayType.CutBitmapProcessor(false, (double) vw / vh).process(bitmap);
        }
        imageAware.setImageBitmap(bitmap);
    }
}
