package com.youku.emoticons.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Loads emoticon images. The app hands in its own loader through setDisplayImageListener;
 * without one, "assets://" and "file://" images are decoded here.
 */
public class ImageLoader {

    public interface DisplayImageListener {
        void onDisplayEm(String urlPath, ImageView imageView);

        Drawable getDrawable(String url);
    }

    private static ImageLoader sInstance;
    private static DisplayImageListener sDisplayImageListener;
    private final Context mContext;

    private ImageLoader(Context context) {
        // Holds the application context where there is one, so the long-lived singleton does not
        // keep an activity in memory.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context builds the one instance; contexts passed on later calls are
     * ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader(context);
        }
        return sInstance;
    }

    public static void setDisplayImageListener(DisplayImageListener listener) {
        sDisplayImageListener = listener;
    }

    public void displayImage(String uri, ImageView imageView) {
        if (sDisplayImageListener != null) {
            sDisplayImageListener.onDisplayEm(uri, imageView);
        } else {
            // Without a listener, a URI that can't be read sets a null drawable, which clears the
            // view.
            imageView.setImageDrawable(getDrawable(uri));
        }
    }

    /** Null when the image can't be read. */
    public Drawable getDrawable(String uri) {
        if (sDisplayImageListener != null) {
            return sDisplayImageListener.getDrawable(uri);
        }
        if (uri == null) {
            return null;
        }
        Bitmap bm = null;
        try {
            if (uri.startsWith("assets://")) {
                InputStream is = mContext.getAssets().open(uri.substring("assets://".length()));
                bm = BitmapFactory.decodeStream(is);
                is.close();
            } else if (uri.startsWith("file://")) {
                // Any other scheme matches neither branch, leaves bm null and so returns null.
                bm = BitmapFactory.decodeFile(uri.substring("file://".length()));
            }
        } catch (Exception e) {
            // Open or decode errors are only logged; bm stays null and the method returns null.
            e.printStackTrace();
        }
        return bm == null ? null : new BitmapDrawable(mContext.getResources(), bm);
    }
}
