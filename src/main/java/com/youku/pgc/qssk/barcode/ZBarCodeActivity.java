/*
 * Opens the camera in a portrait screen, decodes its preview frames with ZBar and hands the first
 * barcode text back to the caller. openActivity starts it with the request code and the caller's
 * hashCode as extras. onCreate opens and configures the camera and connects CameraPreview to the
 * frame and focus callbacks. Each frame is decoded on a one-thread executor, a hit is posted to
 * the UI thread and passed through mHandler, which stops the preview and calls succBack. The
 * result goes out both through setResult and as an ActivityResultEvent on the default EventBus,
 * and then the activity finishes.
 */
package com.youku.pgc.qssk.barcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.youku.framework.barcode.camera.CameraConfigurationManager;
import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.events.ActivityResultEvent;
import com.youku.framework.utils.Log;
import com.youku.pgc.R;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ZBarCodeActivity extends BaseActivity {

    public final static String EXTRAKEY_BITMAP = "bitmap";

    public final static String EXTRAKEY_BARCODE = "barcode";

    /**
     * Message code that mHandler acts on; messages with any other what are ignored.
     */
    static final int SCAN_SUCC = 1;

    /**
     * Result code passed to setResult and carried in the ActivityResultEvent when a barcode was
     * read.
     */
    public static final int RESULT_SCANNED = 1212;

    public static final int RESULT_SCAN_FAILED = 1213;

    private ViewfinderView2 mFinderView;

    private Handler mAutoFocusHandler;

    private Camera mCamera;

    private CameraPreview mPreview;

    private int mAction;

    private int mHash;

    private CameraConfigurationManager configManager;

    /**
     * Set by the first delivered result, so messages already queued from later frames cannot
     * report a second time.
     */
    private boolean barcodeScanned = false;

    /**
     * Read by doAutoFocus to keep or end the focus loop, and cleared before the camera is stopped
     * or released.
     */
    private boolean mPreviewing = true;

    ImageScanner mScanner;

    private ExecutorService mThreadPoolExecutor;

    /**
     * Does nothing for a null activity. The request code serves both as the startActivityForResult
     * code and as the action extra, which resultBack later puts into the event.
     */
    public static void openActivity(Activity activity, int request) {
        if (activity != null) {

            Intent intent = new Intent(activity, ZBarCodeActivity.class);
            intent.putExtra("action", request);
            intent.putExtra("hash", activity.hashCode());
            activity.startActivityForResult(intent, request);
        }
    }

    public void parseExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // Both values fall back to 0 when the extra is missing or the intent carries none.
            mAction = intent.getIntExtra("action", 0);
            mHash = intent.getIntExtra("hash", 0);
        }
    }

    static {
        // This runs once at class initialization, so the native library is loaded before onCreate
        // builds any ImageScanner. Where it cannot load, the scanner decodes without it.
        try {
            System.loadLibrary("iconv");
        } catch (UnsatisfiedLinkError e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the camera check below because onDestroy shuts it down even when onCreate
        // returned early.
        mThreadPoolExecutor = Executors.newFixedThreadPool(1);

        setContentView(R.layout.zbarcode_activity);

        parseExtras();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFinderView = (ViewfinderView2) findViewById(R.id.finderView);
        mAutoFocusHandler = new Handler();

        mCamera = getCameraInstance();

        // Camera.open returns null when there is no back-facing camera, and getCameraInstance
        // returns null when opening throws; in both cases the screen closes before any camera
        // setup runs.
        if (mCamera == null) {
            finish();
            return;
        }

        configManager = new CameraConfigurationManager(this);
        configManager.initFromCameraParameters(mCamera);
        configManager.setDesiredCameraParameters(mCamera);

        mPreviewing = true;
        mScanner = new ImageScanner();
        // ZBar density 3 scans every third pixel row and column instead of every one, so each
        // frame costs less to decode.
        mScanner.setConfig(0, Config.X_DENSITY, 3);
        mScanner.setConfig(0, Config.Y_DENSITY, 3);
        mPreview = new CameraPreview(ZBarCodeActivity.this, mCamera, previewCb,
                autoFocusCB);
        FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
        preview.addView(mPreview);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCamera();
        // Frames still queued are dropped and the worker thread ends.
        mThreadPoolExecutor.shutdownNow();
        mThreadPoolExecutor = null;
    }

    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            // Exceptions such as a camera held by another app are swallowed, so callers only see
            // null.
            c = Camera.open();
        } catch (Exception e) {
        }
        return c;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Cleared before the camera is nulled so that a doAutoFocus still pending on the
            // handler skips its autoFocus call.
            mPreviewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * This handler is created during construction on the main thread, so scan results are handled
     * there. Preview is stopped and the callback cleared before reporting, so no more frames reach
     * the scanner. A result that arrives after onDestroy released the camera is dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case SCAN_SUCC:
                if (msg.obj instanceof String && mCamera != null) {
                    mPreviewing = false;
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    ZBarCodeActivity.this.succBack((String) msg.obj);
                }
                break;
            default:
                break;
            }
        }
    };

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        boolean isScanning = false;

        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            if (!isScanning) {
                final Camera.Size size = camera.getParameters().getPreviewSize();
                // With one worker thread, frames are decoded one at a time in arrival order, so
                // mScanner is never used by two tasks at once. The frame buffer and preview size
                // are captured for the task.
                mThreadPoolExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!isScanning) {
                            isScanning = true;
                            // Y800 reads the buffer as 8-bit grey, width times height bytes; the
                            // luminance plane of the camera's default NV21 preview comes first, so
                            // the chroma bytes after it are not read.
                            Image barcode = new Image(size.width, size.height,
                                    "Y800");
                            mFinderView.getScanImageRect(size.width,
                                    size.height);
                            barcode.setData(data);
                            int result = mScanner.scanImage(barcode);
                            if (result != 0) {
                                // Taken here, before the next queued frame's scan replaces them.
                                final SymbolSet syms = mScanner.getResults();
                                // Posting to the preview view moves the result onto the UI thread
                                // before mHandler is messaged.
                                mPreview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (Symbol sym : syms) {
                                            Log.d(ZBarCodeActivity.class
                                                    .getSimpleName(),
                                                    sym.getData());
                                            Message msg = Message.obtain();
                                            msg.what = SCAN_SUCC;
                                            msg.obj = sym.getData();
                                            mHandler.sendMessage(msg);

                                            // Only the first symbol of a set is reported; any
                                            // others in the same frame are dropped.
                                            break;
                                        }
                                    }
                                });
                            }
                            isScanning = false;
                        }
                    }
                });
                isScanning = false;
            }
        }
    };

    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            if (mPreviewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    /**
     * Each completed focus, successful or not, schedules the next one a second later, which keeps
     * refocusing until mPreviewing is cleared.
     */
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            mAutoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    private void succBack(String resultString) {
        // Several frames can decode successfully before the preview stops, so this flag lets only
        // the first one produce a result.
        if (!barcodeScanned) {
            barcodeScanned = true;
            resultBack(resultString, RESULT_SCANNED);
        }
    }

    private void failBack() {
        resultBack("", RESULT_SCAN_FAILED);
    }

    private void resultBack(String barCode, int result) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRAKEY_BARCODE, barCode);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(result, intent);
        // The event carries the result code, the action extra and the starting activity's hash,
        // which lets a subscriber match it to the caller without onActivityResult.
        EventBus.getDefault().post(
                new ActivityResultEvent(result, mAction, mHash, intent));
        finish();
    }
}
