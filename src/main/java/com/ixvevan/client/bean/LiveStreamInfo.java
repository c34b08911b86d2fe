/*
 * Holds live stream state for one device: the device id, two decoder values kept as longs, and the
 * media description.
 */
package com.ixvevan.client.bean;

public class LiveStreamInfo {
    private String deviceId;   //设备ID
    private long videoDecoder;   //视频解码器
    private long audioDecoder;   //音频解码器
    private MediaDescribe desc;   //直播编解码详情


    /**
     * Each constructor sets only its own argument. This one leaves desc null and both decoders 0,
     * and the other leaves deviceId null; there is no no-argument constructor.
     */
    public LiveStreamInfo(String deviceId) {
        this.deviceId = deviceId;

    }

    public LiveStreamInfo(MediaDescribe mediaDescribe) {
        this.desc = mediaDescribe;
    }


    public long getAudioDecoder() {
        return audioDecoder;
    }

    public MediaDescribe getDesc() {
        return desc;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getVideoDecoder() {
        return videoDecoder;
    }

    public void setAudioDecoder(long audioDecoder) {
        this.audioDecoder = audioDecoder;
    }

    public void setDesc(MediaDescribe desc) {
        this.desc = desc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVideoDecoder(long videoDecoder) {
        this.videoDecoder = videoDecoder;
    }
}
