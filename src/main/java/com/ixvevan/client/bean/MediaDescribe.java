/*
 * Groups the audio, video loop, video distortion and video codec parameter objects that describe a
 * stream, each stored by reference through a direct setter.
 */
package com.ixvevan.client.bean;

public class MediaDescribe {
    private AudioParamInfo audioParamInfo;            // 音频编解码参数
    private VideoCircleInfo videoCircleInfo;          // 视频循环参数
    private VideoDistortion videoDistortion;          // 视频翻转
    private VideoParamInfo  videoParamInfo;            // 视频编解码参数

    public AudioParamInfo getAudioParamInfo() {
        return audioParamInfo;
    }

    public VideoCircleInfo getVideoCircleInfo() {
        return videoCircleInfo;
    }

    /**
     * Only this getter creates a default object when none is set, so it never returns null. The
     * other three getters return null until their setters are called.
     */
    public VideoDistortion getVideoDistortion() {
        if (videoDistortion == null) {
            videoDistortion = new VideoDistortion();
        }
        return videoDistortion;
    }

    public VideoParamInfo getVideoParamInfo() {
        return videoParamInfo;
    }

    public void setAudioParamInfo(AudioParamInfo audioParamInfo) {
        this.audioParamInfo = audioParamInfo;
    }

    public void setVideoCircleInfo(VideoCircleInfo videoCircleInfo) {
        this.videoCircleInfo = videoCircleInfo;
    }

    public void setVideoDistortion(VideoDistortion videoDistortion) {
        this.videoDistortion = videoDistortion;
    }

    public void setVideoParamInfo(VideoParamInfo videoParamInfo) {
        this.videoParamInfo = videoParamInfo;
    }
}
