/*
 * Swipe-to-refresh listener for the config Wi-Fi list screen that asks the activity to fetch the
 * device's Wi-Fi list again on each pull.
 */
package com.torrelia.care.viewer.add.ap;

import android.support.v4.widget.SwipeRefreshLayout;

class ApConfigRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ApConfigGetWiFiListActivity activity;

    ApConfigRefreshListener(ApConfigGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.getWiFiList();
    }
}
