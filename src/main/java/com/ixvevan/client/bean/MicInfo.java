/*
 * Pairs a microphone id with its audio parameter object; the id defaults to 0 and the parameters
 * to null until set.
 */
package com.ixvevan.client.bean;

public class MicInfo {
    private AudioParamInfo audioParamInfo;
    private int micId;

    public AudioParamInfo getAudioParamInfo() {
        return audioParamInfo;
    }

    public int getMicId() {
        return micId;
    }

    public void setAudioParamInfo(AudioParamInfo audioParamInfo) {
        this.audioParamInfo = audioParamInfo;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }
}
