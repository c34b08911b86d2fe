/*
 * Plain holder of video encoder settings: frame size, frame rate, bit rate, quality, encode type,
 * I-frame interval and a smart-encode switch. Every int field starts at 0 and videoEncodeType
 * starts as null until a setter runs. No setter checks its range or checks one setting against
 * another, so callers must keep combinations valid.
 */
package com.ixvevan.client.bean;

import com.ixvevan.client.constant.VideoEncodeType;

/**
 * Function:视频编码参数
 */

public class VideoParamInfo {
    /**
     * 宽
     */
    private int videoWidth;
    /**
     * 高
     */
    private int videoHeight;
    /**
     * 帧率
     */
    private int frameRate;
    /**
     * 码率
     */
    private int bitRate;
    /**
     * 视频编码质量
     */
    private int quality;
    /**
     * 视频编码类型
     */
    private VideoEncodeType videoEncodeType;
    /**
     * 视频I帧间隔
     */
    private int frameInterval;
    /**
     * 是否启动智能编码
     */
    private boolean smartEncode;

    /**
     * 码率
     */
    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * 帧率
     */
    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * 视频编码质量
     */
    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /**
     * 视频编码类型
     */
    public VideoEncodeType getVideoEncodeType() {
        // May return null when no encode type has been set, so callers must check before switching
        // on it.
        return videoEncodeType;
    }

    public void setVideoEncodeType(VideoEncodeType videoEncodeType) {
        this.videoEncodeType = videoEncodeType;
    }

    /**
     * 视频I帧间隔
     */
    public int getFrameInterval() {
        // Stored as given, and its unit is not checked here.
        return frameInterval;
    }

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    /**
     * 帧高
     */
    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * 帧宽
     */
    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    /**
     * 是否启动智能编码
     */
    public boolean isSmartEncode() {
        // Defaults to false until it is set.
        return smartEncode;
    }

    public void setSmartEncode(boolean smartEncode) {
        this.smartEncode = smartEncode;
    }
}
