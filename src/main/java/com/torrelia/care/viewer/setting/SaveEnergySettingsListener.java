/*
 * Once the device is awake, pushes the energy-saving settings from
 * DeviceConfigSettingSaveEnergyActivity to the device, updates the cached camera info and closes
 * the screen. The sends run in a fixed sequence: audio, IR, rotation, volume, doorbell alarm, LED,
 * scan frequency and energy saving level. Each value is read from an activity field. A wake
 * timeout leaves the screen open with a toast.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager;

class SaveEnergySettingsListener implements RequestManager.DeviceAwakeCallback {

    private final DeviceConfigSettingSaveEnergyActivity activity;

    SaveEnergySettingsListener(DeviceConfigSettingSaveEnergyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceID) {
        // Only the device being edited is handled; other wake results leave the dialog open.
        if (deviceID.equals(activity.mDeviceId)) {
            activity.dismissDialog();
            // The cache is updated first and skipped entirely when cameraInfo is null; the device
            // commands below are sent either way.
            if (activity.cameraInfo != null) {
                activity.cameraInfo.setRotateMode(activity.rotateMode);
                activity.cameraInfo.setIRMode(activity.irMode);
                activity.cameraInfo.setScanFrequency(activity.scanFrequency);
            }

            HMViewer.getInstance().getHmViewerDevice().setDeviceAudioFlag(activity.mDeviceId, activity.audioOpenFlag ? DACSwitchStatus.OPEN.intValue() :
                    DACSwitchStatus.CLOSE.intValue());
            HMViewer.getInstance().getHmViewerDevice().setIRMode(activity.mDeviceId, activity.mCameraId, activity.irMode);
            HMViewer.getInstance().getHmViewerDevice().setRotateType(activity.mDeviceId, activity.mCameraId, activity.rotateMode);
            HMViewer.getInstance().getHmViewerDevice().setDeviceVolume(activity.mDeviceId, activity.volume);

            // The doorbell alarm flag is sent only when doorbell DAC info exists.
            if (activity.doorbellDacInfo != null) {
                HMViewer.getInstance().getHmViewerDevice().setDACAlarmFlag(activity.mDeviceId, activity.doorbellDacInfo.getDacType(), activity
                        .doorbellDacInfo.getDacId(), activity.doorbellAlarmFlag);
            }
            HMViewer.getInstance().getHmViewerDevice().setDeviceLedBoolOpen(activity.mDeviceId, activity.ledOpenFlag);
            HMViewer.getInstance().getHmViewerDevice().setDeviceCamScanFrequency(activity.mDeviceId, 0,
                    activity.scanFrequency);
            HMViewer.getInstance().getHmViewerDevice().setDeviceEnergySavingLevel(activity.mDeviceId, activity.energySavingLevel);
            // The activity finishes right after sending, so no result of these calls is awaited
            // here.
            activity.finish();
        }
    }

    @Override
    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
