package com.youku.pgc.qssk.barcode;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.youku.framework.utils.Log;

import java.io.IOException;

/**
 * Shows the camera preview on its surface and, while the surface exists, hands every preview
 * frame to the given callback and starts the first autofocus.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera mCamera;

    private final Camera.PreviewCallback mPreviewCallback;

    private final Camera.AutoFocusCallback mAutoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb,
            Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        mCamera = camera;
        mPreviewCallback = previewCb;
        mAutoFocusCallback = autoFocusCb;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.startPreview();
            mCamera.autoFocus(mAutoFocusCallback);
        } catch (IOException | RuntimeException e) {
            // the camera was released meanwhile, or the surface cannot be used
            Log.e(CameraPreview.class.getSimpleName(), "preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // ZBarCodeActivity releases the camera itself
    }
}
