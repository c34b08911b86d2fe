/*
 * Wake callback for the network info screen. When the right device is ready it schedules
 * NetInfoRequestRunnable on the activity handler; on timeout it closes the dialog and shows a
 * toast.
 */
package com.torrelia.care.viewer.setting;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager;

class NetWorkInfoDeviceListener implements RequestManager.DeviceAwakeCallback {

    /**
     * Package-visible so NetInfoRequestRunnable can read it.
     */
    final NetWorkInfoActivity activity;

    NetWorkInfoDeviceListener(NetWorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceID) {


        if (deviceID.equals(activity.mDeviceId)) {
            // The request goes out 1000 ms after the wake, and the dialog stays open until then.
            activity.handler.postDelayed(new NetInfoRequestRunnable(this), 1000);
        }
    }

    @Override
    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
