/*
 * Result callback for a request made before log export: whether it fails or completes, it starts
 * the zip thread with the LogExporter for the stored device, so export always goes ahead.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.device.LogExporter;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class ZipLogCallback implements ErrorCompleteCallback {
    final DeviceSettingActivity activity;
    final String deviceId;

    ZipLogCallback(DeviceSettingActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void onError(HmError error) {
        activity.startZipThread(LogExporter.getInstance(activity, deviceId));
    }

    @Override
    public void onComplete() {
        activity.startZipThread(LogExporter.getInstance(activity, deviceId));
    }
}
