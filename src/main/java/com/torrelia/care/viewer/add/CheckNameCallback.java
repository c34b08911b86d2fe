/*
 * Wake callback for the naming screen that reads mDeviceId and sets listenCanUse on
 * NamingCameraActivity, the same flag DismissCancelListener clears.
 */
package com.torrelia.care.viewer.add;

import com.ixvevan.client.constant.DevicePresenceState;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device2.DeviceManager;

/**
 * Names the new camera once it is awake. If it is not usable yet, naming waits for the CANUSE
 * state event that NamingCameraActivity listens to.
 */
class CheckNameCallback implements RequestManager.DeviceAwakeCallback {
    private final NamingCameraActivity activity;

    CheckNameCallback(NamingCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceId) {
        // Wake results for any other device are ignored, so a late callback cannot name the wrong
        // camera.
        if (!deviceId.equals(activity.mDeviceId)) {
            return;
        }
        if (DeviceManager.getInstance().getPresenceState(deviceId) == DevicePresenceState.CANUSE.intValue()) {
            activity.setDeviceName();
        } else {
            activity.listenCanUse = true;
        }
    }

    @Override
    public void onTimeout() {
        // On timeout the dialog closes and a toast is shown, and listenCanUse keeps whatever value
        // it had.
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
