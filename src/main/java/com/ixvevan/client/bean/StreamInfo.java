/*
 * Groups one stream's id with its video encoding parameters and panoramic circle-area properties.
 * Both object fields start as null and stay null until they are set.
 */
package com.ixvevan.client.bean;

/**
 * Function:视频流信息
 */

public class StreamInfo {

    /**
     * 码流类型
     */
    private int streamId;
    /**
     * 视频编码参数
     */
    private VideoParamInfo videoParamInfo;
    /**
     * 全景球机圆区属性
     */
    private VideoCircleInfo videoCircleInfo;
    /**
     * 码流类型
     */
    public int getStreamId() {
        return streamId;
    }

    /**
     * 码流类型
     */
    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    /**
     * 视频编码参数
     */
    public VideoParamInfo getVideoParamInfo() {
        // Callers must allow for null here when no parameters were set.
        return videoParamInfo;
    }

    /**
     * 视频编码参数
     */
    public void setVideoParamInfo(VideoParamInfo videoParamInfo) {
        this.videoParamInfo = videoParamInfo;
    }

    /**
     * 全景球机圆区属性
     */
    public VideoCircleInfo getVideoCircleInfo() {
        return videoCircleInfo;
    }

    /**
     * 全景球机圆区属性
     */
    public void setVideoCircleInfo(VideoCircleInfo videoCircleInfo) {
        this.videoCircleInfo = videoCircleInfo;
    }
}
