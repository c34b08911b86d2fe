/*
 * After the device wakes, opens ApConfigGetWiFiListActivity for it, passing the device id, group
 * id and wired flag as extras. On timeout it shows the wake failure toast instead.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.ap.ApConfigGetWiFiListActivity;
import com.torrelia.framwork.base.RequestManager;

class NetWorkWifiListener implements RequestManager.DeviceAwakeCallback {

    private final NetWorkInfoActivity activity;

    NetWorkWifiListener(NetWorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceID) {
        if (deviceID.equals(activity.mDeviceId)) {
            activity.dismissDialog();
            Intent intent = new Intent(activity, ApConfigGetWiFiListActivity.class);
            // The extras are keyed "deviceId", "groupId" and "cur_wired"; renaming a key changes
            // what the started activity receives.
            intent.putExtra("deviceId", activity.mDeviceId);
            intent.putExtra("groupId", activity.mGroupId);
            intent.putExtra("cur_wired", activity.curWired);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
