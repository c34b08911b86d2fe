/*
 * Background thread that zips the log directory with a fixed password, sends the log email, closes
 * the progress dialog and passes the zip path to sendLogToCloud, in that order, so the cloud step
 * gets the file just written.
 */
package com.torrelia.care.viewer.setting;

import com.torrelia.care.viewer.device.LogExporter;

class ZipLogThread extends Thread {
    final DeviceSettingActivity activity;
    final LogExporter helper;

    ZipLogThread(DeviceSettingActivity activity, LogExporter helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void run() {
        String zipFilePath = helper.zipLogDirectory("ZIP_PASSWORD_PLACEHOLDER");

        helper.sendLogEmail();

        activity.dismissDialog();
        activity.sendLogToCloud(zipFilePath);
    }
}
