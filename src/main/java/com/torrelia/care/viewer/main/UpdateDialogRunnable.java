/*
 * When run, shows the device list fragment's update dialog for the callback's device id, with the
 * notice message passed in.
 */
package com.torrelia.care.viewer.main;

class UpdateDialogRunnable implements Runnable {
    final VersionNoticeCallback versionNoticeCallback;
    final String msg;

    UpdateDialogRunnable(VersionNoticeCallback versionNoticeCallback, String msg) {
        this.versionNoticeCallback = versionNoticeCallback;
        this.msg = msg;
    }

    @Override
    public void run() {
        // VersionNoticeCallback posts this runnable to the fragment's handler, so the dialog is
        // shown on that handler's thread.
        versionNoticeCallback.fragment.showUpdateDialog(versionNoticeCallback.deviceId, msg);
    }
}
