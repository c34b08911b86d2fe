/*
 * Keeps direct references to the views of one list row so they are looked up once and reused. Code
 * that builds the row stores each view through a setter, and binding code later reads it back
 * through a getter. There is no logic here and nothing checks for null. Three fields can be
 * reached under more than one name: the mode icon and label, the traffic text and the recharge
 * button each have extra getters that return the very same field, so every name gives the same
 * view object.
 */
package com.torrelia.framwork;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one single-camera row of the device list, kept as the row's tag. The data-plan
 * observer reaches the traffic views by its own names (flowContainer and so on).
 */
public class SceneModeViewHolder {
    /**
     * Every field starts null and is filled only by its setter. A getter, or one of the extra
     * names below, called before the row has stored its views returns null, so binding must come
     * after the setters have run.
     */
    private TextView deviceStateTv;
    private TextView deviceNameTv;
    private ImageView deviceStatusImg;
    private ImageButton shareDeviceImg;
    private ImageView deviceScreenshot;
    private TextView redIcon;
    /**
     * This is the mode area as a whole; modeSetImg is a separate field, and getModeIconView
     * returns that field too.
     */
    private View modeLayout;
    private ImageView modeSetImg;
    private View alarmMessageLayout;
    private View cloudVideoLayout;
    private View historyVideoLayout;
    private View settingLayout;
    private LinearLayout deviceStateLl;
    private ImageView cloudServiceIv;
    private ImageView statusSensorIv;
    private TextView shareBySomeoneTv;
    private View trafficAndSignals;
    private ImageView netIcon;
    private TextView networkType;
    /**
     * trafficTv backs three getters (getTrafficTv, flowContainer and flowUsageText), so replacing
     * it through setTrafficTv changes what all three return.
     */
    private TextView trafficTv;
    private TextView dividerTv;
    /**
     * modeTv is returned both by getModeTv and by getModeTipsView.
     */
    private TextView modeTv;
    private TextView noSimTv;
    /**
     * toRechargeBtn backs getToRechargeBtn, simStatusContainer and statusText, so text set under
     * one name shows on the same view that is shown or hidden under another.
     */
    private TextView toRechargeBtn;
    /**
     * Typed as the support-library ConstraintLayout, so setBatteryMain takes only that class and
     * no other layout.
     */
    private ConstraintLayout batteryMain;
    private ImageView batteryIv;
    private TextView batteryLevel;
    private ImageView sleepModeIv;

    public TextView getDeviceStateTv() {
        return deviceStateTv;
    }

    public void setDeviceStateTv(TextView deviceStateTv) {
        this.deviceStateTv = deviceStateTv;
    }

    public TextView getDeviceNameTv() {
        return deviceNameTv;
    }

    public void setDeviceNameTv(TextView deviceNameTv) {
        this.deviceNameTv = deviceNameTv;
    }

    public ImageView getDeviceStatusImg() {
        return deviceStatusImg;
    }

    public void setDeviceStatusImg(ImageView deviceStatusImg) {
        this.deviceStatusImg = deviceStatusImg;
    }

    public ImageButton getShareDeviceImg() {
        return shareDeviceImg;
    }

    public void setShareDeviceImg(ImageButton shareDeviceImg) {
        this.shareDeviceImg = shareDeviceImg;
    }

    public ImageView getDeviceScreenshot() {
        return deviceScreenshot;
    }

    public void setDeviceScreenshot(ImageView deviceScreenshot) {
        this.deviceScreenshot = deviceScreenshot;
    }

    public TextView getRedIcon() {
        return redIcon;
    }

    public void setRedIcon(TextView redIcon) {
        this.redIcon = redIcon;
    }

    public View getModeLayout() {
        return modeLayout;
    }

    public void setModeLayout(View modeLayout) {
        this.modeLayout = modeLayout;
    }

    public ImageView getModeSetImg() {
        return modeSetImg;
    }

    public void setModeSetImg(ImageView modeSetImg) {
        this.modeSetImg = modeSetImg;
    }

    public View getAlarmMessageLayout() {
        return alarmMessageLayout;
    }

    public void setAlarmMessageLayout(View alarmMessageLayout) {
        this.alarmMessageLayout = alarmMessageLayout;
    }

    public View getCloudVideoLayout() {
        return cloudVideoLayout;
    }

    public void setCloudVideoLayout(View cloudVideoLayout) {
        this.cloudVideoLayout = cloudVideoLayout;
    }

    public View getHistoryVideoLayout() {
        return historyVideoLayout;
    }

    public void setHistoryVideoLayout(View historyVideoLayout) {
        this.historyVideoLayout = historyVideoLayout;
    }

    public View getSettingLayout() {
        return settingLayout;
    }

    public void setSettingLayout(View settingLayout) {
        this.settingLayout = settingLayout;
    }

    public LinearLayout getDeviceStateLl() {
        return deviceStateLl;
    }

    public void setDeviceStateLl(LinearLayout deviceStateLl) {
        this.deviceStateLl = deviceStateLl;
    }

    public ImageView getCloudServiceIv() {
        return cloudServiceIv;
    }

    public void setCloudServiceIv(ImageView cloudServiceIv) {
        this.cloudServiceIv = cloudServiceIv;
    }

    public ImageView getStatusSensorIv() {
        return statusSensorIv;
    }

    public void setStatusSensorIv(ImageView statusSensorIv) {
        this.statusSensorIv = statusSensorIv;
    }

    public TextView getShareBySomeoneTv() {
        return shareBySomeoneTv;
    }

    public void setShareBySomeoneTv(TextView shareBySomeoneTv) {
        this.shareBySomeoneTv = shareBySomeoneTv;
    }

    public View getTrafficAndSignals() {
        return trafficAndSignals;
    }

    public void setTrafficAndSignals(View trafficAndSignals) {
        this.trafficAndSignals = trafficAndSignals;
    }

    public ImageView getNetIcon() {
        return netIcon;
    }

    public void setNetIcon(ImageView netIcon) {
        this.netIcon = netIcon;
    }

    public TextView getNetworkType() {
        return networkType;
    }

    public void setNetworkType(TextView networkType) {
        this.networkType = networkType;
    }

    public TextView getTrafficTv() {
        return trafficTv;
    }

    public void setTrafficTv(TextView trafficTv) {
        this.trafficTv = trafficTv;
    }

    public TextView getDividerTv() {
        return dividerTv;
    }

    public void setDividerTv(TextView dividerTv) {
        this.dividerTv = dividerTv;
    }

    public TextView getModeTv() {
        return modeTv;
    }

    public void setModeTv(TextView modeTv) {
        this.modeTv = modeTv;
    }

    public TextView getNoSimTv() {
        return noSimTv;
    }

    public void setNoSimTv(TextView noSimTv) {
        this.noSimTv = noSimTv;
    }

    public TextView getToRechargeBtn() {
        return toRechargeBtn;
    }

    public void setToRechargeBtn(TextView toRechargeBtn) {
        this.toRechargeBtn = toRechargeBtn;
    }

    public ConstraintLayout getBatteryMain() {
        return batteryMain;
    }

    public void setBatteryMain(ConstraintLayout batteryMain) {
        this.batteryMain = batteryMain;
    }

    public ImageView getBatteryIv() {
        return batteryIv;
    }

    public void setBatteryIv(ImageView batteryIv) {
        this.batteryIv = batteryIv;
    }

    public TextView getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(TextView batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public ImageView getSleepModeIv() {
        return sleepModeIv;
    }

    public void setSleepModeIv(ImageView sleepModeIv) {
        this.sleepModeIv = sleepModeIv;
    }

    /** The scene-mode icon. */
    public ImageView getModeIconView() {
        // This is the same field getModeSetImg returns.
        return modeSetImg;
    }

    /** The scene-mode label. */
    public TextView getModeTipsView() {
        // This returns modeTv, the field getModeTv also returns.
        return modeTv;
    }

    /** The data-plan traffic text; the adapter tags it with the row's device id. */
    public TextView flowContainer() {
        // This returns trafficTv itself, not a wrapper, so a tag set through this name sits on the
        // view that setTrafficTv stored.
        return trafficTv;
    }

    /**
     * This is the same view as flowContainer, so usage text written under either name lands in one
     * TextView.
     */
    public TextView flowUsageText() {
        return trafficTv;
    }

    /** The recharge button, shown with its status text when the data plan has run out. */
    public TextView simStatusContainer() {
        // The container and the status text are one view, so its visibility and its text are
        // controlled together.
        return toRechargeBtn;
    }

    public TextView statusText() {
        // This is identical to simStatusContainer and returns toRechargeBtn.
        return toRechargeBtn;
    }
}
