package com.ixvevan.client.bean;

/**
 * Mutable holder for one device's capability flags and two int settings. Each getter returns its
 * field and each setter overwrites it with no checks, and no flag affects another. Every boolean
 * starts false except supportPtz, and both ints start at 0.
 */
public class AppDevCfg {
    private int audioDecodeType;
    private boolean supportCtrlBulb;
    private boolean supportIRLed;
    private int lenType;
    private boolean supportAec;
    private boolean supportRd;
    private boolean supportSpeaker;
    private boolean supportMultiLight;
    private boolean supportLightingAlarm;
    /**
     * This is the only flag that starts true. A freshly created instance reports PTZ support until
     * setSupportPtz(false) is called.
     */
    private boolean supportPtz = true;
    /**
     * Kept independently of supportPtz. Setting either flag leaves the other unchanged.
     */
    private boolean supportAttachPTZ;

    public int getAudioDecodeType() {
        return this.audioDecodeType;
    }

    public int getLenType() {
        return this.lenType;
    }

    public boolean isSupportAec() {
        return this.supportAec;
    }

    public boolean isSupportAttachPTZ() {
        return this.supportAttachPTZ;
    }

    public boolean isSupportCtrlBulb() {
        return this.supportCtrlBulb;
    }

    public boolean isSupportIRLed() {
        return this.supportIRLed;
    }

    public boolean isSupportLightingAlarm() {
        return this.supportLightingAlarm;
    }

    public boolean isSupportMultiLight() {
        return this.supportMultiLight;
    }

    public boolean isSupportPtz() {
        return this.supportPtz;
    }

    public boolean isSupportRd() {
        return this.supportRd;
    }

    public boolean isSupportSpeaker() {
        return this.supportSpeaker;
    }

    public void setAudioDecodeType(int audioDecodeType) {
        this.audioDecodeType = audioDecodeType;
    }

    public void setLenType(int lenType) {
        this.lenType = lenType;
    }

    public void setSupportAec(boolean supportAec) {
        this.supportAec = supportAec;
    }

    public void setSupportAttachPTZ(boolean supportAttachPTZ) {
        this.supportAttachPTZ = supportAttachPTZ;
    }

    public void setSupportCtrlBulb(boolean supportCtrlBulb) {
        this.supportCtrlBulb = supportCtrlBulb;
    }

    public void setSupportIRLed(boolean supportIRLed) {
        this.supportIRLed = supportIRLed;
    }

    public void setSupportLightingAlarm(boolean supportLightingAlarm) {
        this.supportLightingAlarm = supportLightingAlarm;
    }

    public void setSupportMultiLight(boolean supportMultiLight) {
        this.supportMultiLight = supportMultiLight;
    }

    public void setSupportPtz(boolean supportPtz) {
        this.supportPtz = supportPtz;
    }

    public void setSupportRd(boolean supportRd) {
        this.supportRd = supportRd;
    }

    public void setSupportSpeaker(boolean supportSpeaker) {
        this.supportSpeaker = supportSpeaker;
    }
}
