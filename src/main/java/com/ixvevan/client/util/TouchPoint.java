/*
 * Mutable pair of float coordinates, set by the constructor and changeable through setters; no
 * units or bounds are applied here.
 */
package com.ixvevan.client.util;

/**
 * A touch velocity or position pair handed from TouchHelper to its ZoomListener.
 */
public class TouchPoint {
    private float x;
    private float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
