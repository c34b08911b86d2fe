/*
 * Timeout check for the reconnect timer task. If no Wi-Fi list has arrived by the time it runs, it
 * stops the repeating connect runnable, cancels the outer timer task and logs the failure. It then
 * switches the screen to its empty-list state, with refresh stopped and the option area clickable
 * again.
 */
package com.torrelia.care.viewer.add.ap;

import android.view.View;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;

class ApAddListTimeoutRunnable implements Runnable {
    final ApAddGetWiFiListActivity.ReconnectTimerTask outerRunnable;

    ApAddListTimeoutRunnable(ApAddGetWiFiListActivity.ReconnectTimerTask outerRunnable) {
        this.outerRunnable = outerRunnable;
    }

    @Override
    public void run() {
        // getWifiList is set true by the list handler on message 1000, so a list that has already
        // arrived skips all of this.
        if (!outerRunnable.activity.getWifiList) {
            outerRunnable.activity.handler.removeCallbacks(outerRunnable.activity.connectRunnable);
            outerRunnable.cancel();
            HmLog.e(BaseActivity.TAG, "getListFailed");
            outerRunnable.activity.stopAnimation();
            outerRunnable.activity.swipeRefreshLayout.setRefreshing(false);
            outerRunnable.activity.option_layout.setClickable(true);
            outerRunnable.activity.wifilist_none_layout.setVisibility(View.VISIBLE);
            outerRunnable.activity.search_wifi_ll.setVisibility(View.GONE);
            outerRunnable.activity.title_tv.setVisibility(View.GONE);
            outerRunnable.activity.mWifiListview.setVisibility(View.GONE);
        }
    }
}
