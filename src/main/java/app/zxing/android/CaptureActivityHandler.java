/*
 * Two threads share the work: this handler runs on the main thread, and decodeHandler runs decode
 * on its own thread. Each round, the camera sends one frame as a DECODE message to decodeHandler.
 * decode answers with DECODE_SUCCEEDED or DECODE_FAILED back on this handler, and a failure asks
 * for the next frame. The scanning flag is set by restartPreviewAndDecode and cleared on success
 * or quit, so answers that arrive late are dropped.
 */
package app.zxing.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.zxing.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.torrelia.care.viewer.main.CaptureOneActivity;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan loop: starts the preview, decodes one preview frame at a time on a background
 * thread and asks for the next frame until a QR code is found. The decoded text goes to
 * CaptureOneActivity.handleDecode on the main thread, and scanning then stops until
 * restartPreviewAndDecode is called.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private final CaptureOneActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread = new HandlerThread("qrcode-decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean scanning;

    public CaptureActivityHandler(CaptureOneActivity activity, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricted to QR codes, so the reader tries no other format on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        decodeThread.start();
        // The decode thread is started just above because getLooper waits until that thread's
        // looper exists.
        decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
        // startPreview acts only when the camera is open and not yet previewing, so the second
        // call inside restartPreviewAndDecode does nothing.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    public void restartPreviewAndDecode() {
        scanning = true;
        cameraManager.startPreview();
        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        activity.drawViewfinder();
    }

    /**
     * Runs on the decode thread. Returning false for other messages lets Handler fall back to its
     * own empty handleMessage.
     */
    private boolean decode(Message message) {
        if (message.what != DECODE) {
            return false;
        }
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    cameraManager.buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            // The reader keeps its hints between frames through decodeWithState; reset clears any
            // state left from this frame before the next one.
            reader.reset();
        }
        obtainMessage(result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
        return true;
    }

    @Override
    public void handleMessage(Message message) {
        // Answers that arrive after a success or after quitSynchronously are ignored, so
        // handleDecode runs at most once per restart.
        if (!scanning) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            scanning = false;
            activity.handleDecode(((Result) message.obj).getText());
        } else if (message.what == DECODE_FAILED) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * Stops the preview and the decode thread, waiting briefly for a frame being decoded.
     */
    public void quitSynchronously() {
        scanning = false;
        cameraManager.stopPreview();
        // Quitting lets the current decode finish. join waits at most 500 ms for it, and any
        // answer it posts is removed just after.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
