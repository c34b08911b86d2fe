/*
 * Pull-to-refresh handler for the Wi-Fi list screen. Each swipe refresh asks the activity to fetch
 * its Wi-Fi list again.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.support.v4.widget.SwipeRefreshLayout;

class ApDirectWiFiListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ApDirectGetWiFiListActivity activity;

    ApDirectWiFiListRefreshListener(ApDirectGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getWiFiList();
    }
}
