/*
 * Holds the display state of one video slot. Flags cover loading, refresh, clarity choice, sound
 * progress, screenshot result, playback and visibility, and strings hold the clarity, image
 * address and video time. Because it extends Device, a slot state also carries the framework's
 * device fields. Every flag starts false except isNumVisisble, which starts true, so a fresh
 * instance from VideoStateBean.initData shows its number with everything else off.
 */
package com.torrelia.grouping.data.entity;

import com.torrelia.framwork.bean.Device;

import java.io.Serializable;

public class DeviceVideoStatus extends Device implements Serializable {

    private String clarity;                        //清晰程度
    private boolean clarityVisibel;                // 清晰度设置的显示
    private boolean deviceStatus;                  // 设备状态,在线，离线
    private String imageUrl;                       // 图片地址
    private boolean loading;                       // 加载进度条
    private boolean refreshVisible;                // 刷新控件
    private boolean screenshotsSuccess;            // 截图成功
    private boolean soundProgress;                 // 声波进度条
    private boolean videoShow;                     // video显示
    private boolean videoSuccess;                  // video播放成功
    private boolean videoSwitch;                   // 播放开关
    /**
     * The only flag that defaults to true.
     */
    private boolean isNumVisisble = true;          // 序号显示
    private String videoTime;                      // 视频时间

    public String getClarity() {
        return clarity;
    }

    /**
     * Reads the same field as isClarityVisibel below, and the setter is spelled setClarityVisible.
     * Rename all three together so callers using either spelling keep working.
     */
    public boolean getClarityVisibel() {
        return clarityVisibel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Same field as isSoundProgress. Both getter forms read soundProgress, so changing one without
     * the other makes callers disagree.
     */
    public boolean getSoundProgress() {
        return soundProgress;
    }


    public String getVideoTime() {
        return videoTime;
    }

    public boolean isClarityVisibel() {
        return clarityVisibel;
    }

    public boolean isDeviceStatus() {
        return deviceStatus;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isNumVisisble() {
        return isNumVisisble;
    }

    public boolean isRefreshVisible() {
        return refreshVisible;
    }

    public boolean isScreenshotsSuccess() {
        return screenshotsSuccess;
    }

    public boolean isSoundProgress() {
        return soundProgress;
    }

    public boolean isVideoShow() {
        return videoShow;
    }

    public boolean isVideoSuccess() {
        return videoSuccess;
    }

    public boolean isVideoSwitch() {
        return videoSwitch;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    /**
     * The parameter spelling differs from the field, but this setter writes clarityVisibel, the
     * field that both clarity getters return.
     */
    public void setClarityVisible(boolean clarityVisible) {
        this.clarityVisibel = clarityVisible;
    }

    public void setDeviceStatus(boolean deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Writes isNumVisisble, which starts true, so callers must pass false to hide the number.
     */
    public void setNumVisisble(boolean numVisisble) {
        isNumVisisble = numVisisble;
    }

    public void setRefreshVisible(boolean refreshVisible) {
        this.refreshVisible = refreshVisible;
    }

    public void setScreenshotsSuccess(boolean screenshotsSuccess) {
        this.screenshotsSuccess = screenshotsSuccess;
    }

    public void setSoundProgress(boolean soundProgress) {
        this.soundProgress = soundProgress;
    }

    public void setVideoShow(boolean videoShow) {
        this.videoShow = videoShow;
    }

    public void setVideoSuccess(boolean videoSuccess) {
        this.videoSuccess = videoSuccess;
    }

    public void setVideoSwitch(boolean videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
