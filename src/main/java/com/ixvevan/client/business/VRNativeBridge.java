/*
 * A thin wrapper over NativeVRLibrary: each public method hands its arguments straight to one
 * native call. Construction also builds a TouchHelper whose zoom listener routes touches back into
 * the same native instance. Setup, frame upload, drawing, view sizing, auto cruise and joystick
 * input all go through here.
 */
package com.ixvevan.client.business;

import android.content.Context;

import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.util.TouchHelper;
import com.ixvevan.client.util.ZoomConfig;

 final class VRNativeBridge {

    /**
     * Package-visible so TouchAdapter can call the native handlers directly.
     */
    NativeVRLibrary nativeVr;

    private TouchHelper touchHelper;
    private final float defaultScale = 1.0f;

    /**
     * The native library is created before initTouch, because the TouchAdapter built there reads
     * nativeVr.
     */
    VRNativeBridge(Context context) {
        nativeVr = new NativeVRLibrary();
        this.initTouch(context);
    }

    public void setProjectionMode(int mode) {
        this.nativeVr.setProjectionMode(mode);
    }

    public TouchHelper getTouchHelper() {
        return touchHelper;
    }

    public void initRenderManager(int cameraType) {
        this.nativeVr.VRRenderManager(cameraType);
    }

    /**
     * All fifteen values go to updateTexture unchanged and in the same order.
     */
    public void uploadTexture(int videoWidth, int videoHeight,
                              int frameType, float dirtyCoord,
                              byte[] y, byte[] u, byte[] v,
                              float initPitchAngle, float initYawAngle, float initPinchZoomVal, float zValue, float xOffsetRadio, int alignSize, int dragFlag, int isPinZoom) {
        this.nativeVr.updateTexture(videoWidth, videoHeight, frameType, dirtyCoord, y, u, v, initPitchAngle, initYawAngle, initPinchZoomVal, zValue, xOffsetRadio, alignSize, dragFlag, isPinZoom);
    }

    public void updateFrame() {
        this.nativeVr.update();
    }

    public void drawFrame() {
        this.nativeVr.display();
    }

    public void setViewSize(float width, float height) {
        this.nativeVr.setSize(width, height);
    }

    public void setAutoCruise(boolean enable) {
        this.nativeVr.enableAutoCruise(enable);
    }

    public void handleJoystick(VRVirtualJoysticDirection direction) {
        this.nativeVr.handleSimulatorVirtualJoysticControl(direction.intValue());
    }

    public void destroy() {
        this.nativeVr.destroy();
    }

    /**
     * Turns pinch scaling on with a default ZoomConfig, and a TouchAdapter sends the helper's
     * events to nativeVr.
     */
    private void initTouch(Context context) {
        touchHelper = new TouchHelper(context);
        touchHelper.setScaleEnabled(true);
        touchHelper.setZoomConfig(new ZoomConfig());
        touchHelper.setZoomListener(new TouchAdapter(this));
    }

}
