/*
 * OpenGL surface view that passes every playback, recording, talk, VR and callback call to a
 * StreamController, which holds all the state. Both constructors set up OpenGL ES 2 with an 8-bit
 * RGBA, 16-bit depth surface before creating the controller. setVideoRenderType maps the view's
 * public enum onto HmGLRenderer's own type, and the callback interfaces are passed through
 * unchanged.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvevan.client.constant.VRMode;
import com.ixvevan.client.constant.VRVirtualJoysticDirection;

public class HMMediaRenderView extends GLSurfaceView {

    /**
     * Assigned in initRenderer by both constructors, so it is non-null once construction finishes.
     */
    private StreamController renderer;

    /**
     * 渲染类型
     */
    public enum VideoRenderType {
        FIT_CENTER,
        FIT_XY,
        FIT_XY_WITH_RATIO
    }

    /**
     * The controller's return value decides whether the view consumes the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return renderer.onTouch(motionEvent);
    }

    /**
     * 初始化流
     *
     * @param deviceId 待播放的设备ID
     * @param profile  摄像头索引
     * @param streamId 码流类型
     */
    public void initStream(String deviceId, int profile, int streamId, VRMode mode) {
        renderer.initStream(deviceId, profile, streamId, mode);
    }

    /**
     * 销毁渲染界面
     */
    public void destroy() {
        // Releases the controller but does not replace it, so later calls still go to the released
        // instance.
        renderer.release();
    }

    /**
     * 是否使用硬件解码
     */
    public boolean useHardDecoder() {
        // Returns whatever the controller's isRendererReady reports.
        return renderer.isRendererReady();
    }

    /**
     * 切换播放模式
     */
    public void switchVRMode(VRMode mode) {
        renderer.setVrMode(mode);
    }

    /**
     * 强制切换到某个流
     */
    public void switchStream(int streamId) {
        renderer.switchStream(streamId);
    }


    /**
     * 预览实时流
     */
    public void startRealTimeStream() {
        renderer.startRealTimeStream();
    }

    public void stopStream() {
        renderer.stopStream();
    }

    /**
     * 预览云端流
     */
    public void startCloudStream(String dateTime) {
        renderer.startCloudStream(dateTime);
    }

    /**
     * 开始录像流
     */
    public void startRecordStream(String uniqueIP) {
        renderer.startRecordStream(uniqueIP);
    }

    /**
     * 暂停录像流传输
     */
    public void pauseRecordStream() {
        renderer.pauseRecordStream();
    }

    /**
     * 恢复录像流传输
     */
    public void resumeRecordStream() {
        renderer.resumeRecordStream();
    }

    /**
     * 开始录制本地视频
     */
    public boolean startLocalRecord(String filePath) {
        return renderer.startRecord(filePath);
    }

    /**
     * 结束录制本地视频
     */
    public boolean stopLocalRecord() {
        return renderer.stopRecord();
    }

    /**
     * 自动巡航
     */
    public void enableAutoCruise(boolean enable) {
        renderer.setAutoCruise(enable);
    }

    /**
     * 设置渲染方式
     */
    public void setVideoRenderType(VideoRenderType type) {
        HmGLRenderer.VideoRenderType videoRenderType;

        // FIT_CENTER and a null argument both fall through to HmGLRenderer's FIT_CENTER.
        if (type == VideoRenderType.FIT_XY) {
            videoRenderType = HmGLRenderer.VideoRenderType.FIT_XY;
        } else if (type == VideoRenderType.FIT_XY_WITH_RATIO) {
            videoRenderType = HmGLRenderer.VideoRenderType.FIT_XY_WITH_RATIO;
        } else {
            videoRenderType = HmGLRenderer.VideoRenderType.FIT_CENTER;
        }

        renderer.setVideoRenderType(videoRenderType);
    }

    /**
     * 捕获屏幕正在播放的图像文件
     */
    public Bitmap captureVideoImage() {
        // The Bitmap comes straight from the controller's captureFrame.
        return renderer.captureFrame();
    }

    /**
     * 开始静音
     */
    public void startMute() {
        renderer.startMute();
    }

    public void stopMute() {
        renderer.stopMute();
    }

    /**
     * 激活语音对讲
     */
    public void activateVoice() {
        // Only calls the controller's startAudio, and talk itself begins with startTalk.
        renderer.startAudio();
    }

    /**
     * 开始对讲
     */
    public void startTalk() {
        renderer.startTalk();
    }

    /**
     * 结束对讲
     */
    public void stopTalk() {
        renderer.stopTalk();
    }

    /**
     * 屏幕方向变化通知
     */
    public void orientationChanged(int orientation) {
        renderer.setDisplayMode(orientation);
    }

    /**
     * 首帧视频图片展示完成
     */
    public interface FirstVideoFrameShowCallback {
        void onFirstVideoFrameShow();
    }

    /**
     * 流通道创建完成时的回调
     */
    public interface StreamChannelCreatedCallback {
        void onStreamChannelCreated();
    }

    /**
     * 所有录像播放完成时的回调
     */
    public interface PlayEndedCallback {
        void onPlayEnded();
    }

    /**
     * 时间轴变化通知回调
     */
    public interface TimeStampChangedCallback {
        void onTimeStampChanged(int stamp);
    }

    /**
     * 音频TALK的音频值变化通知
     */
    public interface TalkVolumeCallback {
        /**
         * AudioDevice reports -2 through this callback when recording is paused.
         */
        void onProgressChange(int progress);
    }

    /**
     * 设置首帧视频展示完成回调
     */
    public void setFirstVideoFrameShowCallback(FirstVideoFrameShowCallback callback) {
        renderer.setFirstFrameCallback(callback);
    }

    /**
     * 设置流通道创建完成回调
     */
    public void setStreamChannelCreatedCallback(StreamChannelCreatedCallback callback) {
        renderer.setStreamChannelCallback(callback);
    }

    public void setTalkVolumeCallback(TalkVolumeCallback callback) {
        renderer.setTalkVolumeCallback(callback);
    }

    public void setTimeStampChangedCallback(TimeStampChangedCallback callback) {
        renderer.setTimeStampCallback(callback);
    }

    public void setPlayEndedCallback(PlayEndedCallback callback) {
        this.renderer.setPlayEndedCallback(callback);
    }

    public HMMediaRenderView(Context context) {
        super(context);
        this.initRenderer(context);
    }

    private void initRenderer(Context context) {
        // GLSurfaceView accepts these EGL settings only before a renderer is set, so they must
        // come before the controller is created.
        this.setEGLContextClientVersion(2);
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil buffer.
        this.setEGLConfigChooser(8, 8, 8, 8,16, 0);
        this.renderer = new StreamController(context, this);
    }

    /**
     * 模拟VR虚拟手柄控制
     */
    public void simulatorVirtualJoysticControl(VRVirtualJoysticDirection direction) {
        // Passes the direction to the controller unchanged.
        renderer.setVirtualJoystick(direction);
    }

    public HMMediaRenderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initRenderer(context);
    }
}
