/*
 * Holds the pinch-zoom bounds, starting zoom and sensitivity that TouchHelper.setZoomConfig reads;
 * with no setters, they stay 5, 1, 1 and 3.
 */
package com.ixvevan.client.util;

public class ZoomConfig {

    private float maxZoom = 5;

    private float minZoom = 1;

    private float zoom = 1;
    
    private float sensitivity = 3;

    public float getZoom() {
        return zoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getSensitivity() {
        return sensitivity;
    }
}
