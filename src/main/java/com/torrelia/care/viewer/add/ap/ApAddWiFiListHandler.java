/*
 * Handler for the Wi-Fi list screen that reacts only to message code 1000 and ignores every other
 * message. On that message it marks the list as received, hides the search indicator, stops the
 * refresh and re-enables the option area. It then shows either the list through its adapter or the
 * empty-list layout.
 */
package com.torrelia.care.viewer.add.ap;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ApAddWiFiListHandler extends Handler {
    final ApAddGetWiFiListActivity activity;

    ApAddWiFiListHandler(ApAddGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            // Setting this flag is what makes a pending list timeout do nothing when it fires.
            activity.getWifiList = true;
            activity.search_wifi_ll.setVisibility(View.GONE);
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.option_layout.setClickable(true);
            // A null list and an empty list both take the empty branch. That branch hides the
            // option area as INVISIBLE, so it keeps its layout space.
            if (activity.wifiList != null && activity.wifiList.size() > 0) {
                activity.title_tv.setVisibility(View.VISIBLE);
                activity.option_layout.setVisibility(View.VISIBLE);
                activity.mWifiListview.setVisibility(View.VISIBLE);
                activity.wifilist_none_layout.setVisibility(View.GONE);
                activity.mWifiListview.setVisibility(View.VISIBLE);
                activity.mWifiListview.setAdapter(activity.mAdapter);
                activity.mAdapter.notifyDataSetChanged();
            } else {
                activity.title_tv.setVisibility(View.GONE);
                activity.option_layout.setVisibility(View.INVISIBLE);
                activity.mWifiListview.setVisibility(View.GONE);
                activity.wifilist_none_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
