/*
 * Applies the device configuration once the device is awake. It sends the audio flag, rotation
 * and, without bulb control, the IR mode to the device. It also mirrors the sent values into the
 * activity's cached device and camera info, then closes the activity. A wake timeout only shows a
 * toast and keeps the screen open.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager;

class DeviceConfigSaveListener implements RequestManager.DeviceAwakeCallback {

    private final DeviceConfigSettingActivity activity;

    DeviceConfigSaveListener(DeviceConfigSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceID) {
        // Wake results for other devices are ignored, which leaves the progress dialog up.
        if (deviceID.equals(activity.mDeviceId)) {
            activity.dismissDialog();
            // The boolean audioOpenFlag is mapped to the DACSwitchStatus OPEN or CLOSE integer.
            HMViewer.getInstance().getHmViewerDevice().setDeviceAudioFlag(activity.mDeviceId, activity.audioOpenFlag ? DACSwitchStatus.OPEN.intValue() :
                    DACSwitchStatus.CLOSE.intValue());
            HMViewer.getInstance().getHmViewerDevice().setRotateType(activity.mDeviceId, activity.mCameraId, activity.rotateMode);
            // With bulb control, IR is not sent and its cached value is not updated; audio
            // and rotation are sent and cached either way.
            if (activity.deviceInfo != null) {
                // Either cached object may be null, in which case only the device commands take
                // effect.
                activity.deviceInfo.setAudioOpenFlag(activity.audioOpenFlag);
            }
            if (activity.cameraInfo != null) {
                activity.cameraInfo.setRotateMode(activity.rotateMode);
            }
            if (!activity.isSupportCtrlBulb) {
                HMViewer.getInstance().getHmViewerDevice().setIRMode(activity.mDeviceId, activity.mCameraId, activity.irMode);

                if (activity.cameraInfo != null) {
                    activity.cameraInfo.setIRMode(activity.irMode);
                }
            }
            activity.finish();
        }
    }

    @Override
    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
