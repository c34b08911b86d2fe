/*
 * Opens CheckVersionActivity for one listed device when its row button is tapped. It passes that
 * row's ID as the deviceId extra and sets upgrade_old_device to true, starting the screen from the
 * search activity.
 */
package com.torrelia.care.viewer.upgrade.oldDevice;

import android.content.Intent;
import android.view.View;

import com.torrelia.care.viewer.upgrade.CheckVersionActivity;

class UpgradeClickListener implements View.OnClickListener {
    final oldSearchDeviceActivity.DeviceListAdapter adapter;
    final String deviceId;
    final oldSearchDeviceActivity activity;

    UpgradeClickListener(oldSearchDeviceActivity.DeviceListAdapter adapter, String deviceId, oldSearchDeviceActivity activity) {
        this.adapter = adapter;
        this.deviceId = deviceId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CheckVersionActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("upgrade_old_device", true);
        activity.startActivity(intent);
    }
}
