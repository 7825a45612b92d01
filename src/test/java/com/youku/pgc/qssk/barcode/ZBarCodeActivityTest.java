/*
 * Drives the barcode scanner activity end to end under Robolectric. A plain caller activity opens
 * it for a result, and a fake surface change stands in for the preview surface. Synthetic NV21
 * frames are then pushed through the shadow camera's preview callback. Decoding runs on the
 * activity's executor and its outcome is handed back to the main looper, so the helpers wait for
 * that executor and then idle the looper before the tests check the finishing state, the result
 * intent and the EventBus event.
 */
package com.youku.pgc.qssk.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.youku.framework.events.ActivityResultEvent;
import com.youku.pgc.R;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ZBarCodeActivityTest {

    /** Receives the result the scanner also posts on EventBus. */
    public static class ResultListener {
        /**
         * Last event received while registered; stays null if nothing was posted.
         */
        ActivityResultEvent event;

        public void onEvent(ActivityResultEvent event) {
            this.event = event;
        }
    }

    private Activity caller;
    private ActivityController<ZBarCodeActivity> controller;

    /**
     * The closing test destroys the activity itself, so the guard keeps teardown from driving an
     * already destroyed controller through pause, stop and destroy again.
     */
    @After
    public void closeScanner() {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the scanner as the Discover tab does and lets the host show its preview surface. */
    private ZBarCodeActivity openScanner() {
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow caller records the intent instead of launching it, so the scanner is built
        // from that same intent and keeps its extras and request code 1.
        ZBarCodeActivity.openActivity(caller, 1);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        controller = Robolectric.buildActivity(ZBarCodeActivity.class, started.intent).setup();
        ZBarCodeActivity activity = controller.get();
        FrameLayout preview = activity.findViewById(R.id.cameraPreview);
        // The preview container's first child is expected to be the surface view, whose shadow
        // gives the fake holder.
        ShadowSurfaceView surface = Shadow.extract(preview.getChildAt(0));
        // Sends the surface-changed callback the platform would send once the surface has a size,
        // here 480 by 640.
        surface.getFakeSurfaceHolder().emitSurfaceChanged(0, 480, 640);
        return activity;
    }

    /** The host's camera delivers NV21 preview frames; waits until they are decoded. */
    private void deliverFrame(ZBarCodeActivity activity, byte[]... frames) throws Exception {
        decodeFrames(activity, frames);
        // Idling runs what the decoder posted to the main thread, such as setting the result and
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As deliverFrame, but the main thread has not yet run what the decoder handed it. */
    private ExecutorService decodeFrames(ZBarCodeActivity activity, byte[]... frames) throws Exception {
        // mCamera and mThreadPoolExecutor are read by reflection, so renaming those fields in the
        // activity breaks these helpers.
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        for (byte[] frame : frames) {
            // Each call hands one frame to the activity's preview callback, as the camera would
            // for one preview frame.
            shadowOf(camera).invokePreviewCallback(frame);
        }
        ExecutorService decoder = ReflectionHelpers.getField(activity, "mThreadPoolExecutor");
        // The no-op waits behind the decode jobs queued before it when the executor runs jobs in
        // order; if it has not run within 10 seconds, get throws and the test fails.
        decoder.submit(() -> { }).get(10, TimeUnit.SECONDS);
        return decoder;
    }

    private static byte[] frame(ZBarCodeActivity activity, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        // The frame must match the preview size the activity set on the camera, or the decoder
        // would read the buffer with the wrong stride.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luminance plane plus interleaved chroma at a quarter of the
        // pixels each; a 640 by 480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // One uniform value fills both planes, so a frame with no text carries no code at all.
        Arrays.fill(data, (byte) 0xC8);
        if (text != null) {
            // The QR matrix is requested at 240 by 240, so the preview must be at least that large
            // on both sides or the writes below fall outside the luminance plane.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            // Centres the code: for a 640-wide preview, left = (640 - 240) / 2 = 200.
            int left = (size.width - code.getWidth()) / 2;
            int top = (size.height - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    // Only the luminance plane is written, row by row with stride size.width; set
                    // modules become dark (0x10) and the rest light (0xF0).
                    data[(top + y) * size.width + left + x] = (byte) (code.get(x, y) ? 0x10 : 0xF0);
                }
            }
        }
        return data;
    }

    @Test
    public void frameWithUserCodeEndsScannerWithTheText() throws Exception {
        ZBarCodeActivity activity = openScanner();
        String userCode = activity.getString(R.string.barcode_user_prefix) + "10086";
        ResultListener listener = new ResultListener();
        // Registered before the frame and removed only after the main looper has idled, so the
        // event posted on the main thread is caught.
        EventBus.getDefault().register(listener);

        deliverFrame(activity, frame(activity, userCode));
        EventBus.getDefault().unregister(listener);

        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(ZBarCodeActivity.RESULT_SCANNED, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(userCode, result.getStringExtra(ZBarCodeActivity.EXTRAKEY_BARCODE));
        // The event repeats the result code, carries the request code 1 as its action and the
        // caller's hash code, tying it to the opener.
        assertEquals(ZBarCodeActivity.RESULT_SCANNED, listener.event.result);
        assertEquals(1, listener.event.action);
        assertEquals(caller.hashCode(), listener.event.hash);
        assertEquals(userCode, listener.event.data.getStringExtra(ZBarCodeActivity.EXTRAKEY_BARCODE));
    }

    @Test
    public void codeIsKeptWhenTheNextFrameIsDecodedBeforeItIsRead() throws Exception {
        ZBarCodeActivity activity = openScanner();
        String userCode = activity.getString(R.string.barcode_user_prefix) + "10010";

        // Both frames are decoded before the main looper runs, so the blank second frame must not
        // overwrite the code found in the first.
        deliverFrame(activity, frame(activity, userCode), frame(activity, null));

        assertTrue(activity.isFinishing());
        assertEquals(userCode, shadowOf(activity).getResultIntent().getStringExtra(ZBarCodeActivity.EXTRAKEY_BARCODE));
    }

    @Test
    public void closingWithCodesStillQueuedEndsTheDecoderWithoutCrash() throws Exception {
        ZBarCodeActivity activity = openScanner();
        byte[] code = frame(activity, activity.getString(R.string.barcode_user_prefix) + "10000");

        // The frames are decoded but nothing posted to the main thread has run when the activity
        // is destroyed.
        ExecutorService decoder = decodeFrames(activity, code, code);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Destroying the activity must shut its decode executor down even with work still pending
        // on the main thread.
        assertTrue(decoder.isShutdown());
    }

    @Test
    public void frameWithoutCodeLeavesScannerScanning() throws Exception {
        ZBarCodeActivity activity = openScanner();

        deliverFrame(activity, frame(activity, null));

        assertFalse(activity.isFinishing());
        Camera camera = ReflectionHelpers.getField(activity, "mCamera");
        // A frame without a code leaves the activity open and the camera previewing for the next
        // frame.
        assertTrue(shadowOf(camera).isPreviewing());
    }
}
