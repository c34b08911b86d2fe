/*
 * Fills in the device screen once device data is ready: it closes the dialog, loads the device
 * screenshot, sets the status badge, the name and the current hotspot text, then refreshes the
 * scene mode.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.text.TextUtils;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.ImageLoader;

class DeviceInfoUpdater implements Runnable{

    final ApDirectDeviceActivity activity;

    DeviceInfoUpdater(ApDirectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
        activity.device_screenshot.setTag(activity.mDeviceId);
        ImageLoader.getInstance().showImage(activity.mDeviceId, activity.device_screenshot);
        activity.device_status_iv.setBackgroundResource(R.drawable.shape_device_state);
        // TextUtils.isEmpty covers both null and empty names, so either one shows the default
        // new-device name.
        activity.device_name_tv.setText(TextUtils.isEmpty(activity.deviceName) ? activity.getString(R.string.default_new_device_name) : activity.deviceName);
        // This reads mScanResult.SSID, so mScanResult must be set before this runs.
        activity.current_wifi_tv.setText(activity.getString(R.string.ap_direct_device_current_wifi_tips) + " " + activity.mScanResult.SSID);
        activity.refreshSceneMode();
    }

}
