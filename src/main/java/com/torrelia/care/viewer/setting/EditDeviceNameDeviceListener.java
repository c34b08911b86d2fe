/*
 * Once the target device is awake, applies the pending name change and reports the activity's
 * sceneName to EventTracker. The name is captured at construction, so later edits to the input
 * field do not affect this callback. On timeout it shows a wake failure toast.
 */
package com.torrelia.care.viewer.setting;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.base.RequestManager;

class EditDeviceNameDeviceListener implements RequestManager.DeviceAwakeCallback {

    private final EditDeviceNameActivity activity;

    private final String deviceName;

    EditDeviceNameDeviceListener(EditDeviceNameActivity activity, String deviceName) {
        this.activity = activity;
        this.deviceName = deviceName;
    }

    @Override
    public void onReady(String deviceID) {
        if (deviceID.equals(activity.mDeviceId)) {
            activity.dismissDialog();
            activity.changeDeviceName(deviceName);
            EventTracker.trackCameraName(activity, activity.sceneName);
        }
    }

    @Override
    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
