/*
 * Result callback for the Wi-Fi list request on the config list screen. On error it switches to
 * the empty-list state, stops the animation and refresh and re-enables the option area. On
 * completion it copies the request's list into the activity, ends the loading state and shows
 * either the list through the shared adapter or the empty layout. It uses the same layout rules as
 * the AP list handler.
 */
package com.torrelia.care.viewer.add.ap;

import android.view.View;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.request.WifiListRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class ApConfigWiFiListCallback implements ErrorCompleteCallback {
    final ApConfigGetWiFiListActivity activity;
    final WifiListRequest wifiRequest;

    ApConfigWiFiListCallback(ApConfigGetWiFiListActivity activity, WifiListRequest wifiRequest) {
        this.activity = activity;
        this.wifiRequest = wifiRequest;
    }

    @Override
    public void onError(HmError hmError) {
        // Several views are set more than once here. The final state is the empty layout visible,
        // list, title and search indicator gone, and the option area invisible but clickable.
        activity.title_tv.setVisibility(View.GONE);
        activity.option_layout.setVisibility(View.INVISIBLE);
        activity.mWifiListview.setVisibility(View.GONE);
        activity.wifilist_none_layout.setVisibility(View.VISIBLE);
        activity.stopAnimation();
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.option_layout.setClickable(true);
        activity.wifilist_none_layout.setVisibility(View.VISIBLE);
        activity.search_wifi_ll.setVisibility(View.GONE);
        activity.title_tv.setVisibility(View.GONE);
        activity.mWifiListview.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        // The list is stored on the activity first, so the null or empty test below reads the new
        // result.
        activity.mWiFiList = wifiRequest.getWifiList();
        activity.stopAnimation();
        activity.search_wifi_ll.setVisibility(View.GONE);
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.option_layout.setClickable(true);
        // For example, null or zero networks show the empty layout, while one or more attach the
        // adapter and notify it to redraw.
        if (activity.mWiFiList != null && activity.mWiFiList.size() > 0) {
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
