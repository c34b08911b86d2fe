/*
 * Performs the same screen refresh as DeviceInfoUpdater for the Ex device activity, except that
 * the current hotspot text uses the mSsid string instead of a scan result.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.text.TextUtils;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.ImageLoader;

class DeviceInfoUpdaterEx implements Runnable{

    final ApDirectDeviceActivityEx activity;

    DeviceInfoUpdaterEx(ApDirectDeviceActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
        activity.device_screenshot.setTag(activity.mDeviceId);
        ImageLoader.getInstance().showImage(activity.mDeviceId, activity.device_screenshot);
        activity.device_status_iv.setBackgroundResource(R.drawable.shape_device_state);
        // A null or empty deviceName falls back to the default new-device name.
        activity.device_name_tv.setText(TextUtils.isEmpty(activity.deviceName) ? activity.getString(R.string.default_new_device_name) : activity.deviceName);
        activity.current_wifi_tv.setText(activity.getString(R.string.ap_direct_device_current_wifi_tips) + " " + activity.mSsid);
        // The scene mode is refreshed last, after all the texts are set.
        activity.refreshSceneMode();
    }

}
