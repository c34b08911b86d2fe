/*
 * Holds the lens-area geometry for a panoramic camera: two circle centres, a shared radius, a lens
 * angle and a lens type. getCenter1 and getCenter2 wrap the stored coordinates in
 * android.graphics.Point for drawing code. Only the angle is a double, and all other fields are
 * ints.
 */
package com.ixvevan.client.bean;

import android.graphics.Point;

/**
 * Function:全景球机圆区属性
 */

public class VideoCircleInfo {
    /**
     * 圆心1的x坐标
     */
    private int Cc1X;
    /**
     * 圆心1的y坐标
     */
    private int Cc1Y;
    /**
     * 圆心2的x坐标
     */
    private int Cc2X;
    /**
     * 圆心2的y坐标
     */
    private int Cc2Y;
    /**
     * 圆的半径
     */
    private int radius;
    /**
     * 镜头角度
     */
    private double angle;
    /**
     * 镜头类型
     */
    private int lensType;

    /**
     * 镜头角度
     */
    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    /**
     * 鱼眼镜头区域圆1的x坐标
     */
    public int getCc1X() {
        return Cc1X;
    }

    public void setCc1X(int cc1X) {
        Cc1X = cc1X;
    }

    /**
     * 鱼眼镜头区域圆1的y坐标
     */
    public int getCc1Y() {
        return Cc1Y;
    }

    public void setCc1Y(int cc1Y) {
        Cc1Y = cc1Y;
    }

    /**
     * 鱼眼镜头区域圆2的x坐标
     */
    public int getCc2X() {
        return Cc2X;
    }

    public void setCc2X(int cc2X) {
        Cc2X = cc2X;
    }

    /**
     * 鱼眼镜头区域圆2的y坐标
     */
    public int getCc2Y() {
        return Cc2Y;
    }

    public void setCc2Y(int cc2Y) {
        Cc2Y = cc2Y;
    }

    /**
     * 鱼眼镜头区域圆1圆心
     */
    public Point getCenter1() {
        // Builds a new Point on every call, so changing the returned Point does not change Cc1X or
        // Cc1Y.
        return new Point(Cc1X, Cc1Y);
    }

    /**
     * 鱼眼镜头区域圆2圆心
     */
    public Point getCenter2() {
        // Builds a fresh Point each time, like getCenter1, and the same copy rule applies.
        return new Point(Cc2X, Cc2Y);
    }

    /**
     * 镜头类型
     */
    public int getLensType() {
        return lensType;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    /**
     * 圆的半径
     */
    public int getRadius() {
        // One radius serves both circles, because no separate radius is stored per centre.
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

}
