package com.ixvevan.client.business;

/**
 * Render binding; VRRenderManager creates the native renderer, and destroy releases it.
 */
final class NativeVRLibrary {

    /**
     * 销毁渲染管理类
     */
    public native void destroy();

    /**
     * 执行播放视频
     */
    public native void display();

    /**
     * 设置播放模式
     */
    public native void setProjectionMode(int projectionMode);

    /**
     * 设置窗口大小
     *
     * @param width  视图宽
     * @param height 视图高
     */
    public native void setSize(float width, float height);

    /**
     * 刷新渲染启用当前渲染模型
     */
    public native void update();

    /**
     * 手势重影处理
     */
    public native void handleTouch(float startX, float startY, float endX, float endY, int gestureType);

    /**
     * 手势缩放
     */
    public native void handlePinScale(float scale);

    /**
     * 双击.
     *
     * @param x the x
     * @param y the y
     */
    public native void handleDoubleClick(float x, float y);

    /**
     * 模拟器虚拟拖动控制.
     *
     * @param startX     the startX
     */
    public native void handleSimulatorVirtualJoysticControl(int startX);

    /**
     * 创建渲染管理类
     */
    public native void VRRenderManager(int id);

    /**
     * The native function called to update texture. 实际上是把视频数据传递到底层
     */
    public native void updateTexture(int videoWidth, int videoHeight, int yStride, float rotateMode, byte[] dataY, byte[] dataU, byte[] dataV, float sensorX, float sensorY, float sensorZ,
                                     float TouchCoordX, float TouchCoordY, int uvStride, int camIndex, int defaultCamIndex);

    public native void enableAutoCruise(boolean enable);
}
