/*
 * The screen size is kept in static fields shared by all instances and read once. openDriver opens
 * the camera and attaches the surface, and startPreview and stopPreview toggle the preview.
 * requestPreviewFrame arms a one-shot callback only while previewing, so each request yields at
 * most one frame. buildLuminanceSource then turns that frame to portrait and crops it to
 * getFramingRect of the screen width. Camera state is guarded by the instance lock.
 */
package app.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The back camera for the scanner, shown in portrait on the preview surface. Preview frames are
 * handed one at a time to a decode handler, and only the part under the viewfinder's frame is
 * decoded.
 */
public final class CameraManager {
    private static int screenWidth;
    private static int screenHeight;

    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;

    /**
     * Reads the screen size once; the framing rectangle is laid out from it.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public CameraManager(Context context) {
        // The screen size is read only while it is still 0, so later instances reuse the first
        // reading.
        if (screenWidth == 0) {
            init(context);
        }
    }

    /**
     * The scan frame for a view or screen of the given width: a centred square whose bottom edge
     * lies at 9/16 of the width, where the scanner screen places its bottom panel.
     */
    public static Rect getFramingRect(int width) {
        // Integer arithmetic: for width 1080, side = 472, left = 304 and bottom = 607, giving the
        // square from (304, 135) to (776, 607).
        int side = width * 7 / 16;
        int left = (width - side) / 2;
        int bottom = width * 9 / 16;
        return new Rect(left, bottom - side, left + side, bottom);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera to open");
            }
        }
        camera.setPreviewDisplay(holder);
        // Turns the on-screen preview a quarter so it looks upright in portrait; the frames
        // delivered to callbacks stay landscape.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            try {
                camera.setParameters(parameters);
            } catch (RuntimeException e) {
                // Some cameras refuse the focus mode; the default one is kept.
            }
        }
        // Read after the parameters are set, so it is the size the frames will actually have.
        previewSize = camera.getParameters().getPreviewSize();
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Dropping the pending one-shot callback keeps a frame from arriving after the preview
            // stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Sends the next preview frame to the handler as message what, with the frame bytes as obj
     * and its width and height as arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                // The size comes from the camera's preview size, not from data, so arg1 and arg2
                // describe the full frame whose luma plane starts the array.
                Camera.Size size = previewSize;
                if (size != null) {
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * Luminance of the frame part under the scan frame. The camera delivers landscape frames, so
     * the luma plane is first turned a quarter clockwise to match the portrait screen.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row y, column x of the landscape frame goes to row x, column height − 1 − y.
                // With width 4 and height 3, pixel (0, 0) lands at index 2, the top right. Only
                // the first width × height bytes, the luma plane, are read.
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        // After the turn the frame is height wide and width high, stretched over the screen.
        Rect frame = getFramingRect(screenWidth);
        // The screen rectangle is scaled to the turned frame on each axis. With a 1080×1920 screen
        // and a 1280×720 preview, left = 202, top = 90, and both crop sides are 314.
        int left = frame.left * height / screenWidth;
        int top = frame.top * width / screenHeight;
        // The min keeps the crop inside the turned frame, which PlanarYUVLuminanceSource requires.
        int cropWidth = Math.min(frame.width() * height / screenWidth, height - left);
        int cropHeight = Math.min(frame.height() * width / screenHeight, width - top);
        return new PlanarYUVLuminanceSource(rotated, height, width, left, top, cropWidth, cropHeight, false);
    }
}
