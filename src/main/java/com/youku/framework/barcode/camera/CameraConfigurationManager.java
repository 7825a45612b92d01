/*
 * Chooses and applies the camera preview size. initFromCameraParameters has to run first: it
 * compares each supported size's width/height ratio with the screen's long-side/short-side ratio
 * and stores the closest in mPreviewResolution. setDesiredCameraParameters then writes that size
 * to the camera, with auto focus where it is supported, and turns the shown preview for portrait.
 */
package com.youku.framework.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the camera preview size for a portrait scanner: of the sizes the camera offers, the one
 * whose aspect ratio is closest to the screen's (taken in landscape, as the sensor delivers it),
 * the larger on a tie.
 */
public class CameraConfigurationManager {

    private final Context mContext;

    private Point mPreviewResolution;

    public CameraConfigurationManager(Context context) {
        mContext = context;
    }

    public void initFromCameraParameters(Camera camera) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Long side over short side gives the same ratio in either orientation: a 1080x1920 screen
        // gives 1920/1080 ≈ 1.78, which a 1280x720 preview matches exactly.
        int screenW = Math.max(dm.widthPixels, dm.heightPixels);
        int screenH = Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // The current preview size is the fallback when the camera lists no sizes or the screen
        // height is zero.
        Camera.Size best = parameters.getPreviewSize();
        if (sizes != null && screenH > 0) {
            float screenRatio = (float) screenW / screenH;
            float bestDiff = Float.MAX_VALUE;
            for (Camera.Size size : sizes) {
                float diff = Math.abs((float) size.width / size.height - screenRatio);
                // Ties go to the wider size: 1280x720 and 1920x1080 both differ by 0 from a 16:9
                // screen, so 1920x1080 is kept whichever comes first.
                if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        mPreviewResolution = new Point(best.width, best.height);
    }

    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Relies on mPreviewResolution, which only initFromCameraParameters sets.
        parameters.setPreviewSize(mPreviewResolution.x, mPreviewResolution.y);
        if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // Turns the on-screen preview 90 degrees for a portrait screen.
        camera.setDisplayOrientation(90);
    }
}
