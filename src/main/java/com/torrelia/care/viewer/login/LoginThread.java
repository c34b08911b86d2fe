/*
 * Exports logs on its own thread, in a fixed order. It zips the log directory with a password,
 * sends the logs by email, closes the activity's progress dialog, and then hands the zip file path
 * to the activity for upload to the cloud.
 */
package com.torrelia.care.viewer.login;

import com.torrelia.care.viewer.device.LogExporter;

class LoginThread extends Thread {

    final LoginOrRegisterActivity activity;
    final LogExporter passwordEncoder;

    LoginThread(LoginOrRegisterActivity loginOrRegisterActivity, LogExporter logExporter) {
        activity = loginOrRegisterActivity;
        passwordEncoder = logExporter;
    }

    @Override
    public void run() {
        String zipFile = passwordEncoder.zipLogDirectory("YOUR_LOG_ARCHIVE_PASSWORD");
        passwordEncoder.sendLogEmail();
        activity.dismissDialog();
        activity.sendLogToCloud(zipFile);
    }
}
