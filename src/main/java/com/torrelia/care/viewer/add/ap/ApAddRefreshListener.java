/*
 * Swipe-to-refresh listener for the Wi-Fi list screen that restarts the device reconnect flow on
 * each pull.
 */
package com.torrelia.care.viewer.add.ap;

import android.support.v4.widget.SwipeRefreshLayout;

class ApAddRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ApAddGetWiFiListActivity activity;

    ApAddRefreshListener(ApAddGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reConnectDevice();
    }
}
