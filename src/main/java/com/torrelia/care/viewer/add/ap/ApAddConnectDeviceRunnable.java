/*
 * Repeating task that asks the viewer user object to connect to the device over its access point
 * at the activity's gateway address, then posts itself again on the activity handler.
 */
package com.torrelia.care.viewer.add.ap;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;

class ApAddConnectDeviceRunnable implements Runnable {
    final ApAddGetWiFiListActivity activity;

    ApAddConnectDeviceRunnable(ApAddGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HmLog.i(BaseActivity.TAG, "--connectDeviceByAP--");
        activity.hmViewer.getHmViewerUser().connectDeviceByAP(activity.mGateIp);
        // The 5000 ms repost makes this run every five seconds until something removes it from the
        // handler, as the list-fetch runnable does.
        activity.handler.postDelayed(this, 5000);
    }
}
