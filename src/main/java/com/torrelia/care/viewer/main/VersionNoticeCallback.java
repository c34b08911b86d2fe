/*
 * Receives version-check results on behalf of one device in the device list. When an update is
 * needed or required, it hands the notice message to the fragment's update dialog. Results for
 * another device id, or with any error other than HM_OK, are dropped.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.torrelia.care.viewer.analytics.VersionUpdater;

class VersionNoticeCallback implements VersionUpdater.UpdateListener {
    final DeviceListFragment fragment;
    final String deviceId;

    VersionNoticeCallback(DeviceListFragment deviceListFragment, String str) {
        this.fragment = deviceListFragment;
        this.deviceId = str;
    }

    @Override
    public void onCheckVersionNotice(String str, UpdateMode updateMode, String msg, int i, HmError hmError) {
        // The stored deviceId is the receiver of equals, so it must not be null; a null str only
        // fails the match.
        if (this.deviceId.equals(str) && hmError == HmError.HM_OK) {
            if (updateMode == UpdateMode.NEEDUPDATE || updateMode == UpdateMode.MUSTUPDATE) {
                // Goes through the fragment's handler instead of calling showUpdateDialog
                // directly, so the dialog runs on the handler's thread.
                this.fragment.handler.post(new UpdateDialogRunnable(this, msg));
            }
        }
    }
}
