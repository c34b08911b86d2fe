/*
 * setMediaHandle and setVideoSize must both be called before any frame is taken, because
 * fetchFrame returns early without a positive handle or allocated planes. On the GL thread,
 * onDrawFrame calls fetchFrame, which fills the planes in place under the object monitor, and
 * captureBitmap takes the same monitor to read them back. When the stream reports a new
 * resolution, the planes are resized and that frame is dropped. zoom, drag and onTouchUp keep
 * scale, offsets and currentState in step, and reset or release clear the frame flags so the
 * first-frame callback fires again.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.ixvevan.client.constant.HmError;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Flat (non-VR) renderer of a stream. Each frame it fetches the decoded YUV planes of the stream
 * through HMViewerMedia.getYUVData, reports the first frame and the time stamps, and keeps the
 * planes for captureBitmap. The GL drawing itself is plain: it clears the surface; the picture
 * reaches the user through captureBitmap.
 */
public class HmGLRenderer implements GLSurfaceView.Renderer {

    public enum VideoRenderType {
        FIT_CENTER, FIT_XY, FIT_XY_WITH_RATIO
    }

    /** Picture states for gestures: fling PTZ control only runs in normalState. */
    final int normalState = 0;
    final int zoomState = 1;
    /**
     * Starts in normalState; zoom sets it from the scale, and reset returns it to normalState.
     */
    int currentState = normalState;

    /**
     * Native media handle; 0 or a negative value means no stream, and fetchFrame then does
     * nothing. release sets it back to 0.
     */
    private long mediaHandle;
    private int videoWidth;
    private int videoHeight;
    private boolean h265;
    private int displayMode = 1;
    private VideoRenderType renderType = VideoRenderType.FIT_CENTER;
    /**
     * Zoom factor that zoom keeps between 1 and 4; 1 means not zoomed.
     */
    private float scale = 1.0f;
    /**
     * Pan offsets that drag adds to while zoomed; reset clears them.
     */
    private float offsetX;
    private float offsetY;

    /**
     * I420 planes: Y has one byte per pixel, and U and V a quarter of that each. allocatePlanes
     * sizes them and getYUVData fills them in place.
     */
    private byte[] yPlane;
    private byte[] uPlane;
    private byte[] vPlane;
    /**
     * getYUVData fills this with the width and height of the frame it returned.
     */
    private final int[] resolution = new int[2];
    /**
     * getYUVData fills this; only element 0 is read here, a time stamp passed on when it is
     * positive.
     */
    private final int[] frameInfo = new int[3];
    /**
     * Set once a frame of the expected size has been fetched; captureBitmap returns null until
     * then.
     */
    private boolean hasFrame;
    /**
     * Makes the first-frame callback fire once per stream, until resetFlags clears it.
     */
    private boolean firstFrameShown;

    private HMMediaRenderView.FirstVideoFrameShowCallback firstVideoFrameShowCallback;
    private HMMediaRenderView.TimeStampChangedCallback timeStampChangedCallback;

    public HmGLRenderer(Context context) {
    }

    public void setMediaHandle(long handle) {
        this.mediaHandle = handle;
    }

    /**
     * Synchronized so the planes are not replaced while fetchFrame fills them or captureBitmap
     * reads them; the new allocation discards any earlier frame data.
     */
    public synchronized void setVideoSize(int width, int height, boolean h265) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.h265 = h265;
        allocatePlanes();
    }

    /**
     * Runs only with the monitor held, from setVideoSize or inside fetchFrame's block. Example:
     * 640x480 gives a Y plane of 307200 bytes and U and V planes of 76800 each.
     */
    private void allocatePlanes() {
        int ySize = videoWidth * videoHeight;
        yPlane = new byte[ySize];
        uPlane = new byte[ySize / 4];
        vPlane = new byte[ySize / 4];
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setVideoRenderType(VideoRenderType type) {
        this.renderType = type;
    }

    public void setFirstVideoFrameShowCallback(HMMediaRenderView.FirstVideoFrameShowCallback callback) {
        this.firstVideoFrameShowCallback = callback;
    }

    public void setTimeStampChangedCallback(HMMediaRenderView.TimeStampChangedCallback callback) {
        this.timeStampChangedCallback = callback;
    }

    /** Drops the frame and the zoom, so nothing of an earlier stream stays on screen. */
    public void reset() {
        resetFlags();
        scale = 1.0f;
        offsetX = 0;
        offsetY = 0;
        currentState = normalState;
    }

    /**
     * Clears the frame flags but keeps zoom and pan, so the next fetched frame fires the
     * first-frame callback again.
     */
    public void resetFlags() {
        hasFrame = false;
        firstFrameShown = false;
    }

    /**
     * True once fetchFrame has stored a full frame since the last reset, resetFlags or release.
     */
    public boolean isReady() {
        return hasFrame;
    }

    /**
     * With the handle zeroed, later fetchFrame calls return at once; the plane buffers stay
     * allocated.
     */
    public void release() {
        resetFlags();
        mediaHandle = 0;
    }

    /**
     * Multiplies the current scale and clamps it to 1..4. Example: scale 3 with factor 2 gives 6,
     * clamped to 4; scale 1.2 with factor 0.5 gives 0.6, clamped to 1, which returns to
     * normalState.
     */
    public void zoom(float factor) {
        scale = Math.max(1.0f, Math.min(4.0f, scale * factor));
        currentState = scale > 1.0f ? zoomState : normalState;
    }

    /**
     * Panning only applies while zoomed; in normalState the offsets stay as they are.
     */
    public void drag(float dx, float dy) {
        if (currentState == zoomState) {
            offsetX += dx;
            offsetY += dy;
        }
    }

    /**
     * When a gesture ends unzoomed, reset clears the offsets and also the frame flags, so the
     * first-frame callback can fire again.
     */
    public void onTouchUp() {
        if (scale <= 1.0f) {
            reset();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Every frame shows this opaque black, since onDrawFrame only clears.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Fetching before the clear keeps the planes current for captureBitmap on every GL frame.
        fetchFrame();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** Takes the stream's next decoded frame, if there is one, and tells the callbacks. */
    void fetchFrame() {
        // The lock is held only for the native fetch and the size check; the callbacks below run
        // outside it.
        synchronized (this) {
            // Either there is no stream handle yet or setVideoSize has not run, so there is no
            // buffer to fill.
            if (mediaHandle <= 0 || yPlane == null) {
                return;
            }
            // Any result other than HM_OK leaves hasFrame as it was and skips the callbacks.
            if (HMViewer.getInstance().getHmViewerMedia().getYUVData(mediaHandle, yPlane, uPlane, vPlane, resolution,
                    frameInfo) != HmError.HM_OK.intValue()) {
                return;
            }
            // A zero size from the native side is ignored. Example: with planes for 640x480 and a
            // frame reported as 1280x720, the planes are reallocated and this frame is dropped
            // without setting hasFrame.
            if (resolution[0] > 0 && resolution[1] > 0
                    && (resolution[0] != videoWidth || resolution[1] != videoHeight)) {
                // The next fetch fills planes of the size the stream now reports.
                videoWidth = resolution[0];
                videoHeight = resolution[1];
                allocatePlanes();
                return;
            }
            hasFrame = true;
        }
        // Checked after the lock is released; the flag makes this callback fire once per stream.
        if (firstVideoFrameShowCallback != null && !firstFrameShown) {
            firstFrameShown = true;
            firstVideoFrameShowCallback.onFirstVideoFrameShow();
        }
        // A zero or negative time stamp is not reported.
        if (frameInfo[0] > 0 && timeStampChangedCallback != null) {
            timeStampChangedCallback.onTimeStampChanged(frameInfo[0]);
        }
    }

    /** @return the last frame as a bitmap (I420 to ARGB), or null before the first frame */
    public synchronized Bitmap captureBitmap() {
        // Synchronized with fetchFrame, so the planes cannot be reallocated halfway through the
        // conversion.
        if (!hasFrame || videoWidth == 0 || videoHeight == 0) {
            return null;
        }
        // One packed ARGB int per pixel; the whole conversion runs on the calling thread.
        int[] argb = new int[videoWidth * videoHeight];
        for (int row = 0; row < videoHeight; row++) {
            for (int col = 0; col < videoWidth; col++) {
                int y = (yPlane[row * videoWidth + col] & 0xff) - 16;
                // Each U and V sample covers a 2x2 block of pixels. Example: at width 640, pixel
                // row 3, column 5 reads chroma index 1*320 + 2 = 322.
                int chroma = (row / 2) * (videoWidth / 2) + col / 2;
                // Bytes are masked to 0..255 before centring: 16 is taken from Y and 128 from U
                // and V.
                int u = (uPlane[chroma] & 0xff) - 128;
                int v = (vPlane[chroma] & 0xff) - 128;
                // Fixed-point BT.601 conversion: the coefficients are scaled by 256, adding 128
                // rounds, and >> 8 divides back. Example: a Y byte of 235 with U = V = 128 gives
                // (298*219 + 128) >> 8 = 255, which is white.
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                // Alpha is forced to opaque; each channel is already clamped to 0..255, so the
                // shifted fields cannot overlap.
                argb[row * videoWidth + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Keeps a channel within 0..255 when the rounded result overshoots.
     */
    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
