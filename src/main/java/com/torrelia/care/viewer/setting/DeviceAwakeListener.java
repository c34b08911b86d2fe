/*
 * Waits for a device to wake up and then asks it for SD card information, passing the reply to
 * SdCapacityCallback. If the device does not wake in time, it closes the activity's dialog and
 * shows a failure toast.
 */
package com.torrelia.care.viewer.setting;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.GetSdcardInfoRequest;
import com.torrelia.framwork.base.RequestManager;

class DeviceAwakeListener implements RequestManager.DeviceAwakeCallback {
    final DeviceSDSettingActivity activity;

    DeviceAwakeListener(DeviceSDSettingActivity sdSettingActivity) {
        activity = sdSettingActivity;
    }

    public void onReady(String deviceId) {
        // Wake-up events for other devices are ignored. The check also assumes deviceId is not
        // null.
        if (deviceId.equals(activity.mDeviceId)) {
            GetSdcardInfoRequest getSdcardInfoRequest = new GetSdcardInfoRequest(activity, deviceId);
            getSdcardInfoRequest.request(new SdCapacityCallback(this, getSdcardInfoRequest));
        }
    }

    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
