/*
 * Applies the result of a WifiListRequest to the views of ApDirectGetWiFiListActivity. On both
 * outcomes it stops the search animation, ends the swipe refresh and makes option_layout clickable
 * again. An error, a null list or an empty list shows wifilist_none_layout and hides the title and
 * the list. A non-empty list makes them visible and refreshes mAdapter.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.view.View;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.request.WifiListRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class GetWiFiListCallback implements ErrorCompleteCallback {
    final ApDirectGetWiFiListActivity activity;
    final WifiListRequest request;

    GetWiFiListCallback(ApDirectGetWiFiListActivity activity, WifiListRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(HmError error) {
        HmLog.e(BaseActivity.TAG, "getListFailed");
        activity.stopAnimation();
        activity.swipeRefreshLayout.setRefreshing(false);
        // On error, option_layout becomes clickable but its visibility is left unchanged, whereas
        // the empty-list branch hides it.
        activity.option_layout.setClickable(true);
        activity.wifilist_none_layout.setVisibility(View.VISIBLE);
        activity.search_wifi_ll.setVisibility(View.GONE);
        activity.title_tv.setVisibility(View.GONE);
        activity.mWifiListview.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        // Stored on the activity before the empty check, so the activity holds whatever the
        // request returned, even null.
        activity.wifiList = request.getWifiList();
        activity.stopAnimation();
        activity.search_wifi_ll.setVisibility(View.GONE);
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.option_layout.setClickable(true);
        // Null and an empty list are handled the same way: the placeholder layout is shown and
        // option_layout becomes invisible.
        if (activity.wifiList == null || activity.wifiList.size() <= 0) {
            activity.title_tv.setVisibility(View.GONE);
            activity.option_layout.setVisibility(View.INVISIBLE);
            activity.mWifiListview.setVisibility(View.GONE);
            activity.wifilist_none_layout.setVisibility(View.VISIBLE);
            return;
        }
        activity.title_tv.setVisibility(View.VISIBLE);
        activity.option_layout.setVisibility(View.VISIBLE);
        activity.mWifiListview.setVisibility(View.VISIBLE);
        activity.wifilist_none_layout.setVisibility(View.GONE);
        activity.mWifiListview.setVisibility(View.VISIBLE);
        // The adapter is set again on every successful load, then notified so the list redraws.
        activity.mWifiListview.setAdapter(activity.mAdapter);
        activity.mAdapter.notifyDataSetChanged();
    }
}
