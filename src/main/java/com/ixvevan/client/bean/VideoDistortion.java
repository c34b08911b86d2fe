/*
 * Plain holder of five float lens parameters, stored and returned unchanged, with no validation
 * and no derived values.
 */
package com.ixvevan.client.bean;

/**
 * Lens distortion parameters of a fisheye picture.
 */
public class VideoDistortion {
    /**
     * Being primitive floats, a, b, fx, fy and scale each read as 0 until their setter is called.
     */
    private float a;
    private float b;
    private float fx;
    private float fy;
    private float scale;

    public float getA() {
        return a;
    }

    public void setA(float a) {
        this.a = a;
    }

    public float getB() {
        return b;
    }

    public void setB(float b) {
        this.b = b;
    }

    public float getFx() {
        return fx;
    }

    public void setFx(float fx) {
        this.fx = fx;
    }

    public float getFy() {
        return fy;
    }

    public void setFy(float fy) {
        this.fy = fy;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
