/*
 * Passes TouchHelper events to the bridge's native VR library: touch positions and state go to
 * handleTouch, the pinch scale goes to handlePinScale, and a reset becomes a double click at (0,
 * 0).
 */
package com.ixvevan.client.business;

import com.ixvevan.client.util.TouchHelper;
import com.ixvevan.client.util.TouchPoint;

class TouchAdapter implements TouchHelper.ZoomListener {

    final VRNativeBridge bridge;

    TouchAdapter(VRNativeBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onTouchState(float x, float y, TouchPoint point, int state) {
        this.bridge.nativeVr.handleTouch(x / 1.0F, y / 1.0F, point.getX(), point.getY(), state);
    }

    @Override
    public void onZoom(float scale) {
        this.bridge.nativeVr.handlePinScale(scale);
    }

    @Override
    public void onReset() {
        this.bridge.nativeVr.handleDoubleClick(0.0F, 0.0F);
    }
}
