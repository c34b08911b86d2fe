/*
 * Describes an audio format as an encode type, sample rate, channel count and sample depth, filled
 * through either the four-argument constructor or the setters.
 */
package com.ixvevan.client.bean;

import com.ixvevan.client.constant.AudioEncodeType;

public class AudioParamInfo {
    private AudioEncodeType audioEncodeType;
    private int channel;
    private int depth;
    private int sampRate;

    /**
     * Leaves the encode type null and all three ints at 0 until the setters fill them.
     */
    public AudioParamInfo() {

    }

    /**
     * The parameter order is type, sampRate, channel, depth, which differs from the field order.
     * All three are ints, so swapped arguments still compile.
     */
    public AudioParamInfo(AudioEncodeType audioEncodeType, int sampRate, int channel, int depth) {
        this.audioEncodeType = audioEncodeType;
        this.sampRate = sampRate;
        this.channel = channel;
        this.depth = depth;
    }

    public AudioEncodeType getAudioEncodeType() {
        return audioEncodeType;
    }

    public int getChannel() {
        return channel;
    }

    public int getDepth() {
        return depth;
    }

    public int getSampRate() {
        return sampRate;
    }

    public void setAudioEncodeType(AudioEncodeType audioEncodeType) {
        this.audioEncodeType = audioEncodeType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setSampRate(int sampRate) {
        this.sampRate = sampRate;
    }
}
