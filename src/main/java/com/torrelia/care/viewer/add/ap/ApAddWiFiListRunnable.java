/*
 * Task that asks the device for its Wi-Fi list. It clears the received flag, marks the device
 * connected, stops the repeating connect runnable, hides the list views and stores the request id
 * returned by the command interface.
 */
package com.torrelia.care.viewer.add.ap;

import android.view.View;

class ApAddWiFiListRunnable implements Runnable {
    final ApAddGetWiFiListActivity activity;

    ApAddWiFiListRunnable(ApAddGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Resetting the flag first lets the list timeout act if this new request gets no answer.
        activity.getWifiList = false;
        activity.connected = true;
        activity.handler.removeCallbacks(activity.connectRunnable);
        activity.title_tv.setVisibility(View.GONE);
        activity.mWifiListview.setVisibility(View.GONE);
        activity.wifilist_none_layout.setVisibility(View.GONE);
        activity.getWifiListReqId = activity.hmViewer.getHmViewerCmd().getWiFiList(activity.mDeviceId);
    }
}
