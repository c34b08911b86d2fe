/*
 * Closes the dialog and sets the hotspot label on the connect screen: a not-found text while
 * mScanResult is still null, otherwise the formatted label with the SSID that was found.
 */
package com.torrelia.care.viewer.add.ap.direct;

import com.torrelia.care.viewer.R;

class ScanResultTextUpdater implements Runnable {

    final ApDirectConnectActivityEx activity;

    ScanResultTextUpdater(ApDirectConnectActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
        if (activity.mScanResult == null) {
            activity.device_ap_tv.setText(R.string.not_found_label);
        } else {
            activity.device_ap_tv.setText(String.format(activity.getString(R.string.current_camera_ap_label), activity.mScanResult.SSID));
        }
    }
}
